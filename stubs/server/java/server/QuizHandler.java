package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * QuizApi (base URL QUIZ, auth client) plus the PostLoginApi parts the quiz and learn screens call
 * (user lists to challenge, school tiles). A submitted quiz is scored here from the seed's
 * answers: correctQuestionFixedPoints per right answer, plus the bonuses the app reports.
 */
public final class QuizHandler implements Area {

    @Override
    public void register(Router router) {
        router.auth("GET", "appConfiguration", r -> ok(requirements(r)));
        router.auth("POST", "userStars", QuizHandler::stars);
        router.auth("POST", "subjects", QuizHandler::subjects);
        router.auth("POST", "chapters", QuizHandler::chapters);
        router.auth("POST", "quiz", r -> ok(quiz(r, chapterById(r, Store.str(r.json(), "chapterId")), uuid(r))));
        router.auth("POST", "quizResponse", QuizHandler::quizResponse);
        router.auth("POST", "quizChallengeResponse", QuizHandler::challengeResponse);
        router.auth("POST", "challengeFriends", QuizHandler::challengeFriends);
        router.auth("POST", "notifications", r -> notifications(r, false));
        router.auth("POST", "unattendedNotifications", r -> notifications(r, true));
        router.auth("DELETE", "notifications/remove/{notificationId}", QuizHandler::removeNotification);
        router.auth("POST", "quizChallengeDetails", QuizHandler::challengeDetails);
        router.auth("POST", "makeNotificationUnattended", QuizHandler::makeUnattended);
        router.auth("POST", "challengeReportCard", QuizHandler::reportCard);
        router.auth("GET", "subjectBelt", QuizHandler::subjectBelt);
        router.auth("GET", "chapterLevel", QuizHandler::chapterLevel);
        router.auth("GET", "user/getUserList", QuizHandler::userList);
        router.auth("GET", "school/tiles", r -> Reply.ok(obj("tiles", r.store.list("schoolTiles"))));
    }

    static Reply ok(JsonElement response) {
        return Reply.ok(obj("response", response));
    }

    static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static String uuid(Request r) {
        return Store.str(r.session(), "uuid");
    }

    static int num(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    static JsonObject requirements(Request r) {
        return r.store.list("quizRequirements").get(0).getAsJsonObject();
    }

    static JsonObject chapterById(Request r, String chapterId) {
        return r.store.find("quizChapters", "chapterId", chapterId);
    }

    static List<JsonObject> attempts(Request r, String uuid, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : r.store.findAll("quizAttempts", "uuid", uuid)) {
            if (value.equals(Store.str(a, field))) list.add(a);
        }
        return list;
    }

    static int totalScore(List<JsonObject> attempts) {
        int total = 0;
        for (JsonObject a : attempts) total += num(a, "totalScore");
        return total;
    }

    /**
     * Belts by subject score, named as the app names them: White below 100, Green below 200, Brown below 300,
     * then Black; each names its drawable, the picture the app shows for it.
     */
    static JsonObject belt(int index) {
        String[] names = {"White Belt", "Green Belt", "Brown Belt", "Black Belt"};
        String[] images = {"whitebelt", "greenbelt", "brownbelt", "blackbelt"};
        JsonObject belt = new JsonObject();
        belt.addProperty("beltName", names[Math.min(index, 3)]);
        belt.addProperty("beltImage", images[Math.min(index, 3)]);
        belt.addProperty("Weightage", String.valueOf(Math.min(index, 3) * 100));
        return belt;
    }

    static JsonObject subject(Request r, JsonObject seed, String uuid) {
        JsonObject s = seed.deepCopy();
        List<JsonObject> played = attempts(r, uuid, "subjectId", Store.str(seed, "subjectId"));
        int score = totalScore(played);
        s.addProperty("subjectTotalScore", String.valueOf(score));
        s.addProperty("totalQuizPlayedByUser", String.valueOf(played.size()));
        s.addProperty("numberOfChallengesWon", "0");
        s.addProperty("numberOfChallengesLost", "0");
        s.add("currentBelt", belt(score / 100));
        s.add("nextBelt", belt(score / 100 + 1));
        return s;
    }

