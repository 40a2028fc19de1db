/*
 * Each round trip opens a connection, reads the whole answer and adds the elapsed milliseconds to
 * a running total. The caller polls latency and waits for finished. A count of 0 or less gives a
 * latency of 0.
 */
package app.speedtest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures the round trip to the server: fetches "latency.txt" next to the server's URL count times.
 * latency is the mean of the round trips so far, in ms; finished is set when all are done or one fails.
 */
public final class PingTest extends Thread {

    private final String serverUrl;
    private final int count;

    public volatile double latency;
    public volatile boolean finished;

    public PingTest(String serverUrl, int count) {
        this.serverUrl = serverUrl;
        this.count = count;
    }

    @Override
    public void run() {
        try {
            // Resolved against the server URL's directory, so a URL ending in upload.php gives
            // latency.txt beside it.
            URL url = new URL(new URL(serverUrl), "latency.txt");
            double total = 0;
            for (int i = 1; i <= count; i++) {
                long start = System.nanoTime();
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setUseCaches(false);
                try (InputStream in = connection.getInputStream()) {
                    while (in.read() != -1) {
                        // the answer itself does not matter
                    }
                }
                total += (System.nanoTime() - start) / 1e6;
                // Running mean: trips of 20 ms and 30 ms give 25 after the second.
                latency = total / i;
            }
        } catch (IOException e) {
            // An error stops the remaining trips. latency keeps the mean of the trips already
            // done, or 0 if none finished.
            e.printStackTrace();
        } finally {
            finished = true;
        }
    }
}
