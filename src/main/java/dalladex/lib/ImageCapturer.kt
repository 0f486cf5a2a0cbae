/*
 * Turns one or two raw YUV camera frames into a JPEG file in the app's media directory.
 * captureImage first rewrites the CaptureRequest in place so its media type and resolution fit the
 * frames in InputData, then calls compressToFile. compressToFile builds one YUV buffer: a copied
 * primary frame for crops, a composed frame for side-by-side or picture-in-picture, or else a
 * converted single frame. It may then swap chroma bytes and draw an inscription before compressing
 * to the file. The returned CapturedImageDetails echoes the final request values, and captureImage
 * is synchronized, so captures on one instance run one at a time.
 */
package dalladex.lib

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.TimeZone

class ImageCapturer(val context: Context, val timeZoneId: String) {
  val tag = "LMImageCreator2"
  val logger = AppLogger.getInstance(context)

  /**
   * Read once at construction as the inverse of the stored "disable_media_inscription" flag; later
   * changes to the preference are not seen unless this var is reassigned.
   */
  var mediaInscriptionEnabled = !SharedPrefUtil.getBoolean(context, "disable_media_inscription")

  /**
   * Returns null for "separate", when no maximum resolution can be found, or when compressToFile
   * throws; the exception is only logged. The caller's requestHelper is mutated, so it sees the
   * adjusted media type and resolution afterwards.
   */
  @Synchronized fun captureImage(requestHelper: CaptureRequest, input: InputData): CapturedImageDetails? {
    logger.log(tag, "captureImage", "requested $requestHelper with input $input", 2)
    val mediaType = requestHelper.mediaType
    if(mediaType == "separate") {
      logger.debug(tag, "captureImage", "separate not supported, shouldn't come here")
      return null
    }

    // A composite request with no secondary frame degrades to the primary frame's type, e.g.
    // "sideBySide" with only a "road" primary becomes "road".
    if(isSideBySideOrPip(mediaType) && input.secondaryFrameInfo == null){
      val newMediaType = input.primaryFrameInfo.mediaType
      requestHelper.mediaType = newMediaType
      logger.debug(tag, "captureImage", "requested mediaType not possible, only single input. changed to $newMediaType")
    }
    // A single camera request that matches neither input falls back to the primary camera
    if(!isSideBySideOrPip(requestHelper.mediaType)){
      if(requestHelper.mediaType != input.primaryFrameInfo.mediaType && (requestHelper.mediaType != input.secondaryFrameInfo?.mediaType)){
        val newMediaType = input.primaryFrameInfo.mediaType
        requestHelper.mediaType = newMediaType
        logger.debug(tag, "captureImage", "requested mediaType not possible. changed to $newMediaType")
      }
    }

    // For "sideBySide" the limit is fixed at 2; for picture-in-picture it is the pixelCount of the
    // frame named by pipType, and a pipType other than "road" or "driver" leaves it null;
    // otherwise it is the frame matching mediaType.
    var maxRes: Int? = null
    if(requestHelper.mediaType == "sideBySide") {
      maxRes = 2
    }else if(requestHelper.mediaType == "pictureInPicture"){
      if(requestHelper.pipType == "road"){
        maxRes = input.findFrameInfo("road")?.pixelCount()
      }else if(requestHelper.pipType == "driver"){
        maxRes = input.findFrameInfo("driver")?.pixelCount()
      }
    }else{
      maxRes = input.findFrameInfo(requestHelper.mediaType)?.pixelCount()
    }
    if(maxRes == null){
      logger.debug(tag, "captureImage", "unknown error, cant find max res")
      return null
    }
    // Clamp down only, e.g. a requested resolution of 3 with maxRes 2 becomes 2; lower requests
    // are kept.
    if(requestHelper.resolution > maxRes){
      val newRes = maxRes
      requestHelper.resolution = newRes
      logger.debug(tag, "captureImage", "requested resolution not possible. changed to $newRes")
    }
    var result: CapturedImageDetails? = null
    try {
      result = compressToFile(requestHelper, input)
    } catch (ex: Exception) {
      logger.log(tag, "tryCaptureImage", "error", 2, ex)
    }
    logger.log(tag, "captureImage", "capture image done result=$result", 2)
    return result
  }

