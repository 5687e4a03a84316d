package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * MessageApi, the post part (base URL API, auth client): a post's details, its comments ("comments"
 * collection: id, messageCode, uuid, comment, created), likes, edit and delete (blockMessage) by
 * its poster. Posts are the "messages" of MessageHandler.
 */
public final class WallHandler implements Area {

    @Override
    public void register(Router router) {
        router.auth("GET", "message/getMessageDetails/{code}", WallHandler::details);
        router.auth("GET", "message/getCommentsByMessageCode", WallHandler::comments);
        router.auth("POST", "message/createComment", WallHandler::createComment);
        router.auth("POST", "message/likeMessage", WallHandler::like);
        router.auth("PUT", "message/unlikeMessage", WallHandler::unlike);
        router.auth("PUT", "message/updateMessage", WallHandler::update);
        router.auth("PUT", "message/blockMessage", WallHandler::block);
    }

    static Reply details(Request request) {
        JsonObject m = MessageHandler.message(request.store, request.param("code"));
        if (m == null || "1".equals(Store.str(m, "blocked"))
                || !MessageHandler.canSee(request.store, request.user(), m, request.header("profileCode"))) {
            return Reply.error("404", "This post is no longer available.");
        }
        return MessageHandler.detailReply(request.store, m, Store.str(request.session(), "uuid"));
    }

    /**
     * {"comments":[{"commentCount","commentSetting","messageCode","requestMessageCode","type",
     * "comment":[one page, newest first]}]}.
     */
    static Reply comments(Request request) {
        String code = request.query("messageCode");
        JsonObject m = MessageHandler.message(request.store, code);
        if (m == null) {
            return Reply.error("404", "This post is no longer available.");
        }
        List<JsonObject> all = liveComments(request.store, code);
        all.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
        JsonArray page = new JsonArray();
        for (JsonObject c : MessageHandler.page(all, request)) {
            page.add(comment(request.store, c, all.size()));
        }
        JsonObject data = commentEntry(m, all.size());
        data.addProperty("messageCode", code);
        data.addProperty("requestMessageCode", code);
        data.add("comment", page);
        JsonArray comments = new JsonArray();
        comments.add(data);
        JsonObject reply = new JsonObject();
        reply.add("comments", comments);
        return Reply.ok(reply);
    }

    /** The post's comments that are not deleted. */
    static List<JsonObject> liveComments(Store store, String code) {
        List<JsonObject> all = store.findAll("comments", "messageCode", code);
        all.removeIf(c -> !ForumHandler.decorateComment(c, new JsonObject()));
        return all;
    }

    /** The post's comment entry: its count, its setting (the screens show the comment box by it) and the post's type. */
    static JsonObject commentEntry(JsonObject m, int count) {
        JsonObject entry = new JsonObject();
        entry.addProperty("commentCount", count);
        entry.addProperty("commentSetting", "can_view_edit");
        entry.addProperty("type", Store.str(m, "type"));
        return entry;
    }

    static Reply createComment(Request request) {
        JsonObject body = request.json().getAsJsonObject("comment");
        String text = body == null ? null : Store.str(body, "comment");
        JsonObject m = body == null ? null : MessageHandler.message(request.store, Store.str(body, "messageCode"));
        if (m == null || text == null || text.trim().isEmpty()) {
            return Reply.error("400", "Write a comment first.");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", request.store.list("comments").size() + 5000);
        c.addProperty("messageCode", Store.str(m, "messageCode"));
        c.addProperty("uuid", Store.str(request.session(), "uuid"));
        c.addProperty("comment", text.trim());
        c.addProperty("created", Store.now());
        request.store.add("comments", c);
        JsonObject reply = new JsonObject();
        reply.add("comment", comment(request.store, c, request.store.findAll("comments", "messageCode", Store.str(m, "messageCode")).size()));
        reply.addProperty("messageCode", Store.str(m, "messageCode"));
        reply.addProperty("requestMessageCode", Store.str(m, "messageCode"));
        return Reply.ok(reply);
    }

    static Reply like(Request request) {
        return setLike(request, request.json(), true);
    }

    static Reply unlike(Request request) {
        return setLike(request, request.json().getAsJsonObject("unlikeMessage"), false);
    }

    /** An edit by the poster: {"message":{CreateRequest with messageCode}}. */
    static Reply update(Request request) {
        JsonObject body = request.json().getAsJsonObject("message");
        JsonObject m = body == null ? null : MessageHandler.message(request.store, Store.str(body, "messageCode"));
        Reply refused = ownPost(request, m);
        if (refused != null) {
            return refused;
        }
        MessageHandler.copy(body, m);
        return MessageHandler.detailReply(request.store, m, Store.str(request.session(), "uuid"));
    }

    /** A delete by the poster: the post is blocked and no longer listed. */
    static Reply block(Request request) {
        JsonObject m = MessageHandler.message(request.store, Store.str(request.json(), "messageCode"));
        Reply refused = ownPost(request, m);
        if (refused != null) {
            return refused;
        }
        m.addProperty("blocked", "1");
        JsonObject status = new JsonObject();
        status.addProperty("blockMessage", true);
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        return Reply.ok(reply);
    }

    private static Reply ownPost(Request request, JsonObject m) {
        if (m == null || "1".equals(Store.str(m, "blocked"))) {
            return Reply.error("404", "This post is no longer available.");
        }
        if (!Store.str(request.session(), "uuid").equals(Store.str(m, "postedByUuid"))) {
            return Reply.error("403", "Only the poster can change this post.");
        }
        return null;
    }

    private static Reply setLike(Request request, JsonObject body, boolean liked) {
        JsonObject m = body == null ? null : MessageHandler.message(request.store, Store.str(body, "messageCode"));
        if (m == null) {
            return Reply.error("404", "This post is no longer available.");
        }
        String me = Store.str(request.session(), "uuid");
        JsonArray likes = m.getAsJsonArray("likes");
        synchronized (likes) {
            boolean has = MessageHandler.contains(likes, me);
            if (liked && !has) {
                likes.add(me);
            } else if (!liked && has) {
                for (int i = 0; i < likes.size(); i++) {
                    if (likes.get(i).getAsString().equals(me)) {
                        likes.remove(i);
                        break;
                    }
                }
            }
        }
        return Reply.ok();
    }

    private static JsonObject comment(Store store, JsonObject c, int count) {
        JsonObject out = c.deepCopy();
        JsonObject user = store.find("users", "uuid", Store.str(c, "uuid"));
        out.addProperty("firstName", user == null ? "" : Store.str(user, "firstName") + " " + Store.str(user, "lastName"));
        out.addProperty("role", MessageHandler.roleCode(store, Store.str(c, "uuid")));
        out.addProperty("displayTime", Store.str(c, "created"));
        out.addProperty("updated", Store.str(c, "created"));
        out.addProperty("commentCount", String.valueOf(count));
        out.addProperty("commentSetting", "can_view_edit");
        out.addProperty("requestMessageCode", Store.str(c, "messageCode"));
        ForumHandler.decorateComment(c, out);
        return out;
    }
}
