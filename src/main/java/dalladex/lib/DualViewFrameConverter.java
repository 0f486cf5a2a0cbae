package dalladex.lib;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * This is a class to perform the crop/resize/merge in a dual view frame configuration.
 */
public class DualViewFrameConverter extends FrameConverter {
  /**
   * mainView: This is the designated main view, valid values are "road" or "driver". The default,
   * if nothing is specified is "road"
   */
  public String mainView = "road";

  /**
   * These variables report the size and format of the input frame
   */
  public int frameWidth, frameHeight, inputFormat;

  /**
   * These variables report the size of the buffer holding the input frame. needsPadding tells
   * whether the buffer has to be copied row by row
   */
  public int bufferWidth, bufferHeight;
  public boolean needsPadding = false;

  /**
   * These variables report the size of the frame after the crop
   */
  public int targetWidth, targetHeight;

  /**
   * These variables report the size of the final frame
   */
  public int outputWidth, outputHeight;
  /**
   * Colour format passed on to the final format conversion
   */
  public int outputColorFormat;
  public String viewType;
  public boolean needsScale;
  public boolean mirrored;
  public int mirrorMode = 0;

  // Buffers that are used for temporary processing steps
  public byte[] mainBuffer, pipBuffer, yuvBuffer, scaledBuffer,
      outputBuffer;

  public DualViewFrameConverter(Context context) {
    super(context);
  }

  /**
   * Setup incoming frame meta-data, buffer size, frame size and input-format
   * @param frameWidth Frame width
   * @param frameHeight Frame height
   * @param inputFormat Input frame format
   * @param mirrorMode Specifies mirror transformation required to be applied on image before
   *  processing, 0 for none.
   */
  public void setFrameSize(int frameWidth, int frameHeight,
      int inputFormat, int mirrorMode) {
    this.frameWidth = frameWidth;
    this.frameHeight = frameHeight;
    this.mirrorMode = mirrorMode;
    // Buffer size equals the frame size and padding is off, so convertFrame reads the input as one
    // contiguous block.
    this.bufferWidth = frameWidth;
    this.bufferHeight = frameHeight;
    this.inputFormat = inputFormat;
    needsPadding = false;
  }

  /**
   * Setup from the decoder's output format: frame size and colour format as in setFrameSize, and
   * the buffer's stride and slice height when the decoder pads its rows.
   */
  public void setInputFormat(MediaFormat format, int frameWidth, int frameHeight, int mirrorMode) {
    setFrameSize(frameWidth, frameHeight, format.getInteger(MediaFormat.KEY_COLOR_FORMAT), mirrorMode);
    if (format.containsKey(MediaFormat.KEY_STRIDE)) bufferWidth = format.getInteger(MediaFormat.KEY_STRIDE);
    if (format.containsKey(MediaFormat.KEY_SLICE_HEIGHT)) bufferHeight = format.getInteger(MediaFormat.KEY_SLICE_HEIGHT);
    needsPadding = bufferWidth != frameWidth || bufferHeight != frameHeight;
  }

  /**
   * @return output frame height after processing in {@link #convertFrame(ByteBuffer)}
   */
  @Override
  public int getHeight() {
    return outputHeight;
  }

  /**
   * @return output frame stride after processing in {@link #convertFrame(ByteBuffer)}
   */
  @Override
  public int getStride() {
    return outputWidth;
  }

  /** True when the decoded input is semi-planar (NV12: luma, then interleaved U,V pairs). */
  public boolean isNV12() {
    return inputFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
  }

  public final void copyLeftHalf(byte src[], byte dst[]) {
    copyRegion(src, inputFormat, frameWidth, frameHeight, 0, 0,
        frameWidth/2, frameHeight, dst);
  }

  public final void copyRightHalf(byte[] src, byte[] dst) {
    copyRegion(src, inputFormat, frameWidth, frameHeight, frameWidth/2, 0,
        frameWidth/2, frameHeight, dst);
  }