    /** A chapter's level is the number of quizzes the user has played in it. */
    static JsonObject chapter(Request r, JsonObject seed, String uuid) {
        JsonObject c = seed.deepCopy();
        List<JsonObject> played = attempts(r, uuid, "chapterId", Store.str(seed, "chapterId"));
        c.addProperty("chapterLevel", String.valueOf(played.size()));
        c.addProperty("chapterTotalScore", String.valueOf(totalScore(played)));
        c.addProperty("totalQuizPlayedByUser", String.valueOf(played.size()));
        c.addProperty("numberOfChallengesWon", "0");
        c.addProperty("numberOfChallengesLost", "0");
        return c;
    }

    static JsonObject stars(Request r, String uuid) {
        int score = totalScore(r.store.findAll("quizAttempts", "uuid", uuid));
        JsonObject s = new JsonObject();
        s.addProperty("totalScores", String.valueOf(score));
        s.addProperty("earnedStars", Math.min(5, score / 20));
        s.addProperty("totalNumberOfStars", 5);
        int pending = 0;
        for (JsonObject n : r.store.findAll("quizNotifications", "uuid", uuid)) {
            if (!n.get("attended").getAsBoolean()) pending++;
        }
        s.addProperty("unattendedNotificationCount", pending);
        s.addProperty("unseenNotificationCount", pending);
        return s;
    }

    static Reply stars(Request r) {
        return ok(stars(r, uuid(r)));
    }

    static Reply subjects(Request r) {
        JsonArray data = new JsonArray();
        for (JsonElement e : r.store.list("quizSubjects")) data.add(subject(r, e.getAsJsonObject(), uuid(r)));
        return ok(obj("data", data));
    }

    static Reply chapters(Request r) {
        String subjectId = Store.str(r.json(), "subjectId");
        JsonObject subject = r.store.find("quizSubjects", "subjectId", subjectId);
        if (subject == null) return Reply.error("404", "No such subject.");
        JsonArray list = new JsonArray();
        for (JsonObject c : r.store.findAll("quizChapters", "subjectId", subjectId)) list.add(chapter(r, c, uuid(r)));
        JsonObject response = obj("data", obj("chapterList", list));
        response.add("subject", subject(r, subject, uuid(r)));
        return ok(response);
    }

    /**
     * The chapter's questions with their options and right answers, as QuestionWrapper reads them. A quiz
     * has a set length: no more questions than the requirements' right and wrong message lists hold.
     */
    static JsonObject quiz(Request r, JsonObject chapter, String uuid) {
        JsonObject messages = requirements(r);
        int length = Math.min(messages.getAsJsonArray("rightAnswerMessages").size(), messages.getAsJsonArray("wrongAnswerMessages").size());
        JsonArray questions = new JsonArray();
        for (JsonObject q : r.store.findAll("quizQuestions", "chapterId", Store.str(chapter, "chapterId"))) {
            if (questions.size() < length) questions.add(q);
        }
        JsonObject quiz = obj("questions", questions);
        quiz.add("chapter", chapter(r, chapter, uuid));
        quiz.addProperty("quizId", Store.str(chapter, "quizId"));
        quiz.addProperty("subjectId", Store.str(chapter, "subjectId"));
        quiz.addProperty("chapterId", Store.str(chapter, "chapterId"));
        return quiz;
    }

    /** Scores the answers against the seed: a right answer earns correctQuestionFixedPoints. */
    static JsonObject score(Request r, JsonObject body, String quizId) {
        int points = Integer.parseInt(Store.str(requirements(r), "correctQuestionFixedPoints"));
        int right = 0;
        int wrong = 0;
        JsonArray answers = body.has("quizResponse") ? body.getAsJsonArray("quizResponse") : new JsonArray();
        for (JsonElement e : answers) {
            JsonObject answer = e.getAsJsonObject();
            JsonObject question = r.store.find("quizQuestions", "questionId", Store.str(answer, "questionId"));
            if (question == null || !"attempted".equals(Store.str(answer, "status"))) continue;
            boolean correct = false;
            for (JsonElement o : question.getAsJsonArray("options")) {
                JsonObject option = o.getAsJsonObject();
                if (option.get("optionId").getAsString().equals(Store.str(answer, "attemptedOptionId"))) correct = option.get("isCorrect").getAsBoolean();
            }
            if (correct) right++; else wrong++;
        }
        JsonObject attempt = new JsonObject();
        JsonObject quizChapter = r.store.find("quizChapters", "quizId", quizId);
        attempt.addProperty("uuid", uuid(r));
        attempt.addProperty("quizId", quizId);
        attempt.addProperty("chapterId", Store.str(quizChapter, "chapterId"));
        attempt.addProperty("subjectId", Store.str(quizChapter, "subjectId"));
        attempt.addProperty("right", right);
        attempt.addProperty("wrong", wrong);
        attempt.addProperty("speedBonus", num(body.getAsJsonObject("speedBonus"), "score"));
        attempt.addProperty("streakBonus", num(body.getAsJsonObject("streakBonus"), "score"));
        attempt.addProperty("totalScore", right * points + num(attempt, "speedBonus") + num(attempt, "streakBonus"));
        attempt.addProperty("timetakenInSec", Store.str(body, "timetakenInSec"));
        return attempt;
    }

