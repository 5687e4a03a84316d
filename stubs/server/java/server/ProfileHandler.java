package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The profile screens' calls (PostLoginApi / OnboardingApi, base URL API, auth client): the
 * account view, password change (also the one a login that must change its password asks for,
 * before any session) and a student's parent unlink. Profile edits go through
 * user/setUserProfile (HomeHandler), login IDs through user/checkifLoginIdExists (LoginHandler).
 */
public final class ProfileHandler implements Area {

    @Override
    public void register(Router router) {
        router.auth("GET", "user/getUserProfileAccountView", ProfileHandler::accountView);
        // Open: it checks the session itself, or else the uuid and old password the request carries.
        router.open("PUT", "user/setUserPassword", ProfileHandler::setPassword);
        router.auth("POST", "group/unlinkParentToStudent", ProfileHandler::unlinkParent);
    }

    /**
     * {"userAccountView":<user with school:[{schoolName,schoolCode,admissionNo,roles,subjects}],
     * parentPhone (the one set from the profile, else the linked parent's)>, "userDetails":[<linked users: a student's parents, a parent's child>]} of the
     * uuid query (default: the caller); userDetails is left out when nobody is linked.
     */
    static Reply accountView(Request request) {
        String uuid = request.query("uuid") != null ? request.query("uuid") : Store.str(request.session(), "uuid");
        JsonObject user = request.store.find("users", "uuid", uuid);
        if (user == null) {
            return Reply.error("404", "User not found.");
        }
        JsonObject view = Store.publicUser(user);
        JsonArray schools = new JsonArray();
        JsonArray linked = new JsonArray();
        for (JsonObject profile : request.store.findAll("profiles", "uuid", uuid)) {
            schools.add(school(request.store, user, profile));
            List<JsonObject> others = new java.util.ArrayList<>(request.store.findAll("profiles", "refProfileCode", Store.str(profile, "profileCode")));
            others.addAll(request.store.findAll("profiles", "profileCode", Store.str(profile, "refProfileCode")));
            for (JsonObject other : others) {
                JsonObject otherUser = request.store.find("users", "uuid", Store.str(other, "uuid"));
                if (otherUser != null) {
                    linked.add(Store.publicUser(otherUser));
                    if ("PAR".equals(Store.str(other, "schoolRoleCode")) && !user.has("parentPhone")) {
                        view.addProperty("parentPhone", Store.str(otherUser, "mobileNumber"));
                        view.addProperty("parentMobilePrefix", Store.str(otherUser, "mobilePrefix"));
                    }
                }
            }
        }
        view.add("school", schools);
        JsonObject reply = new JsonObject();
        reply.add("userAccountView", view);
        if (linked.size() > 0) {
            reply.add("userDetails", linked);
        }
        return Reply.ok(reply);
    }

    /**
     * A school of the user as the app's School reads it: {schoolName,schoolCode,admissionNo,roles,subjects} of one
     * profile; subjects, the school's master subjects the user teaches ("teacherSubjects"), each with the profile's ayid.
     */
    static JsonObject school(Store store, JsonObject user, JsonObject profile) {
        JsonObject school = new JsonObject();
        school.addProperty("schoolName", Store.str(profile, "schoolName"));
        school.addProperty("schoolCode", Store.str(profile, "schoolCode"));
        school.addProperty("admissionNo", Store.str(user, "admissionNo"));
        JsonArray roles = new JsonArray();
        for (com.google.gson.JsonElement e : profile.has("roles") ? profile.getAsJsonArray("roles") : new JsonArray()) {
            JsonObject role = e.getAsJsonObject().deepCopy();
            role.addProperty("profileCode", Store.str(profile, "profileCode"));
            role.addProperty("rollNumber", Store.str(profile, "rollNumber"));
            role.addProperty("levelId", Store.str(profile, "classLevelId"));
            roles.add(role);
        }
        school.add("roles", roles);
        List<String> taught = new java.util.ArrayList<>();
        store.findAll("teacherSubjects", "uuid", Store.str(user, "uuid")).forEach(t -> taught.add(Store.str(t, "schoolMasterSubjectCode")));
        JsonArray subjects = new JsonArray();
        for (JsonObject master : store.findAll("masterSubjects", "schoolCode", Store.str(profile, "schoolCode"))) {
            if (taught.contains(Store.str(master, "schoolMasterSubjectCode"))) {
                JsonObject subject = master.deepCopy();
                subject.addProperty("ayid", Store.str(profile, "ayid"));
                subjects.add(subject);
            }
        }
        school.add("subjects", subjects);
        return school;
    }

    /**
     * {"uuid","oldPassword","newPassword"}: sets newPassword and clears the account's forcePassword. The
     * account is the caller's when the auth headers name a live session (the profile's change), whose
     * oldPassword must be right (else error 401). Without one, the uuid and oldPassword of the request
     * identify it: a login whose reply says forcePassword starts no session, and the app sends the uuid of
     * that reply and the password just typed, with empty session headers. A sessionToken that names no
     * session is expired (514) unless the uuid and old password identify the account; other callers, 401.
     */
    static Reply setPassword(Request request) {
        JsonObject body = request.json();
        request.session = Router.authenticate(request);
        JsonObject user = request.session != null ? request.user() : request.store.find("users", "uuid", Store.str(body, "uuid"));
        boolean rightOld = user != null && Store.str(user, "password") != null && Store.str(user, "password").equals(Store.str(body, "oldPassword"));
        if (!rightOld) {
            String token = request.header(Router.SESSION_TOKEN);
            if (request.session == null && token != null && !token.isEmpty()) {
                return Reply.error(Router.SESSION_EXPIRED, "Your session has expired. Please sign in again.");
            }
            return Reply.error("401", "Old password is incorrect.");
        }
        String newPassword = Store.str(body, "newPassword");
        if (newPassword == null || newPassword.isEmpty()) {
            return Reply.error("400", "Please enter a new password.");
        }
        user.addProperty("password", newPassword);
        user.addProperty("forcePassword", false);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        return Reply.ok(reply);
    }

    /**
     * Removes the link of parentUuid to the caller's student profile and gives the student a new
     * guardian code; {"status":true}.
     */
    static Reply unlinkParent(Request request) {
        JsonObject user = request.user();
        String parentUuid = Store.str(request.json(), "parentUuid");
        for (JsonObject profile : request.store.findAll("profiles", "uuid", Store.str(user, "uuid"))) {
            for (JsonObject parent : request.store.findAll("profiles", "refProfileCode", Store.str(profile, "profileCode"))) {
                if (Store.str(parent, "uuid").equals(parentUuid)) {
                    request.store.remove("profiles", parent);
                }
            }
        }
        user.addProperty("guardianCode", request.store.nextId("GUARD-"));
        return LoginHandler.status();
    }
}
