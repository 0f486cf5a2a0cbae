/*
 * Computes a target bitrate by scaling the device base bitrate, derived from resolution, frame
 * rate and a fixed I-frame interval of 10, by a layout factor: side-by-side 2, picture-in-picture
 * 1.2, anything else 1.
 */
package dalladex.lib

internal object VideoSizes {
    private const val IFRAME_INTERVAL = 10
    private const val SIDE_BY_SIDE_FACTOR = 2F
    private const val PICTURE_IN_PICTURE_FACTOR = 1.2f

    /** Returns [base bitrate] * [factor], based on the video type. */
    @JvmStatic
    fun getScaledSize(@LMConstants.Resolution resolution: Int, frameRate: Int,
                      videoType: String): Int {
        val base: Int = DeviceUtil.computeBitrate(resolution, frameRate,
            IFRAME_INTERVAL)
        val factor: Float = when (videoType) {
            "sideBySide" -> SIDE_BY_SIDE_FACTOR
            "pictureInPicture" -> PICTURE_IN_PICTURE_FACTOR
            else -> 1F
        }
        // The product is truncated to Int, e.g. a base of 4,000,000 with picture-in-picture gives
        // 4,800,000.
        return (base * factor).toInt()
    }
}
