/*
 * Stand-in for the offer-wall server (https://offerwall.example/SDK), which can't be had here. It
 * runs in-process on 127.0.0.1 on a free port and serves, under /SDK:
 * - app.php: the data file it is given, each "{base}" in it made this server's own /SDK address;
 * - icons/NAME: the PNG files in stubs/offerwall/icons;
 * - event.php?event=NAME: records NAME in events.
 * Every request's path and query are recorded in requests.
 */
package offerwall;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OfferWallServer {

    public static final String OFFERS = "stubs/offerwall/offers.json";
    private static final Path ICONS = Paths.get("stubs/offerwall/icons");

    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<String> events = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final String base;
    private final Path offers;

    public OfferWallServer(String offersFile) throws IOException {
        offers = Paths.get(offersFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/SDK";
        server.createContext("/SDK/", this::handle);
        server.start();
    }

    /** The address to set as the app's offerwall.url. */
    public String base() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        requests.add(uri.toString());
        String path = uri.getPath();
        byte[] body = null;
        if (path.equals("/SDK/app.php")) {
            String data = new String(Files.readAllBytes(offers), StandardCharsets.UTF_8);
            body = data.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/SDK/event.php") && uri.getRawQuery() != null) {
            for (String parameter : uri.getRawQuery().split("&")) {
                if (parameter.startsWith("event=")) {
                    events.add(URLDecoder.decode(parameter.substring(6), StandardCharsets.UTF_8));
                }
            }
            body = new byte[0];
        } else if (path.startsWith("/SDK/icons/")) {
            Path icon = ICONS.resolve(path.substring("/SDK/icons/".length()));
            if (Files.isRegularFile(icon)) {
                body = Files.readAllBytes(icon);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
