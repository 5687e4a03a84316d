package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** What a route answers: an HTTP status, a content type and the body bytes. */
public final class Reply {
    static final Gson GSON = new Gson();

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** HTTP 200 with the value as JSON (a JsonElement, a Map or any plain object). */
    public static Reply ok(Object value) {
        return json(200, value);
    }

    /** HTTP 200 with an empty JSON object: a BaseResponse with no error. */
    public static Reply ok() {
        return json(200, new JsonObject());
    }

    /**
     * An application error the way the app reads it: HTTP 200 and
     * {"error":{"errorCode":code,"errorMessage":message}}. NetworkHandler hands a 2xx body with an
     * error to handleError, which shows errorMessage; a non-2xx body only becomes "Server sent an
     * invalid response", so errors the app should show must use this.
     */
    public static Reply error(String code, String message) {
        return json(200, errorBody(code, message));
    }

    /** A transport-level failure (unknown path, crash): the given HTTP status with the same body. */
    public static Reply httpError(int status, String message) {
        return json(status, errorBody(String.valueOf(status), message));
    }

    public static Reply json(int status, Object value) {
        String text = value instanceof String ? (String) value : GSON.toJson(value);
        return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject errorBody(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("errorMessage", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }
}
