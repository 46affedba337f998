// Stand-in for the app's video server: answers ApiClient's requests from a data folder
// (videos.json and the files that it names), on a port given to it.
package videoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class VideoServer {
    static final int PAGE_SIZE = 10;

    public final HttpServer http;
    private final File folder;
    private final JsonObject data;

    public VideoServer(File folder, int port) throws IOException {
        this.folder = folder.getCanonicalFile();
        try (Reader reader = Files.newBufferedReader(new File(folder, "videos.json").toPath())) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/categories", exchange -> reply(exchange, categories()));
        http.createContext("/videos", exchange -> reply(exchange, videos(readBody(exchange))));
        http.createContext("/files/", this::sendFile);
        http.start();
    }

    /** The address that the app's setting points at, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private JsonObject categories() {
        JsonArray categories = new JsonArray();
        for (JsonElement name : data.getAsJsonArray("categories")) {
            JsonObject category = new JsonObject();
            category.add("name", name);
            categories.add(category);
        }
        JsonObject reply = new JsonObject();
        reply.add("categories", categories);
        return reply;
    }

    /**
     * "Latest" is every video, newest first; another cat is that category's videos or, when it is
     * no category, the videos whose name holds all its words. Pages of PAGE_SIZE from page 1.
     */
    private JsonObject videos(JsonObject request) {
        String cat = request.get("cat").getAsString();
        int page = request.has("page") ? request.get("page").getAsInt() : 1;
        List<JsonObject> all = new ArrayList<>();
        data.getAsJsonArray("videos").forEach(video -> all.add(video.getAsJsonObject()));
        all.sort(Comparator.comparing((JsonObject video) -> video.get("date").getAsString()).reversed());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject video : all) {
            if (cat.equals("Latest") || cat.equalsIgnoreCase(video.get("category").getAsString())) {
                found.add(video);
            }
        }
        if (found.isEmpty()) {
            String[] words = cat.toLowerCase(Locale.ROOT).trim().split("\\s+");
            for (JsonObject video : all) {
                String name = video.get("name").getAsString().toLowerCase(Locale.ROOT);
                boolean holdsAll = true;
                for (String word : words) {
                    holdsAll &= name.contains(word);
                }
                if (holdsAll) {
                    found.add(video);
                }
            }
        }
        JsonArray videos = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject video = found.get(i);
            JsonObject entry = new JsonObject();
            entry.add("name", video.get("name"));
            entry.add("info", video.get("info"));
            entry.addProperty("videoUrl", url() + video.get("video").getAsString());
            entry.addProperty("zipUrl", url() + video.get("zip").getAsString());
            videos.add(entry);
        }
        JsonObject reply = new JsonObject();
        reply.add("videos", videos);
        return reply;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static void reply(HttpExchange exchange, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A file of the data folder, with its length; anything else is 404. */
    private void sendFile(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath().substring(1)).getCanonicalFile();
        if (!file.isFile() || !file.getPath().startsWith(folder.getPath() + File.separator)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    /** Arguments: the port, then the data folder (stubs/server/data when left out). */
    public static void main(String[] args) throws IOException {
        VideoServer server = new VideoServer(new File(args.length > 1 ? args[1] : "stubs/server/data"),
                Integer.parseInt(args[0]));
        System.out.println("Video server on " + server.url());
    }
}
