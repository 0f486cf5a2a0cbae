package dalladex.lib;

import android.content.Context;

public class FrameState {
    public final LMLocation location;

    public int pendingOffset;

    public long intervalNanos;

    public TripDataRecorder metadata;

    public Context context;

    public FrameState(DallaDex l, TripDataRecorder metadata) {
        location = new LMLocation();
        // Starts far negative so that no offset is treated as pending yet.
        pendingOffset = -10000;
        // 10,000,000 ns is 10 ms.
        intervalNanos = 10000000L;
        this.context = l.getContext();
        this.metadata = metadata;
    }

    /**
     * A stop sign the engine saw is reported, unless the violation of an earlier sign is still
     * watched; returns whether it was reported.
     */
    public boolean validateSpeedSign(WrappedFrameSource frame, byte[] frameBytes, int[] bounds, boolean violationCandidate) {
        if (violationCandidate) {
            return false;
        }
        FrameInfo info = frame.frameSource.info;
        metadata.reportStopSign(TimestampFormatter.formatIso(info.processTimestamp), frameBytes, info,
                info.location.speed, bounds, null, false);
        return true;
    }
}
