/*
 * Locates where an event's time window falls inside a list of recorded files, using each file's
 * per-frame index read through CsvRecordReader. recordedFiles is expected in startTS order, since
 * every search scans forward and then steps back one file. findEventBounds first calls
 * fillStartPoint, which finds the last key frame before the event start and, when the index has
 * extended fields, counts back record heights until 25500 is used up. findEventBounds then reads
 * on from that point to the event end. The stopped and accFound flags are shared between the
 * calls, so one instance should run one search at a time.
 */
package dalladex.lib;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

public class EventBoundsDetector {
    public final RecordedFileInfo[] recordedFiles;
    public Context context;
    public final int streamType;

    public boolean dataChanged = false;
    /**
     * Set when a record past the event end is read; it ends the file loops of the current search.
     */
    public boolean stopped = false;
    /**
     * Reset at the start of each findEventBounds; once set, later files in fillStartPoint no
     * longer change left, bottom and right.
     */
    public boolean accFound = false;

    public EventBoundsDetector(Context context, RecordedFileInfo[] recordedFiles, int streamType) {
        this.context = context;
        this.recordedFiles = recordedFiles;
        this.streamType = streamType;
    }

    /**
     * Returns empty bounds when the event has no acc file name or no start point exists. Otherwise
     * it reads from file result.left, record result.width, and leaves top, width and height on the
     * last record read, stopping at the first record past event.endTime.
     */
    public LaneBounds findEventBounds(EventVideo event) throws IOException {
        LaneBounds result = new LaneBounds();
        if(DeviceUtil.isNullOrEmpty(event.accFileName)) {
            return result;
        }
        accFound = false;
        boolean found = fillStartPoint(event, result);
        if(!found) {
            return result;
        }
        int i = result.left;
        stopped = false;
        // The start record index goes only to the first file's reader; later files are opened with
        // 0.
        int p = result.width;
        // Files that start after the event end are never opened.
        while(!stopped && i < recordedFiles.length && recordedFiles[i].startTS <= event.endTime) {
            result.top = i;
            String insFilePath = recordedFiles[i].insFilePath;
            // A file without an index ends the scan, returning the bounds gathered so far.
            if(insFilePath == null) {
                AppLogger.getInstance(context).logExtra("EventBoundsDetector", "fillEndPointAcc",
                        "Error : insFilePath is null for : " + recordedFiles[i].fileId + ", " + recordedFiles[i].streamFilePath,
                        2, null);
                break;
            }
            CsvRecordReader csvRecordReader = new CsvRecordReader(insFilePath, p, streamType);

            NalUnitInfo nalUnitInfo;
            for(int j = 0; null != (nalUnitInfo  = csvRecordReader.readRecord(j)); j++) {
                result.width = j;
                // Holds frameRate minus height for the last record, the same difference
                // fillStartPoint stores for the key frame.
                result.height = nalUnitInfo.frameRate - nalUnitInfo.height;

                if(nalUnitInfo.ptsMillis > event.endTime) {
                    stopped = true;
                    break;
                }
            }
            csvRecordReader.close();
            i++;
            p = 0;
        }
        return result;
    }

