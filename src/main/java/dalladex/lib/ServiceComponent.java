package dalladex.lib;

public interface ServiceComponent {

    int getId();
    String getTag();
    /** Stops the component; LMService calls it when the component is removed. */
    void stop();

    /**
     * Passed to stopAsync and called when the stop completes.
     */
    interface Finish {
        void onFinish();
    }

    void stopAsync(Finish finish);

}
