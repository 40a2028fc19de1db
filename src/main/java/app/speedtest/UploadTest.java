/*
 * Each block goes out as a separate fixed-length POST of the same random bytes. The answer is read
 * fully before the time check. rate rises with every 16 KB chunk written, and speed is set once at
 * the end.
 */
package app.speedtest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * Measures the upload rate: posts blocks of random bytes to the server's URL (its upload script), at
 * most 40 blocks of 256 KB and at most timeLimit seconds. getRate() is the rate so far and speed the
 * rate of the whole test, both in Mbps; finished is set at the end.
 */
public final class UploadTest extends Thread {

    private static final int BLOCK_SIZE = 256 * 1024;
    private static final int BLOCKS = 40;
    private static final int CHUNK = 16 * 1024;

    private final String serverUrl;
    private final int timeLimit;
    private volatile double rate;

    public volatile double speed;
    public volatile boolean finished;

    public UploadTest(String serverUrl, int timeLimit) {
        this.serverUrl = serverUrl;
        this.timeLimit = timeLimit;
    }

    public double getRate() {
        return rate;
    }

    @Override
    public void run() {
        byte[] block = new byte[BLOCK_SIZE];
        new Random().nextBytes(block);
        long start = System.nanoTime();
        long bytes = 0;
        try {
            URL url = new URL(serverUrl);
            for (int i = 0; i < BLOCKS; i++) {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // Sends a Content-Length of 256 KB and streams the body instead of buffering it
                // whole.
                connection.setFixedLengthStreamingMode(BLOCK_SIZE);
                try (OutputStream out = connection.getOutputStream()) {
                    // 256 KB / 16 KB gives exactly 16 writes per block, each a full chunk.
                    for (int offset = 0; offset < BLOCK_SIZE; offset += CHUNK) {
                        out.write(block, offset, CHUNK);
                        bytes += CHUNK;
                        rate = DownloadTest.mbps(bytes, (System.nanoTime() - start) / 1e9);
                    }
                }
                // Reading the answer completes this request before the next block starts.
                try (InputStream in = connection.getInputStream()) {
                    while (in.read() != -1) {
                        // the server's answer only confirms the size
                    }
                }
                // Checked once per block, so the test stops at the first block end past timeLimit,
                // or after 40 blocks (10,485,760 bytes).
                if ((System.nanoTime() - start) / 1e9 >= timeLimit) {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Example: all 40 blocks in 8 s give 83,886,080 bits / 1e6 / 8 ≈ 10.5 Mbps. After a
            // failure, only the bytes written so far count.
            speed = DownloadTest.mbps(bytes, (System.nanoTime() - start) / 1e9);
            finished = true;
        }
    }
}