  public final void copyRegion(byte[] src, int srcFormat,
      int srcW, int srcH, int x, int y, int w, int h, byte[] dst) {
    // The Y plane is copied row by row; for the left half of a 1280x720 frame, x=0, w=640, each
    // row takes 640 bytes from a 1280-byte stride.
    int inOffset = srcW * y + x;
    for (int i = 0; i < h; ++i) {
      System.arraycopy(src, inOffset + (i * srcW), dst, i*w, w);
    }
    inOffset = srcW * srcH;
    if (srcFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
      // Semi-planar chroma is interleaved UV at full byte width, so it keeps x and stride srcW
      // with half as many rows.
      inOffset += (srcW * (y/2)) + x;
      int outOffset = w * h;
      for (int i = 0; i < h/2; ++i) {
        System.arraycopy(src, inOffset+(i*srcW), dst, outOffset + i*w, w);
      }
    } else if (srcFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
      // Planar chroma planes are half width and half height, so x, y and stride are all halved;
      // the second plane starts a quarter of the luma size later.
      inOffset += ((srcW/2) * (y/2)) + (x/2);
      int outOffset = w * h;
      int halfWidth = w/2;
      // offsets of the second chroma plane
      int secondInOffset = (srcW * srcH) / 4 + inOffset;
      // Output planes are packed tightly: for w=640, h=720 the second chroma plane starts at
      // 460800 + 115200.
      int secondOutOffset = outOffset / 4 + outOffset;
      for (int i = 0; i < h/2; ++i) {
        System.arraycopy(src, inOffset+(i*(srcW/2)), dst, outOffset + i*halfWidth, halfWidth);
        System.arraycopy(src, secondInOffset+(i*(srcW/2)), dst, secondOutOffset + i*halfWidth,
            halfWidth);
      }
    } else {
      throw new RuntimeException("Unsupported src format=" + srcFormat);
    }
  }

  @Override
  public int getWidth() {
    // The live-stream encoder reads this as its colour format, which logFormat keeps in
    // outputColorFormat.
    return outputColorFormat;
  }

  /**
   * Sets up the output format for the given view type.
   * @param outputColorFormat colour format passed on to the final format conversion
   * @param frameSize output resolution
   * @param numberOfViews number of views, 1 or 2
   * @param viewType sideBySide, pictureInPicture, road, or driver
   * @param mainView the main view, ignored when null
   */
  @Override
  public void logFormat(int outputColorFormat, int frameSize,
      int numberOfViews, String viewType, String mainView) {
    this.outputColorFormat = outputColorFormat;
    this.viewType = viewType;
    if (mainView != null) {
      this.mainView = mainView;
    }

    // Must be called after setFrameSize, since targetWidth and targetHeight copy frameWidth and
    // frameHeight.
    if (numberOfViews != 1 && numberOfViews != 2)
      throw new RuntimeException("Error, not supported");

    targetWidth = frameWidth;
    targetHeight = frameHeight;

    // only one half of the input frame is kept unless the views are side by side
    if (mirrorMode == 0 && !viewType.equals("sideBySide"))
      targetWidth = frameWidth / 2;

    outputWidth = GeometryUtils.getResolutionSize(frameSize).width;
    outputHeight = GeometryUtils.getResolutionSize(frameSize).height;

    if (numberOfViews == 2 && viewType.equals("sideBySide")) {
      // Side by side output doubles the width: a 640-wide resolution becomes 1280.
      outputWidth *= 2;
    }

    // Scaling is needed whenever the cropped size differs from the output size.
    needsScale = targetWidth != outputWidth || targetHeight != outputHeight;
    // Mirroring is enabled only for 320-wide output, or 640-wide with two views.
    mirrored = outputWidth == 320 || (outputWidth == 640 && numberOfViews == 2);
  }

