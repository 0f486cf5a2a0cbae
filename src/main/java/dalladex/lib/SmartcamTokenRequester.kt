/*
 * Obtains a token per device, either from the local token store or by calling the generator on a
 * shared background executor, and reports the outcome through onTokenReady or onTokenFailed.
 * Outcomes are posted to the handler, so callbacks run on its thread, and none run while handler
 * is null. pendingDeviceId marks the one request in flight: a repeat for the same device is
 * dropped, a request for another device replaces it, and a late response for a replaced device
 * still saves its token but fires no callback.
 */
package dalladex.lib

import android.content.Context
import android.os.Handler

class SmartcamTokenRequester(
        context: Context, handler: Handler?,
        private val generator: SmartcamTokenGenerator,
        var onTokenReady: ((DeviceInfo) -> Unit)?,
        var onTokenFailed: ((DeviceInfo, Int) -> Unit)?) {
    var handler: Handler? = handler
    val tokenStore = SmartCamTokenStore(context)
    private val TAG = "SmartcamTokenRequester"
    private var pendingDeviceId: String? = null

    // -- API
    fun requestToken(deviceInfo: DeviceInfo) {
        AppLogger.log(TAG, "requestToken", deviceInfo.toString())
        if (pendingDeviceId == deviceInfo.deviceId) {
            AppLogger.log(TAG, "requestToken", "already generating for $deviceInfo")
            return
        }
        // Clearing here drops any earlier pending device, so its response will later be ignored by
        // handleResponse.
        pendingDeviceId = null
        // Check if token already exists and if so, run the callback with it.
        val tokData = tokenStore.getToken(deviceInfo.deviceId)
        if (tokData != null) {
            AppLogger.log(TAG, "requestToken", "token already exists")
            handler?.post {
                notifyReady(deviceInfo)
            }
        } else {
            AppLogger.log(TAG, "requestToken", "generating new token")
            pendingDeviceId = deviceInfo.deviceId
            ExecutorHolder.executor.execute { // If we didn't find a token, generate one
                generateNewToken(deviceInfo)
            }
        }
    }

    // Called on the background executor.
    fun generateNewToken(deviceInfo: DeviceInfo) {
        val response = generator.generateToken(deviceInfo.deviceId)
        AppLogger.log(TAG, "generateNewTokenAndCallback",
                   "deviceInfo=" + deviceInfo + ", responseCode="
                                + if(response != null )response.httpCode else "null")
        // Handle the response on the handler's thread.
        handler?.post { handleResponse(deviceInfo, response) }
    }

    private fun notifyReady(deviceInfo: DeviceInfo) {
        onTokenReady?.invoke(deviceInfo)
    }

    private fun handleResponse(deviceInfo: DeviceInfo, response: SmartcamTokenGenerator.Response?) {
        var rc = true
        var token: SmartCamToken? = null
        // Only HTTP 200 is parsed; a null response or any other code counts as failure.
        if (response != null && response.httpCode == 200) {
            token = JsonCodec.fromJson(response.httpResponse, SmartCamToken::class.java)
        }
        if (token != null) {
            AppLogger.log(TAG, "saveTokenAndCallback", "storing token")
            tokenStore.saveToken(deviceInfo.deviceId, token)
        } else {
            rc = false
        }
        // The token is stored before this check, so a superseded request still fills the store for
        // later cache hits.
        if (pendingDeviceId != deviceInfo.deviceId) {
            AppLogger.log(TAG, "generateNewTokenAndCallback", "old request ignoring $deviceInfo")
            return
        }
        pendingDeviceId = null
        if (rc) {
            onTokenReady?.invoke(deviceInfo)
        } else {
            AppLogger.log(TAG, "generateNewTokenAndCallback", "failed " + response?.httpCode)
            // Failure reports code 0 when the generator returned no response at all.
            onTokenFailed?.invoke(deviceInfo, if (response != null) response!!.httpCode else 0)
        }

    }

}
