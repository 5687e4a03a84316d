package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.HomeHandler.fields;
import static server.HomeHandler.obj;
import static server.HomeHandler.ok;

/**
 * Learning content (ContentBaseApi, and the QuizApi/PostLoginApi parts its screens call): classes,
 * subjects, books with chapters and topics, a topic's vendors and resources, resource urls,
 * the learning path (completed resources and topics), practice, search and the prime session.
 * Seed: seed/content.json. A resource's url is given only for a "free" resource (the demo items);
 * any other needs a licence, which this stand-in never grants, so it answers "no licence".
 */
public final class ContentHandler implements Area {

    @Override
    public void register(Router router) {
        router.auth("GET", "v1/class", r -> ok("response", r.store.list("contentClasses")));
        router.auth("GET", "class", r -> ok("response", r.store.list("contentClasses")));
        router.auth("GET", "v1/classNextPrevious", ContentHandler::nextPrevious);
        router.auth("GET", "v2/subject", ContentHandler::subjects);
        router.auth("GET", "v3/subject", ContentHandler::subjects);
        router.auth("GET", "quiz/subject", ContentHandler::subjects);
        router.auth("GET", "v1/booksChapters", r -> ok("response", list(r.store, "contentBooks", "subjectId", r.query("subjectId"))));
        router.auth("GET", "v1/assessmentBooksChapters", r -> ok("response", list(r.store, "contentBooks", "subjectId", r.query("subjectId"))));
        router.auth("GET", "subjectResource", ContentHandler::demoResources);
        router.auth("GET", "vendor", ContentHandler::vendors);
        router.auth("GET", "v1/topic", r -> ok("response", obj("resources", withAccess(list(r.store, "contentResources", "topicId", r.query("topicId"))))));
        router.auth("GET", "user/checkDeviceLimit", ContentHandler::deviceLimit);
        router.auth("GET", "resource/url", ContentHandler::resourceUrl);
        router.auth("GET", "resource/view", r -> ok("response", new JsonArray()));
        router.auth("POST", "resource/view", r -> ok("response", new JsonObject()));
        router.auth("POST", "saveUserResourceCompleteView", ContentHandler::complete);
        router.auth("GET", "getCompletedResources", ContentHandler::completedResources);
        router.auth("GET", "getUserCompletedTopics", ContentHandler::completedTopics);
        router.auth("GET", "getUserRecentBook", r -> ok("response", stored(r, "recentBooks", null, "subjectId")));
        router.auth("POST", "saveUserRecentBook", r -> save(r, "recentBooks", "subjectId"));
        router.auth("GET", "getUserRecommendedTopic", r -> ok("response", stored(r, "recommendedTopics", null, "subjectId", "bookId")));
        router.auth("POST", "insertUpdateUserRecommendedTopic", r -> save(r, "recommendedTopics", "subjectId", "bookId"));
        router.auth("GET", "quiz/getLastPlayedTopicByUser", r -> ok("lastTopic", stored(r, "lastPlayedTopics", null, "classCode", "subjectCode")));
        router.auth("POST", "quiz/setLastPlayedTopicByUser", r -> save(r, "lastPlayedTopics", "classCode", "subjectCode"));
        router.auth("GET", "quiz/getQuizAssessmentStatus", ContentHandler::practiceStatus);
        router.auth("GET", "quiz/getUserAssessmentsTopicWise", ContentHandler::practiceLevels);
        router.auth("GET", "quiz/getAssessmentInstruction", r -> ok("response", obj("instruction",
                fields("practiceInstructionHTML", "<p>Answer every question. Each level unlocks the next.</p>"))));
        router.auth("GET", "quiz/getLastAssessmentUserScore", r -> ok("userScore", stored(r, "assessmentScores", null, "topicCode", "attemptId")));
        router.auth("GET", "quiz/assessmentUrl", ContentHandler::assessmentUrl);
        router.auth("GET", "v1/content/suggest", ContentHandler::suggest);
        router.auth("GET", "v1/content/result", ContentHandler::search);
        router.auth("GET", "v1/content/history", r -> ok("response", list(r.store, "searchHistory", "uuid", Store.str(r.user(), "uuid"))));
        router.auth("GET", "user/getUserSettingsByUuid/{uuid}", ContentHandler::settings);
        router.auth("POST", "user/updateUserSettingsByUuid", ContentHandler::updateSettings);
        router.auth("POST", "user/createPrimeSession", ContentHandler::primeSession);
        router.auth("GET", "user/checkPrimeSession", r -> Reply.ok(obj("user", session(r, r.query("accessToken")))));
        router.auth("PUT", "user/transferUserLicense", ContentHandler::transfer);
    }