    static Reply updateModel(Request r, JsonObject attempt) {
        String uuid = uuid(r);
        int subjectScore = totalScore(attempts(r, uuid, "subjectId", Store.str(attempt, "subjectId")));
        JsonObject response = new JsonObject();
        response.add("currentBelt", belt(subjectScore / 100));
        response.add("nextBelt", belt(subjectScore / 100 + 1));
        response.addProperty("currentChapterLevel", String.valueOf(attempts(r, uuid, "chapterId", Store.str(attempt, "chapterId")).size()));
        response.addProperty("totalScores", String.valueOf(totalScore(r.store.findAll("quizAttempts", "uuid", uuid))));
        response.addProperty("score", num(attempt, "totalScore"));
        response.add("userStars", stars(r, uuid));
        return ok(response);
    }

    static Reply quizResponse(Request r) {
        JsonObject body = r.json();
        if (r.store.find("quizChapters", "quizId", Store.str(body, "quizId")) == null) return Reply.error("404", "No such quiz.");
        JsonObject attempt = score(r, body, Store.str(body, "quizId"));
        r.store.add("quizAttempts", attempt);
        return updateModel(r, attempt);
    }

    /** The challenged user's result: stored on the challenge, and both sides get a result notification. */
    static Reply challengeResponse(Request r) {
        JsonObject body = r.json();
        JsonObject challenge = r.store.find("quizChallenges", "quizChallengeId", Store.str(body, "quizChallengeId"));
        if (challenge == null) return Reply.error("404", "No such challenge.");
        JsonObject attempt = score(r, body, Store.str(challenge, "quizId"));
        r.store.add("quizAttempts", attempt);
        challenge.add("target", attempt);
        boolean won = num(attempt, "totalScore") >= num(challenge.getAsJsonObject("challenger"), "totalScore");
        notify(r, Store.str(challenge, "targetUuid"), challenge, won ? "win_notification" : "lost_notification", won ? "You won the challenge!" : "You lost the challenge.", true);
        notify(r, Store.str(challenge, "challengerUuid"), challenge, won ? "lost_notification" : "win_notification", won ? "You lost the challenge." : "You won the challenge!", true);
        return updateModel(r, attempt);
    }

    static void notify(Request r, String uuid, JsonObject challenge, String type, String message, boolean attended) {
        String other = uuid.equals(Store.str(challenge, "challengerUuid")) ? Store.str(challenge, "targetUuid") : Store.str(challenge, "challengerUuid");
        JsonObject user = r.store.find("users", "uuid", other);
        JsonObject n = new JsonObject();
        n.addProperty("id", r.store.nextId("N-"));
        n.addProperty("uuid", uuid);
        n.addProperty("quizChallengeId", Store.str(challenge, "quizChallengeId"));
        n.addProperty("notificationType", type);
        n.addProperty("attended", attended);
        n.addProperty("message", message);
        n.addProperty("winningBonus", "20");
        n.addProperty("studentName", Store.str(user, "firstName") + " " + Store.str(user, "lastName"));
        n.addProperty("studentClass", "6");
        n.addProperty("studentImage", "");
        n.addProperty("chapter", Store.str(challenge, "chapter"));
        n.addProperty("subject", Store.str(challenge, "subject"));
        n.addProperty("lastUpdateTime", Store.now());
        r.store.list("quizNotifications").add(n);
    }

