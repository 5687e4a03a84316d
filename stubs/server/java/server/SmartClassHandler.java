package server;

import com.google.gson.JsonObject;

/**
 * SmartClassApi (base URL SMARTCLASS ".../index.php/", plain client). The licence side of the
 * platform is a stand-in that always refuses: no user is pro.
 */
public final class SmartClassHandler implements Area {

    @Override
    public void register(Router router) {
        router.open("POST", "index.php/Scpro/isPro", SmartClassHandler::isPro);
    }

    /** {"status":"failure","status_code":"0"}: not a SmartClass Pro user, no licence. */
    static Reply isPro(Request request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "failure");
        reply.addProperty("status_code", "0");
        return Reply.ok(reply);
    }
}
