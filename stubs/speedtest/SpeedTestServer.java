/*
 * Serves fixed speed-test endpoints on the loopback interface through the JDK HttpServer, with one
 * handler choosing the reply by request path. The constructor already starts listening on a cached
 * thread pool, so stop must be called to release both the port and the threads.
 */
package speedtest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the speed-test servers (the speedtest.net layout the app's SetupThread, PingTest,
 * DownloadTest and UploadTest use), serving on 127.0.0.1:
 * <pre>
 *   /speedtest-servers-static.php   the server list: this server ("Berlin, Germany")
 *   /speedtest-config.php           the client's location (Amsterdam, about 577 km away)
 *   /speedtest/latency.txt          "test=test", for the ping
 *   /speedtest/randomNxN.jpg        2*N*N random bytes, for the download
 *   /speedtest/upload.php           takes a POST and answers "size=&lt;bytes read&gt;", for the upload
 * </pre>
 * The app finds it through its setting "speedtest_servers_url", set to {@link #serverListUrl()}.
 * Run it alone with {@code java speedtest.SpeedTestServer [port]} (no port or 0: a free one, printed).
 */
public final class SpeedTestServer {

    private static final Pattern IMAGE = Pattern.compile("/speedtest/random(\\d+)x(\\d+)\\.jpg");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public SpeedTestServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address to put in the app's setting "speedtest_servers_url". */
    public String serverListUrl() {
        return "http://127.0.0.1:" + getPort() + "/speedtest-servers-static.php";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = "127.0.0.1:" + getPort();
        Matcher image = IMAGE.matcher(path);
        if (path.equals("/speedtest-servers-static.php")) {
            send(exchange, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<settings><servers>"
                    + "<server url=\"http://" + host + "/speedtest/upload.php\" lat=\"52.5200\" lon=\"13.4050\""
                    + " name=\"Berlin\" country=\"Germany\" cc=\"DE\" sponsor=\"Local stand-in\" id=\"1\" host=\"" + host + "\"/>"
                    + "</servers></settings>\n").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/speedtest-config.php")) {
            send(exchange, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<settings>"
                    + "<client ip=\"127.0.0.1\" lat=\"52.3676\" lon=\"4.9041\" isp=\"Loopback\"/>"
                    + "</settings>\n").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/speedtest/latency.txt")) {
            send(exchange, "text/plain", "test=test\n".getBytes(StandardCharsets.UTF_8));
        } else if (image.matches()) {
            // Unlike speedtest.net, which serves real JPEG images, the body here is random bytes
            // that are not a decodable JPEG. Its length is 2*N*N, so random350x350.jpg gives
            // 245,000 bytes.
            byte[] body = new byte[2 * Integer.parseInt(image.group(1)) * Integer.parseInt(image.group(2))];
            new Random().nextBytes(body);
            send(exchange, "image/jpeg", body);
        } else if (path.equals("/speedtest/upload.php") && exchange.getRequestMethod().equals("POST")) {
            long size = 0;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = exchange.getRequestBody()) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    size += read;
                }
            }
            send(exchange, "text/plain", ("size=" + size).getBytes(StandardCharsets.UTF_8));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        SpeedTestServer server = new SpeedTestServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("speed-test server: " + server.serverListUrl());
    }
}