    /** One challenge per target, carrying the challenger's latest attempt of that quiz. */
    static Reply challengeFriends(Request r) {
        JsonObject body = r.json();
        JsonObject chapter = r.store.find("quizChapters", "quizId", Store.str(body, "quizId"));
        if (chapter == null) return Reply.error("404", "No such quiz.");
        List<JsonObject> mine = attempts(r, uuid(r), "quizId", Store.str(body, "quizId"));
        for (JsonElement e : body.getAsJsonArray("targetUsers")) {
            JsonObject challenge = new JsonObject();
            challenge.addProperty("quizChallengeId", r.store.nextId("CH-"));
            challenge.addProperty("quizId", Store.str(body, "quizId"));
            challenge.addProperty("challengerUuid", uuid(r));
            challenge.addProperty("targetUuid", Store.str(e.getAsJsonObject(), "targetUsersId"));
            challenge.addProperty("chapter", Store.str(body, "chapter"));
            challenge.addProperty("subject", Store.str(body, "subject"));
            if (!mine.isEmpty()) challenge.add("challenger", mine.get(mine.size() - 1));
            r.store.add("quizChallenges", challenge);
            notify(r, Store.str(challenge, "targetUuid"), challenge, "challenge_notification", "", false);
        }
        return Reply.ok();
    }

