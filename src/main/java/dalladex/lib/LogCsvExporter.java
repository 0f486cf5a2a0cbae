/*
 * Converts a binary sensor log, read whole from the file path of a Uri, into a CSV file with a
 * random 20-character name in the app's files directory, and returns that name. exportCsv reads
 * the bytes and opens the output stream. writeCsvRows then walks fixed-size records through a
 * one-element cursor array handed to every ByteUtils read, writing one text line per record.
 */
package dalladex.lib;

import android.content.Context;
import android.net.Uri;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class LogCsvExporter {

    public Uri uri;
    public Context context;

    public LogCsvExporter(Context context, Uri uri) {
        this.uri = uri;
        this.context = context;
    }

    /**
     * Returns null when the Uri has no path or the file is empty. Read errors propagate, but
     * errors while writing are only printed, so the name is returned even if the CSV is
     * incomplete.
     */
    public String exportCsv() throws IOException {
        String path = this.uri.getPath();
        if (path == null) {
            return null;
        }
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        if (data.length == 0) {
            return null;
        }
        DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file));
        dataInputStream.readFully(data);
        dataInputStream.close();
        String fileName = DeviceUtil.randomAlphanumeric(20) + ".csv";
        String filePath = this.context.getFilesDir() + "/" + fileName;
        // A one-element array lets each ByteUtils read carry the offset forward between calls; it
        // starts at the first byte.
        int[] cursor = {0};
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            // Version 3 makes every record start with a timestamp; 204.8 and 16383 are the scale
            // and bias used for the scaled columns.
            writeCsvRows(3, data, cursor, 204.8f, 16383.0f, fileOutputStream);
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    // Each record holds an optional 8-byte timestamp followed by thirteen 2-byte values.
    public final void writeCsvRows(int version, byte[] data, int[] cursor, float scale, float bias, FileOutputStream fileOutputStream) throws IOException {
        // pos tracks the bytes consumed alongside cursor so the loop can check the remaining
        // length; rows are numbered from 1.
        int pos = 0;
        int row = 1;
        while (pos < data.length) {
            // Needs 34 bytes: 8 for the timestamp plus 26 for the values. A shorter tail is
            // dropped silently.
            if (pos + 34 > data.length) {
                return;
            }
            long timestamp;
            // Only versions 3 and above read an 8-byte timestamp; lower versions write 0 and start
            // directly with the values.
            if (version != 3 && version < 4) {
                timestamp = 0L;
            } else {
                timestamp = ByteUtils.readLong(data, cursor);
                pos += 8;
            }
            // Scaled value is (raw - bias) / scale; with the exporter's arguments a raw 16588
            // gives (16588 - 16383) / 204.8 ≈ 1.0.
            float scaled1 = (ByteUtils.readShort(data, cursor) - bias) / scale;
            float scaled2 = (ByteUtils.readShort(data, cursor) - bias) / scale;
            float scaled3 = (ByteUtils.readShort(data, cursor) - bias) / scale;
            float raw1 = ByteUtils.readShort(data, cursor);
            float raw2 = ByteUtils.readShort(data, cursor);
            float raw3 = ByteUtils.readShort(data, cursor);
            float raw4 = ByteUtils.readShort(data, cursor);
            float scaled4 = (ByteUtils.readShort(data, cursor) - bias) / scale;
            float scaled5 = (ByteUtils.readShort(data, cursor) - bias) / scale;
            float scaled6 = (ByteUtils.readShort(data, cursor) - bias) / scale;
            // tenths of a degree to radians
            float angle1 = (float) (ByteUtils.readShort(data, cursor) * 3.142 / 1800.0);
            // Same conversion as above: a raw 900 gives 900 × 3.142 / 1800 ≈ 1.571.
            float angle2 = (float) (ByteUtils.readShort(data, cursor) * 3.142 / 1800.0);
            // The thirteenth value is read only to move the cursor past it and is not written.
            ByteUtils.readShort(data, cursor);
            // Thirteen 2-byte values, 26 bytes in total.
            pos = pos + 2 + 2 + 2 + 2 + 2 + 2 + 2 + 2 + 2 + 2 + 2 + 2 + 2;
            // Columns are row, timestamp, six scaled values, four raw values, two angles and a
            // constant -1; Locale.US keeps a period as the decimal mark so commas only separate
            // columns.
            String format = String.format(Locale.US, "%d,%d,%f,%f,%f,%f,%f,%f,%f,%f,%f,%f,%f,%f,%f\n", row, timestamp, scaled1, scaled2, scaled3, scaled4, scaled5, scaled6, raw1, raw2, raw3, raw4, angle1, angle2, -1.0f);
            fileOutputStream.write(format.getBytes());
            row++;
        }
    }
}
