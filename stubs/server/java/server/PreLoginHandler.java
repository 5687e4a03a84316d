package server;

import com.google.gson.JsonObject;

/** PreLoginApi (base URL API, plain client: no session headers). */
public final class PreLoginHandler implements Area {

    @Override
    public void register(Router router) {
        router.open("POST", "user/registerDevice", PreLoginHandler::registerDevice);
        router.open("POST", "user/login", PreLoginHandler::login);
    }

    /** Stores the device and hands back its new deviceCode: {"device":{..., "deviceCode":"DEV-1001"}}. */
    static Reply registerDevice(Request request) {
        JsonObject body = request.json();
        JsonObject device = body.has("device") && body.get("device").isJsonObject()
                ? body.getAsJsonObject("device") : new JsonObject();
        device.addProperty("deviceCode", request.store.nextId("DEV-"));
        device.addProperty("arnToken", "arn:push:" + Store.str(device, "deviceCode"));
        device.addProperty("receiveDate", Store.now());
        request.store.add("devices", device);
        JsonObject reply = new JsonObject();
        reply.add("device", device);
        return Reply.ok(reply);
    }

    /**
     * {"login":{"loginId","password","deviceCode","platform",...}}: a right password starts a
     * session, answered as {"data":<Session>}; anything else is error 401.
     */
    static Reply login(Request request) {
        JsonObject body = request.json();
        JsonObject login = body.has("login") && body.get("login").isJsonObject() ? body.getAsJsonObject("login") : new JsonObject();
        String loginId = Store.str(login, "loginId");
        String password = Store.str(login, "password");
        if (loginId == null || loginId.isEmpty() || password == null || password.isEmpty()) {
            return Reply.error("400", "Please enter your login ID and password.");
        }
        JsonObject user = request.store.userByLoginId(loginId);
        if (user == null || !password.equals(Store.str(user, "password"))) {
            return Reply.error("401", "Invalid login ID or password.");
        }
        user.addProperty("lastLogin", Store.now());
        JsonObject reply = new JsonObject();
        reply.add("data", request.store.newSession(user, Store.str(login, "deviceCode"), Store.str(login, "platform")));
        return Reply.ok(reply);
    }
}
