/*
 * Watchdog for a camera player. After a 10 s delay, its thread checks the player's last frame
 * timestamp every 2 s. Once no frame has come for more than 500 ms, it posts a restart to the
 * event handler and blocks on a semaphore until the handler has stopped the old player and got a
 * new one from the factory, then waits 10 s. If the stall lasts more than 60 s past the latest
 * frame seen, it posts a "camera not giving frames" callback and exits. stopMonitor ends the loop
 * by flag and interrupt.
 */
package dalladex.lib;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Semaphore;

public class RawCameraMonitor{

    public final Handler handler;
    public Context context;

    public volatile boolean stopped = false;
    public volatile RawCameraPlayer player;
    /**
     * Holds the newest frame timestamp seen from any player, even across restarts, and is the
     * basis of the 60 s give-up test.
     */
    public long lastFrameTime = DeviceUtil.getElapsedMillis();
    public long lastCheckTime = DeviceUtil.getElapsedMillis();
    public final ProcessorFactory playerFactory;
    public Thread monitorThread;
    public boolean frameStalled = false;

    public RawCameraMonitor(Context context, RawCameraPlayer rawCameraPlayer, Handler eventHandler, ProcessorFactory playerFactory) {
        this.context = context;
        this.player = rawCameraPlayer;
        if(this.player ==null){
            throw new NullPointerException("error........");
        }
        this.handler = eventHandler;
        this.playerFactory = playerFactory;
        monitorThread = NamedThreadFactory.getInstance().createNamedThread(this::monitorRun, "Monitor");
        monitorThread.start();
    }

    public final void postRestart(Semaphore semaphore, long sinceLastFrame) {
        handler.post(() -> restartPlayer(semaphore, sinceLastFrame));
    }

    /**
     * wait(this) releases this method's monitor while idle. An interrupt from stopMonitor breaks
     * sleep, wait or acquire with InterruptedException, which monitorRun catches, ending the
     * thread.
     */
    public synchronized void monitorLoop() throws InterruptedException {
        final long SleepIntervalMs = 10000;
        Thread.sleep(SleepIntervalMs);
        String fileName = "RawCameraPlayerMonitor";
        AppLogger.getLogger(context).log(fileName, "run", "Started checking for RawCameraPlayer=" + player, 2);

        while (true) {
            if (stopped) {
                break;
            }

            if (player == null) {
                break;
            }

            long now = DeviceUtil.getElapsedMillis();
            long framePts = player.lastFrameTimestamp;
            if (framePts > lastFrameTime) {
                lastFrameTime = framePts;
            }
            // Measured from the current player's own timestamp, so a freshly restarted player that
            // hasn't yet given a frame still counts as stalled.
            long sinceLastFrame = now - framePts;

            // Frames have been missing for over a minute even after a restart
            if (frameStalled && now - lastFrameTime > 60000L) {
                postCameraNotGivingFrames();
                break;
            }

            int restartThreshold = 500;
            if (sinceLastFrame > restartThreshold) {
                final Semaphore semaphore = new Semaphore(0);
                postRestart(semaphore, sinceLastFrame);
                // Blocks until restartPlayer releases the permit, so only one restart is ever
                // pending.
                semaphore.acquire();
                frameStalled = true;

                if (!stopped) {
                    long TenSec = 10000;
                    synchronized(this) { this.wait(TenSec); }
                }
                continue;
            }

            // A fresh frame clears the stall, so the 60 s limit only covers an unbroken stall.
            frameStalled = false;

            if (!stopped) {
                long TwoSec = 2000;
                synchronized(this) { this.wait(TwoSec); }
            }
        }
    }

    public void monitorRun() {
        try {
            monitorLoop();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public final void postCameraNotGivingFrames() {
        handler.post(this::sendCameraNotGivingFramesCallback);
    }

    public void stopMonitor() throws InterruptedException {
        stopped = true;
        Thread mt = monitorThread;
        // Interrupts again every 20 ms, because the thread may re-enter a wait after a missed
        // interrupt.
        while (mt.isAlive()) {
            mt.interrupt();
            mt.join(20L);
        }
    }

    private void sendCameraNotGivingFramesCallback() {
        AppLogger.getLogger(context).log("RawCameraPlayerMonitor", "sendCameraNotGivingFramesCallback", "for " + player, 2);
        if (!stopped) {
            // playerFactory must be a DeviceCameraPlayer, or this cast throws.
            DeviceCameraPlayer p = (DeviceCameraPlayer) playerFactory;
            if (p.frameSink != null) {
                p.frameSink.onCameraNotGivingFrames();
            }
        }
    }

    /**
     * Runs on the event handler and releases the semaphore on every path, including when stopped,
     * so the monitor thread never stays blocked. A null result from the factory is only logged
     * here; the monitor loop then exits on its next pass.
     */
    private void restartPlayer(Semaphore semaphore, long sinceLastFrame) {
        if (stopped) {
            semaphore.release();
            return;
        }

        else {
            AppLogger.getLogger(context).log("RawCameraPlayerMonitor", "createNewRawCameraPlayerInstance", "" + player + " isn't giving frames, no of total frames previewed=" + player.framesPreviewed + " no frame since=" + sinceLastFrame + "ms", 2, null);
            player.stopPreview();
            AppLogger.getLogger(context).log("RawCameraPlayerMonitor", "createNewRawCameraPlayerInstance", "" + player + ", Stopped old instance", 2);
            player = null;
            player = playerFactory.onRecorderReady(this);
            AppLogger.getLogger(context).log("RawCameraPlayerMonitor", "createNewRawCameraPlayerInstance", "" + player + ", Restart done", 2);
        }

        if (player == null) {
            AppLogger.getLogger(context).log("RawCameraPlayerMonitor", "run", "Error null rawCameraPlayer!", 2, null);
        }

        semaphore.release();
    }
}
