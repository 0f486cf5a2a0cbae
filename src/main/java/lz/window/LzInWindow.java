/*
 * Sliding input window over a stream. pos is the current byte and streamPos is the end of the data
 * read so far, both offset by bufferPos inside buffer. pointerToLastSafePosition bounds how far
 * pos may go while keepSizeAfter bytes of lookahead remain.
 */
package lz.window;

import java.io.IOException;
import java.io.InputStream;

public class LzInWindow {
    public int pointerToLastSafePosition;
    public InputStream stream;
    public boolean streamEndReached;
    public byte[] buffer;
    public int blockSize;
    public int bufferPos;
    public int bufferLimit;
    public int pos;
    public int keepSizeBefore;
    public int keepSizeAfter;
    public int streamPos;

    /**
     * Reads into the free space after the buffered data until bufferLimit is reached or the stream
     * ends. At the end, the safe limit becomes streamPos, capped so that bufferPos plus it stays
     * within blockSize.
     */
    public void fillBuffer() throws IOException {

        if (this.streamEndReached)
            return;

        while (true) {
            int size = 0 - this.bufferPos + this.bufferLimit - this.streamPos;
            if (size == 0) {
                return;
            }
            int numReadBytes = this.stream.read(this.buffer, this.bufferPos + this.streamPos, size);
            if (numReadBytes == -1) {
                this.pointerToLastSafePosition = this.streamPos;
                if (this.pointerToLastSafePosition + this.bufferPos > this.blockSize)
                    this.pointerToLastSafePosition = this.blockSize - this.bufferPos;
                this.streamEndReached = true;
                return;
            }
            this.streamPos += numReadBytes;
            if (this.streamPos >= this.pos + this.keepSizeAfter)
                this.pointerToLastSafePosition = this.streamPos - this.keepSizeAfter;
        }
    }

    public byte getByte(int index) {
        return this.buffer[(this.bufferPos + this.pos + index)];
    }

    /**
     * Counts matching bytes between position pos+index and the byte distance+1 before it, up to
     * limit, clipped at the end of the data: pos 10, index 0, streamPos 13 and limit 5 give at
     * most 3.
     */
    public int getMatchLen(int index, int distance, int limit) {
        if (this.streamEndReached) {
            if (this.pos + index + limit > this.streamPos)
                limit = this.streamPos - (this.pos + index);
        }
        distance++;

        int i = 0;
        int pb = this.bufferPos + this.pos + index;

        for (; i < limit; i++)
            if (this.buffer[(pb + i)] != this.buffer[(pb + i - distance)])
                break;
        return i;
    }

    public int getNumAvailableBytes() {
        return this.streamPos - this.pos;
    }

    /**
     * Adds subValue to bufferPos while subtracting it from the counters, so each absolute buffer
     * index, such as bufferPos+pos, stays the same.
     */
    public void reduceOffsets(int subValue) {
        this.bufferPos += subValue;
        this.pointerToLastSafePosition -= subValue;
        this.pos -= subValue;
        this.streamPos -= subValue;
    }
}
