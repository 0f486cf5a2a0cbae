/*
 * Accepts an entry only when its name contains "event_" anywhere, the entry is a directory, and
 * listing that directory returns no files or fails with null. Plain files and names without that
 * text are rejected.
 */
package dalladex.lib;

import java.io.File;
import java.io.FilenameFilter;

public class EmptyEventDirFilter implements FilenameFilter {

    public EmptyEventDirFilter(EventVideoGenerator info){

    }

    @Override
    public boolean accept(File file, String filename) {

        boolean file_ext = filename.contains("event_");
        if (file_ext) {

            File  f = new File(file.getAbsolutePath() + File.separator + filename);
            if(f.isDirectory()){
                File[] fileList = f.listFiles();
                return (fileList == null || fileList.length == 0);
            }


        }
        return false;



    }

}
