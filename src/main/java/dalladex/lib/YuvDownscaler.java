/*
 * Shrinks a YUV 4:2:0 frame into a caller-supplied output array by copying chosen samples,
 * optionally smoothing luma. inputWidth by inputSize is the source luma plane and width by height
 * the output one. downscale picks a path by colour format: a 1080-row input going to a height that
 * does not divide 1080 and is at least 360 rows shorter takes the two-of-three path
 * (copySubsampled for luma plus an inline chroma loop). Every other case takes the integer-step
 * path, where filterRows writes luma and downscaleBy2 or downscaleByRows writes semiplanar or
 * planar chroma.
 */
package dalladex.lib;

import android.media.MediaCodecInfo;

public class YuvDownscaler {
  public void downscale(byte[] input, int inputWidth, int inputSize, int width,
                        int height, byte[] output, boolean smooth, int inputFormat) {
    int i = 0;
    switch (inputFormat) {
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar: {
        if (inputSize == 1080) {
          // Fast path: keep two of every three chroma pairs and rows
          if (inputSize % height != 0 && inputSize - height >= 360) {
            copySubsampled(input, inputWidth, inputSize, width, height, output, false);
            // Interleaved chroma pairs start right after the luma plane in both arrays and fill
            // half a luma plane, so the output chroma runs from k up to 1.5 times k.
            int ll = inputSize * inputWidth;
            int k = width * height;
            int outputLength = (k >> 1) + k;
            // Each pass writes 16 output bytes from 24 input bytes, keeping two of every three UV
            // pairs; a 1920-byte chroma row takes exactly 80 passes, so ll lands on each row end.
            while (k + 15 < outputLength) {
              output[k] = input[ll];
              output[k + 1] = input[ll + 1];
              output[k + 2] = input[ll + 2];
              output[k + 3] = input[ll + 3];
              ll += 6;

              output[k + 4] = input[ll];
              output[k + 5] = input[ll + 1];
              output[k + 6] = input[ll + 2];
              output[k + 7] = input[ll + 3];
              ll += 6;

              output[k + 8] = input[ll];
              output[k + 9] = input[ll + 1];
              output[k + 10] = input[ll + 2];
              output[k + 11] = input[ll + 3];
              ll += 6;

              output[k + 12] = input[ll];
              output[k + 13] = input[ll + 1];
              output[k + 14] = input[ll + 2];
              output[k + 15] = input[ll + 3];
              ll += 6;

              // i counts finished chroma rows, so every second one adds a skip: rows 0 and 1 kept,
              // row 2 skipped, rows 3 and 4 kept.
              if (ll % inputWidth == 0) {
                i++;
                // Drop every third row
                if (i % 2 == 0) {
                  ll += inputWidth;
                }
              }
              k += 16;
            }
          } else {
            downscaleBy2(input, inputWidth, inputSize, width, height, output, smooth);
          }
        } else {
          downscaleBy2(input, inputWidth, inputSize, width, height, output, smooth);
        }
        break;
      }

      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar: {
        if (inputSize == 1080) {
          // Fast path: keep two of every three chroma samples and rows
          if (inputSize % height != 0 && inputSize - height >= 360) {
            copySubsampled(input, inputWidth, inputSize, width, height, output, false);
            // Planar layout: U follows luma and V follows U, each a quarter of the luma size, so
            // input V starts at 1.25 times the luma size and output V at uEnd.
            int k = width * height;
            int ll = inputSize * inputWidth;
            int uEnd = (k >> 2) + k;
            int rowInc = inputWidth >> 1;
            int ll2 = (ll >> 2) + ll;
            int k2 = uEnd;
            // U and V advance together, 8 output bytes per plane from 12 input bytes, and the row
            // check uses half-width chroma rows (960 bytes for a 1920 input).
            while (k + 7 < uEnd) {
              output[k2] = input[ll2];
              output[k2 + 1] = input[ll2 + 1];
              output[k] = input[ll];
              output[k + 1] = input[ll + 1];
              ll += 3;
              ll2 += 3;

              output[k2 + 2] = input[ll2];
              output[k2 + 3] = input[ll2 + 1];
              output[k + 2] = input[ll];
              output[k + 3] = input[ll + 1];
              ll += 3;
              ll2 += 3;

              output[k2 + 4] = input[ll2];
              output[k2 + 5] = input[ll2 + 1];
              output[k + 4] = input[ll];
              output[k + 5] = input[ll + 1];
              ll += 3;
              ll2 += 3;

              output[k2 + 6] = input[ll2];
              output[k2 + 7] = input[ll2 + 1];
              output[k + 6] = input[ll];
              output[k + 7] = input[ll + 1];
              ll += 3;
              ll2 += 3;

              if (ll % rowInc == 0) {
                i++;
                // Drop every third row
                if (i % 2 == 0) {
                  ll += rowInc;
                  ll2 += rowInc;
                }
              }
              k += 8;
              k2 += 8;
            }
          } else {
            // The step path divides the sizes with integer division, so a ratio that is not whole
            // is truncated.
            downscaleByRows(input, inputWidth, inputSize, width, height, output, smooth);
          }
        } else {
          downscaleByRows(input, inputWidth, inputSize, width, height, output, smooth);
        }
        break;
      }
      // Any other format throws before anything is written.
      default:
        throw new RuntimeException("Unsupported inputFormat for downscale, format=" + inputFormat);
    }
  }

