/*
 * Stand-in for the Elevation web service (maps.googleapis.com), which cannot be reached here. It is
 * test-side code: an HTTPS server on 127.0.0.1:443 that answers the app's unchanged request,
 * GET /maps/api/elevation/json?locations=LAT,LNG&key=..., in the service's JSON shape. The
 * elevation is worked out for the asked point from the table of known points in
 * stubs/elevation/elevations.csv, weighted by inverse squared distance. The build maps the host
 * name to 127.0.0.1 and makes the keystore whose certificate the tests trust.
 */
package elevation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ElevationServer {

    private static final Pattern LOCATIONS = Pattern.compile("locations=(-?[0-9.]+),(-?[0-9.]+)");
    private static final List<double[]> KNOWN = new ArrayList<>();
    private static HttpsServer server;

    private ElevationServer() {
    }

    /** Starts the server once for this JVM; later calls find it running. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get("stubs/elevation/elevations.csv"))) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                String[] cells = line.split(",");
                KNOWN.add(new double[] {Double.parseDouble(cells[0]), Double.parseDouble(cells[1]),
                        Double.parseDouble(cells[2])});
            }
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        // Robolectric installs Conscrypt; a context from it keeps working once that has happened.
        SSLContext ssl = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/maps/api/elevation/json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                answer(exchange);
            }
        });
        server.start();
    }

    private static void answer(HttpExchange exchange) {
        try {
            String query = exchange.getRequestURI().getRawQuery();
            Matcher m = LOCATIONS.matcher(query == null ? "" : query);
            String body;
            int code = 200;
            if (m.find()) {
                double lat = Double.parseDouble(m.group(1));
                double lng = Double.parseDouble(m.group(2));
                body = String.format(Locale.ENGLISH, "{\"results\":[{\"elevation\":%.6f,\"location\":"
                        + "{\"lat\":%s,\"lng\":%s},\"resolution\":%.6f}],\"status\":\"OK\"}",
                        elevation(lat, lng), m.group(1), m.group(2), nearest(lat, lng));
            } else {
                code = 400;
                body = "{\"results\":[],\"status\":\"INVALID_REQUEST\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    /** The inverse-distance-weighted elevation at a point; a known point gives its own value. */
    public static double elevation(double lat, double lng) {
        double weights = 0, sum = 0;
        for (double[] p : KNOWN) {
            double d = distance(lat, lng, p[0], p[1]);
            if (d < 1) {
                return p[2];
            }
            weights += 1 / (d * d);
            sum += p[2] / (d * d);
        }
        return sum / weights;
    }

    /** Metres to the nearest known point: the resolution of the answer. */
    private static double nearest(double lat, double lng) {
        double best = Double.MAX_VALUE;
        for (double[] p : KNOWN) {
            best = Math.min(best, distance(lat, lng, p[0], p[1]));
        }
        return best;
    }

    // Great-circle distance in metres (haversine)
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }
}
