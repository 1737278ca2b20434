// Stand-in for the admin panel's PHP HTTP API (not to be had), started by the tests on 127.0.0.1:80: serves
// videos.json's videos, counts views, keeps reports, and answers every other path (images) with thumbnail.png.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PanelServer implements HttpHandler {

    public static final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    private static HttpServer server;
    private static List<JSONObject> videos;

    public static synchronized void start() throws IOException, JSONException {
        if (server != null) return;
        if (videos == null) {
            JSONArray items = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/panel/videos.json")), StandardCharsets.UTF_8));
            videos = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) videos.add(items.getJSONObject(i));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
        server.createContext("/", new PanelServer());
        server.start();
    }

    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        requests.add(exchange.getRequestHeaders().getFirst("Host") + path);
        JSONArray result = new JSONArray();
        byte[] body = null;
        try {
            if (path.endsWith("/api/get_recent_posts/")) {
                List<JSONObject> recent = new ArrayList<>(videos);
                recent.sort((a, b) -> b.optString("date_time").compareTo(a.optString("date_time")));
                for (JSONObject video : recent) result.put(video);
            } else if (path.endsWith("/api/get_category_posts/")) {
                for (JSONObject video : videos) {
                    if (video.getString("category_id").equals(query.get("id"))) result.put(video);
                }
            } else if (path.endsWith("/api/get_total_views/")) {
                for (JSONObject video : videos) {
                    if (video.getString("vid").equals(query.get("id"))) {
                        video.put("total_views", video.getLong("total_views") + 1);
                        result.put(new JSONObject().put("vid", video.get("vid")).put("total_views", video.get("total_views")));
                    }
                }
            } else if (path.endsWith("/rpt.php")) {
                reports.add(query);
                body = new byte[0];
            } else {
                body = Files.readAllBytes(Paths.get("stubs/panel/thumbnail.png"));
            }
            if (body == null) body = new JSONObject().put("result", result).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

}