    static JsonArray list(Store store, String collection, String field, String value) {
        JsonArray found = new JsonArray();
        store.findAll(collection, field, value).forEach(found::add);
        return found;
    }

    /** The class at the level asked and its neighbours, typed previous, current and next. */
    static Reply nextPrevious(Request request) {
        if (!String.valueOf(request.query("classLevelId")).matches("\\d+")) {
            return ok("response", new JsonArray());
        }
        int level = Integer.parseInt(request.query("classLevelId"));
        JsonArray classes = new JsonArray();
        for (JsonElement element : request.store.list("contentClasses")) {
            JsonObject copy = element.getAsJsonObject().deepCopy();
            int offset = Integer.parseInt(Store.str(copy, "classLevelId")) - level;
            if (Math.abs(offset) <= 1) {
                copy.addProperty("classType", offset < 0 ? "previous" : offset == 0 ? "current" : "next");
                classes.add(copy);
            }
        }
        return ok("response", classes);
    }

    /** Copies with the access the app reads: only "free" resources play, the rest offer the buy prompt. */
    static JsonArray withAccess(JsonArray resources) {
        JsonArray copies = new JsonArray();
        for (JsonElement r : resources) {
            JsonObject copy = r.getAsJsonObject().deepCopy();
            boolean free = "free".equals(Store.str(copy, "productType"));
            copy.add("resourceType", fields("enabled", String.valueOf(free), "buyNow", String.valueOf(!free), "productType", Store.str(copy, "productType")));
            if (!free) {
                copy.addProperty("message", "Buy a subscription to watch this resource.");
            }
            copies.add(copy);
        }
        return copies;
    }

    /** The user's entry of the collection whose key fields equal the values' (the query's when null); an empty object if none. */
    static JsonObject stored(Request request, String collection, JsonObject values, String... keys) {
        for (JsonObject entry : request.store.findAll(collection, "uuid", Store.str(request.user(), "uuid"))) {
            boolean same = true;
            for (String key : keys) {
                same &= java.util.Objects.equals(Store.str(entry, key), values == null ? request.query(key) : Store.str(values, key));
            }
            if (same) {
                return entry;
            }
        }
        return new JsonObject();
    }

    /** Keeps what the app sends as the user's entry, in place of the one with the same key fields. */
    static Reply save(Request request, String collection, String... keys) {
        JsonObject entry = request.json();
        entry.addProperty("uuid", Store.str(request.user(), "uuid"));
        request.store.remove(collection, stored(request, collection, entry, keys));
        request.store.add(collection, entry);
        return Reply.ok(new JsonObject());
    }

    /** Practice is on when the user's stored practice state names the subject (or, asked by class, the class). */
    static Reply practiceStatus(Request request) {
        String key = request.query("subjectCode") != null ? "subjectCode" : "classCode";
        JsonObject reply = fields("classCode", request.query("classCode"));
        reply.addProperty("response", stored(request, "practiceStates", null, key).size() > 0);
        return Reply.ok(reply);
    }

    /** The devices the user played the product on (its prime sessions) against the product's limit: a new device past it is refused. */
    static Reply deviceLimit(Request request) {
        JsonObject product = request.store.find("contentProducts", "productCode", request.query("productCode"));
        if (product == null) {
            return Reply.error("404", "No such product.");
        }
        java.util.Set<String> devices = new java.util.HashSet<>();
        for (JsonObject session : request.store.findAll("primeSessions", "uuid", Store.str(request.user(), "uuid"))) {
            if (request.query("productCode").equals(Store.str(session, "productCode"))) {
                devices.add(Store.str(session, "deviceCode"));
            }
        }
        boolean known = devices.contains(request.query("deviceCode"));
        int left = product.get("deviceLimitCount").getAsInt() - devices.size();
        JsonObject user = fields("deviceLimitCount", Store.str(product, "deviceLimitCount"), "deviceLimitDays", Store.str(product, "deviceLimitDays"),
                "uuid", Store.str(request.user(), "uuid"), "productCode", request.query("productCode"),
                "popupMessage", known || left > 1 ? null : left == 1 ? "This is the last device you can play this product on. Play here?"
                        : "You have played this product on " + devices.size() + " devices, its limit.");
        user.addProperty("deviceCount", devices.size());
        user.addProperty("canPlay", known || left > 0);
        user.addProperty("isLastDevice", !known && left == 1);
        return Reply.ok(obj("user", user));
    }

    static Reply subjects(Request request) {
        return ok("response", list(request.store, "contentSubjects", "classId", request.query("classId")));
    }

