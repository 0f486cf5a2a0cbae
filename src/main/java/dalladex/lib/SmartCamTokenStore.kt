package dalladex.lib

import android.content.Context

class SmartCamTokenStore(private val context: Context) {

    /**
     * Returns null if the token is missing or incomplete. An expired token is also removed from
     * storage before null is returned.
     */
    fun getToken(deviceId: String): SmartCamToken? {
        val serialized = SharedPrefUtil.getDecryptedString(context, "enc_smartcam_token_$deviceId")
        return JsonCodec.fromJson(serialized, SmartCamToken::class.java)?.run {
            if (signedToken == null || tokenCreationDate == null || expiry == null) {
                null
            } else if (expiryTimestamp < DeviceUtil.getElapsedMillis()) {
                saveToken(deviceId, null)
                null
            } else {
                this
            }
        }
    }

    /**
     * Saving a null token stores null under the device's key, which clears it.
     */
    fun saveToken(deviceId: String, token: SmartCamToken?) {
        val strToken = token?.run {
            JsonCodec.toJson(this)
        }
        SharedPrefUtil.putEncryptedString(context,"enc_smartcam_token_$deviceId",strToken)
    }
}
