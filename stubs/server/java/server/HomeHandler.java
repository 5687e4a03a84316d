package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * The home area: home rows, app settings, school status/details/menus, licences (always unlicensed
 * unless the seed grants one), live classes and their trial/reminder, study preferences, coach
 * marks, contact us and tickets, guest class levels/boards/profile, invite codes, the SmartClass
 * Pro diagnostics, the store's order list and the guru programme filters.
 */
public final class HomeHandler implements Area {

    @Override
    public void register(Router router) {
        router.auth("GET", "getHomeList", r -> ok("response", r.store.list("homeLists")));
        router.auth("GET", "appSetting", r -> ok("response", r.store.list("appSettings")));
        router.auth("GET", "school/getSchoolBySchoolCode/{schoolCode}", HomeHandler::schoolDetail);
        router.auth("GET", "school/getSchoolDetailsBySchoolCode/{schoolCode}", HomeHandler::schoolStatus);
        router.auth("GET", "school/getMenuDetailsBySchoolCode", HomeHandler::menus);
        router.auth("GET", "school/getAyidList", r -> ok("ayidDetail", r.store.list("ayids")));
        router.auth("GET", "user/checkUserLicence/{uuids}", HomeHandler::licences);
        router.auth("GET", "user/getLiveClasses", HomeHandler::liveClasses);
        router.auth("GET", "user/freeTrialCourseEnrollment", HomeHandler::trialEnrolment);
        router.auth("POST", "user/addLiveClassReminder", HomeHandler::addReminder);
        router.auth("GET", "getVMCtileList", r -> ok("response", obj("itemList", r.store.list("vmcTiles"))));
        router.auth("GET", "rest/api/v1/getCategoryList/{role}", HomeHandler::categories);
        router.auth("GET", "rest/api/v1/getCategoryList", HomeHandler::categories);
        router.open("GET", "getPopularVideos", HomeHandler::popularVideos);
        router.auth("GET", "getHomeListPreferenceList", HomeHandler::preferences);
        router.auth("GET", "me/new-doubts", ForumHandler::newDoubts);
        router.auth("GET", "checkEmailExist", HomeHandler::emailStatus);
        router.auth("POST", "user/extendSessionToken", r -> Reply.ok(fields("sessionToken", Store.str(r.session(), "sessionToken"))));
        router.open("GET", "coachmark", r -> ok("coachMark", r.store.list("coachMarks")));
        router.auth("GET", "getContacts", r -> ok("contacts", r.store.list("contacts").get(0)));
        router.auth("POST", "rest/api/v1/createTicket", HomeHandler::createTicket);
        router.auth("GET", "classlevel/getClassLevels", r -> ok("classLevel", r.store.list("guestClassLevels")));
        router.open("GET", "v1/board", r -> ok("response", r.store.list("boards")));
        router.auth("POST", "user/setUserProfile", HomeHandler::setUserProfile);
        router.auth("GET", "school/getInviteCodesForRoles", HomeHandler::inviteCodes);
        router.open("POST", "index.php/Scpro/getScproOrders", HomeHandler::scproOrders);
        router.open("POST", "index.php/Scpro/saveDiagnosticOrder", HomeHandler::saveDiagnostic);
        router.auth("GET", "rest/api/v1/cart/getOrders/{uuid}/{page}/{limit}", HomeHandler::orders);
        router.auth("GET", "rest/api/v2/guru/programFilters", r -> ok("response", r.store.list("guruPrograms")));
    }

    static JsonObject fields(String... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            object.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return object;
    }

