/*
 * Calls initialize on the target up to ten times and sleeps 500 ms before each attempt. It stops
 * at the first success or on interruption. Any other exception is printed and the call is retried
 * until the attempts run out.
 */
package dalladex.lib;

public class RetryRunnable implements Runnable  {
    public final ProcessInitializer target;
    public RetryRunnable(ProcessInitializer target) {
        this.target = target;
    }
    @Override
    public void run() {
        int retries = 10;
        while (retries > 0) {
            try {
                Thread.sleep(500);
                target.initialize();
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            } catch(Exception e) {
                e.printStackTrace();
            }
            retries--;
        }
    }
}