  /**
   * Throws on any failure instead of returning null. A crop request takes precedence over a
   * composite media type and always uses the primary bytes.
   */
  fun compressToFile(requestHelper: CaptureRequest, input: InputData): CapturedImageDetails {
    val originalFrame: YuvBuffer
    if (requestHelper.crop != null) {
      // copy byte array so the in-place edits below leave the input untouched
      val frameCopy = ByteArray(input.primaryRawInput.size)
      System.arraycopy(input.primaryRawInput, 0, frameCopy, 0, input.primaryRawInput.size)
      // Dimensions come from the "road" frame, not necessarily the primary one, and fall back to
      // 1280x720 when no road frame exists.
      originalFrame = YuvBuffer(
          input.findFrameInfo("road")?.width ?: 1280,
          input.findFrameInfo("road")?.height ?: 720,
          frameCopy)
    } else if (isSideBySideOrPip(requestHelper.mediaType)) {
      val converter = FrameComposer(context)
      val primary = input.primaryFrameInfo
      converter.setPrimaryLayout(primary.width, primary.height, COLOR_FormatYUV420SemiPlanar)
      input.secondaryFrameInfo?.let { secondaryFrameInfo ->
        converter.setSecondaryLayout(secondaryFrameInfo.width, secondaryFrameInfo.height, COLOR_FormatYUV420SemiPlanar)
      }
      converter.logFormat(COLOR_FormatYUV420SemiPlanar, requestHelper.resolution, 2, requestHelper.mediaType, requestHelper.pipType)
      // Assumption that input frames colorFormat is 21 i.e COLOR_FormatYUV420SemiPlanar
      val primaryInput = ByteBuffer.wrap(input.primaryRawInput)
      // The !! throws if no secondary bytes were supplied; captureImage catches and logs that.
      val secondaryInput = ByteBuffer.wrap(input.secondaryRawInput!!)
      // The buffer width is the converter's stride rather than the frame width, so the luma size
      // and full-frame rect below are computed from the stride.
      originalFrame = YuvBuffer(converter.getStride(), converter.getHeight(), converter.composeFrame(primaryInput, secondaryInput))
    } else {
      val converter = DualViewFrameConverter(context)
      // Assumption that input frames colorFormat is 21 i.e COLOR_FormatYUV420SemiPlanar
      val frameInfo = input.findFrameInfo(requestHelper.mediaType)
      if (frameInfo == null) {
        throw Exception("Unknown error, couldn't resolve frameInfo for ${requestHelper.mediaType}")
      }
      converter.setFrameSize(frameInfo.width, frameInfo.height, COLOR_FormatYUV420SemiPlanar, 2)
      converter.logFormat(COLOR_FormatYUV420SemiPlanar, requestHelper.resolution, 1, requestHelper.mediaType, requestHelper.pipType)
      val mediaType = requestHelper.mediaType
      // The raw bytes are picked by matching mediaType against the primary frame first, then the
      // secondary; no match throws below.
      val rawFrame = when {
        input.primaryFrameInfo.mediaType == mediaType -> input.primaryRawInput
        input.secondaryFrameInfo?.mediaType == mediaType -> input.secondaryRawInput
        else -> null
      }
      rawFrame ?: throw Exception("Unknown error, couldn't resolve frame for ${requestHelper.mediaType}")
      val compressedFrame = ByteBuffer.wrap(rawFrame)
      originalFrame = YuvBuffer(converter.getStride(), converter.getHeight(), converter.convertFrame(compressedFrame))
    }
    // Color mode, timestamp and location come from the road frame, or the driver frame if there is
    // no road frame, whichever frame was actually rendered.
    val frameInfo = input.findFrameInfo("road") ?:
    input.findFrameInfo("driver") ?:
    throw Exception("unknown error, couldn't resolve frameInfo for ${requestHelper.mediaType}")
    // Swap each pair of chroma bytes after the luma plane to fix the color channel order
    val bytes = originalFrame.buffer
    // width * height is the size of the luma plane, e.g. 1280 * 720 = 921600, so swapping starts
    // at index 921600 and runs over the interleaved chroma bytes two at a time.
    val nBgrData = originalFrame.width * originalFrame.height
    // Only color modes 1 and 3 swap; any other value leaves the buffer as is.
    when (frameInfo.colorMode) {
      1, 3 -> {
        for (i in (nBgrData until bytes.size) step 2) {
          val temp = bytes[i]
          bytes[i] = bytes[i + 1]
          bytes[i + 1] = temp
        }
      }
    }
    // Cropped images get no inscription. The zone offset is taken at DeviceUtil.getElapsedMillis()
    // and turned from milliseconds to minutes, e.g. 19800000 ms gives 330.
    if(mediaInscriptionEnabled && requestHelper.crop == null) {
      val metrics = SharedPrefUtil.getMetrics(context)
      val offset = TimeZone.getTimeZone(timeZoneId).getOffset(DeviceUtil.getElapsedMillis())
      val offsetMinutes = offset / 60000
      val overlayRenderer = TextOverlayRenderer(context, originalFrame.width, originalFrame.height, metrics,
          input.extraInscribe, offsetMinutes)
      overlayRenderer.overlayInscription(bytes, frameInfo.processTimestamp, frameInfo.location, null)
    }
    // The buffer is read as NV21 with no strides passed, so rows are assumed to be exactly width
    // bytes.
    val out = YuvImage(bytes, ImageFormat.NV21, originalFrame.width, originalFrame.height, null)
    // FileOutputStream replaces any existing file of the same name.
    val filename = DeviceUtil.getDalladexDir(context) + File.separator + input.filename
    val captureImage = File(filename)

    val fileOutputStream = FileOutputStream(captureImage)
    val bos: OutputStream = BufferedOutputStream(fileOutputStream)
    var crop = false
    var rect: Rect? = null
    // crop is [x, y, width, height], padded by 50 pixels on every side and clamped to the primary
    // frame. E.g. [100, 20, 200, 150] on 1280x720 gives left 50, top 0, right 350, bottom 220.
    // Width or height of 1 or less, or fewer than four values, falls back to the full frame.
    if (requestHelper.crop != null && requestHelper.crop!!.size >= 4) {
      val adjust = 50
      val x1 = requestHelper.crop!![0]
      val y1 = requestHelper.crop!![1]
      val width = requestHelper.crop!![2]
      val height = requestHelper.crop!![3]
      if (width > 1 && height > 1) {
        val left = Math.max(x1 - adjust, 0)
        val top = Math.max(y1 - adjust, 0)
        val right = Math.min(x1 + width + adjust, input.primaryFrameInfo.width - 1)
        val bottom = Math.min(y1 + height + adjust, input.primaryFrameInfo.height - 1)
        rect = Rect(left, top, right, bottom)
      }
    }
    if (rect == null) {
      rect = Rect(0, 0, originalFrame.width, originalFrame.height)
    }

    // JPEG quality is 70 plus twice the request quality, so the default 10 gives 90.
    out.compressToJpeg(rect, 70 + requestHelper.quality * 2, bos)
    bos.flush()
    bos.close()
    // isCrop is true whenever the request carried a crop array, even one that was too short or too
    // small to apply.
    return CapturedImageDetails(captureImage, requestHelper.resolution, requestHelper.quality, requestHelper.mediaType, requestHelper.pipType,
        if (requestHelper.crop != null) true else crop)
  }