    /** The subject's demo resources: its free ones. */
    static Reply demoResources(Request request) {
        JsonArray demo = new JsonArray();
        for (JsonObject resource : request.store.findAll("contentResources", "subjectId", request.query("subjectId"))) {
            if ("free".equals(Store.str(resource, "productType"))) {
                demo.add(resource);
            }
        }
        return ok("response", demo);
    }

    /** One vendor ("id" is the topic) with the topic's resources. */
    static Reply vendors(Request request) {
        JsonObject vendor = fields("vendorId", "V1", "vendorName", "School Content");
        vendor.add("resources", withAccess(list(request.store, "contentResources", "topicId", request.query("id"))));
        return ok("response", vendor);
    }

    static Reply resourceUrl(Request request) {
        JsonObject resource = request.store.find("contentResources", "resourceId", request.query("resourceId"));
        if (resource == null) {
            return Reply.error("404", "Resource not found.");
        }
        if (!"free".equals(Store.str(resource, "productType"))) {
            return Reply.error("403", "No licence for this content.");
        }
        JsonObject url = fields("viewMode", "online", "cdnPath", Store.str(resource, "cdnPath"), "uuid", Store.str(request.user(), "uuid"));
        url.addProperty("contentCompleteThreshold", 80);
        return ok("response", url);
    }

    /** Records that the user finished a resource (once). */
    static Reply complete(Request request) {
        JsonObject body = request.json();
        String uuid = Store.str(request.user(), "uuid");
        if (Store.str(body, "resourceId") == null) {
            return Reply.ok(new JsonObject());
        }
        for (JsonObject done : request.store.findAll("resourceCompletions", "uuid", uuid)) {
            if (Store.str(body, "resourceId").equals(Store.str(done, "resourceId"))) {
                return Reply.ok(new JsonObject());
            }
        }
        request.store.add("resourceCompletions", fields("uuid", uuid, "topicId", Store.str(body, "topicId"), "resourceId", Store.str(body, "resourceId")));
        return Reply.ok(new JsonObject());
    }

    static Reply completedResources(Request request) {
        String uuid = Store.str(request.user(), "uuid");
        JsonArray ids = new JsonArray();
        for (JsonObject done : request.store.findAll("resourceCompletions", "uuid", uuid)) {
            if (java.util.Objects.equals(Store.str(done, "topicId"), request.query("topicId"))) {
                ids.add(Store.str(done, "resourceId"));
            }
        }
        JsonObject reply = fields("topicId", request.query("topicId"), "uuid", uuid);
        reply.add("resourceId", ids);
        return ok("response", reply);
    }

    /** Per chapter, the topics with the share of their resources the user finished. */
    static Reply completedTopics(Request request) {
        String uuid = Store.str(request.user(), "uuid");
        JsonArray chapters = new JsonArray();
        for (JsonElement b : request.store.list("contentBooks")) {
            for (JsonElement c : b.getAsJsonObject().getAsJsonArray("chapters")) {
                JsonObject chapter = c.getAsJsonObject();
                JsonArray topics = new JsonArray();
                for (JsonElement t : chapter.getAsJsonArray("topics")) {
                    String topicId = Store.str(t.getAsJsonObject(), "topicId");
                    if (request.query("chapterId") != null ? !request.query("chapterId").equals(Store.str(chapter, "chapterId")) : !topicId.equals(request.query("topicId"))) {
                        continue;
                    }
                    int all = request.store.findAll("contentResources", "topicId", topicId).size();
                    int done = 0;
                    for (JsonObject d : request.store.findAll("resourceCompletions", "uuid", uuid)) {
                        done += topicId.equals(Store.str(d, "topicId")) ? 1 : 0;
                    }
                    JsonObject topic = fields("topicId", topicId);
                    topic.addProperty("progressPercent", all == 0 ? 0 : done * 100 / all);
                    topics.add(topic);
                }
                if (topics.size() > 0) {
                    JsonObject reply = fields("chapterId", Store.str(chapter, "chapterId"));
                    reply.add("topics", topics);
                    chapters.add(reply);
                }
            }
        }
        return ok("response", chapters);
    }

    static Reply practiceLevels(Request request) {
        JsonObject reply = new JsonObject();
        reply.add("levelDetails", request.store.list("practiceLevels"));
        reply.add("userLevels", new JsonArray());
        return Reply.ok(reply);
    }

    static Reply assessmentUrl(Request request) {
        JsonObject detail = fields("assessmentUrl", "https://pquiz.school.example/assessment/" + request.query("topicCode")
                + "?level=" + request.query("assessmentLevel"), "testId", "TEST-" + request.query("topicCode"));
        return Reply.ok(obj("urlDetail", detail));
    }

