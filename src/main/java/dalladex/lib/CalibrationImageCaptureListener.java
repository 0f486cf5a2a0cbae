/*
 * Callback for a calibration capture: receives the saved file, or a failure message.
 */
package dalladex.lib;

import java.io.File;

public interface CalibrationImageCaptureListener {
	void onCapture (File file);
	void onFailure (String message);
}