    /**
     * Reads at most two files and returns true once a record at or after event.startTime follows a
     * key frame in the same file. width then holds that key frame's index and height its frameRate
     * minus height.
     */
    public final boolean fillStartPoint(EventVideo event, LaneBounds result) throws IOException {
        boolean found = false;
        int i = 0;
        stopped = false;
        // e.g. with startTS 0, 60, 120 and a start of 70, i stops at 2 and steps back to 1; if
        // every file starts later, i stays 0.
        while (i < recordedFiles.length && recordedFiles[i].startTS <= event.startTime){
            i++;
        }
        if(i > 0){
            i--;
        }
        int j = 0;

        while (!stopped && (j < 2) && (i < recordedFiles.length)) {
            String insFilePath = recordedFiles[i].insFilePath;
            if(insFilePath == null) {
                AppLogger.getInstance(context).logExtra("EventBoundsDetector", "fillStartPointAcc",
                        "Error : insFilePath is null for : " + recordedFiles[i].fileId + ", " + recordedFiles[i].streamFilePath,
                        2, null);
                return false;
            }

            int idr = 0;
            CsvRecordReader csvRecordReader = new CsvRecordReader(insFilePath, 0, streamType);
            // Stays -1 until this file shows a key frame, so in-range records before one are
            // skipped.
            int sps = -1;

            NalUnitInfo nalUnitInfo;
            ArrayList accList = new ArrayList();
            ArrayList spsList = new ArrayList();
            for(int lidx = 0; null != (nalUnitInfo = csvRecordReader.readRecord(lidx)); lidx++){
                if(nalUnitInfo.naluType.isKeyFrame()){
                    idr = nalUnitInfo.height;
                    result.height = nalUnitInfo.frameRate - idr;
                    sps = lidx;
                    result.width = lidx;
                }

                // Height and frameRate of each record read, kept by index for the backward walk
                // below.
                spsList.add(nalUnitInfo.height);
                accList.add(nalUnitInfo.frameRate);

                // Passing the event end before a start is found stops the whole search, not just
                // this file.
                if(nalUnitInfo.ptsMillis > event.endTime){
                    stopped = true;
                    break;
                }

                if(nalUnitInfo.ptsMillis < event.startTime){
                    continue;
                }
                if(sps == -1){
                    continue;
                }
                found = true;
                break;
            }
            // To Calculate ACC Bounds
            accBounds:
            if(found && !accFound && csvRecordReader.hasExtendedFields) {
                if(idr == 25500) {
                    result.left = i;
                    result.bottom = result.height;
                    result.right = result.width;
                    accFound = true;
                } else if(result.height >= 25500) {
                    idr = 25500;
                    for (int m = result.width - 1; m >= 0; m--) {
                        idr -= (int) spsList.get(m);
                        if(idr > 0) {
                            continue;
                        }
                        accFound = true;
                        result.left = i;
                        result.bottom = (int) accList.get(m) - (int) spsList.get(m);
                        result.right = m;
                        break;
                    }
                    // If the heights never use up 25500, the start of this file is used.
                    if(!accFound) {
                        result.left = i;
                        result.bottom = 0;
                        result.right = 0;
                        accFound = true;
                    }
                } else {
                    // Open Previous File
                    if(i > 0) {
                        // Whatever the key frame's difference leaves of 25500 is sought in the
                        // previous file, read in full and walked back from its last record.
                        int fidx = i - 1;
                        insFilePath = recordedFiles[fidx].insFilePath;
                        if(insFilePath == null) {
                            AppLogger.getInstance(context).logExtra("EventBoundsDetector", "checkFileForAcc",
                                    "Error : insFilePath is null for : " + recordedFiles[fidx].fileId + ", " + recordedFiles[fidx].streamFilePath,
                                    2, null);
                            // The event is treated as not found in this file
                            found = false;
                            // Leaves only the labelled block; with found false the outer loop
                            // moves on to the next file.
                            break accBounds;
                        }
                        // To Calculate ACC Bounds
                        CsvRecordReader prevReader = new CsvRecordReader(insFilePath, 0, streamType);
                        // The lists now hold the previous file's records, so m indexes that file.
                        spsList.clear();
                        accList.clear();
                        for(int lidx = 0; null != (nalUnitInfo = prevReader.readRecord(lidx)); lidx++){
                            spsList.add(nalUnitInfo.height);
                            accList.add(nalUnitInfo.frameRate);
                        }
                        prevReader.close();

                        idr = 25500 - result.height;
                        for (int m = accList.size() - 1; m >= 0; m--) {
                            idr -= (int)spsList.get(m);
                            if(idr > 0){
                                continue;
                            }
                            accFound = true;
                            result.left = fidx;
                            result.bottom = (int)accList.get(m) - (int)spsList.get(m);
                            result.right = m;
                            break;
                        }
                        if(!accFound){
                            result.left = fidx;
                            result.bottom = 0;
                            result.right = 0;
                            accFound = true;
                        }
                    } else {
                        result.left = i;
                        result.bottom = 0;
                        result.right = 0;
                        accFound = true;
                    }
                }
            }
            csvRecordReader.close();

            if(found && result.left >= 0){
                String accFileName = recordedFiles[result.left].accFilePath;
            }
            // A found start ends the search; otherwise the next file is tried, up to two in total.
            if(found) {
                break;
            }
            j++;
            i++;
        }
        return found;
    }

    /**
     * Finds the file, record and byte offset of the last parameter set at or before startUs, from
     * which a decoder can start; null when no such point lies before endUs.
     */
    public IndexTriple findVideoStreamSegmentParam(long startUs, long endUs) throws IOException {
        int i = 0;
        while (i < recordedFiles.length && recordedFiles[i].startTS <= startUs) {
            i++;
        }
        if (i > 0) {
            i--;
        }
        IndexTriple result = null;
        // At most two files are read, and only those starting at or before endUs.
        for (int j = 0; j < 2 && i < recordedFiles.length && recordedFiles[i].startTS <= endUs; j++, i++) {
            // A file without an index returns null, discarding any candidate from the file before
            // it.
            if (recordedFiles[i].insFilePath == null) {
                return null;
            }
            CsvRecordReader reader = new CsvRecordReader(recordedFiles[i].insFilePath, 0, streamType);
            try {
                int offset = 0;
                NalUnitInfo info;
                for (int idx = 0; null != (info = reader.readRecord(idx)); idx++) {
                    // Every parameter set at or before endUs replaces the candidate, so the latest
                    // one before the start wins.
                    if (info.naluType.isParamSet() && info.ptsMillis <= endUs) {
                        result = new IndexTriple();
                        result.primaryIndex = i;
                        result.secondaryIndex = idx;
                        result.tertiaryIndex = offset;
                    }
                    // Stops at the first record past endUs, or at the first record at or after
                    // startUs once a candidate exists.
                    if (info.ptsMillis > endUs || (info.ptsMillis >= startUs && result != null)) {
                        return result;
                    }
                    // offset is the sum of the width fields of earlier records in this file; it
                    // restarts at 0 for each file.
                    offset += info.width;
                }
            } finally {
                reader.close();
            }
        }
        return result;
    }
}
