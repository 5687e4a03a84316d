package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The platform's data, in memory: named collections of JSON objects, loaded from the seed file
 * ({"users":[...], "profiles":[...], ...}) and then from every *.json in the "seed" directory
 * beside it (an area's own file; arrays of the same name are appended). Routes read and change it;
 * nothing is written back to disk.
 */
public final class Store {
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final Map<String, JsonArray> collections = new TreeMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public static Store load(Path seed) throws IOException {
        Store store = new Store();
        store.merge(seed);
        Path dir = seed.toAbsolutePath().getParent().resolve("seed");
        if (Files.isDirectory(dir)) {
            List<Path> files = new ArrayList<>();
            try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir, "*.json")) {
                stream.forEach(files::add);
            }
            files.sort(null);
            for (Path file : files) {
                store.merge(file);
            }
        }
        return store;
    }

    private void merge(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            JsonObject root = Reply.GSON.fromJson(reader, JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                list(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
            }
        }
    }

    //region Generic collections

    /** The live collection (created empty if the seed has none). */
    public synchronized JsonArray list(String collection) {
        return collections.computeIfAbsent(collection, k -> new JsonArray());
    }

    /** First object whose field equals value (as text), or null. */
    public synchronized JsonObject find(String collection, String field, String value) {
        List<JsonObject> all = findAll(collection, field, value);
        return all.isEmpty() ? null : all.get(0);
    }

    public synchronized List<JsonObject> findAll(String collection, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(collection)) {
            JsonObject object = element.getAsJsonObject();
            if (value != null && value.equals(str(object, field))) {
                found.add(object);
            }
        }
        return found;
    }

    public synchronized JsonObject add(String collection, JsonObject object) {
        list(collection).add(object);
        return object;
    }

    public synchronized boolean remove(String collection, JsonObject object) {
        return list(collection).remove(object);
    }

    /** A fresh id, unique for this server's life, e.g. nextId("DEV-") gives "DEV-1001". */
    public String nextId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    /** The field as text, or null when absent or JSON null. */
    public static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    //endregion

    //region Users and sessions

    /** Login IDs are matched ignoring case. */
    public synchronized JsonObject userByLoginId(String loginId) {
        for (JsonElement element : list("users")) {
            JsonObject user = element.getAsJsonObject();
            if (loginId != null && loginId.equalsIgnoreCase(str(user, "loginId"))) {
                return user;
            }
        }
        return null;
    }

    /** A copy of the user fit to send: everything but the password. */
    public static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** Starts a session for the user (fields as the app's login.model.Session). */
    public synchronized JsonObject newSession(JsonObject user, String deviceCode, String platform) {
        JsonObject session = new JsonObject();
        session.addProperty("uuid", str(user, "uuid"));
        session.addProperty("sessionToken", UUID.randomUUID().toString());
        session.addProperty("expiryDate",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30L * 86400000L)));
        session.addProperty("deviceIdentifier", deviceCode);
        session.addProperty("platform", platform);
        session.addProperty("deviceCode", deviceCode);
        session.addProperty("forcePassword", user.has("forcePassword") && user.get("forcePassword").getAsBoolean());
        session.addProperty("createdDate", now());
        session.addProperty("updatedDate", now());
        return add("sessions", session);
    }

    public synchronized JsonObject session(String token) {
        return token == null || token.isEmpty() ? null : find("sessions", "sessionToken", token);
    }

    public synchronized void endSession(JsonObject session) {
        remove("sessions", session);
    }

    //endregion
}
