/*
 * Reads motion samples line by line from a comma-separated log in the app's files directory. The
 * constructor opens the file and discards its first line as a header. Each readNextRecord call
 * parses the next line into a new MotionSample and returns null at end of file, and close releases
 * the reader.
 */
package dalladex.lib;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class TelemetryLogReader {
    public String filePath;
    public BufferedReader reader;
    public MotionSample[] recordBuffer;
    public MotionSample currentRecord;

    public TelemetryLogReader(Context context, String logFileName) throws IOException {
        filePath = context.getFilesDir() + "/" + logFileName;
        reader = new BufferedReader(new FileReader(filePath));
        recordBuffer = new MotionSample[10];
        for (int i = 0; i < recordBuffer.length; i++) {
            recordBuffer[i] = new MotionSample();
        }
        reader.readLine(); // skip log header
    }

    public MotionSample readNextRecord() throws IOException {
        String line = reader.readLine();
        if(line == null)
            return null;
        currentRecord = new MotionSample();
        // Column 0 is ignored, and columns 1 to 4 are the timestamp, the speed and two
        // acceleration values. A short line throws ArrayIndexOutOfBoundsException, and a bad
        // number throws NumberFormatException.
        String[] recordData = line.split(",");
        currentRecord.timestamp = Long.parseLong(recordData[1]);
        currentRecord.speed = Float.parseFloat(recordData[2]);
        currentRecord.accelerationX = Float.parseFloat(recordData[3]);
        currentRecord.accelerationY = Float.parseFloat(recordData[4]);
        return currentRecord;
    }

    public void close() {
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
