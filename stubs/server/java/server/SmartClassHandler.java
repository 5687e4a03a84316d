package server;

import com.google.gson.JsonObject;

import java.util.Objects;

/**
 * SmartClassApi (base URL SMARTCLASS ".../index.php/", plain client). A user is a SmartClass Pro
 * user when the school gave their role SmartClass Pro (the seed profile's scPro 1). The licence
 * side of the platform is a stand-in that always refuses: no device is activated.
 */
public final class SmartClassHandler implements Area {

    @Override
    public void register(Router router) {
        router.open("POST", "index.php/Scpro/isPro", SmartClassHandler::isPro);
        router.open("POST", "index.php/Scpro/getSystemPreference", SmartClassHandler::systemPreference);
        router.open("POST", "index.php/Scpro/getScproActivateDevice", SmartClassHandler::activate);
        router.open("POST", "index.php/Scpro/updateScproActivateDevice", SmartClassHandler::activate);
    }

    /** "success" for a role the school gave SmartClass Pro, else {"status":"failure","status_code":"0"}. */
    static Reply isPro(Request request) {
        boolean pro = false;
        for (JsonObject profile : request.store.findAll("profiles", "uuid", Store.str(request.json(), "uuid"))) {
            pro |= Objects.equals(Store.str(profile, "schoolCode"), Store.str(request.json(), "schoolCode"))
                    && Objects.equals(Store.str(profile, "schoolRoleCode"), Store.str(request.json(), "roleName"))
                    && "1".equals(Store.str(profile, "scPro"));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", pro ? "success" : "failure");
        reply.addProperty("status_code", pro ? "1" : "0");
        return Reply.ok(reply);
    }

    /** The school's offline-usage period (ms) and expiry warning (days), asked by param name. */
    static Reply systemPreference(Request request) {
        JsonObject pref = request.store.find("scproPreferences", "schoolCode", Store.str(request.json(), "school_code"));
        if (pref == null) {
            return Reply.error("404", "No SmartClass Pro preferences for this school.");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.addProperty("param_name_value", Store.str(pref, "offlineUsageMillis"));
        reply.addProperty("param_date_value", Store.str(pref, "expiryWarningDays"));
        return Reply.ok(reply);
    }

    /** Device activation is a licence answer: always refused, with the request recorded. */
    static Reply activate(Request request) {
        request.store.add("scproActivations", request.json());
        return Reply.error("403", "This device is not activated for SmartClass Pro.");
    }
}
