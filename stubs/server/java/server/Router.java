package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes by method and path. A path is the full path the app requests: the base URL's own path
 * plus the Retrofit annotation's path (e.g. SmartClassApi's "Scpro/isPro" on ".../index.php/" is
 * "index.php/Scpro/isPro"); a leading slash is optional, {name} matches one segment.
 */
public final class Router {
    /** Header names the app's auth client sends (NetworkManager.LOGIN_ID, UUID, SESSION_TOKEN). */
    public static final String LOGIN_ID = "loginId";
    public static final String UUID = "uuid";
    public static final String SESSION_TOKEN = "sessionToken";
    /** The code NetworkHandler treats as "session expired": it logs the user out. */
    public static final String SESSION_EXPIRED = "514";

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    static final class Entry {
        final String method;
        final String[] segments;
        final boolean auth;
        final Route route;
        final String owner;

        Entry(String method, String[] segments, boolean auth, Route route, String owner) {
            this.method = method;
            this.segments = segments;
            this.auth = auth;
            this.route = route;
            this.owner = owner;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private String owner = "";

    void owner(String owner) {
        this.owner = owner;
    }

    /** A route any caller may use (plain client: pre-login, smart class, logging). */
    public void open(String method, String path, Route route) {
        add(method, path, false, route);
    }

    /** A route that needs the auth client's headers to match a session issued at login. */
    public void auth(String method, String path, Route route) {
        add(method, path, true, route);
    }

    private void add(String method, String path, boolean auth, Route route) {
        String[] segments = split(path);
        for (Entry e : entries) {
            if (e.method.equals(method) && shape(e.segments).equals(shape(segments))) {
                throw new IllegalStateException(method + " " + path + " is registered by both " + e.owner + " and " + owner);
            }
        }
        entries.add(new Entry(method, segments, auth, route, owner));
    }

    Entry match(String method, String path, java.util.Map<String, String> params) {
        String[] parts = split(path);
        Entry best = null;
        int bestLiterals = -1;
        for (Entry e : entries) {
            if (!e.method.equals(method) || e.segments.length != parts.length) {
                continue;
            }
            int literals = 0;
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                if (!isParam(e.segments[i])) {
                    ok = e.segments[i].equals(parts[i]);
                    literals++;
                }
            }
            if (ok && literals > bestLiterals) {
                best = e;
                bestLiterals = literals;
            }
        }
        if (best != null) {
            for (int i = 0; i < parts.length; i++) {
                if (isParam(best.segments[i])) {
                    params.put(best.segments[i].substring(1, best.segments[i].length() - 1), parts[i]);
                }
            }
        }
        return best;
    }

    /**
     * The auth check: sessionToken must name a live session; loginId and uuid, when sent
     * non-empty, must belong to that session's user (the app sends uuid "" until it has stored
     * the user, i.e. on the first calls after login). Returns the session or null.
     */
    static JsonObject authenticate(Request request) {
        JsonObject session = request.store.session(request.header(SESSION_TOKEN));
        if (session == null) {
            return null;
        }
        String uuid = request.header(UUID);
        if (uuid != null && !uuid.isEmpty() && !uuid.equals(Store.str(session, "uuid"))) {
            return null;
        }
        String loginId = request.header(LOGIN_ID);
        JsonObject user = request.store.find("users", "uuid", Store.str(session, "uuid"));
        if (loginId != null && !loginId.isEmpty() && (user == null || !loginId.equalsIgnoreCase(Store.str(user, "loginId")))) {
            return null;
        }
        return session;
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    private static boolean isParam(String segment) {
        return segment.startsWith("{") && segment.endsWith("}");
    }

    private static String shape(String[] segments) {
        StringBuilder sb = new StringBuilder();
        for (String s : segments) {
            sb.append('/').append(isParam(s) ? "{}" : s);
        }
        return sb.toString();
    }
}
