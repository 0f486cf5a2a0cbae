package dalladex.lib;

public interface ServiceComponent {

    int getId();
    String getTag();
    void start();

    /**
     * Passed to stopAsync and called when the stop completes.
     */
    interface Finish {
        void onFinish();
    }

    void stopAsync(Finish finish);

}