  public byte[] convertFrame(ByteBuffer src) {
    // Buffers are allocated on first use and kept; changing frame or output size later does not
    // resize them.
    if (yuvBuffer == null) {
      yuvBuffer = new byte[(frameWidth * frameHeight * 3)>>1];
    }

    byte[] input;
    /**
     * This sub-block copies the input buffer into a byte array
     */
    int width = frameWidth, height = frameHeight;
    byte[] outBuf = yuvBuffer;
    if (inputFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
      // With padding, rows are copied from bufferWidth strides into a tight width-sized array.
      copyPlanes(src, width, height, bufferWidth, bufferHeight, outBuf, needsPadding);
    } else if (inputFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
      if (needsPadding) {
        // copy Y
        for (int i = 0; i < height; ++i) {
          ((Buffer) src).position(i*bufferWidth);
          src.get(outBuf, i*width, width);
        }
        // copy the two chroma planes
        int inOffset = (bufferHeight * bufferWidth);
        int outOffset = (height * width);
        for (int i = 0; i < height/2; ++i) {
          ((Buffer) src).position(inOffset + i*(bufferWidth>>1));
          src.get(outBuf, outOffset + i*(width>>1),
              width>>1);
        }
        // The second chroma plane follows the first, each a quarter the luma size for both input
        // and output.
        inOffset += (bufferHeight >> 1) * (bufferWidth >> 1);
        outOffset += (height >> 1) * (width >> 1);
        for (int i = 0; i < height/2; ++i) {
          ((Buffer) src).position(inOffset + i*(bufferWidth>>1));
          src.get(outBuf, outOffset + i*(width>>1), width>>1);
        }
      } else {
        // Without padding the whole frame is read in one call, width*height*3/2 bytes from the
        // current position.
        src.get(outBuf, 0, width*height*3/2);
      }
    } else {
      throw new RuntimeException("Unsupported inputFormat for copy, format=" + inputFormat);
    }
    input = outBuf;

    /**
     * This sub-block splits the dual view into the target view
     */
    if (mirrorMode == 0 && !viewType.equals("sideBySide")) {
      if (scaledBuffer == null) {
        scaledBuffer = new byte[(int) (targetWidth * targetHeight * 1.5f)];
      }
      outBuf = scaledBuffer;

      if (viewType.equals("pictureInPicture")) {
        final boolean mainIsRoad = mainView.equals("road");
        if (mainBuffer == null) {
          // PiP assumes each half is 1280x720; the main view is copied into scaledBuffer and the
          // other half is downscaled to 320x180 as the inset.
          mainBuffer = new byte[1280 * 720 * 3/2];
        }

        if (mainIsRoad) {
          copyLeftHalf(input, outBuf);
          copyRightHalf(input, mainBuffer);
        } else {
          copyRightHalf(input, outBuf);
          copyLeftHalf(input, mainBuffer);
        }

        if (pipBuffer == null) {
          pipBuffer = new byte[1280 * 720 * 3/2];
        }
        // TODO: do not hardcode 320, 180 anywhere
        downscale(mainBuffer, 1280, 720,320, 180, pipBuffer,
            false, inputFormat
        );
        // With road as main, the inset is always bottom right; otherwise right hand drive places
        // it bottom right, else bottom left.
        Position pip = SharedPrefUtil.isRightHandDrive(context, false) ?
            Position.BOTTOM_RIGHT : Position.BOTTOM_LEFT;
        pictureInPicture(outBuf, inputFormat, pipBuffer, inputFormat,
            1280, 720, 320, 180,
            mainIsRoad ? Position.BOTTOM_RIGHT : pip);
      } else {
        if (viewType.equals("driver")) {
          copyRightHalf(input, outBuf);
        } else if (viewType.equals("road")) {
          copyLeftHalf(input, outBuf);
        } else {
          // Any view type other than sideBySide, pictureInPicture, driver or road fails here when
          // not mirrored.
          throw new RuntimeException("Invalid type - " + viewType);
        }
      }

      input = outBuf;
    }

    /**
     * This sub-block downsizes the frame cropped above, into the output size
     */
    if (needsScale) {
      if (outputBuffer == null) {
        outputBuffer = new byte[(int) (outputWidth * outputHeight * 1.5f)];
      }
      outBuf = outputBuffer;
      downscale(input,
          targetWidth, targetHeight, outputWidth, outputHeight, outBuf,
          mirrored, inputFormat
      );
      input = outBuf;
    }

    convertFormat(input, outputWidth, outputHeight, inputFormat, outputColorFormat);
    // Returns a shared internal buffer that is overwritten by the next call.
    return input;
  }
}
