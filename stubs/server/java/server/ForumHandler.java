package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The doubt forum (PostLoginApi tabs, sort/filter, guru subjects and chapters; MessageApi similar
 * doubts, follow, verify, spam/abuse/ban, answer edit/delete, deep link). Doubts are "messages" of
 * type "#doubt_forum" (seen by every signed-in user; listed, created and edited through
 * MessageHandler/WallHandler, which call back here), answers are "comments". Follows ("follows":
 * messageCode, uuid), reports ("flags": messageCode, commentId, action, uuid) and bans ("bans": uuid,
 * by, reason) are kept, so each action shows on reload.
 */
public final class ForumHandler implements Area {

    static final String DOUBT = "#doubt_forum";

    @Override
    public void register(Router router) {
        router.auth("GET", "getDoubtForumTabs", r -> ok("response", r.store.list("doubtForumTabs")));
        router.auth("GET", "getDoubtForumSortFilter", ForumHandler::sortFilter);
        router.auth("GET", "getGuruSubjectList", r -> ok("response", r.store.list("guruSubjects")));
        router.auth("GET", "getGuruChapterListBySubjectId/{subjectId}", r -> ok("response", toArray(r.store.findAll("guruChapters", "subjectId", r.param("subjectId")))));
        router.auth("GET", "message/getSimilarMessage", ForumHandler::similar);
        router.auth("PUT", "message/followMessage", ForumHandler::follow);
        router.auth("PUT", "message/verifyComment", ForumHandler::verify);
        router.auth("POST", "message/updateComment", ForumHandler::updateComment);
        router.auth("POST", "message/markMsgAbusive", ForumHandler::report);
        router.auth("GET", "getDeepLink", ForumHandler::deepLink);
    }

    /** Sort keys, and one "subject" filter listing the guru subjects. */
    static Reply sortFilter(Request request) {
        JsonObject data = new JsonObject();
        data.add("response", request.store.list("guruSubjects"));
        JsonObject subject = new JsonObject();
        subject.addProperty("key", "subject");
        subject.addProperty("displayName", "Subject");
        subject.add("data", data);
        JsonArray filter = new JsonArray();
        filter.add(subject);
        JsonObject response = new JsonObject();
        response.add("sort", request.store.list("doubtSort"));
        response.add("filter", filter);
        JsonObject reply = new JsonObject();
        reply.add("response", response);
        return Reply.ok(reply);
    }

    /**
     * getUserMessage for doubts: own only with myDoubt=1, the ones followed with postForMe=1,
     * chapterId/subjectId as "a|b" lists, sortBy "most_answered" or newest first.
     */
    static Reply doubts(Request request) {
        String me = Store.str(request.session(), "uuid");
        List<String> chapters = split(request.query("chapterId"));
        List<String> subjects = split(request.query("subjectId"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : live(request.store)) {
            if (("1".equals(request.query("myDoubt")) && !me.equals(Store.str(m, "postedByUuid")))
                    || ("1".equals(request.query("postForMe")) && following(request.store, m, me) == null)
                    || (!chapters.isEmpty() && !chapters.contains(Store.str(m, "guruChapterId")))
                    || (!subjects.isEmpty() && !subjects.contains(Store.str(m, "guruSubjectId")))) {
                continue;
            }
            found.add(m);
        }
        if ("most_answered".equals(request.query("sortBy"))) {
            found.sort((a, b) -> answers(request.store, b).size() - answers(request.store, a).size());
        }
        return list(request, found);
    }

    /** Doubts sharing a word (4+ letters) with the text, or any doubt when only a photo was sent. */
    static Reply similar(Request request) {
        String text = request.query("text") == null ? "" : request.query("text").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : live(request.store)) {
            String title = String.valueOf(Store.str(m, "title")).toLowerCase();
            for (String word : text.split("\\W+")) {
                if (word.length() >= 4 && title.contains(word)) {
                    found.add(m);
                    break;
                }
            }
            if (text.trim().isEmpty()) {
                found.add(m);
            }
        }
        return list(request, found);
    }

    static Reply follow(Request request) {
        JsonObject body = request.json().getAsJsonObject("followMessage");
        JsonObject m = body == null ? null : MessageHandler.message(request.store, Store.str(body, "messageCode"));
        if (m == null) {
            return Reply.error("404", "This doubt is no longer available.");
        }
        String me = Store.str(request.session(), "uuid");
        JsonObject follow = following(request.store, m, me);
        boolean on = "1".equals(Store.str(body, "isFollow"));
        if (on && follow == null) {
            follow = new JsonObject();
            follow.addProperty("messageCode", Store.str(m, "messageCode"));
            follow.addProperty("uuid", me);
            request.store.add("follows", follow);
        } else if (!on && follow != null) {
            request.store.remove("follows", follow);
        }
        JsonObject data = new JsonObject();
        data.addProperty("uuid", me);
        data.addProperty("messageCode", Store.str(m, "messageCode"));
        data.addProperty("isFollow", on ? 1 : 0);
        return ok("followMessage", data);
    }

