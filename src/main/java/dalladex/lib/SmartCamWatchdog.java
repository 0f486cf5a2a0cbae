/*
 * Polls the server's checkAlive on its own thread, started by the constructor, every 10 seconds
 * while it answers alive and every second when it answers not alive or null.
 */
package dalladex.lib;

public class SmartCamWatchdog {
    public Thread thread;
    public volatile boolean stopped;
    public SmartCamServerAndClient server;

    public SmartCamWatchdog(SmartCamServerAndClient server) {
        this.server = server;
        this.thread = NamedThreadFactory.getInstance().createNamedThread(this::watchLoop, "SmartCamWatchdog");
        this.thread.start();
    }

    public final void watchLoop() {
        try {
            while (!stopped) {
                CheckAlive.Response v = this.server.checkAlive(new CheckAlive.Request());
                final long delay = (v != null && v.alive) ? 10000 : 1000;
                // Rechecked after the call so a stop during checkAlive skips the sleep.
                if (stopped) {
                    return;
                }
                Thread.sleep(delay);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