  fun isSideBySideOrPip(mediaType: String): Boolean {
    return mediaType == "sideBySide" || mediaType == "pictureInPicture"
  }

  /**
   * Fields are vars so captureImage can rewrite them. toString prints crop with contentToString
   * because IntArray's own toString shows only an identity; the generated equals also compares
   * crop by reference.
   */
  data class CaptureRequest(@LMConstants.Resolution var resolution: Int = 2, var quality: Int = 10,
                        var mediaType: String = "road",
                        var pipType: String? = null, var crop: IntArray? = null) {
    override fun toString(): String {
      return "Request(res=$resolution, quality=$quality, mediaType=$mediaType, pipType=$pipType, crop=${crop?.contentToString()})"
    }
  }

  /**
   * The secondary bytes and info are optional together; the short constructor builds a
   * single-frame input.
   */
  class InputData(
      var primaryRawInput: ByteArray,
      var primaryFrameInfo: FrameInfo,
      var secondaryRawInput: ByteArray?,
      var secondaryFrameInfo: FrameInfo?,
      val extraInscribe: String?,
      val filename: String) {

    constructor(primaryRawInput: ByteArray, primaryFrameInfo: FrameInfo, extraInscribe: String?, filename: String) :
        this(primaryRawInput, primaryFrameInfo, null, null, extraInscribe, filename)

    /**
     * If both frames share a media type, the primary wins.
     */
    fun findFrameInfo(mediaType: String): FrameInfo? {
      return when {
        (primaryFrameInfo.mediaType == mediaType) -> primaryFrameInfo
        (secondaryFrameInfo?.mediaType == mediaType) -> secondaryFrameInfo
        else -> null
      }
    }

    override fun toString(): String {
      return "InputData(primaryFrameInfo=$primaryFrameInfo, secondaryFrameInfo=$secondaryFrameInfo, extraInscribe=$extraInscribe, filename='$filename')"
    }

  }

  data class CapturedImageDetails(
      val file: File,
      @LMConstants.Resolution val resolution: Int,
      val quality: Int,
      val mediaType: String,
      val pipType: String?,
      val isCrop: Boolean?) {
    override fun toString(): String {
      return "CapturedImageDetails(file=$file, res=$resolution, quality=$quality, mediaType=$mediaType, pipType=$pipType, isCrop=$isCrop)"
    }
  }
}