    /** Only the doubt's poster or a teacher verifies an answer. */
    static Reply verify(Request request) {
        JsonObject body = request.json().getAsJsonObject("verifyComment");
        JsonObject c = body == null ? null : request.store.find("comments", "id", Store.str(body, "commentId"));
        if (c == null) {
            return Reply.error("404", "This answer is no longer available.");
        }
        String me = Store.str(request.session(), "uuid");
        JsonObject m = MessageHandler.message(request.store, Store.str(c, "messageCode"));
        if (!me.equals(Store.str(m, "postedByUuid")) && !"Teacher".equals(MessageHandler.roleName(request.store, me))) {
            return Reply.error("403", "Only the doubt's poster or a teacher can verify an answer.");
        }
        c.addProperty("is_verified", "1".equals(Store.str(body, "isVerify")) ? 1 : 0);
        JsonObject data = new JsonObject();
        data.addProperty("uuid", me);
        data.addProperty("commentId", c.get("id").getAsInt());
        data.addProperty("isVerify", c.get("is_verified").getAsInt());
        return ok("verifyComment", data);
    }

    /** An edit (status 1) or a delete (status 0) of an answer by its poster. */
    static Reply updateComment(Request request) {
        JsonObject body = request.json().getAsJsonObject("comment");
        JsonObject c = body == null ? null : request.store.find("comments", "id", Store.str(body, "id"));
        if (c == null || "0".equals(Store.str(c, "status"))) {
            return Reply.error("404", "This answer is no longer available.");
        }
        if (!Store.str(request.session(), "uuid").equals(Store.str(c, "uuid"))) {
            return Reply.error("403", "Only the poster can change this answer.");
        }
        c.addProperty("status", "0".equals(Store.str(body, "status")) ? 0 : 1);
        if (c.get("status").getAsInt() == 1 && Store.str(body, "comment") != null) {
            c.addProperty("comment", Store.str(body, "comment"));
        }
        if (Store.str(body, "assetSetCode") != null) {
            c.addProperty("assetSetCode", Store.str(body, "assetSetCode"));
        }
        c.addProperty("updated", Store.now());
        return ok("comment", c.deepCopy());
    }

    /** report_spam / report_abuse are kept once per user; ban_user bans the doubt's or answer's poster. */
    static Reply report(Request request) {
        JsonObject body = request.json().getAsJsonObject("msgAbuse");
        JsonObject m = body == null ? null : MessageHandler.message(request.store, Store.str(body, "messageCode"));
        if (m == null) {
            return Reply.error("404", "This doubt is no longer available.");
        }
        String me = Store.str(request.session(), "uuid");
        String action = Store.str(body, "action");
        String commentId = Store.str(body, "commentId");
        String message;
        if ("ban_user".equals(action)) {
            JsonObject c = commentId == null ? null : request.store.find("comments", "id", commentId);
            JsonObject ban = new JsonObject();
            ban.addProperty("uuid", Store.str(c == null ? m : c, c == null ? "postedByUuid" : "uuid"));
            ban.addProperty("by", me);
            ban.addProperty("reason", Store.str(body, "description"));
            request.store.add("bans", ban);
            message = "The user has been banned.";
        } else {
            for (JsonObject flag : request.store.findAll("flags", "uuid", me)) {
                if (Store.str(m, "messageCode").equals(Store.str(flag, "messageCode")) && String.valueOf(commentId).equals(String.valueOf(Store.str(flag, "commentId")))
                        && action.equals(Store.str(flag, "action"))) {
                    return Reply.error("409", "You have already reported this.");
                }
            }
            JsonObject flag = body.deepCopy();
            flag.addProperty("uuid", me);
            request.store.add("flags", flag);
            message = "report_spam".equals(action) ? "Marked as spam. Thank you." : "Reported as abusive. Thank you.";
        }
        JsonObject data = body.deepCopy();
        data.addProperty("reportedBy", me);
        data.addProperty("successMsg", message);
        return ok("msgAbuse", data);
    }

