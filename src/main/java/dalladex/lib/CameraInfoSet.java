/*
 * Groups six camera setting and status records into one holder. Each record is a non-static inner
 * class with public mutable fields, and all six are created up front, so none starts null. Callers
 * fill the fields directly, and toString renders each record and joins the results with single
 * spaces. Because each record's text ends in a newline, the result reads as six lines, and the
 * second to sixth each start with a space. Most records print a fixed type tag (0, 4, 2, 1, 7 in
 * output order), but StatusInfo prints none.
 */
package dalladex.lib;

public class CameraInfoSet {
    /**
     * These are inner-class instances bound to this CameraInfoSet, so creating one elsewhere needs
     * an enclosing instance, as in set.new DeviceInfo().
     */
    public DeviceInfo deviceInfo = new DeviceInfo();
    public DiskSetInfo diskSetInfo = new DiskSetInfo();
    public GSensorInfo gSensorInfo =new GSensorInfo();
    public DeviceImageInfo deviceImageInfo = new DeviceImageInfo();
    public StatusInfo statusInfo = new StatusInfo();
    public BlKeyInfo blKeyInfo = new BlKeyInfo();

    @Override
    public String toString() {
        StringBuilder infoSet = new StringBuilder();
        infoSet.append(deviceInfo.toString());
        infoSet.append(" ");
        infoSet.append(diskSetInfo.toString());
        infoSet.append(" ");
        infoSet.append(gSensorInfo.toString());
        infoSet.append(" ");
        infoSet.append(deviceImageInfo.toString());
        infoSet.append(" ");
        infoSet.append(statusInfo.toString());
        infoSet.append(" ");
        infoSet.append(blKeyInfo.toString());
        return infoSet.toString();

    }
    /**
     * String fields start as null, and StringBuilder.append renders an unset one as the text null,
     * so toString never fails on an empty record.
     */
    public class DeviceInfo {
        public String sn;
        public String devType;
        public String hwVersion;
        public String swVersion;
        public String releaseDate;
        public String getSn(){
            return sn;
        }

        @Override
        public String toString() {
            StringBuilder deviceinfo = new StringBuilder();
            // The type value is a literal, not a field, so it prints 0 whatever the record holds.
            deviceinfo.append("DeviceInfo ( type : 0");
            deviceinfo.append(" sn: ");
            deviceinfo.append(sn);
            deviceinfo.append(" devType: ");
            deviceinfo.append(devType);
            deviceinfo.append(" hwVersion: ");
            deviceinfo.append(hwVersion);
            deviceinfo.append(" swVersion: ");
            deviceinfo.append(swVersion);
            deviceinfo.append(" releaseDate: ");
            deviceinfo.append(releaseDate);
            deviceinfo.append(" )\n");
            return deviceinfo.toString();


        }
    }
    /**
     * Every field except isTimeODSOpen starts at the Java default (0 or null); isTimeODSOpen
     * starts true, so a fresh record prints true for it.
     */
    public class DeviceImageInfo {
        public int mainRes;
        public int subRes;
        public int quality;
        public int encType;
        public boolean isTimeODSOpen = true;
        public String userOds;

        @Override
        public String toString() {
           StringBuilder imageinfo = new StringBuilder();
             imageinfo.append("DeviceImageInfo ( type: 1");
             imageinfo.append(" mainRes: ");
             imageinfo.append(mainRes);
             imageinfo.append(" subRes : ");
             imageinfo.append(subRes);
             imageinfo.append(" quality: ");
             imageinfo.append(quality);
             imageinfo.append(" encType: ");
             imageinfo.append(encType);
             imageinfo.append(" isTimeODSOpen: ");
             imageinfo.append(isTimeODSOpen);
             imageinfo.append(" UserODS: ");
             imageinfo.append(userOds);
             imageinfo.append(" )\n");
             return imageinfo.toString();

        }
    }

/**
 * Starts with overwrite on and packageTime 60, while recoderMode is 0 and enableAudio is false
 * until set.
 */
public class DiskSetInfo {
    public boolean isOverWrite = true;
    public int packageTime = 60;
    public int recoderMode;
    public boolean enableAudio;

    @Override
    public String toString() {
        StringBuilder diskInfo = new StringBuilder();
        // Unlike the other headers, this one has no space after the colon, giving type :4.
        diskInfo.append("DiskSetInfo ( type :4");
        diskInfo.append(" isOverWrite: ");
        diskInfo.append(isOverWrite);
        diskInfo.append(" packageTime: ");
        diskInfo.append(packageTime);
        diskInfo.append(" recoderMode: ");
        diskInfo.append(recoderMode);
        diskInfo.append(" enableAudio: ");
        diskInfo.append(enableAudio);
        diskInfo.append(" )\n");
        return diskInfo.toString();


    }

 }
/**
 * Prints enabled false and level 0 until both are set.
 */
public class GSensorInfo {
    public boolean enabled;
    public int level;

    @Override
    public String toString() {
        StringBuilder gsensor = new StringBuilder();
        gsensor.append("GSensorInfo ( type: 2");
        gsensor.append(" enabled: ");
        gsensor.append(enabled);
        gsensor.append(" level: ");
        gsensor.append(level);
        gsensor.append(" )\n");
        return gsensor.toString();

    }
 }

 /**
  * Has no type tag; the header's trailing space plus the label's leading space put two spaces
  * before isRecod, and the closing parenthesis has no space before it.
  */
 public class StatusInfo {
        public boolean isRecod;
        public boolean isDiskExit;
        public int  diskSize;
        public int diskUsed;
        public int battery;

     @Override
     public String toString() {
         StringBuilder statusinfo = new StringBuilder();
         statusinfo.append("StatusInfo( ");
         statusinfo.append(" isRecod: ");
         statusinfo.append(isRecod);
         statusinfo.append(" isDiskExit: ");
         statusinfo.append(isDiskExit);
         statusinfo.append(" diskSize: ");
         statusinfo.append(diskSize);
         statusinfo.append(" diskUsed: ");
         statusinfo.append(diskUsed);
         statusinfo.append(" battery: ");
         statusinfo.append(battery);
         statusinfo.append(")\n");
         return statusinfo.toString();

     }
 }

 public class BlKeyInfo {
     public int keyAction;
     public int captionSize;
     public int videoLength;

     /**
      * With these defaults a new record prints BLKeyInfo{type=7, keyAction=0, captionSize=1,
      * videoLength=10} and a newline.
      */
     public BlKeyInfo() {
         keyAction = 0;
         captionSize = 1;
         videoLength = 10;
     }

     @Override
     public String toString() {
         StringBuilder blkeyinfo = new StringBuilder();
         // Uses braces and key=value pairs, unlike the parenthesised label: value layout of the
         // other records.
         blkeyinfo.append("BLKeyInfo");
         blkeyinfo.append("{");
         blkeyinfo.append( "type=7");
         blkeyinfo.append(", keyAction=" );
         blkeyinfo.append(keyAction);
         blkeyinfo.append(", captionSize=");
         blkeyinfo.append(captionSize);
         blkeyinfo.append(", videoLength=");
         blkeyinfo.append(videoLength);
         blkeyinfo.append('}');
         blkeyinfo.append('\n');

         return blkeyinfo.toString();
     }
 }

}
