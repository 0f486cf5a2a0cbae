package compression;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.tukaani.xz.LZMAInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** A log file compressed for upload reads back whole with a standard .lzma decoder. */
public class StreamCompressorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void compressedLogDecodesToTheSameBytes() throws Exception {
        StringBuilder log = new StringBuilder();
        // Each line is about 70 bytes, so the file is about 350 KB and decoding takes many 8 KB
        // reads.
        for (int i = 0; i < 5000; i++) {
            log.append("2026-12-14T07:00:00.000Z:[MSG]:[123,main]:LMService:onCreate:line ").append(i).append('\n');
        }
        byte[] original = log.toString().getBytes(StandardCharsets.UTF_8);
        File file = folder.newFile("2026_12_14_07_00_00_000.log");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(original);
        }

        byte[] compressed;
        try (FileInputStream in = new FileInputStream(file)) {
            compressed = StreamCompressor.compress(in);
        }

        ByteArrayOutputStream decoded = new ByteArrayOutputStream();
        // LZMAInputStream expects the .lzma header before the data, so the compressed bytes must
        // carry it.
        try (InputStream in = new LZMAInputStream(new ByteArrayInputStream(compressed))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                decoded.write(buffer, 0, n);
            }
        }
        // Every byte must come back, in order.
        assertArrayEquals(original, decoded.toByteArray());
    }
}