  /**
   * Copies luma keeping two of every three samples and rows; does nothing when smoothing.
   */
  public final void copySubsampled(byte[] input, int inputWidth, int inputSize, int width, int height,
                                   byte[] output, boolean smooth) throws
      NullPointerException {
    // Groups of eight output bytes take twelve input bytes, so a 1920-sample row becomes 1280 and
    // k2 reaches the row end after 160 groups; a tail shorter than eight is not written.
    int l = width * height;
    if (!smooth) {
      int k = 0;
      int k2 = 0;
      int i = 0;
      while (k + 7 < l) {
        output[k] = input[k2];
        output[k + 1] = input[k2 + 1];
        k2 += 3;
        output[k + 2] = input[k2];
        output[k + 3] = input[k2 + 1];
        k2 += 3;
        output[k + 4] = input[k2];
        output[k + 5] = input[k2 + 1];
        k2 += 3;
        output[k + 6] = input[k2];
        output[k + 7] = input[k2 + 1];
        k2 += 3;
        if (k2 % inputWidth == 0) {
          i++;
          // Drop every third row
          if (i % 2 == 0) {
            k2 += inputWidth;
          }
        }
        k += 8;
      }
    }
  }

  public final void downscaleByRows(byte[] input, int inputWidth, int inputSize, int width, int height,
                                    byte[] output, boolean smooth) throws
      NullPointerException {
    // l1 walks the input U plane, and the fixed offsets reach the matching V sample, so one index
    // serves both planes.
    int l1 = inputWidth * inputSize;
    int k = width * height;
    int outputWidthHalve = inputWidth / width;
    // nInc is the luma bytes of the rows skipped between kept rows: 1920x1080 to 960x540 gives
    // step 2 and (2 - 1) * 1920 = 1920.
    int nInc = (inputSize / height - 1) * inputWidth;

    filterRows(input, inputWidth, inputSize, width, height, output, smooth);
    // Offsets from the U plane to the V plane
    int vOffsetOut = k >> 2;
    int vOffsetIn = l1 >> 2;
    int uEnd = k + vOffsetOut;
    int chromaWidth = inputWidth >> 1;
    while (k + 3 < uEnd) {
      output[k + vOffsetOut] = input[l1 + vOffsetIn];
      output[k] = input[l1];
      l1 += outputWidthHalve;
      output[k + 1 + vOffsetOut] = input[l1 + vOffsetIn];
      output[k + 1] = input[l1];
      l1 += outputWidthHalve;
      output[k + 2 + vOffsetOut] = input[l1 + vOffsetIn];
      output[k + 2] = input[l1];
      l1 += outputWidthHalve;
      output[k + 3 + vOffsetOut] = input[l1 + vOffsetIn];
      output[k + 3] = input[l1];
      l1 += outputWidthHalve;

      // Chroma rows are half the luma width, so half of nInc skips the matching chroma rows: 960
      // bytes, one U row, in the 2x example.
      if (l1 % chromaWidth == 0) {
        // Skip the dropped chroma rows
        l1 += nInc >> 1;
      }
      k += 4;
    }
  }

  public final void downscaleBy2(byte[] input, int inputWidth, int inputSize, int width, int height,
                                 byte[] output, boolean smooth) throws
      NullPointerException {
    int l1 = inputWidth * inputSize;
    int k = width * height;
    int outputWidthHalve = inputWidth / width;
    int nInc = (inputSize / height - 1) * inputWidth;
    filterRows(input, inputWidth, inputSize, width, height, output, smooth);
    int k2 = (k >> 1) + k;
    // A UV pair is two bytes, so the chroma jump is twice the luma step; step 2 keeps every other
    // pair.
    int nChromaJump2 = outputWidthHalve << 1;
    while (k + 7 < k2) {
      output[k] = input[l1];
      output[k + 1] = input[l1 + 1];
      l1 += nChromaJump2;
      output[k + 2] = input[l1];
      output[k + 3] = input[l1 + 1];
      l1 += nChromaJump2;
      output[k + 4] = input[l1];
      output[k + 5] = input[l1 + 1];
      l1 += nChromaJump2;
      output[k + 6] = input[l1];
      output[k + 7] = input[l1 + 1];
      l1 += nChromaJump2;
      // Interleaved chroma rows are inputWidth bytes, as long as luma rows, so the full nInc
      // applies.
      if (l1 % inputWidth == 0) {
        // Skip the dropped chroma rows
        l1 += nInc;
      }
      k += 8;
    }
  }

