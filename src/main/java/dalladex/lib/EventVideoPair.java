package dalladex.lib;

/**
 * The event videos noted for one event: the primary (road or composed) stream's and, when the
 * driver camera is recorded separately, the driver stream's (else null).
 */
public class EventVideoPair {
    public final EventVideo primaryVideo;
    /**
     * May be null when there is no separate driver stream; check before use.
     */
    public final EventVideo secondaryVideo;

    public EventVideoPair(EventVideo primaryVideo, EventVideo secondaryVideo) {
        this.primaryVideo = primaryVideo;
        this.secondaryVideo = secondaryVideo;
    }
}
