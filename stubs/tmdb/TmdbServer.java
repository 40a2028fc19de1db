/*
 * Answers a fixed set of TMDB-shaped JSON calls on the loopback interface. The server serves
 * nothing until start is called after construction. Each request first has its api_key checked and
 * is then dispatched by path against the PEOPLE and TITLES tables.
 */
package tmdb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for TMDB (The Movie Database API v3), serving on 127.0.0.1 the few calls the app makes:
 * <pre>
 *   /person/{id}              a cast member's details (PersonCastInfoActivity)
 *   /search/movie?query=…     a movie found by its title, and /search/tv?query=… a series
 *   /movie/{id}/credits       the movie's cast, and /tv/{id}/credits the series' cast
 * </pre>
 * The data set is the small one below: two people who play in the one movie and the one series it
 * knows. A search finds the titles that contain the query (ignoring case), else no results; an id
 * it doesn't know gets TMDB's not-found (404, status_code 34). Every call needs an api_key
 * parameter, as TMDB does (any non-empty key passes here). The
 * app reaches it through its setting "tmdb_base_url", set to {@link #baseUrl()}.
 * Run it alone with {@code java tmdb.TmdbServer [port]} (no port or 0: a free one, printed).
 */
public final class TmdbServer {

    private static final Pattern PERSON = Pattern.compile("/person/(\\d+)");
    private static final Pattern CREDITS = Pattern.compile("/(movie|tv)/(\\d+)/credits");
    private static final Pattern SEARCH = Pattern.compile("/search/(movie|tv)");

    /** id, name, character, birthday, place of birth, biography */
    private static final String[][] PEOPLE = {
            {"101", "Ada Example", "Captain Rowe", "1980-02-14", "Lyon, France",
                    "Ada Example is an actress known for sea and space adventures."},
            {"102", "Ben Sample", "The Engineer", "1975-09-30", "Leeds, England",
                    "Ben Sample is an actor who often plays engineers and inventors."}};

    /** kind ("movie" or "tv"), id, title: the entries the two people play in */
    private static final String[][] TITLES = {{"movie", "501", "Sea Adventure"}, {"tv", "601", "The Engineers"}};

    private static final String NOT_FOUND =
            "{\"status_code\":34,\"status_message\":\"The resource you requested could not be found.\"}";

    private final HttpServer server;

    public TmdbServer(int port) throws IOException {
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

    /** The address the app's "tmdb_base_url" setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        // Any non-empty api_key passes here, unlike TMDB, which answers 401 with status_code 7 for
        // a key it does not recognise.
        if (param(query, "api_key").isEmpty()) {
            send(exchange, 401, "{\"status_code\":7,\"status_message\":\"Invalid API key.\"}");
            return;
        }
        Matcher person = PERSON.matcher(path);
        Matcher credits = CREDITS.matcher(path);
        Matcher search = SEARCH.matcher(path);
        if (person.matches()) {
            String[] p = find(person.group(1));
            if (p == null) {
                send(exchange, 404, NOT_FOUND);
            } else {
                send(exchange, 200, "{\"id\":" + p[0] + ",\"name\":\"" + p[1] + "\",\"birthday\":\"" + p[3]
                        + "\",\"place_of_birth\":\"" + p[4] + "\",\"biography\":\"" + p[5] + "\",\"profile_path\":\"\"}");
            }
        } else if (credits.matches() && title(credits.group(1), credits.group(2)) == null) {
            send(exchange, 404, NOT_FOUND);
        } else if (credits.matches()) {
            // Every known title gets the same two-person cast from PEOPLE, unlike TMDB, which
            // lists each title's own cast.
            StringBuilder cast = new StringBuilder();
            for (String[] p : PEOPLE) {
                if (cast.length() > 0) cast.append(',');
                cast.append("{\"id\":").append(p[0]).append(",\"name\":\"").append(p[1])
                        .append("\",\"character\":\"").append(p[2]).append("\",\"profile_path\":\"\"}");
            }
            send(exchange, 200, "{\"id\":" + credits.group(2) + ",\"cast\":[" + cast + "]}");
        } else if (search.matches()) {
            String wanted = param(query, "query").toLowerCase(java.util.Locale.ROOT);
            boolean movie = search.group(1).equals("movie");
            StringBuilder results = new StringBuilder();
            for (String[] t : TITLES) {
                if (!wanted.isEmpty() && t[0].equals(search.group(1)) && t[2].toLowerCase(java.util.Locale.ROOT).contains(wanted)) {
                    if (results.length() > 0) results.append(',');
                    results.append("{\"id\":").append(t[1]).append(",\"").append(movie ? "title" : "name")
                            .append("\":\"").append(t[2]).append("\"}");
                }
            }
            // The response is always a single page. It lacks the total_pages and total_results
            // fields that TMDB search responses carry.
            send(exchange, 200, "{\"page\":1,\"results\":[" + results + "]}");
        } else {
            send(exchange, 404, NOT_FOUND);
        }
    }

    /** The entry of the data set with this kind and id, or null. */
    private static String[] title(String kind, String id) {
        for (String[] t : TITLES) {
            if (t[0].equals(kind) && t[1].equals(id)) return t;
        }
        return null;
    }

    private static String[] find(String id) {
        for (String[] p : PEOPLE) {
            if (p[0].equals(id)) return p;
        }
        return null;
    }

    private static String param(String query, String name) {
        if (query == null) return "";
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        TmdbServer server = new TmdbServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("TMDB stand-in on " + server.baseUrl());
    }
}
