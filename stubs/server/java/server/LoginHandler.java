package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Sign-in and onboarding (PreLoginApi, OnboardingApi and the onboarding calls of PostLoginApi):
 * codes by SMS (kept in "otps"; every SMS sent lands in "sms"), login by mobile, password and
 * login-ID recovery, static pages, accounts, school joining, class/section, subjects, guardian
 * links and logout.
 */
public final class LoginHandler implements Area {

    @Override
    public void register(Router router) {
        router.open("GET", "user/getUserByLoginId/{loginId}", LoginHandler::userByLoginId);
        router.open("GET", "staticContent/getStaticContent/{key}", LoginHandler::staticContent);
        router.open("GET", "user/sendMobileVerificationCode/{mobile}", LoginHandler::sendMobileCode);
        router.open("GET", "user/sendForgetVerificationCode/{userId}", LoginHandler::sendForgetCode);
        router.open("POST", "user/isCodeValidForUser", LoginHandler::checkCode);
        router.open("GET", "user/getAllUsersByMobile_v2", LoginHandler::usersByMobile);
        router.open("POST", "user/loginWithMobile", LoginHandler::loginWithMobile);
        router.open("PUT", "user/setForgetUserPassword", LoginHandler::setForgetPassword);
        router.open("GET", "user/sendLoginidOnMobile/{uuid}", LoginHandler::sendLoginId);
        router.open("GET", "user/checkifLoginIdExists/{loginId}", LoginHandler::loginIdExists);
        router.open("GET", "school/getSchoolDetailBySchoolInviteCode/{inviteCode}", LoginHandler::schoolByInviteCode);
        router.open("POST", "user/registerGuestUserForMobileNumber", r -> createUser(r, true));
        router.open("POST", "user/createGuestUser", r -> createUser(r, true));
        router.open("POST", "user/userOnboard_v2", r -> createUser(r, false));
        router.auth("PUT", "user/logout", LoginHandler::logout);
        router.auth("GET", "class/getClassSectionSubjectDetails", LoginHandler::classes);
        router.auth("POST", "group/addUserToGroupByGroupCode", LoginHandler::addToGroup);
        router.auth("PUT", "group/changeSectionForStudentTeacher", LoginHandler::changeGroups);
        router.auth("GET", "subject/getSchoolMasterSubjectList", LoginHandler::masterSubjects);
        router.auth("POST", "subject/linkUuidToSchoolSubjectMaster", LoginHandler::linkSubjects);
        router.auth("POST", "subject/unlinkUuidToSchoolSubjectMaster", LoginHandler::unlinkSubjects);
        router.auth("GET", "user/getUserByGuardianCode/{code}", LoginHandler::userByGuardianCode);
        router.auth("POST", "group/linkParentToStudent", LoginHandler::linkParent);
    }

