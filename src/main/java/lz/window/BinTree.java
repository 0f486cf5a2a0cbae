/*
 * Extends the LZ input window with match-finder tables. movePos advances one byte, wrapping
 * bufferPos2 at cyclicSize, sliding and refilling the buffer at the safe limit, and rebasing the
 * stored positions at a fixed ceiling.
 */
package lz.window;

import java.io.IOException;

public class BinTree
        extends LzInWindow {
    public static final int[] crcTable = new int[256];
    public int[] hash;
    public int[] son;
    public int bufferPos2;
    public int hashMask;
    public int matchMaxLen;
    public int cyclicSize = 0;
    public int cutValue = 255;
    public int cyclicPos = 0;
    public boolean HASH_ARRAY = true;
    public int kNumHashDirectBytes = 0;
    public int kMinMatchCheck = 4;
    public int kFixHashSize = 66560;

    static {
        // Builds the standard reflected CRC-32 table: each byte value is shifted eight times, and
        // the polynomial is xored in whenever the low bit is set.
        for (int i = 0; i < 256; i++) {
            int r = i;
            for (int j = 0; j < 8; j++)
                if ((r & 0x1) != 0) {
                    r = r >>> 1 ^ 0xEDB88320;
                } else {
                    r >>>= 1;
                }
            crcTable[i] = r;
        }
    }

    /**
     * Subtracts subValue from each of the first numItems entries, clamping at zero: with subValue
     * 10, 7 becomes 0 and 15 becomes 5.
     */
    public void normalize(int[] items, int numItems, int subValue) {
        for (int i = 0; i < numItems; i++) {
            int value = items[i];
            if (value <= subValue) {
                value = 0;
            } else {
                value -= subValue;
            }
            items[i] = value;
        }
    }

    public void movePos()
            throws IOException {
        if (++this.bufferPos2 >= this.cyclicSize) {
            this.bufferPos2 = 0;
        }
        if (++this.pos > this.pointerToLastSafePosition) {
            // Shift the window contents to the start of the buffer when the end is reached
            if (this.pos + this.bufferPos > this.blockSize) {
                // Keeps keepSizeBefore bytes behind pos, plus one when positive. With pos 100,
                // bufferPos 0 and keepSizeBefore 30, subValue is 69, so 31 bytes remain before pos
                // after the copy.
                int subValue = this.pos + this.bufferPos - this.keepSizeBefore;
                if (subValue > 0) {
                    subValue--;
                }
                int numBytes = this.bufferPos + this.streamPos - subValue;
                for (int i = 0; i < numBytes; i++) {
                    this.buffer[i] = this.buffer[(subValue + i)];
                }

                this.bufferPos -= subValue;
            }
            fillBuffer();
        }
        // Rebase all positions before they overflow
        if (this.pos == 1073741823) {
            // Keeps one cyclic span of history: table entries at or below pos minus cyclicSize
            // drop to zero, and reduceOffsets shifts the window counters by the same amount.
            int subValue = this.pos - this.cyclicSize;
            normalize(this.son, this.cyclicSize * 2, subValue);
            normalize(this.hash, this.cyclicPos, subValue);
            reduceOffsets(subValue);
        }
    }
}
