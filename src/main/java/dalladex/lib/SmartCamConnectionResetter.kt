package dalladex.lib

import android.os.Handler

/**
 * On MDT devices the link to the smart camera is dropped and made again 10 minutes after each
 * connect (SmartCameraImpl schedules resetRunnable on handler). The reset is silent: while
 * isResetting is set the camera reports no new connection, and the monitor handler waits here, so
 * the requests queued behind it go to the new connection. After a minute without one, the loss is
 * reported as usual.
 */
class SmartCamConnectionResetter(
    private val camera: SmartCameraImpl,
    private val connector: SessionLogger?,
    private val session: SmartCamSession?,
    val handler: Handler,
    private val connectHandler: Handler
) {
    /**
     * Set for the whole reset, from before the teardown until the wait ends. It is volatile
     * because the camera reads it on other threads.
     */
    @Volatile var isResetting = false
    @Volatile var isStopped = false

    /**
     * Runs on handler and blocks it for up to 60 s. The requests queued behind it run only after
     * the new connection comes or the minute passes.
     */
    val resetRunnable = Runnable {
        if (isStopped) return@Runnable
        AppLogger.log("SmartCamConnectionResetter", "reset", "Resetting connection")
        isResetting = true
        // The connection is torn down on connectHandler, the thread that made it.
        connectHandler.post {
            camera.disconnect2()
            connector?.reset()
        }
        // The deadline is one minute on the elapsed clock, counted from when the teardown was
        // posted.
        val until = DeviceUtil.getElapsedMillis() + 60000
        try {
            synchronized(this) {
                // SmartCameraImpl.joinConnection and release notify once connected or stopped.
                while (!isStopped && !camera.isConnected && DeviceUtil.getElapsedMillis() < until) {
                    (this as java.lang.Object).wait(until - DeviceUtil.getElapsedMillis())
                }
            }
        } catch (e: InterruptedException) {
        }
        // An interrupt ends the wait early and lands here like a timeout. The flag is cleared on
        // every path before the loss check.
        isResetting = false
        if (!isStopped && !camera.isConnected) {
            AppLogger.log("SmartCamConnectionResetter", "reset", "No connection after reset")
            session?.onConnectionLost()
        }
    }
}
