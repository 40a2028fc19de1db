/*
 * Serves a JSON update notice and a fixed 64 KiB package on the loopback interface, and start must
 * follow construction. The notice's url points back at this same server's port, so the download
 * only works while the server runs.
 */
package update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app-update endpoint, serving on 127.0.0.1:
 * <pre>
 *   /update.json        {"version": the newest version, "message": its note, "url": where the file is}
 *   /app-update.apk     the update file (a small placeholder of fixed bytes: it downloads, it does not install)
 * </pre>
 * The version it offers is set when it starts (default "99.0", newer than any build). The app
 * reaches it through its setting "update_url", set to {@link #updateUrl()}.
 * Run it alone with {@code java update.UpdateServer [port] [version]} (no port or 0: a free one, printed).
 */
public final class UpdateServer {

    /** Stands for the update package; its size lets a download show progress. */
    private static final byte[] PACKAGE = new byte[64 * 1024];

    private final HttpServer server;
    private final String version;

    public UpdateServer(int port, String version) throws IOException {
        this.version = version;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address the app's "update_url" setting takes. */
    public String updateUrl() {
        return "http://127.0.0.1:" + port() + "/update.json";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/update.json")) {
            String json = "{\"version\":\"" + version + "\",\"message\":\"Fixes and improvements\",\"url\":\"http://127.0.0.1:"
                    + port() + "/app-update.apk\"}";
            send(exchange, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/app-update.apk")) {
            send(exchange, "application/vnd.android.package-archive", PACKAGE);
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
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        UpdateServer server = new UpdateServer(port, args.length > 1 ? args[1] : "99.0");
        server.start();
        System.out.println("Update endpoint stand-in on " + server.updateUrl());
    }
}
