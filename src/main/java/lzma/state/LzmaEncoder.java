package lzma.state;

import co.dalladex.SevenZip.ICodeProgress;

import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.LZMAOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * LZMA encoder in the LZMA SDK's form (.lzma: 5 property bytes, the 8-byte size the caller writes,
 * then the compressed data). The encoding itself is done by org.tukaani.xz's raw LZMA encoder.
 */
public class LzmaEncoder {
    /** Ends the data with an end marker, needed when the size field is -1 (unknown). */
    public boolean writeEndMarker;
    public final LZMA2Options options = new LZMA2Options();
    public OutputStream outputStream;

    /**
     * Sets the stream the encoder writes to and writes the coder properties: one byte
     * (pb * 5 + lp) * 9 + lc, then the dictionary size as 4 little-endian bytes.
     */
    public void setOutputStream(OutputStream out) throws IOException {
        this.outputStream = out;
        // With LZMA2Options' defaults (lc 3, lp 0, pb 2) this byte is (2 * 5 + 0) * 9 + 3 = 93.
        out.write((options.getPb() * 5 + options.getLp()) * 9 + options.getLc());
        int dictSize = options.getDictSize();
        for (int i = 0; i < 4; i++) {
            // The dictionary size goes out low byte first. The default 8 MiB (0x00800000) is
            // written as 00 00 80 00.
            out.write((dictSize >>> (8 * i)) & 0xFF);
        }
    }

    /**
     * Compresses inSize bytes of in (all of it when inSize is -1) to out, reports progress after
     * each block and flushes out at the end. outSize is not limited here (-1).
     */
    public void encode(InputStream in, OutputStream out, long inSize, long outSize, ICodeProgress progress)
            throws IOException {
        // Counts the compressed bytes so that progress can report input and output sizes together.
        CountingStream counted = new CountingStream(out);
        LZMAOutputStream encoder = new LZMAOutputStream(counted, options, writeEndMarker);
        byte[] buffer = new byte[64 * 1024];
        long total = 0;
        while (inSize < 0 || total < inSize) {
            // Reads never go past inSize. The cast is safe because the value is at most 64 KiB.
            int max = inSize < 0 ? buffer.length : (int) Math.min(buffer.length, inSize - total);
            int n = in.read(buffer, 0, max);
            // Input that ends early stops the loop with fewer than inSize bytes encoded.
            if (n < 0) {
                break;
            }
            encoder.write(buffer, 0, n);
            total += n;
            if (progress != null) {
                progress.SetProgress(total, counted.count);
            }
        }
        // finish writes the remaining compressed data, and the end marker when asked for, without
        // closing out.
        encoder.finish();
        out.flush();
    }

    /** Passes bytes on to the output and counts them; closing it leaves the output open. */
    static final class CountingStream extends OutputStream {
        final OutputStream out;
        long count;

        CountingStream(OutputStream out) {
            this.out = out;
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            count++;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            count += len;
        }
    }
}
