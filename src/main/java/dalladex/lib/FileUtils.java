/*
 * Static file helpers: building paths inside the app directory, deleting with a logged failure,
 * reading a file or stream into memory, deflating a file's contents, writing bytes, closing
 * streams while ignoring errors, and simple name and path checks. Both read loops size their
 * arrays from available() and stop when it reports zero bytes.
 */
package dalladex.lib;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.zip.Deflater;

public class FileUtils
{
    /**
     * This method will create a File object corresponding to the filename inside the
     * Dalladex directory.
     *
     * @param context      - Application's context
     * @param fileName     - name of the file
     * @return - Returns the file object.
     */
    public static File getCacheFile(Context context, String fileName)
    {
        File file = new File(DeviceUtil.getDalladexDir(context) + File.separator + fileName);
        return file;
    }

    /**
     * Deletes the file if it exists and logs when the deletion fails.
     * @param file
     */
    public static void deleteFileIfExists(File file, Context context, String featureName, String logType)
    {
        if (file.exists())
        {
            if (!file.delete())
            {
                AppLogger.getInstance(context).log(featureName, logType, "failed to delete the file: " + file.getPath(), 2, null);
            }
        }
    }

    public static byte[] compressFile(File file) throws IOException
    {
        // The cap is 20 * 1024 * 1024 = 20,971,520 bytes; since the array is sized by
        // min(available, cap), a larger file is cut off at the cap.
        final int MAX_FILE_SIZE_TO_READ = 20 * 1024 * 1024;

        byte[] fileToZip = null;

        FileInputStream fileStream = new FileInputStream(file);
        try
        {
            fileToZip = new byte[Math.min(fileStream.available(), MAX_FILE_SIZE_TO_READ)];

            int bytesRead = 0;
            int offset = 0;
            // offset counts how much of the array is filled; the loop ends when the stream reports
            // nothing available or the cap is reached.
            while (fileStream.available() > 0 && offset < MAX_FILE_SIZE_TO_READ)
            {
                bytesRead = fileStream.read(fileToZip, offset, fileToZip.length - offset);
                offset += bytesRead;
            }
        }
        finally
        {
            closeQuietly(fileStream);
        }

        // The whole array is compressed at the best level with the filtered strategy; finish()
        // marks the input as complete so deflate keeps producing output until finished.
        Deflater compresser = new Deflater();
        compresser.setLevel(Deflater.BEST_COMPRESSION);
        compresser.setStrategy(Deflater.FILTERED);

        compresser.setInput(fileToZip);
        compresser.finish();
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Drains compressed output 1 KiB at a time into bos until the deflater reports it is
        // finished.
        while (!compresser.finished())
        {
            int count = compresser.deflate(buffer);
            bos.write(buffer, 0, count);
        }

        compresser.end();
        return bos.toByteArray();
    }

    public static byte[] readStream(InputStream inputStream) throws IOException
    {
        // The array length comes from available(), and the finally block closes the stream even
        // when a read throws.
        int fileLength = inputStream.available();
        byte[] fileContent = new byte[fileLength];
        try
        {
            int bytesRead = 0;
            int offset = 0;
            while (inputStream.available() > 0)
            {
                bytesRead = inputStream.read(fileContent, offset, fileLength - offset);
                offset += bytesRead;
            }
            return fileContent;
        }
        finally
        {
            closeQuietly(inputStream);
        }
    }

    public static void writeBytes(byte[] bytes, File file) throws IOException
    {
        FileOutputStream fileOutputStream = null;
        try{
            // createNewFile leaves an existing file in place, and FileOutputStream then truncates
            // it before the write.
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        finally{
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Flush and close each have their own try, so a flush failure still lets close run; a null
     * stream is ignored.
     */
    public static void closeQuietly(OutputStream output)
    {
        if(output == null) return;

        try{
            output.flush();
        }catch(Exception e){}

        try{
            output.close();
        }catch(Exception e){}
    }
    public static void closeQuietly(Writer output)
    {
        if(output == null) return;

        try{
            output.flush();
        }catch(Exception e){}

        try{
            output.close();
        }catch(Exception e){}
    }

    public static void closeQuietly(Closeable output)
    {
        if(output == null) return;

        try{
            output.close();
        }catch(Exception e){}
    }

    public static String getFileExtension(String fileName)
    {
        String extension = "";
        if(!DeviceUtil.isNullOrEmpty(fileName))
        {
            // A dot at index 0 gives no extension, so ".profile" returns an empty string, while
            // "a.tar.gz" returns "gz".
            if(fileName.lastIndexOf(".")> 0){
                //extract file extension
                extension = fileName.substring(fileName.lastIndexOf(".")+1);
            }
        }
        return extension;
    }

    public static boolean isNonEmptyFile(String filePath)
    {
        boolean isValid = false;
        if(!DeviceUtil.isNullOrEmpty(filePath))
        {
            File f = new File(filePath);
            // True only for an existing regular file of at least one byte.
            if(f.exists() && f.isFile() && f.length() > 0)
                isValid = true;
        }
        return isValid;
    }
}