  public final void filterRows(byte[] input, int inputWidth, int inputSize, int width, int height,
                               byte[] output, boolean smooth) throws
      NullPointerException {
    int k = width * height;
    int outputWidthHalve = inputWidth / width;
    int nBottomLine = ((inputSize / height) - 1) * inputWidth;
    int i = 0;

    // Shifts bind looser than +, so each whole weighted sum is divided: the corner is a 2x2 mean,
    // the top row weighs 1 2 1 over two rows (total 8), and the middle uses a 1 2 1, 2 4 2, 1 2 1
    // kernel (total 16). This branch returns once k samples are written, so the plain copy below
    // runs only without smoothing.
    if (smooth) {
      // Manage Top-Left corner
      output[0] = (byte) ((input[0] & 0xFF) + (input[1] & 0xFF) + (input[inputWidth] & 0xFF)
          + (input[inputWidth + 1] & 0xFF) >> 2);

      // Manage Top border EXCEPT corner
      int n = outputWidthHalve;
      int k2 = 1;
      for (; n < inputWidth; n += outputWidthHalve) {
        int top = (input[n - 1] & 0xFF) + ((input[n] & 0xFF) << 1) + (input[n + 1] & 0xFF);
        int next = inputWidth + n;
        output[k2] = (byte) (top + (input[next - 1] & 0xFF) + ((input[next] & 0xFF) << 1)
            + (input[next + 1] & 0xFF) >> 3);
        k2++;
      }

      // When the step divides inputWidth, n ends at inputWidth, so adding the skipped rows lands
      // on the first kept source row, whose first sample is copied unfiltered.
      int l = n + nBottomLine;
      output[k2] = input[l];

      // Manage middle
      while (true) {
        k2++;
        l += outputWidthHalve;
        if (k2 >= k) {
          return;
        }
        if (l % inputWidth == 0) {
          // Next line starts with an unfiltered sample
          int rowStart = l + nBottomLine;
          output[k2] = input[rowStart];
          l = rowStart;
          continue;
        }
        int previous = l - 1;
        int sum = ((input[previous] & 0xFF) << 1) + ((input[l] & 0xFF) << 2);
        int following = l + 1;
        sum = sum + ((input[following] & 0xFF) << 1) + (input[previous - inputWidth] & 0xFF)
            + ((input[l - inputWidth] & 0xFF) << 1) + (input[following - inputWidth] & 0xFF);
        int bottom = inputWidth + l;
        output[k2] = (byte) (sum + (input[bottom - 1] & 0xFF) + ((input[bottom] & 0xFF) << 1)
            + (input[bottom + 1] & 0xFF) >> 4);
      }
    }
    // Without smoothing, take every outputWidthHalve-th sample and skip the dropped rows
    int k2 = 0;
    // Only whole groups of 16 are written, so when width times height is not a multiple of 16 the
    // last samples keep their old values. The row skip fires only if a row is a whole number of
    // groups, e.g. 1920 / (16 * 2) = 60.
    while ((i + 15) < k) {
      output[i] = input[k2];
      output[i + 1] = input[k2 + outputWidthHalve];
      output[i + 2] = input[k2 + (outputWidthHalve << 1)];
      output[i + 3] = input[k2 + (outputWidthHalve * 3)];
      output[i + 4] = input[k2 + (outputWidthHalve << 2)];
      output[i + 5] = input[k2 + (outputWidthHalve * 5)];
      output[i + 6] = input[k2 + (outputWidthHalve * 6)];
      output[i + 7] = input[k2 + (outputWidthHalve * 7)];
      output[i + 8] = input[k2 + (outputWidthHalve << 3)];
      output[i + 9] = input[k2 + (outputWidthHalve * 9)];
      output[i + 10] = input[k2 + (outputWidthHalve * 10)];
      output[i + 11] = input[k2 + (outputWidthHalve * 11)];
      output[i + 12] = input[k2 + (outputWidthHalve * 12)];
      output[i + 13] = input[k2 + (outputWidthHalve * 13)];
      output[i + 14] = input[k2 + (outputWidthHalve * 14)];
      output[i + 15] = input[k2 + (outputWidthHalve * 15)];

      i += 16;
      k2 += (outputWidthHalve << 4);
      if ((k2 % inputWidth) == 0) {
        // Next line
        k2 += inputWidth * ((inputSize / height) - 1);
      }
    }
  }
}