    static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    static Reply status() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        return Reply.ok(reply);
    }

    static JsonObject one(String name, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.add(name, value);
        return reply;
    }

    /** A new code for the mobile, replacing any earlier one, sent by SMS. */
    static void sendCode(Store store, String mobile, String verifyFor) {
        for (JsonObject old : store.findAll("otps", "mobileNumber", mobile)) {
            store.remove("otps", old);
        }
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
        store.add("otps", obj("mobileNumber", mobile, "code", code, "verifyFor", verifyFor));
        sms(store, mobile, "Your verification code is " + code + ".");
    }

    static void sms(Store store, String mobile, String text) {
        store.add("sms", obj("mobileNumber", mobile, "text", text, "sent", Store.now()));
    }

    /** The code record for this mobile when the code matches. */
    static JsonObject code(Store store, String mobile, String code) {
        JsonObject otp = store.find("otps", "mobileNumber", mobile);
        return otp != null && code != null && code.equals(Store.str(otp, "code")) ? otp : null;
    }

    static Reply userByLoginId(Request r) {
        JsonObject user = r.store.userByLoginId(r.param("loginId"));
        return user == null ? Reply.error("404", "No account has this login ID.") : Reply.ok(one("user", Store.publicUser(user)));
    }

    static Reply staticContent(Request r) {
        JsonObject page = r.store.find("staticContent", "key", r.param("key"));
        if (page == null) {
            return Reply.error("404", "Page not found.");
        }
        JsonArray pages = new JsonArray();
        pages.add(page);
        return Reply.ok(one("staticContent", pages));
    }

    static Reply sendMobileCode(Request r) {
        String verifyFor = r.query("verifyFor");
        if ("Login".equals(verifyFor) || "Mobile".equals(verifyFor)) {
            sendCode(r.store, r.param("mobile"), verifyFor);
            return status();
        }
        return Reply.error("400", "Unknown verification purpose.");
    }

    static Reply sendForgetCode(Request r) {
        JsonObject user = r.store.find("users", "uuid", r.param("userId"));
        if (user == null || Store.str(user, "mobileNumber") == null) {
            return Reply.error("404", "No mobile number is registered for this account.");
        }
        sendCode(r.store, Store.str(user, "mobileNumber"), "Forget");
        return status();
    }

    /** {"mobileNo","verifyCode","verifyFor"}: a right code gives {"status":true,"token"}. */
    static Reply checkCode(Request r) {
        JsonObject body = r.json();
        JsonObject otp = code(r.store, Store.str(body, "mobileNo"), Store.str(body, "verifyCode"));
        if (otp == null) {
            return Reply.error("400", "The code you entered is not valid.");
        }
        String token = r.store.nextId("TOK-");
        otp.addProperty("token", token);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("token", token);
        return Reply.ok(reply);
    }

    /** The users of the mobile, each with its schools and roles ("school", as in the account view, with each profile's role). */
    static Reply usersByMobile(Request r) {
        if (code(r.store, r.query("mobileNumber"), r.query("otp")) == null) {
            return Reply.error("400", "The code you entered is not valid.");
        }
        JsonArray users = new JsonArray();
        for (JsonObject user : r.store.findAll("users", "mobileNumber", r.query("mobileNumber"))) {
            JsonArray schools = new JsonArray();
            for (JsonObject profile : r.store.findAll("profiles", "uuid", Store.str(user, "uuid"))) {
                JsonObject school = ProfileHandler.school(r.store, user, profile);
                school.addProperty("role", Store.str(profile, "schoolRoleCode")); // read where its roles name none (no section yet)
                schools.add(school);
            }
            JsonObject copy = Store.publicUser(user);
            copy.add("school", schools);
            users.add(copy);
        }
        return users.size() == 0 ? Reply.error("409", "No account is registered with this mobile number.") : Reply.ok(one("user", users));
    }

    /** {"login":{"uuid","token","mobileNumber"}}: the token from a checked code starts a session. */
    static Reply loginWithMobile(Request r) {
        JsonObject login = r.json().has("login") ? r.json().getAsJsonObject("login") : new JsonObject();
        JsonObject user = r.store.find("users", "uuid", Store.str(login, "uuid"));
        JsonObject otp = user == null ? null : r.store.find("otps", "mobileNumber", Store.str(user, "mobileNumber"));
        if (otp == null || Store.str(otp, "token") == null || !Store.str(otp, "token").equals(Store.str(login, "token"))) {
            return Reply.error("401", "Please verify your mobile number again.");
        }
        return Reply.ok(one("data", r.store.newSession(user, Store.str(login, "deviceCode"), Store.str(login, "platform"))));
    }

    static Reply setForgetPassword(Request r) {
        JsonObject body = r.json();
        JsonObject user = r.store.find("users", "uuid", Store.str(body, "uuid"));
        if (user == null || code(r.store, Store.str(user, "mobileNumber"), Store.str(body, "otp")) == null) {
            return Reply.error("400", "The code you entered is not valid.");
        }
        user.addProperty("password", Store.str(body, "password"));
        return status();
    }

    static Reply sendLoginId(Request r) {
        JsonObject user = r.store.find("users", "uuid", r.param("uuid"));
        if (user == null) {
            return Reply.error("404", "User not found.");
        }
        sms(r.store, Store.str(user, "mobileNumber"), "Your login ID is " + Store.str(user, "loginId") + ".");
        return status();
    }

    static Reply loginIdExists(Request r) {
        return Reply.ok(obj("user", String.valueOf(r.store.userByLoginId(r.param("loginId")) != null)));
    }

    /** {"school":{"school":{...school details},"schoolCode","schoolName","inviteCode","role"}}. */
    static Reply schoolByInviteCode(Request r) {
        JsonObject invite = r.store.find("inviteCodes", "inviteCode", r.param("inviteCode"));
        if (invite == null) {
            return Reply.error("404", "This school code is not valid.");
        }
        JsonObject details = r.store.find("schools", "schoolCode", Store.str(invite, "schoolCode")).deepCopy();
        details.addProperty("inviteCode", Store.str(invite, "inviteCode"));
        details.addProperty("role", Store.str(invite, "role"));
        JsonObject school = obj("schoolCode", Store.str(details, "schoolCode"), "schoolName", Store.str(details, "name"),
                "inviteCode", Store.str(invite, "inviteCode"), "role", Store.str(invite, "role"));
        school.add("school", details);
        return Reply.ok(one("school", school));
    }

    /**
     * {"user":{...},"password"}: a new user (checked code or invite code), or, for a signed-in
     * caller, the invite code's role added to that user. Replies {"user":<user>}, with the added profile's profileCode.
     * A code for several roles ("STU-PAR") gives the one chosen (see role); a role the code doesn't give is refused.
     */
    static Reply createUser(Request r, boolean guest) {
        JsonObject body = r.json();
        JsonObject in = body.has("user") ? body.getAsJsonObject("user") : new JsonObject();
        JsonObject session = r.store.session(r.header(Router.SESSION_TOKEN));
        JsonObject invite = r.store.find("inviteCodes", "inviteCode", Store.str(in, "inviteCode"));
        if (!guest && invite == null) {
            return Reply.error("404", "This school code is not valid.");
        }
        String role = invite == null ? null : role(Store.str(invite, "role"), in);
        if (invite != null && role == null) {
            return Reply.error("400", "This school code is not for the role you chose.");
        }
        JsonObject user = session == null ? null : r.store.find("users", "uuid", Store.str(session, "uuid"));
        if (user == null) {
            String mobile = Store.str(in, "mobileNumber");
            if (guest && code(r.store, mobile, Store.str(in, "otp")) == null) {
                return Reply.error("400", "The code you entered is not valid.");
            }
            String loginId = Store.str(in, "loginId") != null ? Store.str(in, "loginId") : mobile;
            if (r.store.userByLoginId(loginId) != null) {
                return Reply.error("409", "This login ID is taken.");
            }
            user = obj("uuid", r.store.nextId("9"), "loginId", loginId, "password", Store.str(body, "password"),
                    "firstName", Store.str(in, "firstName"), "mobileNumber", mobile, "countryCode", "IN", "mobilePrefix", "+91",
                    "userType", Store.str(in, "userType"), "isGuest", String.valueOf(guest), "status", "1",
                    "guardianCode", r.store.nextId("GUARD-"), "isQuizEnabled", "true");
            r.store.add("users", user);
        }
        if (invite != null) {
            JsonObject school = r.store.find("schools", "schoolCode", Store.str(invite, "schoolCode"));
            JsonObject profile = obj("uuid", Store.str(user, "uuid"), "profileCode", r.store.nextId("P-" + role + "-"),
                    "schoolCode", Store.str(school, "schoolCode"), "schoolName", Store.str(school, "name"), "ayid", Store.str(school, "ayid"),
                    "schoolRoleCode", role, "roleCode", role, "groupTypeCode", "SCHG", "groupCode", "SCH-" + Store.str(school, "schoolCode"),
                    "groupName", Store.str(school, "name"), "displayName", Store.str(school, "name"), "profileName", Store.str(user, "firstName"),
                    "board", Store.str(school, "board"), "boardName", Store.str(school, "boardName"), "quiz", "true",
                    "roleActive", "1", "groupActive", "1", "groupUserActive", "1");
            profile.addProperty("baseProfile", Store.str(profile, "profileCode"));
            profile.add("roles", new JsonArray());
            r.store.add("profiles", profile);
            user.addProperty("isGuest", "false");
            JsonObject reply = Store.publicUser(user);
            reply.addProperty("profileCode", Store.str(profile, "profileCode"));
            return Reply.ok(one("user", reply));
        }
        return Reply.ok(one("user", Store.publicUser(user)));
    }

    /**
     * The role the request takes of the code's roles ("STU" or "STU-PAR"): its user.schoolRoleCode when it names
     * one (the role chosen on the role screen or the confirm screen), else, for a code of several roles, the one
     * its userType names (a new account sends no role: "M", a minor, is the student, "A" the code's other role),
     * else the code's only role; null when the request names a role the code doesn't give.
     */
    static String role(String codeRoles, JsonObject in) {
        List<String> roles = Arrays.asList(codeRoles.split("-"));
        String chosen = Store.str(in, "schoolRoleCode");
        if (chosen == null || chosen.isEmpty()) {
            if (roles.size() == 1) {
                return codeRoles;
            }
            boolean minor = "M".equalsIgnoreCase(Store.str(in, "userType"));
            for (String role : roles) {
                if (minor == "STU".equals(role)) {
                    return role;
                }
            }
            return null;
        }
        for (String role : roles) {
            if (role.equalsIgnoreCase(chosen)) {
                return role;
            }
        }
        return null;
    }

    static Reply logout(Request r) {
        r.store.endSession(r.session());
        return status();
    }

    static List<JsonObject> profiles(Request r) {
        return r.store.findAll("profiles", "uuid", Store.str(r.session(), "uuid"));
    }

    /** The school profile of the caller with this role (the first one when role is null). */
    static JsonObject profile(Request r, String role) {
        for (JsonObject p : profiles(r)) {
            if (role == null || role.equals(Store.str(p, "schoolRoleCode"))) {
                return p;
            }
        }
        return null;
    }

    /** {"classes":[{...class, "section":[{...section, "subject":[...]}]}]} of the caller's school. */
    static Reply classes(Request r) {
        JsonObject profile = profile(r, null);
        if (profile == null) {
            return Reply.error("409", "No school profile is linked to this account.");
        }
        JsonArray classes = new JsonArray();
        for (JsonObject c : r.store.findAll("classes", "schoolCode", Store.str(profile, "schoolCode"))) {
            JsonObject clazz = c.deepCopy();
            JsonArray sections = new JsonArray();
            for (JsonObject s : r.store.findAll("sections", "classCode", Store.str(c, "classCode"))) {
                JsonObject section = s.deepCopy();
                JsonArray subjects = new JsonArray();
                r.store.findAll("subjects", "sectionCode", Store.str(s, "sectionCode")).forEach(subjects::add);
                section.add("subject", subjects);
                sections.add(section);
            }
            clazz.add("section", sections);
            classes.add(clazz);
        }
        return Reply.ok(one("classes", classes));
    }

    /** Puts the caller's profile of that role into a section group. */
    static Reply addToGroup(Request r) {
        JsonObject group = r.json().has("group") ? r.json().getAsJsonObject("group") : new JsonObject();
        return joinSection(r, Store.str(group, "schoolRoleCode"), Store.str(group, "groupCode"));
    }

    /** The app may name PAR for a student here (its onboarding role is unset after a login): any own profile then. */
    static Reply joinSection(Request r, String role, String groupCode) {
        JsonObject section = r.store.find("sections", "groupCode", groupCode);
        JsonObject profile = profile(r, role) != null ? profile(r, role) : profile(r, null);
        if (section == null || profile == null) {
            return Reply.error("404", "Section not found.");
        }
        JsonObject clazz = r.store.find("classes", "classCode", Store.str(section, "classCode"));
        profile.addProperty("groupTypeCode", "SECG");
        profile.addProperty("groupCode", Store.str(section, "groupCode"));
        profile.addProperty("groupName", Store.str(section, "displayName"));
        profile.addProperty("displayName", Store.str(section, "displayName"));
        profile.addProperty("classLevelId", Integer.parseInt(Store.str(clazz, "levelId")));
        JsonArray roles = new JsonArray();
        roles.add(obj("schoolCode", Store.str(profile, "schoolCode"), "ayid", Store.str(profile, "ayid"),
                "schoolRoleCode", Store.str(profile, "schoolRoleCode"), "groupTypeCode", "SECG",
                "groupCode", Store.str(section, "groupCode"), "groupName", Store.str(section, "displayName"),
                "displayName", Store.str(section, "displayName")));
        profile.add("roles", roles);
        return Reply.ok(new JsonObject());
    }

    /**
     * A student's or parent's section (STU, PAR: the first new group code), or a teacher's sections
     * (SECT) or subjects (SUBT): old group codes leave, new ones join.
     */
    static Reply changeGroups(Request r) {
        JsonObject group = r.json().has("group") ? r.json().getAsJsonObject("group") : new JsonObject();
        String role = Store.str(group, "schoolRoleCode");
        if (("STU".equals(role) || "PAR".equals(role)) && group.has("newGroupCode") && group.getAsJsonArray("newGroupCode").size() > 0) {
            return joinSection(r, role, group.getAsJsonArray("newGroupCode").get(0).getAsString());
        }
        JsonObject profile = profile(r, "TEA");
        if (profile == null || !("SECT".equals(role) || "SUBT".equals(role))) {
            return Reply.error("400", "Only a teacher can change sections or subjects.");
        }
        JsonArray roles = profile.has("roles") ? profile.getAsJsonArray("roles") : new JsonArray();
        JsonArray kept = new JsonArray();
        JsonArray old = group.has("oldGroupCode") && group.get("oldGroupCode").isJsonArray() ? group.getAsJsonArray("oldGroupCode") : new JsonArray();
        for (JsonElement e : roles) {
            if (!(role.equals(Store.str(e.getAsJsonObject(), "schoolRoleCode")) && old.contains(e.getAsJsonObject().get("groupCode")))) {
                kept.add(e);
            }
        }
        if (group.has("newGroupCode") && group.get("newGroupCode").isJsonArray()) {
            for (JsonElement code : group.getAsJsonArray("newGroupCode")) {
                JsonObject target = r.store.find("sections", "groupCode", code.getAsString());
                target = target != null ? target : r.store.find("subjects", "groupCode", code.getAsString());
                if (target == null) {
                    return Reply.error("404", "Group " + code.getAsString() + " not found.");
                }
                String name = target.has("displayName") ? Store.str(target, "displayName") : Store.str(target, "name");
                kept.add(obj("schoolCode", Store.str(profile, "schoolCode"), "ayid", Store.str(profile, "ayid"), "schoolRoleCode", role,
                        "groupTypeCode", "SECT".equals(role) ? "SECG" : "SUBG", "groupCode", code.getAsString(), "groupName", name, "displayName", name));
            }
        }
        profile.add("roles", kept);
        return Reply.ok(new JsonObject());
    }

    /** {"schoolCode","ayid","subjects":[{"schoolMasterSubjectCode","displayName","active"}]}. */
    static Reply masterSubjects(Request r) {
        JsonObject reply = obj("schoolCode", r.query("schoolCode"), "ayid", r.query("ayid"));
        JsonArray subjects = new JsonArray();
        r.store.findAll("masterSubjects", "schoolCode", r.query("schoolCode")).forEach(subjects::add);
        reply.add("subjects", subjects);
        return Reply.ok(reply);
    }

    /** Stores the school subjects a teacher teaches ("teacherSubjects": uuid + code). */
    static Reply linkSubjects(Request r) {
        JsonArray codes = subjectCodes(r);
        if (codes.size() == 0) {
            return Reply.error("400", "Select at least one subject.");
        }
        String uuid = Store.str(r.session(), "uuid");
        for (JsonElement code : codes) {
            r.store.add("teacherSubjects", obj("uuid", uuid, "schoolMasterSubjectCode", code.getAsString()));
        }
        return Reply.ok(new JsonObject());
    }

    /** The link's body: the caller no longer teaches those school subjects ("teacherSubjects"). */
    static Reply unlinkSubjects(Request r) {
        JsonArray codes = subjectCodes(r);
        for (JsonObject taught : r.store.findAll("teacherSubjects", "uuid", Store.str(r.session(), "uuid"))) {
            if (codes.contains(taught.get("schoolMasterSubjectCode"))) {
                r.store.remove("teacherSubjects", taught);
            }
        }
        return Reply.ok(new JsonObject());
    }

    /** The school subject codes a link or unlink body names (schoolSubjectMasterUuid.schoolSubjectMasterCode); none when it names none. */
    static JsonArray subjectCodes(Request r) {
        JsonObject master = r.json().has("schoolSubjectMasterUuid") ? r.json().getAsJsonObject("schoolSubjectMasterUuid") : new JsonObject();
        return master.has("schoolSubjectMasterCode") ? master.getAsJsonArray("schoolSubjectMasterCode") : new JsonArray();
    }

    static Reply userByGuardianCode(Request r) {
        JsonObject user = r.store.find("users", "guardianCode", r.param("code"));
        return user == null ? Reply.error("404", "No student has this guardian code.") : Reply.ok(one("user", Store.publicUser(user)));
    }

    /** {"guardianCode"}: the caller's parent profile is linked to that student. */
    static Reply linkParent(Request r) {
        JsonObject student = r.store.find("users", "guardianCode", Store.str(r.json(), "guardianCode"));
        JsonObject studentProfile = student == null ? null : r.store.find("profiles", "uuid", Store.str(student, "uuid"));
        JsonObject parent = profile(r, "PAR");
        if (studentProfile == null || parent == null) {
            return Reply.error("404", "No student has this guardian code.");
        }
        parent.addProperty("refProfileCode", Store.str(studentProfile, "profileCode"));
        parent.addProperty("studentProfileName", Store.str(studentProfile, "profileName"));
        parent.addProperty("displayName", "Parent of " + Store.str(studentProfile, "profileName"));
        return Reply.ok(new JsonObject());
    }
}
