package dalladex.lib;

/**
 * A consumer inside a trip's pipeline (ring buffer, engine, audio recorder) that reports its
 * performance figures when the trip asks for them.
 */
public interface DataSink {
    /**
     * Figures are pushed into feedback rather than returned.
     */
    void reportPerformance(EngineCallback feedback);
}
