/*
 * Compresses a whole file stream into an in-memory LZMA byte array. An 8-byte size header comes
 * first, then the encoded data, followed by an end marker.
 */
package compression;

import lzma.state.LzmaEncoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class StreamCompressor {
        public static byte[] compress(FileInputStream inputSteam) throws IOException {

            final BufferedInputStream in = new BufferedInputStream(inputSteam);
            // The 256 KiB figure is only the starting capacity; the array grows past it.
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream(1024 * 256);
            final BufferedOutputStream out = new BufferedOutputStream(dataStream);
            final LzmaEncoder encoder = new LzmaEncoder();
            encoder.setOutputStream(out);
            // The end marker is needed because the header records no real length.
            encoder.writeEndMarker = true;
            // Unknown stream length, written as an 8-byte little-endian -1
            final long size = -1;
            for (int i = 0; i < 8; i += 1) {
                // Unsigned shifts of -1 leave every bit set, so each of the eight masked bytes is
                // 0xFF.
                out.write((int)(size >>> (8 * i)) & 0xFF);
            }
            encoder.encode(in, out, size, -1, null);
            // Flushes out first so bytes still buffered there are included in the array.
            out.flush();
            return dataStream.toByteArray();
        }

}