    /** Ten a page, newest first; the pending list holds only unanswered challenges. */
    static Reply notifications(Request r, boolean pendingOnly) {
        int page = num(r.json(), "pageNumber");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : r.store.findAll("quizNotifications", "uuid", uuid(r))) {
            if (!pendingOnly || !n.get("attended").getAsBoolean()) all.add(0, n);
        }
        JsonArray list = new JsonArray();
        for (int i = page * 10; i < Math.min(all.size(), page * 10 + 10); i++) list.add(all.get(i));
        JsonObject response = obj("notifications", list);
        response.addProperty("pageNumber", page);
        response.addProperty("totalPages", Math.max(1, (all.size() + 9) / 10));
        return ok(response);
    }

    static Reply removeNotification(Request r) {
        JsonObject n = r.store.find("quizNotifications", "id", r.param("notificationId"));
        if (n == null || !uuid(r).equals(Store.str(n, "uuid"))) return Reply.error("404", "No such notification.");
        r.store.remove("quizNotifications", n);
        return Reply.ok();
    }

    /** The challenge's quiz and the challenger's result; the challenge notification is marked answered. */
    static Reply challengeDetails(Request r) {
        JsonObject body = r.json();
        JsonObject challenge = r.store.find("quizChallenges", "quizChallengeId", Store.str(body, "quizChallengeId"));
        if (challenge == null) return Reply.error("404", "No such challenge.");
        JsonObject n = r.store.find("quizNotifications", "id", Store.str(body, "notificationId"));
        if (n != null && body.has("shouldMarkQuizStarted") && body.get("shouldMarkQuizStarted").getAsBoolean()) n.addProperty("attended", true);
        JsonObject chapter = r.store.find("quizChapters", "quizId", Store.str(challenge, "quizId"));
        JsonObject challenger = challenge.has("challenger") ? challenge.getAsJsonObject("challenger") : new JsonObject();
        JsonObject response = obj("quiz", quiz(r, chapter, uuid(r)));
        response.addProperty("challengerUserId", Store.str(challenge, "challengerUuid"));
        response.addProperty("userTotalScore", String.valueOf(num(challenger, "totalScore")));
        response.addProperty("rightAnswersCount", String.valueOf(num(challenger, "right")));
        response.addProperty("wrongAnswersCount", String.valueOf(num(challenger, "wrong")));
        response.addProperty("speedBouns", String.valueOf(num(challenger, "speedBonus")));
        response.addProperty("streakBouns", String.valueOf(num(challenger, "streakBonus")));
        response.addProperty("timetaken", challenger.has("timetakenInSec") ? Store.str(challenger, "timetakenInSec") : "0");
        response.addProperty("challengeId", Store.str(challenge, "quizChallengeId"));
        return ok(response);
    }

    static Reply makeUnattended(Request r) {
        JsonObject n = r.store.find("quizNotifications", "id", Store.str(r.json(), "notificationId"));
        if (n == null) return Reply.error("404", "No such notification.");
        n.addProperty("notificationType", "challenge_unattempted");
        return Reply.ok();
    }

    static JsonObject report(Request r, String uuid, JsonObject result) {
        JsonObject user = r.store.find("users", "uuid", uuid);
        JsonObject card = new JsonObject();
        card.addProperty("userId", uuid);
        card.addProperty("name", Store.str(user, "firstName") + " " + Store.str(user, "lastName"));
        card.addProperty("userClass", "6");
        card.addProperty("userImage", "");
        card.addProperty("totalScore", String.valueOf(num(result, "totalScore")));
        card.addProperty("rightAnswersCount", String.valueOf(num(result, "right")));
        card.addProperty("wrongAnswersCount", String.valueOf(num(result, "wrong")));
        card.addProperty("streakBouns", String.valueOf(num(result, "streakBonus")));
        card.addProperty("speedBouns", String.valueOf(num(result, "speedBonus")));
        card.addProperty("timeTakenInSec", Store.str(result, "timetakenInSec"));
        return card;
    }

    static Reply reportCard(Request r) {
        JsonObject challenge = r.store.find("quizChallenges", "quizChallengeId", Store.str(r.json(), "quizChallengeId"));
        if (challenge == null || !challenge.has("target")) return Reply.error("404", "The challenge has no result yet.");
        JsonObject challenger = challenge.has("challenger") ? challenge.getAsJsonObject("challenger") : new JsonObject();
        JsonObject target = challenge.getAsJsonObject("target");
        JsonObject response = new JsonObject();
        response.add("challengerReport", report(r, Store.str(challenge, "challengerUuid"), challenger));
        response.add("targetReport", report(r, Store.str(challenge, "targetUuid"), target));
        int diff = num(target, "totalScore") - num(challenger, "totalScore");
        response.addProperty("finalVerdict", diff == 0 ? "draw" : diff > 0 ? "target" : "challenger");
        return ok(response);
    }

    static Reply subjectBelt(Request r) {
        int score = totalScore(attempts(r, r.query("userId"), "subjectId", String.valueOf(r.query("subjectId"))));
        JsonObject response = new JsonObject();
        response.addProperty("subjectId", r.query("subjectId"));
        response.add("currentBelt", belt(score / 100));
        response.add("nextBelt", belt(score / 100 + 1));
        return ok(response);
    }

    static Reply chapterLevel(Request r) {
        JsonObject response = new JsonObject();
        response.addProperty("chapterId", r.query("chapterId"));
        response.addProperty("chapterLevel", attempts(r, r.query("userId"), "chapterId", String.valueOf(r.query("chapterId"))).size());
        return ok(response);
    }

    /**
     * Users to challenge, pageSize a page from pageNum 1: "recent" ones the caller has challenged,
     * "classmate" students of the caller's school, "allUser" everyone else (searchText filters names).
     */
    static Reply userList(Request r) {
        String me = uuid(r);
        String type = String.valueOf(r.query("type"));
        String search = r.query("searchText") == null ? "" : r.query("searchText").toLowerCase();
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : r.store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            String uuid = Store.str(u, "uuid");
            String name = Store.str(u, "firstName") + " " + Store.str(u, "lastName");
            if (uuid.equals(me) || !name.toLowerCase().contains(search)) continue;
            if (type.equals("recent") && r.store.findAll("quizChallenges", "targetUuid", uuid).stream().noneMatch(c -> me.equals(Store.str(c, "challengerUuid")))) continue;
            if (type.equals("classmate") && r.store.findAll("profiles", "uuid", uuid).stream().noneMatch(p -> "STU".equals(Store.str(p, "schoolRoleCode")))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("uuid", uuid);
            row.addProperty("name", name);
            row.addProperty("displayName", name);
            row.addProperty("displaySchoolName", "Greenfield Public School");
            row.addProperty("profilePic", "");
            users.add(row);
        }
        int page = r.query("pageNum") == null ? 1 : Integer.parseInt(r.query("pageNum"));
        int size = r.query("pageSize") == null ? 20 : Integer.parseInt(r.query("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(users.size(), page * size); i++) list.add(users.get(i));
        return Reply.ok(obj("userList", list));
    }
}
