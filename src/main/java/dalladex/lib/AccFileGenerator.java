/*
 * Builds a compressed acc file for one event. generateAccFile asks the EventBoundsDetector which
 * recorded files and byte offsets the event covers, and copies that byte range into basePath +
 * "tmp". It then calls finishTmpFile, which reads the temp file back whole, deflates it into
 * basePath and deletes the temp file. The 512-byte buffer is an instance field, so it is reused by
 * every call on the same generator.
 */
package dalladex.lib;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AccFileGenerator {
    public final String basePath;
    public final RecordedFileInfo[] recordedFiles;
    public final EventBoundsDetector dvrReader;
    public final AppLogger logger;

    /**
     * Scratch space for file slices of 512 bytes or less; larger slices get their own array.
     */
    public final byte[] buffer = new byte[512];

    public AccFileGenerator(Context context, String accFilePath, RecordedFileInfo[] files,
                            EventBoundsDetector boundsDetector) {
        basePath = accFilePath;
        recordedFiles = files;
        dvrReader = boundsDetector;
        logger = AppLogger.getInstance(context);
    }

    public void generateAccFile(EventVideo event) {
        String tmpFilePath = basePath + "tmp";
        BufferedOutputStream out = null;
        RandomAccessFile inFile = null;
        try {
            File tmpFile = new File(tmpFilePath);
            tmpFile.createNewFile();
            out = new BufferedOutputStream(new FileOutputStream(tmpFile));
            // bounds.left and bounds.top are the first and last indexes into recordedFiles.
            // bounds.bottom is the start offset in the first file, and bounds.height is the end
            // offset in the last file.
            LaneBounds bounds = dvrReader.findEventBounds(event);
            int left = bounds.left;
            // A left of -1 means no match was found; out is still closed in finally, and no acc
            // file is written.
            if (left == -1){
                logger.log("EventAccGenerator", "generateAccFile", "Failed to find acc data in dvr", 2, null);
                return;
            }
            int start = bounds.bottom;
            for (int i=left; i<=bounds.top; i++) {
                RecordedFileInfo currentFilePath = recordedFiles[i];
                inFile = new RandomAccessFile(new File(currentFilePath.accFilePath), "r");
                int fileSize = (int) inFile.length();
                if (i == left) {
                    inFile.seek(start);
                    fileSize -= start;
                }
                // For the last file the length is end minus start, so this runs after the
                // first-file adjustment. Example: left=top=2, bottom=100, height=400 seeks to 100
                // and copies 300 bytes. With top > left, start is already 0 here and height bytes
                // are copied.
                if (i == bounds.top) {
                    fileSize = bounds.height - start;
                }
                // only the first file is read from an offset
                start = 0;
                if (fileSize > 0){
                    byte[] buff;
                    if (fileSize <= buffer.length){
                        buff = buffer; // Reuse buff
                    } else {
                        buff = new byte[fileSize];
                    }
                    int bytesRead = 0;
                    // Stops early on end of file (read returns 0 or -1), so a short file gives
                    // fewer bytes rather than an error.
                    do {
                        int chunk = inFile.read(buff, 0, fileSize);
                        if (chunk > 0){
                            out.write(buff, 0, chunk);
                            bytesRead += chunk;
                        } else {
                            break;
                        }
                    } while (bytesRead < fileSize);
                }
                inFile.close();
                // Nulled so the finally block does not close it a second time.
                inFile = null;
            }
            out.flush();
            out.close();
            // The temp file must be flushed and closed before finishTmpFile reads it, and nulling
            // out keeps the finally block from closing it again.
            out = null;
            finishTmpFile();
        } catch (IOException ex) {
            logger.log("EventAccGenerator", "generateAccFile", "Exception when generating acc file", 2, ex);
        } finally {
            FileUtils.closeQuietly(out);
            FileUtils.closeQuietly(inFile);
        }
    }

    public final void finishTmpFile() throws IOException {
        final String tmpFilePath = basePath + "tmp";
        BufferedOutputStream out = null;
        FileInputStream gzFile = null;
        final File tmpFile = new File(tmpFilePath);
        try {
            gzFile = new FileInputStream(tmpFile);
            final File accFile = new File(basePath);
            accFile.createNewFile();
            out = new BufferedOutputStream(new FileOutputStream(accFile));
            // available() is taken as the whole temp file size, and the array is sized to hold it
            // all at once.
            int available = gzFile.available();
            byte[] b = new byte[available];
            int numBytesTransferred = 0;
            while (numBytesTransferred != available){
                int readCount = gzFile.read(b, numBytesTransferred, available - numBytesTransferred);
                numBytesTransferred += readCount;
            }
            gzFile.close();
            gzFile = null;
            // Only the first available bytes of b are deflated into the acc file; FileOutputStream
            // truncates any earlier acc file at this path.
            DeviceUtil.deflateTo(b, available, out);
            out.flush();
            out.close();
        } finally {
            FileUtils.closeQuietly(gzFile);
            FileUtils.closeQuietly(out);
            // The temp file is removed whether or not compression succeeded.
            if (tmpFile.exists())
                tmpFile.delete();
        }
    }
}
