/*
 * Runs on its own thread. The caller polls downloadRate while it runs and reads rate once finished
 * is true; the fields are volatile, so the values reach the polling thread.
 */
package app.speedtest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures the download rate: fetches the server's test images (random350x350.jpg up to
 * random2000x2000.jpg, next to the server's URL) one after another, for at most timeLimit seconds.
 * downloadRate is the rate so far and rate the rate of the whole test, both in Mbps; finished is set
 * at the end.
 */
public final class DownloadTest extends Thread {

    private static final int[] SIZES = {350, 500, 750, 1000, 1500, 2000};

    private final String serverUrl;
    private final int timeLimit;

    public volatile double downloadRate;
    public volatile double rate;
    public volatile boolean finished;

    public DownloadTest(String serverUrl, int timeLimit) {
        this.serverUrl = serverUrl;
        this.timeLimit = timeLimit;
    }

    @Override
    public void run() {
        long start = System.nanoTime();
        long bytes = 0;
        byte[] buffer = new byte[16 * 1024];
        try {
            files:
            for (int size : SIZES) {
                // The name resolves against the server URL's directory: a URL ending in upload.php
                // gives random350x350.jpg in the same directory.
                URL url = new URL(new URL(serverUrl), "random" + size + "x" + size + ".jpg");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setUseCaches(false);
                try (InputStream in = connection.getInputStream()) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        bytes += read;
                        double seconds = (System.nanoTime() - start) / 1e9;
                        downloadRate = mbps(bytes, seconds);
                        // The limit is checked only after a read returns, so a stalled read can
                        // run past it by up to the 10 s read timeout.
                        if (seconds >= timeLimit) {
                            // The labelled break leaves both loops, and try-with-resources still
                            // closes the stream.
                            break files;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This also runs after a failure, so rate covers whatever arrived before it.
            rate = mbps(bytes, (System.nanoTime() - start) / 1e9);
            finished = true;
        }
    }

    static double mbps(long bytes, double seconds) {
        // Example: 2,000,000 bytes in 4 s is 16,000,000 bits, and 16 Mb / 4 s = 4 Mbps. Zero
        // elapsed time gives 0 instead of dividing by zero.
        return seconds > 0 ? bytes * 8 / 1e6 / seconds : 0;
    }
}
