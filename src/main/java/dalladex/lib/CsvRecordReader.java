/*
 * Reads comma-separated trip records line by line into an array of NalUnitInfo objects that is
 * reused as a ring. The records come from a file path or an input stream, after the header lines
 * are skipped. readRecord parses a new line only when the index is at or beyond count. The slot
 * for any index is records[index % records.length], so an older index can return an object already
 * overwritten by a newer record.
 */
package dalladex.lib;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CsvRecordReader
{
    public BufferedReader reader;
    public boolean hasExtendedFields;

    public int count;
    public NalUnitInfo[] records;

    public CsvRecordReader(String pathToTripData, int numberOfHeaderLines, int bufferCount) throws IOException
    {
        records = NalUnitInfo.createArray(30, bufferCount);
        open(pathToTripData);
        // Discards the given number of header lines so the first readRecord call sees data.
        for(int i = 0; i< numberOfHeaderLines; i++)
        {
            reader.readLine();
        }
    }
    public CsvRecordReader(InputStream inputStream, int numberOfHeaderLines) throws IOException
    {
        records = NalUnitInfo.createArray(30, 0);
        if (reader != null )
        {
            reader.close();
        }

        reader = new BufferedReader(new InputStreamReader(inputStream));
        for(int i = 0; i< numberOfHeaderLines; i++)
        {
            reader.readLine();
        }
    }

    /**
     * Returns null when no further record could be read.
     */
    public NalUnitInfo readRecord(int index) throws IOException
    {
        if(index >= count)
        {
            String line = reader.readLine();
            boolean readLine = false;
            if(line != null)
            {
                try
                {
                    // The next record goes into slot count % records.length; with 30 slots, for
                    // example, record 31 overwrites slot 1.
                    NalUnitInfo info = records[count % records.length];
                    // Columns 0 to 6 are required; columns 7 and 8 are read only when the line has
                    // more than seven fields, and column 9 only when it has more than nine.
                    String[] parts = line.split(",");
                    info.nalHeader = Byte.parseByte(parts[0]);
                    info.width = Integer.parseInt(parts[1]);
                    info.timestampMicros = Long.parseLong(parts[2]);
                    info.ptsMillis = Long.parseLong(parts[3]);
                    info.location.longitude = Float.parseFloat(parts[4]);
                    info.location.latitude = Float.parseFloat(parts[5]);
                    info.location.speed = Float.parseFloat(parts[6]);
                    if(parts.length > 7)
                    {
                        info.height = Integer.parseInt(parts[7]);
                        info.frameRate = Integer.parseInt(parts[8]);
                        hasExtendedFields = true;
                    }
                    if(parts.length > 9)
                    {
                        info.speed = Float.parseFloat(parts[9]);
                    }
                    ++count;
                    readLine = true;
                }
                catch(Exception e)
                {
                    // A malformed or short line is printed and not counted, so the method returns
                    // null for it.
                    e.printStackTrace();
                }
            }
            if(!readLine)
            {
                return null;
            }
        }
        return records[index % records.length];
    }

    public void open(String pathToTripData) throws IOException
    {
        // Any open reader is closed first, with close failures only printed, before the new file
        // is opened.
        if (reader != null )
        {
            try
            {
                reader.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        reader = null;
        reader = new BufferedReader(new FileReader(pathToTripData));
    }

    public void close()
    {
        if (reader != null )
        {
            try
            {
                reader.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        reader = null;
    }
}