    static Reply suggest(Request request) {
        JsonArray found = new JsonArray();
        for (JsonElement r : matches(request)) {
            found.add(fields("searchKey", Store.str(r.getAsJsonObject(), "title"), "boardCode", request.query("boardCode")));
        }
        return ok("response", found);
    }

    /** Resources whose title holds the search key; the key goes into the user's history. */
    static Reply search(Request request) {
        String uuid = Store.str(request.user(), "uuid");
        String key = request.query("searchKey");
        boolean known = false;
        for (JsonObject h : request.store.findAll("searchHistory", "uuid", uuid)) {
            known |= Store.str(h, "searchKey").equalsIgnoreCase(key);
        }
        if (!known && key != null && !key.isEmpty()) {
            request.store.add("searchHistory", fields("uuid", uuid, "searchKey", key, "boardCode", request.query("boardCode"),
                    "classCode", request.query("classLevelId"), "subjectCode", request.query("subjectCode")));
        }
        JsonArray found = withAccess(matches(request));
        for (JsonElement b : request.store.list("contentBooks")) { // each result names its chapter and topic
            for (JsonElement c : b.getAsJsonObject().getAsJsonArray("chapters")) {
                for (JsonElement t : c.getAsJsonObject().getAsJsonArray("topics")) {
                    for (JsonElement r : found) {
                        if (Store.str(t.getAsJsonObject(), "topicId").equals(Store.str(r.getAsJsonObject(), "topicId"))) {
                            r.getAsJsonObject().addProperty("chapterName", Store.str(c.getAsJsonObject(), "chapterName"));
                            r.getAsJsonObject().addProperty("topicName", Store.str(t.getAsJsonObject(), "topicName"));
                        }
                    }
                }
            }
        }
        return ok("response", found);
    }

    static JsonArray matches(Request request) {
        String key = String.valueOf(request.query("searchKey")).toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement r : request.store.list("contentResources")) {
            if (Store.str(r.getAsJsonObject(), "title").toLowerCase().contains(key)) {
                found.add(r);
            }
        }
        return found;
    }

    static Reply settings(Request request) {
        JsonObject setting = request.store.find("userSettings", "uuid", request.param("uuid"));
        if (setting == null) {
            setting = obj("userSetting", new JsonArray());
            setting.addProperty("uuid", request.param("uuid"));
        }
        return Reply.ok(obj("user", setting));
    }

    /** Each setting sent (the study goal the profile saves) takes the place of the one of its key; the user's others stay. */
    static Reply updateSettings(Request request) {
        JsonObject user = request.json().getAsJsonObject("user");
        JsonObject stored = request.store.find("userSettings", "uuid", Store.str(user, "uuid"));
        if (stored == null) {
            stored = obj("userSetting", new JsonArray());
            stored.addProperty("uuid", Store.str(user, "uuid"));
            request.store.add("userSettings", stored);
        }
        JsonArray settings = stored.getAsJsonArray("userSetting");
        for (JsonElement sent : user.getAsJsonArray("userSetting")) {
            String key = Store.str(sent.getAsJsonObject(), "key");
            for (int i = settings.size() - 1; i >= 0; i--) {
                if (String.valueOf(key).equals(Store.str(settings.get(i).getAsJsonObject(), "key"))) {
                    settings.remove(i);
                }
            }
            settings.add(sent);
        }
        return Reply.ok(obj("user", stored));
    }

    static Reply primeSession(Request request) {
        String token = request.store.nextId("prime-");
        JsonObject body = request.json().getAsJsonObject("request");
        JsonObject session = fields("accessToken", token, "productCode", Store.str(body, "productCode"),
                "deviceCode", Store.str(body, "deviceCode"), "uuid", Store.str(request.user(), "uuid"), "tokenStatus", "active");
        request.store.add("primeSessions", session);
        return Reply.ok(obj("response", session(request, token)));
    }

    /** The transfer is logged and refused: the transferor holds no licence here. */
    static Reply transfer(Request request) {
        JsonObject attempt = request.json().getAsJsonObject("license").deepCopy();
        attempt.addProperty("result", "refused");
        request.store.add("licenceTransfers", attempt);
        return Reply.error("403", "No licence to transfer.");
    }

    static JsonObject session(Request request, String token) {
        JsonObject session = request.store.find("primeSessions", "accessToken", token);
        if (session == null) {
            return null;
        }
        JsonObject copy = session.deepCopy();
        copy.addProperty("canPlay", true);
        copy.addProperty("timeSessionInterval", 30);
        return copy;
    }
}
