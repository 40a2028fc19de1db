/*
 * Binds to the loopback address when constructed but answers only after start; port 0 takes a free
 * port, which port and baseUrl read back.
 */
package firestore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Firestore's REST endpoint, serving on 127.0.0.1 the one document the app reads (the remote panel
 * document), in Firestore's JSON shape:
 * <pre>
 *   GET /v1/projects/{project}/databases/(default)/documents/{path}
 *   {"name": ..., "fields": {"dns": {"stringValue": ...}, "status": {"stringValue": "active"}, ...,
 *    "isGoogleLol": {"booleanValue": false}, "IsImmediateUpdate": {"integerValue": "0"}}, "createTime": ..., "updateTime": ...}
 * </pre>
 * Any other path gets Firestore's 404 error document. The document's "dns" (the servers the login offers) is
 * given when it starts. The app reaches it through its setting "firestore_base_url", set to {@link #baseUrl()}.
 * Run it alone with {@code java firestore.FirestoreServer [port] [dns]} (no port or 0: a free one, printed).
 */
public final class FirestoreServer {

    private final HttpServer server;
    private final String dns;

    public FirestoreServer(int port, String dns) throws IOException {
        this.dns = dns;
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

    /** The address the app's "firestore_base_url" setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        // Every GET under the default database's documents, whatever the path, gets this same
        // document with a fixed name; Firestore returns the document that the path names.
        if (exchange.getRequestMethod().equals("GET") && path.startsWith("/v1/projects/")
                && path.contains("/databases/(default)/documents")) {
            String json = "{\"name\":\"projects/neplustv/databases/(default)/documents/panel/config\","
                    + "\"fields\":{"
                    + "\"dns\":{\"stringValue\":\"" + dns + "\"},"
                    + "\"status\":{\"stringValue\":\"active\"},"
                    + "\"p_name\":{\"stringValue\":\"NePlus TV\"},"
                    + "\"pEnd\":{\"stringValue\":\"2099-12-31\"},"
                    + "\"app_sort\":{\"stringValue\":\"0\"},"
                    + "\"isGoogleLol\":{\"booleanValue\":false},"
                    + "\"isMediation\":{\"booleanValue\":false},"
                    + "\"IsImmediateUpdate\":{\"integerValue\":\"0\"}},"
                    + "\"createTime\":\"2024-01-01T00:00:00.000000Z\",\"updateTime\":\"2024-01-01T00:00:00.000000Z\"}";
            send(exchange, 200, json);
        } else {
            send(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"Document not found\",\"status\":\"NOT_FOUND\"}}");
        }
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        FirestoreServer server = new FirestoreServer(port, args.length > 1 ? args[1] : "http://127.0.0.1:8080");
        server.start();
        System.out.println("Firestore stand-in on " + server.baseUrl());
    }
}
