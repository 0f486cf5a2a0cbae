/*
 * Parses a firmware description from a JSON string into read-only fields; the constructor throws
 * JSONException when any of the six keys is missing.
 */
package dalladex.lib;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraFirmware {
        private String swVersion;
        private String url;
        private boolean upgradeNeeded;
        private long fileSize;
        private String revisionDate;
        private String fileName;

        public CameraFirmware(String json) throws JSONException {
                JSONObject obj = new JSONObject(json);
                swVersion = obj.getString("swversion");
                url = obj.getString("url");
		// Any upgradeneeded value other than yes, in any letter case, means no upgrade is needed.
		upgradeNeeded = obj.getString("upgradeneeded").equalsIgnoreCase("yes");
		fileName = obj.getString("fileName");
		// filesize is read as a string, so a non-numeric value throws NumberFormatException rather
		// than JSONException.
		fileSize = Long.valueOf(obj.getString("filesize"));
		revisionDate = obj.getString("revisionDate");
        }

        public String getFileName() {
		return fileName;
        }

        public long getFileSize() {
		return fileSize;
        }

        public String getRevisionDate() {
		return revisionDate;
        }

        public String getSwVersion() {
                return swVersion;
        }

        public boolean getUpgradedNeeded() {
                return upgradeNeeded;
        }

        public String getUrl() {
                return url;
        }

        @Override
        public String toString() {
                return "CameraFirmware{" +
                        "swVersion='" + swVersion + '\'' +
			", fileSize=" + fileSize +
			", revisionDate='" + revisionDate + '\'' +
			", fileName='" + fileName + '\'' +
                        ", url='" + url + '\'' +
                        ", upgradeNeeded=" + upgradeNeeded +
                        '}';
        }
}
