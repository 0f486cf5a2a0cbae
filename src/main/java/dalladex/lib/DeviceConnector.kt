/*
 * Polls a device at a fixed address by sending an "info" message through ServerClient on the given
 * Handler. It retries every 10 s until a response arrives, then passes a DeviceInfo to the select
 * listener. start and reset both restart polling at once, and close cancels any pending poll and
 * closes the client. The logging and enabling overrides do nothing.
 */
package dalladex.lib

import android.content.Context
import android.os.Handler

// auto-detect wifi Direct connection to device
class DeviceConnector(context: Context, private val handler: Handler, private val groupJoined: WifiDirectConnector.ConnectionListener,
                      private val awaitingConnectCallback: WifiDirectConnector.DeviceSelectListener) : SessionLogger {
    private val serverClient: ServerClient = ServerClient(context, "192.168.43.1", true, LocalSslConfig())
    private val pollRunnable = Runnable { pollDevice() }
    override fun start() =
            scheduleRun(0)

    override fun close() {
        handler.removeCallbacks(pollRunnable)
        serverClient.close()
    }

    override fun reset() =
            scheduleRun(0)

    override fun log(name: String) {}

    override fun setEnabled(b: Boolean) {
    }

    override fun logTimed(name: String, startTime: Long) {
    }

    /**
     * Removing before posting keeps at most one poll pending, so repeated start or reset calls do
     * not stack.
     */
    fun scheduleRun(delay: Long) {
        handler.removeCallbacks(pollRunnable)
        handler.postDelayed(pollRunnable, delay)
    }

    private fun pollDevice() {
        val info = serverClient.sendMessage<Info.Response>("info", Info.Request(), null)
        // A null response reschedules the poll after 10,000 ms; a response ends polling, since
        // nothing reposts the runnable.
        if (info == null) scheduleRun(10000L)
        else {
            awaitingConnectCallback.onDeviceSelected(DeviceInfo("SC${info.version}_${info.deviceId}", info.deviceId, "192.168.43.1"))
        }
    }

    override fun setDeviceInfo(device: DeviceInfo) {
        (groupJoined as SmartCameraImpl).joinConnection(device, "192.168.43.1")
    }
}
