/*
 * Contract for a camera: calibration preview, start and stop of monitoring, vehicle-motion and
 * external-GPS input, image and event-video capture by id, and an optional JSON data channel.
 * Capture and generate calls return long values.
 */
package dalladex.lib;

import android.view.SurfaceView;

import org.json.JSONObject;

public interface LMCamera
{
	void startCalibration(SurfaceView surfaceView, LivePreviewCallback livePreviewCallback);

	void stopCalibration();

	StartMonitoringResponse startMonitoring(TripStartParametersBuilder tripParamBuilder);

	void stopMonitoring();

	void disconnect();

	void setVehicleMoving(boolean moving);

	void setExternalGPS(byte source, double latitude, double longitude, double altitude, float speed, float bearing, int accuracy);

	boolean inTripMode();

	long captureImage(CaptureImageRequest captureImageRequest);

	long captureImage(String base64File, int position);

	long captureEventVideo(CaptureEventVideoRequest captureRequest);

	long generateEventVideo(CaptureEventVideoRequest captureRequest);

	String assetCameraType();

	/**
	 * The default answers at once on the calling thread by passing null to the receiver. A null
	 * receiver is skipped, so callers must handle a null response from cameras that don't override
	 * this.
	 */
	default void sendData(JSONObject jsonData, Consumer<DeviceCamTransferData.Response> receiver)
	{
		if(receiver != null)
			receiver.accept(null);
	}
}
