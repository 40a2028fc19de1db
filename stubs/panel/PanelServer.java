package panel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the provider's IPTV panel (an Xtream Codes style server), serving on 127.0.0.1:
 * <pre>
 *   /player_api.php?username=…&amp;password=…            the account (user_info with status and exp_date, server_info)
 *       &amp;action=get_live_categories | get_vod_categories | get_series_categories
 *       &amp;action=get_live_streams | get_vod_streams | get_series   [&amp;category_id=…]
 *       &amp;action=get_vod_info&amp;vod_id=…  |  get_series_info&amp;series_id=…
 *       &amp;action=get_short_epg&amp;stream_id=…[&amp;limit=…]    the programmes from now on
 *       &amp;action=get_simple_data_table&amp;stream_id=…       every programme, with its archive flag
 *   /get.php?username=…&amp;password=…&amp;type=m3u_plus     the M3U playlist of every channel, movie and episode
 *   /xmltv.php?username=…&amp;password=…                   the programme guide as XMLTV
 *   /live|movie|series/{username}/{password}/{id}.{ext}    a stream, and
 *   /timeshift/{username}/{password}/{minutes}/{start}/{id}.ts  a channel's archive from a start time
 * </pre>
 * A stream is a stand-in: a few MPEG-TS packets (a programme without elementary streams whose clock
 * runs {@link #STREAM_SECONDS} seconds, see {@link #transportStream()}), sent
 * for a known id and a valid login, so an address the app builds can be checked end to end.
 * An episode also carries two audio tracks (English, French) and English subtitles, see {@link #dubbedStream()}.
 * Every call checks the username and password; a wrong pair gets {"user_info":{"auth":0}} (or 401
 * for the playlist and the guide). The data set is the small one below: two accounts (one active,
 * one expired), live channels in two categories plus a radio channel, two movies and one series.
 * The guide is computed from the clock: hour-long programmes from yesterday's midnight (UTC) to
 * tomorrow's end, past ones archived for the channels that keep an archive.
 * The app reaches it through the server the user gives at login ({@link #baseUrl()}).
 * Run it alone with {@code java panel.PanelServer [port]} (no port or 0: a free one, printed).
 */
public final class PanelServer {

    /** username, password, status, exp_date (seconds), created_at (seconds) */
    public static final String[][] ACCOUNTS = {
            {"demo", "demo1234", "Active", "4102358400", "1704067200"},
            {"expired", "expired1234", "Expired", "1577836800", "1546300800"}};

    /** id, name, type ("live", "movie", "series") */
    private static final String[][] CATEGORIES = {
            {"1", "News", "live"}, {"2", "Sports", "live"}, {"3", "Radio", "live"},
            {"10", "Action", "movie"}, {"11", "Comedy", "movie"},
            {"20", "Drama", "series"}};

    /** stream id, name, category id, epg channel id, archive days (0: none), stream type */
    private static final String[][] CHANNELS = {
            {"101", "News One", "1", "newsone.ex", "3", "live"},
            {"102", "World News", "1", "worldnews.ex", "0", "live"},
            {"103", "Sports Live", "2", "sportslive.ex", "2", "live"},
            {"104", "Jazz Radio", "3", "jazzradio.ex", "0", "radio_streams"}};

    /** Programme titles of each channel, in turn through the day. */
    private static final String[][] PROGRAMMES = {
            {"Morning News", "Business Today", "World Report", "Evening News"},
            {"Headlines", "Around the World", "Weather"},
            {"Match Day", "Goals and Highlights", "Sports Talk"},
            {"Jazz Classics", "Late Night Jazz"}};

    /** stream id, name, category id, extension, rating, TMDB id, plot, genre, release date */
    private static final String[][] MOVIES = {
            {"201", "Sea Adventure", "10", "mp4", "7.5", "501", "A captain and her crew cross a stormy sea.",
                    "Adventure", "2021-06-01"},
            {"202", "Laugh Track", "11", "mkv", "6.1", "", "Two friends open a comedy club.", "Comedy",
                    "2019-03-15"}};

    /** series id, name, category id, plot, genre; its episodes are the 2 x 2 below */
    private static final String[] SERIES = {"301", "The Engineers", "20", "Inventors build a city on a windy coast: bridges, trams and a harbour crane, "
            + "one season at a time, while a storm season tests everything they made and the town that grew around it.",
            "Drama"};

    /** The YouTube id of the trailer of movie 201 (the other movie has none). */
    public static final String TRAILER = "seaAdv2021x";

    private static final int HOUR = 3600;

    private final HttpServer server;

    public PanelServer(int port) throws IOException {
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

    /** The server address the user types at login. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The User-Agent of the last request. */
    public volatile String lastUserAgent;

    private void handle(HttpExchange exchange) throws IOException {
        lastUserAgent = exchange.getRequestHeaders().getFirst("User-Agent");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] account = account(query.get("username"), query.get("password"));
        switch (path) {
            case "/player_api.php":
                if (account == null) {
                    JsonObject denied = new JsonObject();
                    JsonObject userInfo = new JsonObject();
                    userInfo.addProperty("auth", 0);
                    denied.add("user_info", userInfo);
                    send(exchange, 200, "application/json", denied.toString());
                } else {
                    send(exchange, 200, "application/json", playerApi(account, query));
                }
                break;
            case "/get.php":
                if (account == null) send(exchange, 401, "text/plain", "");
                else send(exchange, 200, "audio/x-mpegurl", playlist(account));
                break;
            case "/xmltv.php":
                if (account == null) send(exchange, 401, "text/plain", "");
                else send(exchange, 200, "application/xml", xmltv());
                break;
            default:
                stream(exchange, path);
        }
    }

    /**
     * Any extension matches, and every match gets the same MPEG-TS bytes, even for .m3u8. A real
     * Xtream Codes panel answers an .m3u8 live address with an HLS playlist rather than
     * transport-stream data.
     */
    private static final Pattern STREAM =
            Pattern.compile("/(live|movie|series)/([^/]+)/([^/]+)/(\\d+)\\.\\w+");
    private static final Pattern TIMESHIFT =
            Pattern.compile("/timeshift/([^/]+)/([^/]+)/(\\d+)/([^/]+)/(\\d+)\\.ts");

    private void stream(HttpExchange exchange, String path) throws IOException {
        Matcher stream = STREAM.matcher(path);
        Matcher timeshift = TIMESHIFT.matcher(path);
        boolean known;
        String[] account;
        if (stream.matches()) {
            account = account(stream.group(2), stream.group(3));
            known = knownStream(stream.group(1), stream.group(4));
        } else if (timeshift.matches()) {
            account = account(timeshift.group(1), timeshift.group(2));
            // Only the channel's archive days decide here. The minutes and the start in the
            // address are never read, so any start gets the same stream, even one outside the
            // archive window or in the future. A real panel serves the recording from that start
            // for that many minutes.
            known = archived(timeshift.group(5));
        } else {
            send(exchange, 404, "text/plain", "");
            return;
        }
        if (account == null) {
            send(exchange, 401, "text/plain", "");
        } else if (!known) {
            send(exchange, 404, "text/plain", "");
        } else {
            byte[] body = stream.matches() && stream.group(1).equals("series") ? dubbedStream() : transportStream();
            exchange.getResponseHeaders().set("Content-Type", "video/mp2t");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Length of every stream: the clock reference runs from 0 to this, in seconds. */
    public static final int STREAM_SECONDS = 600;

    /**
     * A programme with no elementary streams: the programme tables (PAT, PMT with the clock on PID
     * 0x100), a clock reference at 0, null packets and a clock reference at {@link #STREAM_SECONDS},
     * so a player reads a known, seekable duration.
     */
    static byte[] transportStream() {
        byte[] body = new byte[188 * 64];
        for (int i = 0; i < body.length; i += 188) {
            body[i] = 0x47;
            body[i + 1] = 0x1F;
            body[i + 2] = (byte) 0xFF;
            body[i + 3] = 0x10;
            java.util.Arrays.fill(body, i + 4, i + 188, (byte) 0xFF);
        }
        // PAT: programme 1 has its PMT on PID 0x1000.
        section(body, 0, 0x0000, new int[]{0x00, 0xB0, 13, 0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xF0, 0x00});
        // PMT: the clock on PID 0x100, no streams.
        section(body, 188, 0x1000, new int[]{0x02, 0xB0, 13, 0x00, 0x01, 0xC1, 0x00, 0x00, 0xE1, 0x00, 0xF0, 0x00});
        clock(body, 188 * 2, 0);
        clock(body, body.length - 188, STREAM_SECONDS * 90000L);
        return body;
    }

    /**
     * The programme of {@link #transportStream()} with the tracks of a dubbed episode declared in its PMT: MPEG
     * audio in English (PID 0x101) and French (PID 0x102), each starting with one frame header, and DVB subtitles
     * in English (PID 0x103).
     */
    static byte[] dubbedStream() {
        byte[] body = transportStream();
        section(body, 188, 0x1000, new int[]{0x02, 0xB0, 50, 0x00, 0x01, 0xC1, 0x00, 0x00, 0xE1, 0x00, 0xF0, 0x00,
                0x03, 0xE1, 0x01, 0xF0, 6, 0x0A, 4, 'e', 'n', 'g', 0,
                0x03, 0xE1, 0x02, 0xF0, 6, 0x0A, 4, 'f', 'r', 'a', 0,
                0x06, 0xE1, 0x03, 0xF0, 10, 0x59, 8, 'e', 'n', 'g', 0x10, 0x00, 0x01, 0x00, 0x01});
        audio(body, 188 * 3, 0x101);
        audio(body, 188 * 4, 0x102);
        return body;
    }

    /** A PES packet on [pid] at time 0 holding an MPEG-1 layer III frame header (128 kbit/s, 44.1 kHz, stereo). */
    private static void audio(byte[] body, int at, int pid) {
        java.util.Arrays.fill(body, at, at + 188, (byte) 0);
        int[] packet = {0x47, 0x40 | pid >> 8, pid & 0xFF, 0x10, 0x00, 0x00, 0x01, 0xC0, 0x00, 0x00, 0x80, 0x80, 5,
                0x21, 0x00, 0x01, 0x00, 0x01, 0xFF, 0xFB, 0x90, 0x64};
        for (int i = 0; i < packet.length; i++) body[at + i] = (byte) packet[i];
    }

    private static void section(byte[] body, int at, int pid, int[] section) {
        body[at] = 0x47;
        body[at + 1] = (byte) (0x40 | pid >> 8);
        body[at + 2] = (byte) pid;
        body[at + 3] = 0x10;
        body[at + 4] = 0;
        int crc = 0xFFFFFFFF;
        for (int i = 0; i < section.length; i++) {
            body[at + 5 + i] = (byte) section[i];
            crc ^= section[i] << 24;
            for (int bit = 0; bit < 8; bit++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        for (int i = 0; i < 4; i++) body[at + 5 + section.length + i] = (byte) (crc >>> (24 - 8 * i));
    }

    private static void clock(byte[] body, int at, long base) {
        body[at] = 0x47;
        body[at + 1] = 0x01;
        body[at + 2] = 0x00;
        body[at + 3] = 0x20;
        body[at + 4] = (byte) 183;
        body[at + 5] = 0x10;
        body[at + 6] = (byte) (base >> 25);
        body[at + 7] = (byte) (base >> 17);
        body[at + 8] = (byte) (base >> 9);
        body[at + 9] = (byte) (base >> 1);
        body[at + 10] = (byte) ((base & 1) << 7 | 0x7E);
        body[at + 11] = 0;
    }

    private static boolean knownStream(String kind, String id) {
        if (kind.equals("live")) {
            for (String[] c : CHANNELS) if (c[0].equals(id)) return true;
        } else if (kind.equals("movie")) {
            for (String[] m : MOVIES) if (m[0].equals(id)) return true;
        } else {
            for (int season = 1; season <= 2; season++) {
                for (int episode = 1; episode <= 2; episode++) if (episodeId(season, episode).equals(id)) return true;
            }
        }
        return false;
    }

    private static boolean archived(String id) {
        for (String[] c : CHANNELS) if (c[0].equals(id)) return !c[4].equals("0");
        return false;
    }

    private String playerApi(String[] account, Map<String, String> query) {
        String action = query.getOrDefault("action", "");
        String categoryId = query.get("category_id");
        switch (action) {
            case "":
                return login(account).toString();
            case "get_live_categories":
                return categories("live").toString();
            case "get_vod_categories":
                return categories("movie").toString();
            case "get_series_categories":
                return categories("series").toString();
            case "get_live_streams":
                return liveStreams(categoryId).toString();
            case "get_vod_streams":
                return movies(categoryId).toString();
            case "get_series":
                return series(categoryId).toString();
            case "get_vod_info":
                return movieInfo(query.get("vod_id")).toString();
            case "get_series_info":
                return seriesInfo(query.get("series_id")).toString();
            case "get_short_epg":
                return epg(query.get("stream_id"), false, parse(query.get("limit"), 4)).toString();
            case "get_simple_data_table":
                return epg(query.get("stream_id"), true, Integer.MAX_VALUE).toString();
            default:
                return "[]";
        }
    }

    private JsonObject login(String[] account) {
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("username", account[0]);
        userInfo.addProperty("password", account[1]);
        userInfo.addProperty("message", "");
        userInfo.addProperty("auth", 1);
        userInfo.addProperty("status", account[2]);
        userInfo.addProperty("exp_date", account[3]);
        userInfo.addProperty("is_trial", "0");
        // active_cons is always 0 and max_connections is never enforced, since stream() never
        // counts open streams. A real panel tracks each account's open connections and refuses
        // streams beyond the limit.
        userInfo.addProperty("active_cons", "0");
        userInfo.addProperty("created_at", account[4]);
        userInfo.addProperty("max_connections", "1");
        JsonArray formats = new JsonArray();
        formats.add("m3u8");
        formats.add("ts");
        userInfo.add("allowed_output_formats", formats);
        long now = System.currentTimeMillis() / 1000;
        JsonObject serverInfo = new JsonObject();
        serverInfo.addProperty("url", "127.0.0.1");
        serverInfo.addProperty("port", String.valueOf(port()));
        serverInfo.addProperty("server_protocol", "http");
        serverInfo.addProperty("timezone", "UTC");
        serverInfo.addProperty("timestamp_now", now);
        serverInfo.addProperty("time_now", time(now));
        JsonObject answer = new JsonObject();
        answer.add("user_info", userInfo);
        answer.add("server_info", serverInfo);
        return answer;
    }

    private static JsonArray categories(String type) {
        JsonArray list = new JsonArray();
        for (String[] c : CATEGORIES) {
            if (!c[2].equals(type)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("category_id", c[0]);
            item.addProperty("category_name", c[1]);
            item.addProperty("parent_id", 0);
            list.add(item);
        }
        return list;
    }

    private static JsonArray liveStreams(String categoryId) {
        JsonArray list = new JsonArray();
        int num = 0;
        for (String[] c : CHANNELS) {
            num++;
            if (categoryId != null && !categoryId.equals(c[2])) continue;
            JsonObject item = new JsonObject();
            item.addProperty("num", num);
            item.addProperty("name", c[1]);
            item.addProperty("stream_type", c[5]);
            item.addProperty("stream_id", Integer.parseInt(c[0]));
            item.addProperty("stream_icon", "");
            item.addProperty("epg_channel_id", c[3]);
            item.addProperty("added", "1704067200");
            item.addProperty("category_id", c[2]);
            item.addProperty("custom_sid", "");
            item.addProperty("tv_archive", c[4].equals("0") ? 0 : 1);
            item.addProperty("direct_source", "");
            item.addProperty("tv_archive_duration", Integer.parseInt(c[4]));
            list.add(item);
        }
        return list;
    }

    private static JsonArray movies(String categoryId) {
        JsonArray list = new JsonArray();
        int num = 0;
        for (String[] m : MOVIES) {
            num++;
            if (categoryId != null && !categoryId.equals(m[2])) continue;
            JsonObject item = new JsonObject();
            item.addProperty("num", num);
            item.addProperty("name", m[1]);
            item.addProperty("stream_type", "movie");
            item.addProperty("stream_id", Integer.parseInt(m[0]));
            item.addProperty("stream_icon", "");
            item.addProperty("rating", m[4]);
            item.addProperty("rating_5based", Double.parseDouble(m[4]) / 2);
            item.addProperty("added", "1704067200");
            item.addProperty("category_id", m[2]);
            item.addProperty("container_extension", m[3]);
            item.addProperty("custom_sid", "");
            item.addProperty("direct_source", "");
            list.add(item);
        }
        return list;
    }

    private static JsonArray series(String categoryId) {
        JsonArray list = new JsonArray();
        if (categoryId != null && !categoryId.equals(SERIES[2])) return list;
        JsonObject item = new JsonObject();
        item.addProperty("num", 1);
        item.addProperty("name", SERIES[1]);
        item.addProperty("series_id", Integer.parseInt(SERIES[0]));
        item.addProperty("cover", "");
        item.addProperty("plot", SERIES[3]);
        item.addProperty("cast", "");
        item.addProperty("director", "");
        item.addProperty("genre", SERIES[4]);
        item.addProperty("releaseDate", "2020-01-01");
        item.addProperty("last_modified", "1704067200");
        item.addProperty("rating", "8");
        item.addProperty("rating_5based", 4);
        item.add("backdrop_path", new JsonArray());
        item.addProperty("youtube_trailer", "");
        item.addProperty("episode_run_time", "45");
        item.addProperty("category_id", SERIES[2]);
        list.add(item);
        return list;
    }

    private static JsonObject movieInfo(String vodId) {
        JsonObject answer = new JsonObject();
        for (String[] m : MOVIES) {
            if (!m[0].equals(vodId)) continue;
            JsonObject info = new JsonObject();
            info.addProperty("tmdb_id", m[5]);
            info.addProperty("name", m[1]);
            info.addProperty("plot", m[6]);
            info.addProperty("genre", m[7]);
            info.addProperty("releasedate", m[8]);
            info.addProperty("rating", m[4]);
            info.addProperty("youtube_trailer", m[0].equals("201") ? TRAILER : "");
            info.addProperty("cover_big", "");
            info.addProperty("duration", "01:40:00");
            JsonObject data = new JsonObject();
            data.addProperty("stream_id", Integer.parseInt(m[0]));
            data.addProperty("name", m[1]);
            data.addProperty("category_id", m[2]);
            data.addProperty("container_extension", m[3]);
            answer.add("info", info);
            answer.add("movie_data", data);
        }
        return answer;
    }

    private static JsonObject seriesInfo(String seriesId) {
        JsonObject answer = new JsonObject();
        if (!SERIES[0].equals(seriesId)) return answer;
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        for (int season = 1; season <= 2; season++) {
            JsonObject s = new JsonObject();
            s.addProperty("season_number", season);
            s.addProperty("name", "Season " + season);
            s.addProperty("episode_count", 2);
            seasons.add(s);
            JsonArray list = new JsonArray();
            for (int episode = 1; episode <= 2; episode++) {
                JsonObject e = new JsonObject();
                e.addProperty("id", episodeId(season, episode));
                e.addProperty("episode_num", episode);
                e.addProperty("title", SERIES[1] + " S" + season + "E" + episode);
                e.addProperty("container_extension", "mp4");
                JsonObject info = new JsonObject();
                info.addProperty("duration", "00:45:00");
                info.addProperty("plot", "Episode " + episode + " of season " + season + ".");
                e.add("info", info);
                e.addProperty("season", season);
                list.add(e);
            }
            episodes.add(String.valueOf(season), list);
        }
        JsonObject info = new JsonObject();
        info.addProperty("name", SERIES[1]);
        info.addProperty("plot", SERIES[3]);
        info.addProperty("genre", SERIES[4]);
        info.addProperty("cover", "");
        answer.add("seasons", seasons);
        answer.add("info", info);
        answer.add("episodes", episodes);
        return answer;
    }

    private static String episodeId(int season, int episode) {
        return SERIES[0] + season + episode;
    }

    /** The channel's programmes; [all] gives the whole window with archive flags, else from now on. */
    private static JsonObject epg(String streamId, boolean all, int limit) {
        JsonArray listings = new JsonArray();
        for (int i = 0; i < CHANNELS.length; i++) {
            String[] c = CHANNELS[i];
            if (!c[0].equals(streamId)) continue;
            long now = System.currentTimeMillis() / 1000;
            long archiveFrom = now - Long.parseLong(c[4]) * 24 * HOUR;
            int count = 0;
            for (long start = windowStart(); start < windowStart() + 72L * HOUR && count < limit; start += HOUR) {
                long end = start + HOUR;
                if (!all && end <= now) continue;
                String title = PROGRAMMES[i][(int) ((start / HOUR) % PROGRAMMES[i].length)];
                JsonObject item = new JsonObject();
                item.addProperty("id", c[0] + start);
                item.addProperty("epg_id", c[3]);
                item.addProperty("title", base64(title));
                item.addProperty("lang", "en");
                item.addProperty("start", time(start));
                item.addProperty("end", time(end));
                item.addProperty("description", base64(title + " on " + c[1] + "."));
                item.addProperty("channel_id", c[3]);
                item.addProperty("start_timestamp", String.valueOf(start));
                item.addProperty("stop_timestamp", String.valueOf(end));
                if (all) {
                    item.addProperty("now_playing", start <= now && now < end ? 1 : 0);
                    item.addProperty("has_archive", !c[4].equals("0") && end <= now && start >= archiveFrom ? 1 : 0);
                }
                listings.add(item);
                count++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("epg_listings", listings);
        return answer;
    }

    private String playlist(String[] account) {
        String base = baseUrl();
        String user = account[0] + "/" + account[1];
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        for (String[] c : CHANNELS) {
            m3u.append(entry(c[3], c[1], category(c[2]))).append(base).append("/live/").append(user)
                    .append('/').append(c[0]).append(".ts\n");
        }
        for (String[] m : MOVIES) {
            m3u.append(entry("", m[1], category(m[2]))).append(base).append("/movie/").append(user)
                    .append('/').append(m[0]).append('.').append(m[3]).append('\n');
        }
        for (int season = 1; season <= 2; season++) {
            for (int episode = 1; episode <= 2; episode++) {
                m3u.append(entry("", SERIES[1] + " S" + season + "E" + episode, category(SERIES[2]))).append(base)
                        .append("/series/").append(user).append('/').append(episodeId(season, episode)).append(".mp4\n");
            }
        }
        return m3u.toString();
    }

    private static String entry(String tvgId, String name, String group) {
        return "#EXTINF:-1 tvg-id=\"" + tvgId + "\" tvg-name=\"" + name + "\" tvg-logo=\"\" group-title=\""
                + group + "\"," + name + "\n";
    }

    private static String xmltv() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
        for (String[] c : CHANNELS) {
            xml.append("  <channel id=\"").append(c[3]).append("\"><display-name>").append(c[1])
                    .append("</display-name></channel>\n");
        }
        for (int i = 0; i < CHANNELS.length; i++) {
            for (long start = windowStart(); start < windowStart() + 72L * HOUR; start += HOUR) {
                String title = PROGRAMMES[i][(int) ((start / HOUR) % PROGRAMMES[i].length)];
                xml.append("  <programme start=\"").append(format.format(new Date(start * 1000)))
                        .append("\" stop=\"").append(format.format(new Date((start + HOUR) * 1000)))
                        .append("\" channel=\"").append(CHANNELS[i][3]).append("\"><title>").append(title)
                        .append("</title><desc>").append(title).append(" on ").append(CHANNELS[i][1])
                        .append(".</desc></programme>\n");
            }
        }
        return xml.append("</tv>\n").toString();
    }

    /** Yesterday's midnight, UTC, in seconds. */
    private static long windowStart() {
        long now = System.currentTimeMillis() / 1000;
        return now - now % (24 * HOUR) - 24 * HOUR;
    }

    private static String category(String id) {
        for (String[] c : CATEGORIES) {
            if (c[0].equals(id)) return c[1];
        }
        return "";
    }

    private static String[] account(String username, String password) {
        for (String[] a : ACCOUNTS) {
            if (a[0].equals(username) && a[1].equals(password)) return a;
        }
        return null;
    }

    private static String time(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        PanelServer server = new PanelServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("IPTV panel stand-in on " + server.baseUrl() + " (username demo, password demo1234)");
    }
}
