package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** PostLoginApi (base URL API, auth client: every route needs the session headers). */
public final class PostLoginHandler implements Area {

    @Override
    public void register(Router router) {
        router.auth("GET", "user/getUserByUuid/{uuid}/true", PostLoginHandler::userByUuid);
        router.auth("GET", "/group/getUserProfiles", PostLoginHandler::userProfiles);
    }

    /** {"user":[<User without password>]}; error 404 for an unknown uuid. */
    static Reply userByUuid(Request request) {
        JsonObject user = request.store.find("users", "uuid", request.param("uuid"));
        if (user == null) {
            return Reply.error("404", "User not found.");
        }
        JsonArray users = new JsonArray();
        users.add(Store.publicUser(user));
        JsonObject reply = new JsonObject();
        reply.add("user", users);
        return Reply.ok(reply);
    }

    /**
     * The signed-in user's profiles as {"response":[<UserRole>...]}; a user with none (a guest)
     * gets error 409, which LoginPresenter takes as "logged in, no role".
     */
    static Reply userProfiles(Request request) {
        JsonArray roles = new JsonArray();
        for (JsonObject profile : request.store.findAll("profiles", "uuid", Store.str(request.session(), "uuid"))) {
            roles.add(profile);
        }
        if (roles.size() == 0) {
            return Reply.error("409", "No school profile is linked to this account.");
        }
        JsonObject reply = new JsonObject();
        reply.add("response", roles);
        return Reply.ok(reply);
    }
}
