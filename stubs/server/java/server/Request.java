package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** One incoming call, as a route sees it. */
public final class Request {
    public final String method;
    public final String path;
    /** Values of the {name} segments of the matched route. */
    public final Map<String, String> params;
    /** Query parameters (first value of each, decoded). */
    public final Map<String, String> query;
    public final Headers headers;
    /** The raw body (JSON, form or multipart; routes that take files read it themselves). */
    public final byte[] bytes;
    public final Store store;
    /** The caller's session on authenticated routes (null on open ones). */
    JsonObject session;

    Request(String method, String path, Map<String, String> params, Map<String, String> query,
            Headers headers, byte[] bytes, Store store) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.query = query;
        this.headers = headers;
        this.bytes = bytes;
        this.store = store;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    public String text() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object; an empty object when there is no JSON object body. */
    public JsonObject json() {
        JsonElement element = bytes.length == 0 ? null : Reply.GSON.fromJson(text(), JsonElement.class);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** The session the caller's sessionToken belongs to (checked on authenticated routes). */
    public JsonObject session() {
        return session;
    }

    /** The signed-in user of an authenticated route. */
    public JsonObject user() {
        return session == null ? null : store.find("users", "uuid", Store.str(session, "uuid"));
    }
}