    static JsonObject obj(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    static Reply ok(String key, JsonElement value) {
        return Reply.ok(obj(key, value));
    }

    static Reply schoolDetail(Request request) {
        JsonObject school = request.store.find("schoolDetails", "schoolCode", request.param("schoolCode"));
        if (school == null) {
            return Reply.error("404", "School not found.");
        }
        JsonObject status = request.store.find("schoolStatus", "schoolCode", request.param("schoolCode"));
        JsonObject detail = school.deepCopy();
        if (status != null) {
            detail.add("details", fields("smsStatus", Store.str(status, "smsStatus"), "emailStatus", Store.str(status, "emailStatus")));
        }
        return Reply.ok(obj("school", detail));
    }

    /** School flags; asked with a type (the learn tiles) it answers the school's tile list, none here. */
    static Reply schoolStatus(Request request) {
        if (request.query("type") != null) {
            return Reply.ok(obj("services", request.store.list("schoolServices")));
        }
        JsonObject status = request.store.find("schoolStatus", "schoolCode", request.param("schoolCode"));
        return Reply.ok(obj("school", status != null ? status : fields("schoolCode", request.param("schoolCode"))));
    }

    /** A school without its own menu answers 404, and the app falls back to its bundled tabs. */
    static Reply menus(Request request) {
        JsonObject menu = request.store.find("menus", "schoolCode", request.query("schoolCode"));
        return menu == null ? Reply.error("404", "No menu for this school.") : Reply.ok(obj("menuTabDetails", menu.get("menuTabDetails")));
    }

    /**
     * One entry per uuid; status is true only for a licence in the seed's "licences", and then the
     * entry carries that licence's skuCode (CheckLicenseResponse.LicenseData.skuCode), which the app
     * sends back to transfer it.
     */
    static Reply licences(Request request) {
        JsonArray list = new JsonArray();
        for (String uuid : request.param("uuids").split("[,|]")) {
            JsonObject licence = fields("uuid", uuid, "product", request.query("product"));
            boolean granted = false;
            for (JsonObject held : request.store.findAll("licences", "uuid", uuid)) {
                if (!granted && String.valueOf(request.query("product")).equals(Store.str(held, "product"))) {
                    granted = true;
                    licence.addProperty("skuCode", Store.str(held, "skuCode"));
                }
            }
            licence.addProperty("status", granted);
            list.add(licence);
        }
        return Reply.ok(obj("response", list));
    }

    static Reply liveClasses(Request request) {
        JsonObject classes = request.store.find("liveClasses", "classLevelId", request.query("classLevelId"));
        if (classes == null) {
            return Reply.ok(obj("response", new JsonObject()));
        }
        JsonObject copy = classes.deepCopy();
        for (JsonElement liveClass : copy.getAsJsonArray("liveclass")) {
            JsonObject lc = liveClass.getAsJsonObject();
            boolean reminded = request.store.find("liveClassReminders", "liveClassId", Store.str(lc, "classid")) != null;
            lc.addProperty("addreminder", reminded);
        }
        return Reply.ok(obj("response", copy));
    }

    /**
     * The category tiles for the role (a guest sends none): each subscribed only when the user
     * holds a licence for its product, which this stand-in grants only from the seed.
     */
    static Reply categories(Request request) {
        JsonArray result = new JsonArray();
        for (JsonElement element : request.store.list("categories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            if (request.param("role") == null || Store.str(category, "roles").contains(request.param("role"))) {
                boolean held = false;
                for (JsonObject licence : request.store.findAll("licences", "uuid", Store.str(request.session(), "uuid"))) {
                    held |= Store.str(category, "product").equals(Store.str(licence, "product"));
                }
                category.addProperty("isSubscription", held);
                result.add(category);
            }
        }
        return ok("result", result);
    }

    /** The seed's popular picks for the class and board, each with its resource's details. */
    static Reply popularVideos(Request request) {
        JsonArray videos = new JsonArray();
        for (JsonObject pick : request.store.findAll("popularVideos", "classId", request.query("classId"))) {
            JsonObject resource = request.store.find("contentResources", "resourceId", Store.str(pick, "resourceId"));
            if (resource != null && Store.str(pick, "board").equals(request.query("board"))) {
                JsonObject video = resource.deepCopy();
                video.addProperty("thumbNail", Store.str(pick, "thumbNail"));
                videos.add(video);
            }
        }
        return ok("response", videos);
    }

    static Reply trialEnrolment(Request request) {
        JsonObject enrolment = fields("uuid", request.query("uuid"),
                "ssoUrl", "https://live.school.example/trial?classLevelId=" + request.query("classLevelId") + "&uuid=" + request.query("uuid"));
        request.store.add("trialEnrolments", enrolment);
        JsonArray list = new JsonArray();
        list.add(enrolment);
        return Reply.ok(obj("response", list));
    }

    static Reply addReminder(Request request) {
        JsonObject reminder = request.json();
        reminder.addProperty("userId", Store.str(request.session(), "uuid"));
        request.store.add("liveClassReminders", reminder);
        return Reply.ok(obj("response", reminder));
    }

    static Reply emailStatus(Request request) {
        JsonObject user = request.store.find("users", "uuid", Store.str(request.session(), "uuid"));
        JsonObject status = new JsonObject();
        status.addProperty("emailExists", user != null && user.has("emailId") ? 1 : 0);
        return Reply.ok(obj("response", status));
    }

    /** params: name, email, contact_no, subject and message are all required. */
    static Reply createTicket(Request request) {
        JsonObject body = request.json();
        JsonObject params = body.has("params") && body.get("params").isJsonObject() ? body.getAsJsonObject("params") : new JsonObject();
        for (String field : Arrays.asList("name", "email", "contact_no", "subject", "message")) {
            if (Store.str(params, field) == null || Store.str(params, field).isEmpty()) {
                return Reply.error("400", "Please fill in " + field + ".");
            }
        }
        String id = request.store.nextId("TKT-");
        params.addProperty("id", id);
        request.store.add("tickets", params);
        return Reply.ok(fields("status", "created", "id", id));
    }

    /** The study goals, with the one the user chose (the homeListPreference setting) as userSelectedPreferenceSet. */
    static Reply preferences(Request request) {
        JsonObject reply = obj("preferenceList", request.store.list("studyPreferences"));
        JsonObject settings = request.store.find("userSettings", "uuid", Store.str(request.session(), "uuid"));
        for (JsonElement setting : settings != null ? settings.getAsJsonArray("userSetting") : new JsonArray()) {
            if ("homeListPreference".equals(Store.str(setting.getAsJsonObject(), "key"))) {
                reply.add("userSelectedPreferenceSet", request.store.find("studyPreferences", "template_code", Store.str(setting.getAsJsonObject(), "value")));
            }
        }
        return ok("response", reply);
    }

    /** The user's names and date of birth: one sent empty keeps the stored one (see setUserProfile). */
    private static final List<String> KEPT_IF_SENT_EMPTY = Arrays.asList("firstName", "middleName", "lastName", "dateOfBirth");

    /**
     * {"user":{guestLevelId, boardCode, ...}}: stores the guest's class and board, and the other fields sent. A name
     * sent empty is no name: the class change from the profile hides its name field and sends firstName "", and the
     * personal-info dialog, which has no last or middle name field, sends those "", so a stored name is kept; it sends
     * a date of birth "" when none is picked. A student's rollNumber goes on the profile of the profileCode header.
     */
    static Reply setUserProfile(Request request) {
        JsonObject body = request.json();
        JsonObject sent = body.has("user") && body.get("user").isJsonObject() ? body.getAsJsonObject("user") : new JsonObject();
        JsonObject user = request.store.find("users", "uuid", Store.str(request.session(), "uuid"));
        if (user == null) {
            return Reply.error("404", "User not found.");
        }
        for (String field : Arrays.asList("guestLevelId", "boardCode", "firstName", "lastName", "emailId", "mobileNumber",
                "middleName", "gender", "loginId", "profilePicture", "parentPhone", "parentMobilePrefix", "dateOfBirth", "admissionNo")) {
            if (Store.str(sent, field) != null && !(KEPT_IF_SENT_EMPTY.contains(field) && Store.str(sent, field).trim().isEmpty())) {
                user.addProperty(field, Store.str(sent, field));
            }
        }
        JsonObject profile = request.store.find("profiles", "profileCode", request.header("profileCode"));
        if (Store.str(sent, "rollNumber") != null && profile != null && Store.str(user, "uuid").equals(Store.str(profile, "uuid"))) {
            profile.addProperty("rollNumber", Store.str(sent, "rollNumber"));
        }
        return Reply.ok(obj("status", Store.publicUser(user)));
    }

    /** roles is one code or "STU-PAR"; each invite carries the school's share message. */
    static Reply inviteCodes(Request request) {
        String schoolCode = request.query("schoolCode");
        JsonObject school = request.store.find("schools", "schoolCode", schoolCode);
        List<String> roles = Arrays.asList(String.valueOf(request.query("roles")).split("-"));
        JsonArray codes = new JsonArray();
        for (JsonObject code : request.store.findAll("inviteCodes", "schoolCode", schoolCode)) {
            if (roles.contains(Store.str(code, "role"))) {
                JsonObject copy = code.deepCopy();
                copy.addProperty("school", school != null ? Store.str(school, "name") : schoolCode);
                copy.addProperty("downloadLink", "https://app.school.example/download");
                copy.addProperty("message", "Join " + Store.str(copy, "school") + " on the school app with invite code "
                        + Store.str(code, "inviteCode") + ": https://app.school.example/download");
                codes.add(copy);
            }
        }
        JsonObject reply = fields("schoolCode", schoolCode, "ayid", request.query("ayid"));
        reply.add("inviteCodes", codes);
        return Reply.ok(reply);
    }

    static Reply scproOrders(Request request) {
        JsonObject order = request.store.find("scproOrders", "schoolCode", Store.str(request.json(), "school_code"));
        return order == null ? Reply.error("404", "No SmartClass Pro order for this school.") : Reply.ok(obj("data", order));
    }

    static Reply saveDiagnostic(Request request) {
        JsonObject body = request.json();
        body.addProperty("receiveDate", Store.now());
        request.store.add("diagnostics", body);
        return Reply.ok(fields("status", "success"));
    }

    static Reply orders(Request request) {
        List<JsonObject> all = request.store.findAll("orders", "uuid", request.param("uuid"));
        int page = Integer.parseInt(request.param("page"));
        int limit = Integer.parseInt(request.param("limit"));
        JsonArray orders = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            orders.add(all.get(i));
        }
        JsonObject reply = obj("orders", orders);
        reply.addProperty("totalCount", all.size());
        return Reply.ok(reply);
    }
}
