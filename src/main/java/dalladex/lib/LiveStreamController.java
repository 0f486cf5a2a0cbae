/*
 * Carries out live-stream start and stop requests by handing them straight to the static
 * DriverMonitor methods; a LiveStreamFailedException from starting passes up to the caller.
 */
package dalladex.lib;

import android.content.Context;

import com.amazonaws.kinesisvideo.auth.KinesisVideoCredentialsProvider;

public class LiveStreamController extends LiveStreamRequestHandler {
    public LiveStreamController(Context context) {
        super(context);
    }

    @Override
    public void doStartLiveStreaming(DVRRequest request, KinesisVideoCredentialsProvider credentialsProvider) throws LiveStreamFailedException {
        DriverMonitor.startLiveStreaming(request, credentialsProvider);
    }

    @Override
    public void doStopLiveStreaming(String streamName) {
        DriverMonitor.stopLiveStreaming(streamName);
    }
}
