package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * MessageApi, the part shared by the wall and the one-to-one chat (base URL API, auth client).
 * Posts and chat messages live in the "messages" collection: the app's Message fields plus
 * "likes" and "readBy" (uuids), "assetSetCode" (an uploaded set, see AssetHandler) and "seq"
 * (creation order). A post is seen by its poster and by users one of whose groups, or whose uuid,
 * it targets; "#fliplearn" posts are public. Chat messages ("#oneToOne") have one "U" target.
 */
public final class MessageHandler implements Area {

    static final String ONE_TO_ONE = "#oneToOne";

    @Override
    public void register(Router router) {
        router.auth("GET", "message/getUserMessage", MessageHandler::userMessages);
        router.auth("POST", "message/createMessage", MessageHandler::createMessage);
        router.auth("GET", "message/getOneToOneMessageList", MessageHandler::conversations);
        router.auth("PUT", "message/markMessageAsRead", MessageHandler::markAsRead);
    }

    /**
     * One page (pageNum from 1, pageSize) of posts of the given types ("#a|#b"), newest first, as
     * {"messageCount","message":[...]}; for "#oneToOne" the chat between the two uuids of postedBy
     * ("them|me").
     */
    static Reply userMessages(Request request) {
        JsonObject me = request.user();
        String type = request.query("type") == null ? "" : request.query("type");
        if (ForumHandler.DOUBT.equals(type)) {
            return ForumHandler.doubts(request);
        }
        List<String> types = Arrays.asList(type.split("\\|"));
        List<JsonObject> found = new ArrayList<>();
        String[] pair = request.query("postedBy") == null ? new String[0] : request.query("postedBy").split("\\|");
        for (JsonObject m : sorted(request.store)) {
            if (!types.contains(Store.str(m, "type")) || "1".equals(Store.str(m, "blocked"))) {
                continue;
            }
            if (ONE_TO_ONE.equals(Store.str(m, "type"))) {
                if (pair.length == 2 && isBetween(m, pair[0], pair[1])) {
                    found.add(m);
                }
            } else if (canSee(request.store, me, m, request.header("profileCode"))) {
                found.add(m);
            }
        }
        JsonArray page = new JsonArray();
        for (JsonObject m : page(found, request)) {
            page.add(forList(request.store, m, Store.str(me, "uuid")));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("messageCount", found.size());
        reply.add("message", page);
        return Reply.ok(reply);
    }

    /** {"message":{CreateRequest}} becomes a post (or chat message) of the signed-in user. */
    static Reply createMessage(Request request) {
        JsonObject body = request.json().getAsJsonObject("message");
        if (body == null || !ForumHandler.DOUBT.equals(Store.str(body, "type")) && (!body.has("target") || !body.get("target").isJsonArray() || body.getAsJsonArray("target").size() == 0)) {
            return Reply.error("400", "Select whom to share this with.");
        }
        JsonObject me = request.user();
        JsonObject m = new JsonObject();
        m.addProperty("messageCode", request.store.nextId("MSG-"));
        m.addProperty("schoolCode", Store.str(body, "schoolCode"));
        m.addProperty("schoolAyid", Store.str(body, "schoolAyid"));
        m.addProperty("postedByUuid", Store.str(me, "uuid"));
        m.addProperty("postedByName", Store.str(me, "firstName") + " " + Store.str(me, "lastName"));
        m.addProperty("role", roleCode(request.store, Store.str(me, "uuid")));
        m.addProperty("created", Store.now());
        m.addProperty("blocked", "0");
        m.addProperty("likeSetting", true);
        m.add("likes", new JsonArray());
        JsonArray readBy = new JsonArray();
        readBy.add(Store.str(me, "uuid"));
        m.add("readBy", readBy);
        m.addProperty("seq", request.store.list("messages").size() + 1000);
        copy(body, m);
        request.store.add("messages", m);
        return detailReply(request.store, m, Store.str(me, "uuid"));
    }

    /**
     * {"response":{"unreadMessageUserTotalCount","users":[...]}}: one entry per user the signed-in
     * user chats with, the latest message first, paged like userMessages.
     */
    static Reply conversations(Request request) {
        String me = Store.str(request.session(), "uuid");
        Map<String, JsonObject> byUser = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (JsonObject m : sorted(request.store)) {
            if (!ONE_TO_ONE.equals(Store.str(m, "type"))) {
                continue;
            }
            String poster = Store.str(m, "postedByUuid");
            String other = me.equals(poster) ? chatTarget(m) : poster;
            if (!isBetween(m, me, other)) {
                continue;
            }
            byUser.putIfAbsent(other, m);
            if (!me.equals(poster) && !contains(m.getAsJsonArray("readBy"), me)) {
                unread.merge(other, 1, Integer::sum);
            }
        }
        JsonArray users = new JsonArray();
        for (String uuid : page(new ArrayList<>(byUser.keySet()), request)) {
            JsonObject user = request.store.find("users", "uuid", uuid);
            JsonObject m = byUser.get(uuid);
            JsonObject entry = new JsonObject();
            entry.addProperty("uuid", uuid);
            entry.addProperty("userName", user == null ? uuid : Store.str(user, "firstName") + " " + Store.str(user, "lastName"));
            entry.addProperty("roleList", roleName(request.store, uuid));
            entry.addProperty("roleActive", "true");
            entry.addProperty("unreadMessageCount", String.valueOf(unread.getOrDefault(uuid, 0)));
            JsonObject detail = new JsonObject();
            detail.addProperty("messageCode", Store.str(m, "messageCode"));
            detail.addProperty("messageText", Store.str(m, "messageText"));
            detail.addProperty("created", Store.str(m, "created"));
            detail.addProperty("updated", Store.str(m, "created"));
            entry.add("messageDetail", detail);
            users.add(entry);
        }
        JsonObject response = new JsonObject();
        response.addProperty("unreadMessageUserTotalCount", unread.size());
        response.add("users", users);
        JsonObject reply = new JsonObject();
        reply.add("response", response);
        return Reply.ok(reply);
    }

    /** Marks the chat messages postedByUuid sent to the signed-in user as read. */
    static Reply markAsRead(Request request) {
        String me = Store.str(request.session(), "uuid");
        String from = Store.str(request.json(), "postedByUuid");
        for (JsonObject m : sorted(request.store)) {
            if (ONE_TO_ONE.equals(Store.str(m, "type")) && from != null && from.equals(Store.str(m, "postedByUuid"))
                    && me.equals(chatTarget(m)) && !contains(m.getAsJsonArray("readBy"), me)) {
                m.getAsJsonArray("readBy").add(me);
            }
        }
        return Reply.ok();
    }

    //region Shared with WallHandler

    /** All messages, newest first. */
    static List<JsonObject> sorted(Store store) {
        List<JsonObject> all = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list("messages")) {
                all.add(e.getAsJsonObject());
            }
        }
        all.sort((a, b) -> Long.compare(b.get("seq").getAsLong(), a.get("seq").getAsLong()));
        return all;
    }

    /** pageNum counts from 1 (0 is read as 1). */
    static <T> List<T> page(List<T> all, Request request) {
        int size = request.query("pageSize") == null ? 20 : Integer.parseInt(request.query("pageSize"));
        int num = request.query("pageNum") == null ? 1 : Math.max(1, Integer.parseInt(request.query("pageNum")));
        int from = Math.min(all.size(), (num - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static JsonObject message(Store store, String code) {
        return store.find("messages", "messageCode", code);
    }

    /** The poster, public posts, posts to the user's uuid or to one of the user's groups. */
    static boolean canSee(Store store, JsonObject user, JsonObject m, String profileCode) {
        if (user == null) {
            return "#fliplearn".equals(Store.str(m, "type"));
        }
        String uuid = Store.str(user, "uuid");
        if (uuid.equals(Store.str(m, "postedByUuid")) || "#fliplearn".equals(Store.str(m, "type")) || ForumHandler.DOUBT.equals(Store.str(m, "type"))) {
            return true;
        }
        List<String> ids = new ArrayList<>();
        ids.add(uuid);
        for (JsonObject profile : store.findAll("profiles", "uuid", uuid)) {
            ids.add("SCH-" + Store.str(profile, "schoolCode"));
            ids.add(Store.str(profile, "groupCode"));
            if (profile.has("roles")) {
                for (JsonElement role : profile.getAsJsonArray("roles")) {
                    ids.add(Store.str(role.getAsJsonObject(), "groupCode"));
                }
            }
        }
        for (JsonElement t : m.getAsJsonArray("target")) {
            if (ids.contains(Store.str(t.getAsJsonObject(), "targetId"))) {
                return true;
            }
        }
        return false;
    }

    /** The user's first school role code (TEA, PAR, STU, ...): a post's or answer's role, which the forum puts in words. */
    static String roleCode(Store store, String uuid) {
        JsonObject profile = store.find("profiles", "uuid", uuid);
        return profile == null ? "" : Store.str(profile, "schoolRoleCode");
    }

    /** "Teacher", "Parent" or "Student" after the user's first school role. */
    static String roleName(Store store, String uuid) {
        String code = roleCode(store, uuid);
        return "TEA".equals(code) ? "Teacher" : "PAR".equals(code) ? "Parent" : "STU".equals(code) ? "Student" : "Staff";
    }

    /** A message as Message (list rows): tags as strings, like count and own like. */
    static JsonObject forList(Store store, JsonObject m, String me) {
        JsonObject out = common(store, m, me);
        JsonArray tags = new JsonArray();
        tags.add(Store.str(m, "type"));
        out.add("tags", tags);
        out.addProperty("selfLiked", contains(m.getAsJsonArray("likes"), me));
        out.addProperty("eventEndDate", Store.str(m, "eventEndTime"));
        return out;
    }

    /** {"message": MessageDetails}: tags as {"tags"}, own like, subject. */
    static Reply detailReply(Store store, JsonObject m, String me) {
        JsonObject out = common(store, m, me);
        JsonArray tags = new JsonArray();
        JsonObject tag = new JsonObject();
        tag.addProperty("tags", Store.str(m, "type"));
        tags.add(tag);
        out.add("tags", tags);
        out.addProperty("selfLike", contains(m.getAsJsonArray("likes"), me));
        if (m.has("tocSubjectCode") && !m.get("tocSubjectCode").isJsonNull()) {
            JsonObject subject = new JsonObject();
            subject.addProperty("subjectCode", Store.str(m, "tocSubjectCode"));
            subject.addProperty("subjectName", Store.str(m, "tocSubjectName"));
            JsonArray subjects = new JsonArray();
            subjects.add(subject);
            out.add("subjects", subjects);
        }
        // The post's comment entry (count and setting), as its comments page gives it: the detail screen
        // shows its comment box and list by this setting.
        JsonArray entries = new JsonArray();
        entries.add(WallHandler.commentEntry(m, WallHandler.liveComments(store, Store.str(m, "messageCode")).size()));
        out.add("comments", entries);
        JsonObject reply = new JsonObject();
        reply.add("message", out);
        return Reply.ok(reply);
    }

    /** Copies what a create or an edit may set. */
    static void copy(JsonObject body, JsonObject m) {
        for (String field : new String[]{"title", "messageText", "type", "target", "eventEndTime", "tocSubjectCode",
                "tocSubjectName", "sendsms", "featureAttachmentType", "featureAttachmentLink", "guruSubjectId", "guruChapterId"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                m.add(field, body.get(field).deepCopy());
            }
        }
        String set = Store.str(body, "assetSetCode");
        if (set != null && !set.isEmpty()) {
            m.addProperty("assetSetCode", set);
        }
        m.addProperty("updated", Store.now());
    }

    private static JsonObject common(Store store, JsonObject m, String me) {
        JsonObject out = m.deepCopy();
        out.remove("likes");
        out.remove("readBy");
        out.remove("seq");
        out.addProperty("likedCount", m.getAsJsonArray("likes").size());
        String set = Store.str(m, "assetSetCode");
        if (set != null) {
            JsonArray assets = new JsonArray();
            for (JsonObject asset : store.findAll("assets", "setCode", set)) {
                assets.add(asset);
            }
            JsonObject assetSet = new JsonObject();
            assetSet.addProperty("assetsSetCode", set);
            assetSet.add("assets", assets);
            out.add("messageAssets", assetSet);
        }
        ForumHandler.decorate(store, m, out, me);
        return out;
    }

    private static String chatTarget(JsonObject m) {
        JsonArray targets = m.getAsJsonArray("target");
        return targets.size() == 0 ? "" : Store.str(targets.get(0).getAsJsonObject(), "targetId");
    }

    private static boolean isBetween(JsonObject m, String a, String b) {
        String poster = Store.str(m, "postedByUuid");
        String target = chatTarget(m);
        return (a.equals(poster) && b.equals(target)) || (b.equals(poster) && a.equals(target));
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    //endregion
}