    /** Doubts of the profile's class (the doubt's classLevelId, else its poster's) posted by others. */
    static Reply newDoubts(Request request) {
        JsonObject profile = request.store.find("profiles", "profileCode", request.header("profileCode"));
        int count = 0;
        for (JsonObject m : live(request.store)) {
            JsonObject poster = request.store.find("profiles", "uuid", Store.str(m, "postedByUuid"));
            String level = m.has("classLevelId") ? Store.str(m, "classLevelId") : poster == null ? null : Store.str(poster, "classLevelId");
            count += profile != null && Store.str(profile, "classLevelId").equals(level) && !Store.str(profile, "uuid").equals(Store.str(m, "postedByUuid")) ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("newDoubts", String.valueOf(count));
        data.addProperty("message", count + " new doubts in your class");
        return ok("response", data);
    }

    static Reply deepLink(Request request) {
        JsonObject m = MessageHandler.message(request.store, request.query("messageCode"));
        if (m == null) {
            return Reply.error("404", "This doubt is no longer available.");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("subject", "A doubt on the forum");
        reply.addProperty("title", Store.str(m, "title"));
        reply.addProperty("text", Store.str(m, "title"));
        reply.addProperty("url", "https://link.example/doubt/" + Store.str(m, "messageCode"));
        return Reply.ok(reply);
    }

    //region Called from MessageHandler and WallHandler

    /**
     * Adds what the forum shows for a doubt: subject/chapter names, followers (as "followCount",
     * which the list reads, and "followersCount", which the detail screen reads), answers (their count
     * also as "comments":[{"commentCount"}], which the detail screen reads), "isResolved" 1 while one of
     * them is verified, the viewer's options.
     */
    static void decorate(Store store, JsonObject m, JsonObject out, String me) {
        if (!DOUBT.equals(Store.str(m, "type"))) {
            return;
        }
        JsonObject subject = store.find("guruSubjects", "id", Store.str(m, "guruSubjectId"));
        JsonObject chapter = store.find("guruChapters", "id", Store.str(m, "guruChapterId"));
        out.addProperty("guruSubjectName", subject == null ? "" : Store.str(subject, "name"));
        out.addProperty("guruChapterName", chapter == null ? "" : Store.str(chapter, "name"));
        int followers = store.findAll("follows", "messageCode", Store.str(m, "messageCode")).size();
        out.addProperty("followCount", followers);
        out.addProperty("followersCount", followers);
        out.addProperty("commentCount", answers(store, m).size());
        JsonObject count = new JsonObject();
        count.addProperty("commentCount", answers(store, m).size());
        JsonArray comments = new JsonArray();
        comments.add(count);
        out.add("comments", comments);
        out.addProperty("isResolved", answers(store, m).stream().anyMatch(c -> "1".equals(Store.str(c, "is_verified"))) ? 1 : 0);
        out.addProperty("displayTime", Store.str(m, "created"));
        JsonArray options = new JsonArray();
        boolean own = me.equals(Store.str(m, "postedByUuid"));
        if (own) {
            options.add(option("Edit", "edit"));
            options.add(option("Delete", "delete"));
        } else {
            options.add(following(store, m, me) == null ? option("Follow", "follow") : option("Unfollow", "unfollow"));
            options.add(option("Report spam", "report_spam"));
            options.add(option("Report abuse", "report_abuse"));
            if ("Teacher".equals(MessageHandler.roleName(store, me))) {
                options.add(option("Ban user", "ban_user"));
            }
        }
        out.add("optionList", options);
    }

    /** An answer as listed: whether it is verified, and its options. Deleted answers are not listed. */
    static boolean decorateComment(JsonObject c, JsonObject out) {
        out.addProperty("is_verified", c.has("is_verified") ? c.get("is_verified").getAsInt() : 0);
        JsonArray options = new JsonArray();
        for (String[] o : new String[][]{{"Edit", "edit"}, {"Delete", "delete"}, {"Report spam", "report_spam"}, {"Report abuse", "report_abuse"}}) {
            options.add(option(o[0], o[1]));
        }
        options.add(out.get("is_verified").getAsInt() == 1 ? option("Remove verification", "remove_verification") : option("Mark as verified", "mark_as_verified"));
        out.add("optionList", options);
        return !"0".equals(Store.str(c, "status"));
    }

    //endregion

    private static List<JsonObject> live(Store store) {
        List<JsonObject> doubts = new ArrayList<>();
        for (JsonObject m : MessageHandler.sorted(store)) {
            if (DOUBT.equals(Store.str(m, "type")) && !"1".equals(Store.str(m, "blocked"))
                    && store.find("bans", "uuid", Store.str(m, "postedByUuid")) == null) {
                doubts.add(m);
            }
        }
        return doubts;
    }

    private static Reply list(Request request, List<JsonObject> found) {
        JsonArray page = new JsonArray();
        for (JsonObject m : MessageHandler.page(found, request)) {
            page.add(MessageHandler.forList(request.store, m, Store.str(request.session(), "uuid")));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("messageCount", found.size());
        reply.add("message", page);
        return Reply.ok(reply);
    }

    private static List<JsonObject> answers(Store store, JsonObject m) {
        List<JsonObject> live = new ArrayList<>();
        for (JsonObject c : store.findAll("comments", "messageCode", Store.str(m, "messageCode"))) {
            if (!"0".equals(Store.str(c, "status"))) {
                live.add(c);
            }
        }
        return live;
    }

    private static JsonObject following(Store store, JsonObject m, String me) {
        for (JsonObject f : store.findAll("follows", "uuid", me)) {
            if (Store.str(m, "messageCode").equals(Store.str(f, "messageCode"))) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject option(String name, String action) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("action", action);
        o.addProperty("enabled", true);
        return o;
    }

    private static List<String> split(String value) {
        List<String> parts = new ArrayList<>();
        if (value != null) {
            for (String p : value.split("\\|")) {
                if (!p.isEmpty()) {
                    parts.add(p);
                }
            }
        }
        return parts;
    }

    private static JsonArray toArray(List<JsonObject> objects) {
        JsonArray array = new JsonArray();
        objects.forEach(array::add);
        return array;
    }

    private static Reply ok(String name, com.google.gson.JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.add(name, value);
        return Reply.ok(reply);
    }
}
