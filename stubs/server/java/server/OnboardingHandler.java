package server;

import com.google.gson.JsonObject;

/**
 * OnboardingApi (base URL API). It goes through the auth client, but its calls come before a
 * session exists, so its routes are open.
 */
public final class OnboardingHandler implements Area {

    @Override
    public void register(Router router) {
        router.open("GET", "getMobileValidationRules", OnboardingHandler::mobileValidationRules);
    }

    /** {"response":[{"regex","prefix","countryCode","isDefault"}]} from the "mobileRules" seed. */
    static Reply mobileValidationRules(Request request) {
        JsonObject reply = new JsonObject();
        reply.add("response", request.store.list("mobileRules"));
        return Reply.ok(reply);
    }
}
