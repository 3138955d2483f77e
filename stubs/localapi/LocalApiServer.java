// Stands in for the TVmaze web API (https://api.tvmaze.com) and the fanart.tv web API (https://webservice.fanart.tv/v3/).
package localapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * One small HTTP server on 127.0.0.1 that answers every endpoint the app calls, from the made-up
 * shows in data.json. TVmaze is served under "/tvmaze/", fanart.tv under "/fanart/v3/" and the
 * placeholder images under "/images/". Point the app at it with the system property
 * "nextepisode.api.url" (app.network.ApiUrls.PROPERTY) set to the URL that {@link #start} returns.
 * Episode air dates are offsets from the day the data is loaded; follows, watched episodes and
 * votes of the /v1/user endpoints are kept in memory until {@link #stop}.
 */
public final class LocalApiServer {

    private static LocalApiServer running;

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Data data;

    private LocalApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        data = new Data(readDataFile(), baseUrl, LocalDate.now());
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "local-api");
            thread.setDaemon(true);
            return thread;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Starts the server on the given port (0 picks a free one) and returns its base URL, e.g.
     * "http://127.0.0.1:40123". While it runs, a second call returns the same URL.
     */
    public static synchronized String start(int port) {
        if (running == null) {
            try {
                running = new LocalApiServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("local API server did not start", e);
            }
        }
        return running.baseUrl;
    }

    /** Stops the server; the in-memory user data is dropped with it. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** The base URL of the running server, or null. */
    public static synchronized String baseUrl() {
        return running == null ? null : running.baseUrl;
    }

    /** Runs the server alone: {@code java localapi.LocalApiServer [port]}. */
    public static void main(String[] args) throws InterruptedException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(url);
        Thread.currentThread().join();
    }

    private static JsonObject readDataFile() throws IOException {
        InputStream in = LocalApiServer.class.getResourceAsStream("data.json");
        if (in == null) {
            in = new FileInputStream(new File(System.getProperty("localapi.data", "stubs/localapi/data.json")));
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        // Every request is answered as it comes, so this server never sends 429; TVmaze does send
        // 429 when a client makes too many calls in a short time.
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            Answer answer;
            if (path.startsWith("/tvmaze/")) {
                answer = tvMaze(exchange, segments(path.substring("/tvmaze/".length())), query);
            } else if (path.startsWith("/fanart/v3/")) {
                answer = fanart(exchange, segments(path.substring("/fanart/v3/".length())));
            } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                answer = image(path.substring("/images/".length(), path.length() - ".png".length()));
            } else {
                answer = error(404, "Not Found");
            }
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
            if (answer.body.length == 0) {
                exchange.sendResponseHeaders(answer.status, -1);
            } else {
                exchange.sendResponseHeaders(answer.status, answer.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private Answer tvMaze(HttpExchange exchange, List<String> path, Map<String, String> query) throws IOException {
        String method = exchange.getRequestMethod();
        if (path.size() >= 2 && path.get(0).equals("v1") && path.get(1).equals("user")) {
            // Only the one username and key pair read from data.json is let in, and there is a
            // single shared set of follows, marks and votes. TVmaze instead checks the credentials
            // of each real account and keeps separate data for each.
            if (!data.isUser(exchange.getRequestHeaders().getFirst("Authorization"))) {
                return error(401, "Unauthorized");
            }
            return user(method, path.subList(2, path.size()), query, readBody(exchange));
        }
        if (!method.equals("GET")) {
            return error(405, "Method Not Allowed");
        }
        String first = path.isEmpty() ? "" : path.get(0);
        if (first.equals("search") && path.size() == 2 && path.get(1).equals("shows")) {
            String q = query.get("q");
            return q == null ? error(400, "Bad Request") : json(data.search(q));
        }
        if (first.equals("schedule") && path.size() == 1) {
            String country = query.getOrDefault("country", "US");
            String date = query.getOrDefault("date", data.today.toString());
            return json(data.schedule(country, date, "primetime".equals(query.get("filter"))));
        }
        if (first.equals("shows") && path.size() >= 2) {
            JsonObject show = data.shows.get(path.get(1));
            if (show == null) {
                return error(404, "Not Found");
            }
            if (path.size() == 2) {
                // Only one embed value is honoured here, because parseQuery keeps only the last
                // value of a repeated key. TVmaze accepts several embed[] parameters in one
                // request.
                boolean episodes = "episodes".equals(query.get("embed[]")) || "episodes".equals(query.get("embed"));
                return json(data.showJson(show, episodes));
            }
            if (path.size() == 3 && path.get(2).equals("images")) {
                return json(data.images(show));
            }
            if (path.size() == 3 && path.get(2).equals("cast")) {
                return json(data.cast(show));
            }
        }
        if (first.equals("people") && path.size() >= 2) {
            JsonObject person = data.people.get(path.get(1));
            if (person == null) {
                return error(404, "Not Found");
            }
            if (path.size() == 2) {
                return json(data.personJson(person));
            }
            if (path.size() == 3 && path.get(2).equals("castcredits")) {
                return json(data.castCredits(person, "show".equals(query.get("embed"))));
            }
        }
        return error(404, "Not Found");
    }

    /** The /v1/user endpoints, after the Basic auth check. */
    private Answer user(String method, List<String> path, Map<String, String> query, String body) {
        String what = String.join("/", path);
        if (what.equals("follows/shows") && method.equals("GET")) {
            return json(data.follows());
        }
        if (path.size() == 3 && what.startsWith("follows/shows/")) {
            String showId = path.get(2);
            if (!data.shows.containsKey(showId)) {
                return error(404, "Not Found");
            }
            if (method.equals("PUT")) {
                return json(data.follow(Integer.parseInt(showId)));
            }
            if (method.equals("DELETE")) {
                return data.unfollow(Integer.parseInt(showId)) ? noContent() : error(404, "Not Found");
            }
        }
        if (what.equals("episodes") && method.equals("GET")) {
            return json(data.watched(query.get("show_id")));
        }
        if (path.size() == 2 && path.get(0).equals("episodes")) {
            String episodeId = path.get(1);
            if (!data.episodes.containsKey(episodeId)) {
                return error(404, "Not Found");
            }
            if (method.equals("PUT")) {
                JsonObject mark = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                int type = mark.has("type") && !mark.get("type").isJsonNull() ? mark.get("type").getAsInt() : 0;
                return json(data.markWatched(Integer.parseInt(episodeId), type));
            }
            if (method.equals("DELETE")) {
                return data.unmarkWatched(Integer.parseInt(episodeId)) ? noContent() : error(404, "Not Found");
            }
        }
        if (path.size() == 3 && path.get(0).equals("votes") && path.get(1).equals("episodes")) {
            String episodeId = path.get(2);
            if (!data.episodes.containsKey(episodeId)) {
                return error(404, "Not Found");
            }
            if (method.equals("GET")) {
                JsonObject vote = data.vote(Integer.parseInt(episodeId));
                return vote == null ? error(404, "Not Found") : json(vote);
            }
            if (method.equals("PUT")) {
                JsonObject given = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                int vote = given.has("vote") ? given.get("vote").getAsInt() : 0;
                if (vote < 1 || vote > 10) {
                    return error(422, "Data Validation Failed");
                }
                return json(data.setVote(Integer.parseInt(episodeId), vote));
            }
        }
        return error(404, "Not Found");
    }

    private Answer fanart(HttpExchange exchange, List<String> path) {
        String apiKey = exchange.getRequestHeaders().getFirst("api-key");
        // Any non-empty api-key header passes this check, whereas fanart.tv rejects keys it does
        // not know.
        if (apiKey == null || apiKey.isEmpty()) {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "error");
            answer.addProperty("error message", "Invalid API key");
            return new Answer(401, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (!exchange.getRequestMethod().equals("GET") || path.size() != 2 || !path.get(0).equals("tv")) {
            return error(404, "Not Found");
        }
        JsonObject answer = data.fanart(path.get(1));
        if (answer == null) {
            answer = new JsonObject();
            answer.addProperty("status", "error");
            answer.addProperty("error message", "Not found");
            return new Answer(404, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
        return json(answer);
    }

    /** A placeholder PNG in one colour; the name gives the colour and its kind (first part) the size. */
    private Answer image(String name) {
        String kind = name.contains("/") ? name.substring(0, name.indexOf('/')) : name;
        int width;
        int height;
        switch (kind) {
            case "background":
                width = 320;
                height = 180;
                break;
            case "logo":
                width = 200;
                height = 78;
                break;
            case "original":
                width = 210;
                height = 295;
                break;
            default:
                width = 105;
                height = 148;
                break;
        }
        int hash = name.hashCode();
        int rgb = 0x404040 | (hash & 0x7f7f7f) | 0x101010;
        return new Answer(200, "image/png", png(width, height, rgb));
    }

    // ---------------------------------------------------------------- helpers

    private static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static Answer json(JsonElement element) {
        return new Answer(200, "application/json; charset=UTF-8", element.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Answer noContent() {
        return new Answer(204, "application/json; charset=UTF-8", new byte[0]);
    }

    /** TVmaze's error shape. */
    private static Answer error(int status, String name) {
        JsonObject answer = new JsonObject();
        answer.addProperty("name", name);
        answer.addProperty("message", "");
        answer.addProperty("code", 0);
        answer.addProperty("status", status);
        return new Answer(status, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static List<String> segments(String path) {
        List<String> segments = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                segments.add(URLDecoder.decode(part, StandardCharsets.UTF_8));
            }
        }
        return segments;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.put(key, value);
            }
        }
        return query;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    /** A width x height PNG filled with one RGB colour. */
    static byte[] png(int width, int height, int rgb) {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(row, 0, row.length);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        ByteBuffer header = ByteBuffer.allocate(13).putInt(width).putInt(height);
        header.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(png, "IHDR", header.array());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        out.write(ByteBuffer.allocate(4).putInt(content.length).array(), 0, 4);
        out.write(typeBytes, 0, 4);
        out.write(content, 0, content.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    // ---------------------------------------------------------------- data

    /** The shows, episodes and people of data.json, and the user's state. */
    static final class Data {
        final String base;
        final LocalDate today;
        final Map<String, JsonObject> shows = new LinkedHashMap<>();
        final Map<String, JsonObject> episodes = new LinkedHashMap<>();
        final Map<String, List<JsonObject>> showEpisodes = new HashMap<>();
        final Map<String, JsonObject> people = new LinkedHashMap<>();
        final String username;
        final String apiKey;
        final Set<Integer> followed = new LinkedHashSet<>();
        final Map<Integer, JsonObject> watched = new LinkedHashMap<>();
        final Map<Integer, JsonObject> votes = new HashMap<>();

        Data(JsonObject file, String base, LocalDate today) {
            this.base = base;
            this.today = today;
            for (JsonElement element : file.getAsJsonArray("shows")) {
                JsonObject show = element.getAsJsonObject();
                String id = show.get("id").getAsString();
                shows.put(id, show);
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement season : show.getAsJsonArray("seasons")) {
                    list.addAll(seasonEpisodes(show, season.getAsJsonObject()));
                }
                for (JsonObject episode : list) {
                    episodes.put(episode.get("id").getAsString(), episode);
                }
                showEpisodes.put(id, list);
            }
            for (JsonElement element : file.getAsJsonArray("people")) {
                people.put(element.getAsJsonObject().get("id").getAsString(), element.getAsJsonObject());
            }
            JsonObject user = file.getAsJsonObject("user");
            username = user.get("username").getAsString();
            apiKey = user.get("apiKey").getAsString();
            for (JsonElement id : user.getAsJsonArray("follows")) {
                followed.add(id.getAsInt());
            }
            for (JsonElement id : user.getAsJsonArray("watched")) {
                markWatched(id.getAsInt(), 0);
            }
        }

        /** Episode ids are showId * 1000 + season * 100 + number. */
        private List<JsonObject> seasonEpisodes(JsonObject show, JsonObject season) {
            int showId = show.get("id").getAsInt();
            int number = season.get("number").getAsInt();
            JsonArray titles = season.has("titles") ? season.getAsJsonArray("titles") : null;
            int count = titles != null ? titles.size() : season.get("count").getAsInt();
            String airtime = show.get("airtime").getAsString();
            List<JsonObject> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // These ids are built from the show, season and number, for example show 12,
                // season 2, episode 3 gives 12203. TVmaze episode ids are independent numbers, and
                // the per-show filter in watched() relies on this scheme, so it would not carry
                // over to real ids.
                int id = showId * 1000 + number * 100 + i + 1;
                LocalDate airdate = today.plusDays(season.get("firstDay").getAsInt() + (long) i * season.get("every").getAsInt());
                JsonObject episode = new JsonObject();
                episode.addProperty("id", id);
                episode.addProperty("url", base + "/episodes/" + id);
                episode.addProperty("name", titles != null ? titles.get(i).getAsString() : "Episode " + (i + 1));
                episode.addProperty("season", number);
                episode.addProperty("number", i + 1);
                episode.addProperty("type", "regular");
                episode.addProperty("airdate", airdate.toString());
                episode.addProperty("airtime", airtime);
                episode.addProperty("airstamp", airdate + "T" + airtime + ":00+00:00");
                episode.add("runtime", show.get("runtime"));
                JsonObject rating = new JsonObject();
                // The episode rating average is always null here; TVmaze gives an average for
                // rated episodes.
                rating.add("average", JsonNull.INSTANCE);
                episode.add("rating", rating);
                episode.add("image", image("episode/" + id));
                episode.addProperty("summary", "<p>" + show.get("name").getAsString() + ", season " + number
                        + ", episode " + (i + 1) + ".</p>");
                list.add(episode);
            }
            return list;
        }

        private JsonObject image(String name) {
            JsonObject image = new JsonObject();
            image.addProperty("medium", base + "/images/medium/" + name + ".png");
            image.addProperty("original", base + "/images/original/" + name + ".png");
            return image;
        }

        boolean isUser(String authorization) {
            if (authorization == null || !authorization.startsWith("Basic ")) {
                return false;
            }
            String pair;
            try {
                pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.ISO_8859_1);
            } catch (IllegalArgumentException e) {
                return false;
            }
            return pair.equals(username + ":" + apiKey);
        }

        JsonObject showJson(JsonObject show, boolean withEpisodes) {
            String id = show.get("id").getAsString();
            List<JsonObject> list = showEpisodes.get(id);
            JsonObject json = new JsonObject();
            json.add("id", show.get("id"));
            // The show object carries no _links or updated fields, both of which TVmaze includes
            // in its show answers.
            json.addProperty("url", base + "/shows/" + id);
            json.add("name", show.get("name"));
            json.add("type", show.get("type"));
            json.add("language", show.get("language"));
            json.add("genres", show.get("genres"));
            json.add("status", show.get("status"));
            json.add("runtime", show.get("runtime"));
            json.addProperty("premiered", list.isEmpty() ? null : list.get(0).get("airdate").getAsString());
            json.addProperty("ended", show.get("status").getAsString().equals("Ended") && !list.isEmpty()
                    ? list.get(list.size() - 1).get("airdate").getAsString() : null);
            json.add("officialSite", show.get("officialSite"));
            JsonObject schedule = new JsonObject();
            schedule.add("time", show.get("airtime"));
            schedule.add("days", weekDays(list));
            json.add("schedule", schedule);
            JsonObject rating = new JsonObject();
            rating.add("average", show.get("rating"));
            json.add("rating", rating);
            json.add("weight", show.get("weight"));
            if (show.has("network")) {
                JsonObject given = show.getAsJsonObject("network");
                JsonObject network = new JsonObject();
                network.add("id", given.get("id"));
                network.add("name", given.get("name"));
                JsonObject country = new JsonObject();
                country.add("code", given.get("country"));
                // The country name comes from the JDK's locale table rather than from TVmaze's own
                // data.
                country.addProperty("name", new Locale("", given.get("country").getAsString()).getDisplayCountry(Locale.ENGLISH));
                // The timezone is always UTC here, and the airstamps use +00:00 to match. TVmaze
                // gives the network's own zone and offset, so air times in that zone come out as
                // wall-clock times there.
                country.addProperty("timezone", "UTC");
                network.add("country", country);
                json.add("network", network);
                json.add("webChannel", JsonNull.INSTANCE);
            } else {
                json.add("network", JsonNull.INSTANCE);
                json.add("webChannel", show.get("webChannel"));
            }
            JsonObject externals = new JsonObject();
            // tvrage and imdb are always null here, while TVmaze fills them in for shows that have
            // those ids.
            externals.add("tvrage", JsonNull.INSTANCE);
            externals.add("thetvdb", show.get("thetvdb"));
            externals.add("imdb", JsonNull.INSTANCE);
            json.add("externals", externals);
            json.add("image", image("show/" + id));
            json.add("summary", show.get("summary"));
            if (withEpisodes) {
                JsonArray array = new JsonArray();
                list.forEach(array::add);
                JsonObject embedded = new JsonObject();
                embedded.add("episodes", array);
                json.add("_embedded", embedded);
            }
            return json;
        }

        /** The week days of the episodes airing in the coming seven days; none for a show without a set slot. */
        private JsonArray weekDays(List<JsonObject> list) {
            Set<String> days = new LinkedHashSet<>();
            for (JsonObject episode : list) {
                LocalDate airdate = LocalDate.parse(episode.get("airdate").getAsString());
                if (!airdate.isBefore(today) && airdate.isBefore(today.plusDays(7))) {
                    days.add(airdate.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
                }
            }
            JsonArray array = new JsonArray();
            days.forEach(array::add);
            return array;
        }

        /** Shows whose name holds the query (case-insensitive), best match first. */
        JsonArray search(String q) {
            String needle = q.trim().toLowerCase(Locale.ROOT);
            List<JsonObject> hits = new ArrayList<>();
            if (!needle.isEmpty()) {
                for (JsonObject show : shows.values()) {
                    String name = show.get("name").getAsString().toLowerCase(Locale.ROOT);
                    // This is a plain substring match with fixed scores of 1.0, 0.9 and 0.7, so a
                    // misspelled query finds nothing. TVmaze's search is fuzzy and gives scores
                    // for close matches as well.
                    if (name.contains(needle)) {
                        double score = name.equals(needle) ? 1.0 : name.startsWith(needle) ? 0.9 : 0.7;
                        JsonObject hit = new JsonObject();
                        hit.addProperty("score", score);
                        hit.add("show", showJson(show, false));
                        hits.add(hit);
                    }
                }
            }
            hits.sort((a, b) -> Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble()));
            JsonArray array = new JsonArray();
            hits.forEach(array::add);
            return array;
        }

        /** Episodes airing on the date on a network of the country; primetime is 20:00 to 23:59. */
        JsonArray schedule(String country, String date, boolean primetime) {
            JsonArray array = new JsonArray();
            for (JsonObject show : shows.values()) {
                if (!show.has("network") || !show.getAsJsonObject("network").get("country").getAsString().equalsIgnoreCase(country)) {
                    continue;
                }
                for (JsonObject episode : showEpisodes.get(show.get("id").getAsString())) {
                    int hour = Integer.parseInt(episode.get("airtime").getAsString().substring(0, 2));
                    if (episode.get("airdate").getAsString().equals(date) && (!primetime || hour >= 20)) {
                        JsonObject entry = episode.deepCopy();
                        entry.add("show", showJson(show, false));
                        array.add(entry);
                    }
                }
            }
            return array;
        }

        JsonArray images(JsonObject show) {
            String id = show.get("id").getAsString();
            JsonArray array = new JsonArray();
            array.add(imageEntry(Integer.parseInt(id) * 10 + 1, "poster", "show/" + id, true));
            array.add(imageEntry(Integer.parseInt(id) * 10 + 2, "background", "background/" + id, false));
            return array;
        }

        private JsonObject imageEntry(int id, String type, String name, boolean withMedium) {
            JsonObject resolutions = new JsonObject();
            JsonObject original = new JsonObject();
            original.addProperty("url", base + "/images/" + (withMedium ? "original/" : "") + name + ".png");
            resolutions.add("original", original);
            if (withMedium) {
                JsonObject medium = new JsonObject();
                medium.addProperty("url", base + "/images/medium/" + name + ".png");
                resolutions.add("medium", medium);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id);
            entry.addProperty("type", type);
            entry.addProperty("main", true);
            entry.add("resolutions", resolutions);
            return entry;
        }

        JsonArray cast(JsonObject show) {
            JsonArray array = new JsonArray();
            int index = 0;
            for (JsonElement element : show.getAsJsonArray("cast")) {
                JsonObject role = element.getAsJsonObject();
                JsonObject person = people.get(role.get("person").getAsString());
                JsonObject character = new JsonObject();
                int characterId = show.get("id").getAsInt() * 10 + index++;
                character.addProperty("id", characterId);
                character.addProperty("url", base + "/characters/" + characterId);
                character.add("name", role.get("character"));
                character.add("image", role.has("image") && role.get("image").getAsBoolean()
                        ? image("character/" + characterId) : JsonNull.INSTANCE);
                JsonObject item = new JsonObject();
                item.add("person", personJson(person));
                item.add("character", character);
                item.addProperty("self", false);
                item.addProperty("voice", false);
                array.add(item);
            }
            return array;
        }

        JsonObject personJson(JsonObject person) {
            String id = person.get("id").getAsString();
            JsonObject json = new JsonObject();
            json.add("id", person.get("id"));
            json.addProperty("url", base + "/people/" + id);
            json.add("name", person.get("name"));
            if (person.get("country").isJsonNull()) {
                json.add("country", JsonNull.INSTANCE);
            } else {
                JsonObject country = new JsonObject();
                country.add("name", person.get("country"));
                json.add("country", country);
            }
            json.add("birthday", person.get("birthday"));
            json.add("deathday", person.get("deathday"));
            json.add("gender", person.get("gender"));
            json.add("image", image("person/" + id));
            return json;
        }

        /** The shows the person plays in, one entry per role. */
        JsonArray castCredits(JsonObject person, boolean embedShow) {
            JsonArray array = new JsonArray();
            for (JsonObject show : shows.values()) {
                for (JsonElement role : show.getAsJsonArray("cast")) {
                    if (role.getAsJsonObject().get("person").getAsInt() == person.get("id").getAsInt()) {
                        JsonObject credit = new JsonObject();
                        credit.addProperty("self", false);
                        // Each credit links only to its show; TVmaze's cast credits also link to
                        // the character played.
                        credit.addProperty("voice", false);
                        JsonObject links = new JsonObject();
                        JsonObject showLink = new JsonObject();
                        showLink.addProperty("href", base + "/shows/" + show.get("id").getAsString());
                        links.add("show", showLink);
                        credit.add("_links", links);
                        if (embedShow) {
                            JsonObject embedded = new JsonObject();
                            embedded.add("show", showJson(show, false));
                            credit.add("_embedded", embedded);
                        }
                        array.add(credit);
                    }
                }
            }
            return array;
        }

        /** fanart.tv's answer for a thetvdb id: its hdtvlogo list, or null if no show has the id. */
        JsonObject fanart(String thetvdbId) {
            for (JsonObject show : shows.values()) {
                if (!show.get("thetvdb").isJsonNull() && show.get("thetvdb").getAsString().equals(thetvdbId)) {
                    JsonArray logos = new JsonArray();
                    int index = 1;
                    for (JsonElement lang : show.getAsJsonArray("logos")) {
                        JsonObject logo = new JsonObject();
                        logo.addProperty("id", thetvdbId + index++);
                        // The logo URLs point at this server's placeholder PNGs, one per language
                        // listed in data.json, each with a fixed likes count of "1". fanart.tv
                        // returns hosted artwork with real like counts.
                        logo.addProperty("url", base + "/images/logo/" + thetvdbId + "-" + lang.getAsString() + ".png");
                        logo.add("lang", lang);
                        logo.addProperty("likes", "1");
                        logos.add(logo);
                    }
                    JsonObject answer = new JsonObject();
                    answer.add("name", show.get("name"));
                    answer.addProperty("thetvdb_id", thetvdbId);
                    answer.add("hdtvlogo", logos);
                    return answer;
                }
            }
            return null;
        }

        synchronized JsonArray follows() {
            JsonArray array = new JsonArray();
            for (int id : followed) {
                JsonObject follow = new JsonObject();
                follow.addProperty("show_id", id);
                array.add(follow);
            }
            return array;
        }

        synchronized JsonObject follow(int showId) {
            followed.add(showId);
            JsonObject follow = new JsonObject();
            follow.addProperty("show_id", showId);
            return follow;
        }

        synchronized boolean unfollow(int showId) {
            return followed.remove(showId);
        }

        /** The marked episodes, of one show when showId is given. */
        synchronized JsonArray watched(String showId) {
            JsonArray array = new JsonArray();
            for (Map.Entry<Integer, JsonObject> entry : watched.entrySet()) {
                // Filtering by show divides the episode id by 1000, which only works with the id
                // scheme built in seasonEpisodes.
                if (showId == null || entry.getKey() / 1000 == Integer.parseInt(showId)) {
                    array.add(entry.getValue().deepCopy());
                }
            }
            return array;
        }

        synchronized JsonObject markWatched(int episodeId, int type) {
            JsonObject mark = new JsonObject();
            mark.addProperty("episode_id", episodeId);
            mark.addProperty("marked_at", now());
            mark.addProperty("type", type);
            watched.put(episodeId, mark);
            return mark;
        }

        synchronized boolean unmarkWatched(int episodeId) {
            return watched.remove(episodeId) != null;
        }

        synchronized JsonObject vote(int episodeId) {
            JsonObject vote = votes.get(episodeId);
            return vote == null ? null : vote.deepCopy();
        }

        synchronized JsonObject setVote(int episodeId, int value) {
            JsonObject vote = new JsonObject();
            vote.addProperty("episode_id", episodeId);
            vote.addProperty("vote", value);
            vote.addProperty("voted_at", now());
            votes.put(episodeId, vote);
            return vote.deepCopy();
        }

        private static long now() {
            return ZonedDateTime.now(ZoneOffset.UTC).toEpochSecond();
        }
    }
}
