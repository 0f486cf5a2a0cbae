/*
 * Carries one detected event with its cluster, confidence, location and poll result; its
 * frame-result status is the event type.
 */
package dalladex.lib;

import co.dalladex.locee.PollResult;

public class EventRecord extends BaseFrameResult {
    public int eventType;
    public Cluster cluster;
    public float confidence;
    public co.dalladex.locee.Event event;
    public LMLocation location;
    public PollResult pollResult;
    public boolean handled;

    @Override
    public int getStatus() {
        return eventType;
    }

    @Override
    public LMLocation getLocation() {
        return location;
    }
}
