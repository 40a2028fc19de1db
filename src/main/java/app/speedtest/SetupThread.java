/*
 * Reads the client's position from the config file first, then walks every server in the list and
 * keeps the one at the smallest great-circle distance. Results are written to distance, then
 * bestServer, then finished. All three are volatile, so a caller that sees finished also sees the
 * other two.
 */
package app.speedtest;

import android.content.SharedPreferences;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import x3.AppPreferences;

/**
 * Finds the speed-test server. The server list is read from the address in the setting
 * "speedtest_servers_url" (speedtest.net's list by default) and the client's location from
 * "speedtest-config.php" next to it; the server nearest to the client is chosen.
 * Once finished is set, bestServer holds [server URL, host, location] and distance the metres to
 * it, or bestServer is null when the lists could not be read.
 */
public final class SetupThread extends Thread {

    public static final String SERVER_LIST_KEY = "speedtest_servers_url";
    private static final String DEFAULT_SERVER_LIST = "https://www.speedtest.net/speedtest-servers-static.php";

    public volatile boolean finished;
    public volatile List<String> bestServer;
    public volatile double distance;

    @Override
    public void run() {
        try {
            SharedPreferences preferences = AppPreferences.preferences;
            // Before the preferences exist, the default list is used.
            URL listUrl = new URL(preferences != null
                    ? preferences.getString(SERVER_LIST_KEY, DEFAULT_SERVER_LIST) : DEFAULT_SERVER_LIST);
            // The config address replaces the last path segment of the list address.
            Element client = (Element) read(new URL(listUrl, "speedtest-config.php"))
                    .getElementsByTagName("client").item(0);
            // Without a client element, item(0) is null and this read throws, which ends the run
            // with no server chosen.
            double lat = Double.parseDouble(client.getAttribute("lat"));
            double lon = Double.parseDouble(client.getAttribute("lon"));
            NodeList servers = read(listUrl).getElementsByTagName("server");
            // Starts at the largest double, so the first server always wins. An empty list leaves
            // chosen null and distance at Double.MAX_VALUE.
            double nearest = Double.MAX_VALUE;
            List<String> chosen = null;
            for (int i = 0; i < servers.getLength(); i++) {
                Element server = (Element) servers.item(i);
                // A server whose lat or lon is missing or not a number throws here, which ends the
                // whole search with no server chosen.
                double d = distanceMetres(lat, lon, Double.parseDouble(server.getAttribute("lat")),
                        Double.parseDouble(server.getAttribute("lon")));
                // The comparison is strictly smaller, so among servers at equal distance the first
                // in the list is kept.
                if (d < nearest) {
                    nearest = d;
                    chosen = Arrays.asList(server.getAttribute("url"), server.getAttribute("host"),
                            server.getAttribute("name") + ", " + server.getAttribute("country"));
                }
            }
            distance = nearest;
            bestServer = chosen;
        } catch (Exception e) {
            // No connection, or a list that is not the expected XML: no server is chosen
            e.printStackTrace();
        } finally {
            finished = true;
        }
    }

    private static Document read(URL url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } finally {
            // Disconnects even when reading or parsing fails.
            connection.disconnect();
        }
    }

    /** Great-circle distance between two points given in degrees, in metres. */
    private static double distanceMetres(double lat1, double lon1, double lat2, double lon2) {
        // Haversine formula on a sphere of radius 6,371,000 m. Points one degree of latitude apart
        // come out at about 111,195 m.
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
