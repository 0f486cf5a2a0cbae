/*
 * A player subclass that also implements MediaListener; its only change is to fix the maximum
 * queue size at 3.
 */
package dalladex.lib;

public class EventUploadTask extends RawCameraPlayer2 implements MediaListener {

    public EventUploadTask(DallaDex serviceParams, String str, String str2, LocationTracker locationTracker) {
        super(serviceParams, str, str2, locationTracker);
    }

    @Override
    public int getMaxQueue() {
        return 3;
    }


}
