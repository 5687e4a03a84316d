package com.evvalor.educomp.gamification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.ui.ContentBrowserViewAcivity;
import com.evvalor.educomp.gamification.GamificationCommon.GamificationCommonActivity;
import com.evvalor.educomp.gamification.GamificationCommon.ScoreCardsActivity;
import com.evvalor.educomp.gamification.challange.ui.ChallengeActivity;
import com.evvalor.educomp.gamification.dashboard.performancechapter.ui.PerformanceChapterQuizActivity;
import com.evvalor.educomp.gamification.firstSplash.ui.FirstTimeSplashForQuizActivity;
import com.evvalor.educomp.gamification.questions.ui.BeforeQuestionsTimerActivity;
import com.evvalor.educomp.gamification.questions.ui.QuestionsQuizActivity;
import com.evvalor.educomp.gamification.results.results.ui.ResultsQuizActivity;
import com.evvalor.educomp.gamification.subjects.subjects.ui.ChaptersQuizActivity;
import com.evvalor.educomp.gamification.subjects.subjects.ui.SubjectsQuizActivity;
import com.evvalor.educomp.notification.service.NotificationGeneratingService;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class QuizJobsTest extends QuizTestCase {

    /** From the quiz home: the subject, then the chapter: its questions. */
    static QuestionsQuizActivity play(SubjectsQuizActivity home, String subject, String chapter) {
        swipeTo(home, subject);
        tap(home, subject);
        tap(opened(ChaptersQuizActivity.class), chapter);
        QuestionsQuizActivity quiz = opened(QuestionsQuizActivity.class);
        // The quiz starts its countdown screen over the questions; it runs out by itself, with nothing to tap.
        startedOf(BeforeQuestionsTimerActivity.class);
        return quiz;
    }

    /** Taps the option with this letter on each question in turn. */
    static void answer(QuestionsQuizActivity quiz, String... letters) {
        ViewPager pager = quiz.findViewById(R.id.questions_view_pager);
        for (int i = 0; i < letters.length; i++) {
            tap(page(pager, i), letters[i]);
        }
    }

    /** Fractions answered right (A) then wrong (C): its results. */
    static ResultsQuizActivity fractionsResults(SubjectsQuizActivity home) {
        answer(play(home, "Mathematics", "Fractions"), "A", "C");
        return opened(ResultsQuizActivity.class);
    }

    @Test
    public void welcomeMessagesThenQuizHomeAndStraightThereOnceSeen() {
        Activity home = logInToHome("asha.rao", "Asha@1234");
        FirstTimeSplashForQuizActivity welcome = launch(FirstTimeSplashForQuizActivity.class, tapDrawerItem(home, R.string.menu_action_gamification));
        waitFor("welcome", () -> text(welcome, R.id.first_splash_bubble_text).equals("Welcome to the quiz!"));
        assertEquals("Welcome Asha", text(welcome, R.id.first_splash_bubble_heading));
        tap(welcome, "Next");
        assertEquals("Earn stars and belts as you play.", text(welcome, R.id.first_splash_bubble_text));
        tap(welcome, "ok");
        opened(SubjectsQuizActivity.class);
        launch(FirstTimeSplashForQuizActivity.class, tapDrawerItem(home, R.string.menu_action_gamification));
        opened(SubjectsQuizActivity.class);
    }

    @Test
    public void quizShowsTimeLeftPointsAndQuitAtItsStartWithoutScrolling() {
        QuestionsQuizActivity quiz = play(quizHome(), "Mathematics", "Fractions");
        View first = page(quiz.findViewById(R.id.questions_view_pager), 0);
        waitFor("the first question's options", () -> first.findViewById(R.id.option_layout).isShown());
        for (int id : new int[]{R.id.question_screen_time, R.id.question_screen_points, R.id.exit_quiz}) {
            View view = quiz.findViewById(id); // where it lies as the quiz starts, no swipe made
            Rect shown = new Rect();
            assertTrue(quiz.getResources().getResourceEntryName(id) + " lies outside the window", view.isShown()
                    && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && shown.bottom <= view.getRootView().getHeight());
        }
        assertTrue(text(quiz, R.id.question_screen_time).endsWith(" Sec"));
        assertEquals("0", text(quiz, R.id.question_screen_points));
        tap(quiz, R.id.exit_quiz);
        tap(quiz, quiz.getString(R.string.quit_quiz_yes));
        assertTrue(quiz.isFinishing());
    }

    /**
     * No blank button or line on a question; while an answer is revealed a layer lies over the questions
     * and takes a tap on another answer, which stays as it was.
     */
    @Test
    public void quizQuestionsShowNoBlankAndARevealedAnswerTakesNoSecondAnswer() {
        QuestionsQuizActivity quiz = play(quizHome(), "Mathematics", "Fractions");
        ViewPager pager = quiz.findViewById(R.id.questions_view_pager);
        View first = page(pager, 0);
        waitFor("the first question's options", () -> first.findViewById(R.id.option_layout).isShown());
        assertEquals("[]", blanks(quiz.getWindow().getDecorView()).toString());
        tap(first, "A");
        View layer = quiz.findViewById(R.id.fullscreen_transparent);
        Rect over = new Rect();
        Rect questions = new Rect();
        assertTrue("the layer over the questions", layer.isShown() && layer.getGlobalVisibleRect(over) && pager.getGlobalVisibleRect(questions) && over.contains(questions));
        View other = first.findViewById(R.id.opt2_lay);
        android.graphics.drawable.Drawable before = other.getBackground();
        touch(other);
        assertTrue("B marked as a second answer", before == other.getBackground());
        View second = page(pager, 1);
        waitFor("the second question's options", () -> second.findViewById(R.id.option_layout).isShown());
        assertEquals("[]", blanks(quiz.getWindow().getDecorView()).toString());
        tap(quiz, quiz.getString(R.string.quit_quiz)); // quitting stops the question timers, which run in real time
        tap(quiz, quiz.getString(R.string.quit_quiz_yes));
    }

    /** The right answer's 10 points count up on the screen and stop at 10, though the screen was busy as they counted. */
    @Test
    public void aRightAnswersPointsCountUpToItsScoreAndStop() throws Exception {
        QuestionsQuizActivity quiz = play(quizHome(), "Mathematics", "Fractions");
        View first = page(quiz.findViewById(R.id.questions_view_pager), 0);
        waitFor("the first question's options", () -> first.findViewById(R.id.option_layout).isShown());
        tap(first, "A"); // at once: no speed bonus
        Thread.sleep(1000); // the screen busy meanwhile: the count's steps wait for it
        advance(100);
        Thread.sleep(500);
        advance(100);
        assertEquals("10", text(quiz, R.id.question_screen_points));
        tap(quiz, quiz.getString(R.string.quit_quiz));
        tap(quiz, quiz.getString(R.string.quit_quiz_yes));
    }

    /** A school that gives one point a right answer: the point shows on the screen. */
    @Test
    public void aRightAnswersSinglePointShows() {
        server.store().list("quizRequirements").get(0).getAsJsonObject().addProperty("correctQuestionFixedPoints", "1");
        assertEquals("1", pointsShownAfterARightAnswerAtOnce());
    }

    /** A right answer within its first second earns 10 points and a speed bonus of 5: both count up on the screen, to 15. */
    @Test
    public void aRightAnswersPointsAndSpeedBonusBothCountUp() {
        JsonObject instant = new JsonObject();
        instant.addProperty("seconds", "0");
        instant.addProperty("score", "5");
        instant.addProperty("message", "Instant");
        server.store().list("quizRequirements").get(0).getAsJsonObject().getAsJsonArray("bonusSpeedMarks").add(instant);
        assertEquals("15", pointsShownAfterARightAnswerAtOnce());
    }

    /** The Fractions quiz's first question answered right at once: the points shown once the second question's options show. */
    static String pointsShownAfterARightAnswerAtOnce() {
        QuestionsQuizActivity quiz = play(quizHome(), "Mathematics", "Fractions");
        ViewPager pager = quiz.findViewById(R.id.questions_view_pager);
        View first = page(pager, 0);
        waitFor("the first question's options", () -> first.findViewById(R.id.option_layout).isShown());
        tap(first, "A");
        View second = page(pager, 1);
        waitFor("the second question's options", () -> second.findViewById(R.id.option_layout).isShown());
        String points = text(quiz, R.id.question_screen_points);
        tap(quiz, quiz.getString(R.string.quit_quiz)); // quitting stops the question timers, which run in real time
        tap(quiz, quiz.getString(R.string.quit_quiz_yes));
        return points;
    }

    /** The host brings the countdown back in a new process, before the quiz has fetched its rules again: it ends by itself. */
    @Test
    public void countdownBroughtBackBeforeTheRulesAreFetchedEndsByItself() {
        BeforeQuestionsTimerActivity countdown = launch(BeforeQuestionsTimerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeforeQuestionsTimerActivity.class));
        waitFor("the countdown's end", countdown::isFinishing);
    }

    @Test
    public void quizHomeShowsPointsStarsBeltsSubjectsAndRefreshesOnGameFilter() {
        SubjectsQuizActivity home = quizHome();
        waitFor("points", () -> text(home, R.id.profile_points_earned).equals("0 points"));
        assertEquals("0/5 Stars", text(home, R.id.profile_starts_earned));
        waitFor("belts", () -> text(home, R.id.next_belt_text).equals("Green Belt"));
        inWindow(home, R.id.currentBelt); // the centred subject's belt pictures, below the carousel
        assertEquals(R.drawable.greenbelt, shadowOf(((ImageView) inWindow(home, R.id.nextBelt)).getDrawable()).getCreatedFromResId());
        assertEquals("1", text(home, R.id.history_notification_count));
        // Kiran played Asha's challenge elsewhere: the server holds her result, and the push service tells the app.
        JsonObject attempt = new JsonObject();
        attempt.addProperty("uuid", me());
        attempt.addProperty("totalScore", 40);
        server.store().add("quizAttempts", attempt);
        Robolectric.buildService(NotificationGeneratingService.class, FirebaseMessagingService.newMessageIntent(RuntimeEnvironment.getApplication(),
                NotificationGeneratingService.class, Map.of("uuid", me(), "baseProfileCode", "P-STU-1", "eventType", "CHALLENGE_PLAYED",
                        "eventItemId", "CH-2", "messageTitle", "Quiz challenge", "description", "Kiran played your challenge"))).create().startCommand(0, 1);
        waitFor("refresh", () -> text(home, R.id.profile_points_earned).equals("40 points"));
        assertEquals("2/5 Stars", text(home, R.id.profile_starts_earned));
        swipeTo(home, "Mathematics");
        tap(home, "Mathematics");
        opened(ChaptersQuizActivity.class);
    }

    @Test
    public void quizHomeBeltRowTellsOfTheCardInViewAfterEachSwipe() {
        playedBefore("QS-MATH", "QC-DEC", "QZ-DEC", 83);
        playedBefore("QS-SCI", "QC-PLANT", "QZ-PLANT", 236);
        SubjectsQuizActivity home = quizHome();
        beltRowTellsOf(home, "Mathematics", "White Belt", R.drawable.whitebelt, "Green Belt", R.drawable.greenbelt);
        swipe(home, -1);
        beltRowTellsOf(home, "Science", "Brown Belt", R.drawable.brownbelt, "Black Belt", R.drawable.blackbelt);
        swipe(home, 1);
        beltRowTellsOf(home, "Mathematics", "White Belt", R.drawable.whitebelt, "Green Belt", R.drawable.greenbelt);
    }

    /** Once the carousel and the belt row's fades come to rest, the card at the carousel's middle and the row tell of this subject and its belts. */
    static void beltRowTellsOf(SubjectsQuizActivity home, String subject, String current, int currentBelt, String next, int nextBelt) {
        RecyclerView subjects = home.findViewById(R.id.select_subject_recycler_view);
        waitFor("the carousel at rest", () -> {
            advance(100);
            return subjects.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !text(home, R.id.bottom_line_text).isEmpty();
        });
        advance(3000);
        assertEquals(subject + ": " + current + " > " + next + ", Take more quizzes to win " + next, text(cardInView(subjects), R.id.subjet_name)
                + ": " + text(home, R.id.curr_belt_text) + " > " + text(home, R.id.next_belt_text) + ", " + text(home, R.id.bottom_line_text));
        assertEquals(currentBelt, shadowOf(((ImageView) home.findViewById(R.id.currentBelt)).getDrawable()).getCreatedFromResId());
        assertEquals(nextBelt, shadowOf(((ImageView) home.findViewById(R.id.nextBelt)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickChapterTakeTimedQuizAndSubmitForServerScoring() {
        ResultsQuizActivity results = fractionsResults(quizHome());
        JsonObject attempt = server.store().findAll("quizAttempts", "uuid", me()).get(0);
        assertEquals("QC-FRAC", attempt.get("chapterId").getAsString());
        assertEquals(1, attempt.get("right").getAsInt());
        assertEquals(1, attempt.get("wrong").getAsInt());
        assertEquals(10 + attempt.get("speedBonus").getAsInt(), attempt.get("totalScore").getAsInt());
        assertEquals(attempt.get("totalScore").getAsString(), text(results, R.id.result_points));
        waitFor("the stars and belt check", () -> results.findViewById(R.id.loader_layout).getVisibility() == View.GONE);
        // Her first Fractions quiz: no new belt, and the chapter goes from level 0 to level 1.
        assertFalse(results.findViewById(R.id.transition_belt_rel_lay).isShown());
        assertTrue(results.findViewById(R.id.transition_level_rel_lay).isShown());
    }

    @Test
    public void aQuizOfFiveQuestionsRunsToItsResults() {
        answer(play(quizHome(), "Mathematics", "Decimals"), "B", "B", "B", "B", "B");
        opened(ResultsQuizActivity.class);
        assertEquals(5, server.store().findAll("quizAttempts", "uuid", me()).get(0).get("wrong").getAsInt());
    }

    @Test
    public void resultsShowScoreAndReviewThenHome() {
        JsonObject earlier = new JsonObject(); // Asha's earlier quizzes: 90 points, four stars; this one earns the fifth
        earlier.addProperty("uuid", "1001");
        earlier.addProperty("totalScore", 90);
        server.store().add("quizAttempts", earlier);
        ResultsQuizActivity results = fractionsResults(quizHome());
        assertEquals("Correct Answers: 1", text(results, R.id.result_correctAnswers));
        tap(results, results.getString(R.string.quiz_overlay_continue)); // the stars overlay, over the results
        assertFalse(results.findViewById(R.id.transition_stars_rel_lay).isShown());
        assertEquals("[]", blanks(results.findViewById(R.id.result_activity_inc)).toString());
        tap(results, results.getString(R.string.review_answers));
        waitFor("review", () -> results.findViewById(R.id.review_activity_inc).isShown() && !results.findViewById(R.id.result_activity_inc).isShown());
        tap(results, R.id.review_next); // its arrows are on the screen
        assertEquals("Question 2 / 2", text(results, R.id.question_text_id));
        results.onBackPressed(); // the device's back key: the results again
        tap(results, results.getString(R.string.quiz_home));
        opened(SubjectsQuizActivity.class);
    }

    @Test
    public void challengeFoundBySearchIsSent() {
        ResultsQuizActivity results = fractionsResults(quizHome());
        tap(results, results.getString(R.string.challenge));
        ChallengeActivity challenge = opened(ChallengeActivity.class);
        assertEquals(3, ((TabLayout) challenge.findViewById(R.id.tabLayout)).getTabCount());
        ((EditText) challenge.findViewById(R.id.search_et)).setText("Sara");
        tap(challenge.findViewById(R.id.search_recyclerView), R.id.challenge_checkBox);
        tap(challenge, "Send Challenge");
        waitFor("sent dialog", () -> has(dialog(), "Your challenge has been sent."));
        JsonObject sent = server.store().findAll("quizChallenges", "quizId", "QZ-FRAC").stream()
                .filter(c -> me().equals(c.get("challengerUuid").getAsString())).findFirst().get();
        JsonObject target = server.store().find("users", "uuid", sent.get("targetUuid").getAsString());
        assertTrue(target.get("firstName").getAsString().startsWith("Sara"));
        assertEquals("challenge_notification", server.store().find("quizNotifications", "uuid", target.get("uuid").getAsString()).get("notificationType").getAsString());
    }

    /** Typing a name on past its third letter before its first users come: each user found shows once. */
    @Test
    public void challengeSearchTypedOnShowsEachUserFoundOnce() throws Exception {
        ResultsQuizActivity results = fractionsResults(quizHome());
        tap(results, results.getString(R.string.challenge));
        ChallengeActivity challenge = opened(ChallengeActivity.class);
        EditText search = challenge.findViewById(R.id.search_et);
        search.append("Sar"); // asks for the users "Sar" finds, and she types on before they come
        search.append("a");
        RecyclerView found = challenge.findViewById(R.id.search_recyclerView);
        waitFor("the users found", () -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        Thread.sleep(1000); // any other answer lands meanwhile
        advance(100);
        assertEquals(1, found.getAdapter().getItemCount()); // Sara Iyer
    }

    /** The quiz home's pending challenges, Kiran's on this chapter accepted: its questions. */
    static QuestionsQuizActivity acceptKiransChallenge(SubjectsQuizActivity home, String chapter) {
        tap(home, R.id.history_notification_button);
        GamificationCommonActivity pending = opened(GamificationCommonActivity.class);
        RecyclerView rows = pending.findViewById(R.id.notification_recycler_view);
        tapIn(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (has(rows.getChildAt(i), chapter)) {
                    return rows.getChildAt(i);
                }
            }
            return null;
        }, R.id.accept_challenge_image);
        assertTrue(has(dialog(), "Do you want to accept this challenge now?"));
        tap(pending, "Yes");
        QuestionsQuizActivity quiz = opened(QuestionsQuizActivity.class);
        startedOf(BeforeQuestionsTimerActivity.class);
        return quiz;
    }

    @Test
    public void acceptingPendingChallengePlaysItsQuestions() {
        QuestionsQuizActivity quiz = acceptKiransChallenge(quizHome(), "Fractions");
        assertTrue(quiz.getIntent().getBooleanExtra("challenge", false));
        assertEquals(2, ((ViewPager) quiz.findViewById(R.id.questions_view_pager)).getAdapter().getCount());
        assertTrue(server.store().find("quizNotifications", "id", "N-1").get("attended").getAsBoolean());
        // The user quits once the first question's options show (their timers run in real time; quitting stops them).
        View first = page(quiz.findViewById(R.id.questions_view_pager), 0);
        waitFor("the first question's options", () -> first.findViewById(R.id.option_layout).isShown());
        tap(quiz, quiz.getString(R.string.quit_quiz));
        assertTrue(has(dialog(), quiz.getString(R.string.quit_quiz_question)));
        tap(quiz, quiz.getString(R.string.quit_quiz_yes));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void scoreCardAfterChallengeLightsTheFifthStar() {
        // Asha's earlier quizzes: 90 points, four stars.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("uuid", "1001");
        earlier.addProperty("totalScore", 90);
        server.store().add("quizAttempts", earlier);
        answer(acceptKiransChallenge(quizHome(), "Fractions"), "A", "B");
        ScoreCardsActivity card = opened(ScoreCardsActivity.class);
        waitFor("stars", () -> {
            advance(500);
            return text(card, R.id.transition_stars_heading).equals("You have earned 5 stars.");
        });
        tap(card, card.getString(R.string.quiz_overlay_continue)); // the stars overlay, over the card
        assertFalse(card.findViewById(R.id.transition_stars_rel_lay).isShown());
    }

    /** An earlier quiz of Asha's, held by the server: her attempt of this subject's chapter, with this score. */
    static void playedBefore(String subjectId, String chapterId, String quizId, int totalScore) {
        JsonObject earlier = new JsonObject();
        earlier.addProperty("uuid", "1001");
        earlier.addProperty("quizId", quizId);
        earlier.addProperty("chapterId", chapterId);
        earlier.addProperty("subjectId", subjectId);
        earlier.addProperty("totalScore", totalScore);
        server.store().add("quizAttempts", earlier);
    }

    @Test
    public void scoreCardVerdictCountsTheStreakBonusItShows() {
        // Kiran challenged Asha on Decimals elsewhere: he scored 35 (three right, a speed bonus of 5, no streak).
        JsonObject kiran = new JsonObject();
        kiran.addProperty("totalScore", 35);
        kiran.addProperty("right", 3);
        kiran.addProperty("wrong", 2);
        kiran.addProperty("speedBonus", 5);
        kiran.addProperty("streakBonus", 0);
        kiran.addProperty("timetakenInSec", "30");
        JsonObject challenge = new JsonObject();
        challenge.addProperty("quizChallengeId", server.store().nextId("CH-"));
        challenge.addProperty("quizId", "QZ-DEC");
        challenge.addProperty("challengerUuid", "4001");
        challenge.addProperty("targetUuid", "1001");
        challenge.addProperty("chapter", "Decimals");
        challenge.addProperty("subject", "Mathematics");
        challenge.add("challenger", kiran);
        server.store().add("quizChallenges", challenge);
        JsonObject pending = new JsonObject();
        pending.addProperty("id", server.store().nextId("N-"));
        pending.addProperty("uuid", "1001");
        pending.addProperty("quizChallengeId", challenge.get("quizChallengeId").getAsString());
        pending.addProperty("notificationType", "challenge_notification");
        pending.addProperty("attended", false);
        pending.addProperty("studentName", "Kiran Shah");
        pending.addProperty("studentClass", "6");
        pending.addProperty("studentImage", "");
        pending.addProperty("chapter", "Decimals");
        pending.addProperty("subject", "Mathematics");
        pending.addProperty("lastUpdateTime", "2026-12-03 10:00");
        server.store().add("quizNotifications", pending);

        QuestionsQuizActivity quiz = acceptKiransChallenge(quizHome(), "Decimals");
        // Three right in a row earn the streak bonus of 10: 30 points and any speed bonus, then 10 more. Without
        // the streak (and with quick answers, no speed bonus) Asha's 30 would be below Kiran's 35.
        answer(quiz, "A", "A", "A", "B", "B");
        ScoreCardsActivity card = opened(ScoreCardsActivity.class);
        layerShown(card, R.id.transition_stars_rel_lay);
        tap(card, card.getString(R.string.quiz_overlay_continue)); // her first stars, over the card
        JsonObject played = server.store().findAll("quizAttempts", "uuid", me()).get(0);
        assertEquals(10, played.get("streakBonus").getAsInt());
        int points = played.get("totalScore").getAsInt(); // 30, the speed bonus and the streak bonus
        assertEquals("Asha Rao", seen(card, R.id.scorecard1_name)); // the winner's card comes first
        assertEquals(String.valueOf(points), seen(card, R.id.scorecard1_result_points));
        assertEquals("35", seen(card, R.id.scorecard2_result_points));
        assertEquals("Congratulations !", seen(card, R.id.scorecard_head));
        assertEquals("You have won the challenge by " + (points - 35) + " points", seen(card, R.id.scorecard_head_diff));
        assertEquals("+" + Math.min(points - 35, 20), seen(card, R.id.scoreDifference));
    }

    @Test
    public void quizThatEarnsANewBeltShowsTheBelt() {
        // Asha's earlier quizzes: 90 Mathematics points (a White belt) and 20 in Science, so five stars already.
        playedBefore("QS-MATH", "QC-DEC", "QZ-DEC", 90);
        playedBefore("QS-SCI", "QC-PLANT", "QZ-PLANT", 20);
        ResultsQuizActivity results = fractionsResults(quizHome()); // 10 points or more: Mathematics reaches 100
        layerShown(results, R.id.transition_belt_rel_lay);
        assertEquals("You have won Green Belt", seen(results, R.id.belt_layout_head_text));
        assertTrue(results.findViewById(R.id.unlock_green_belt).isShown());
        assertFalse(results.findViewById(R.id.transition_stars_rel_lay).isShown());
    }

    @Test
    public void quizThatRaisesTheChapterLevelShowsTheLevel() {
        playedBefore("QS-MATH", "QC-DEC", "QZ-DEC", 10); // Asha's earlier Decimals quiz: level 1
        answer(play(quizHome(), "Mathematics", "Decimals"), "B", "B", "B", "B", "B"); // no points: no new star or belt
        ResultsQuizActivity results = opened(ResultsQuizActivity.class);
        layerShown(results, R.id.transition_level_rel_lay);
        assertEquals("You have reached level 2", seen(results, R.id.transition_level_head_text));
        assertEquals("Level 2", text(results, R.id.transition_level_big_text));
    }

    @Test
    public void removingNotificationDropsItOnServerAndList() {
        tap(quizHome(), R.id.notification_button);
        GamificationCommonActivity list = opened(GamificationCommonActivity.class);
        RecyclerView rows = list.findViewById(R.id.notification_recycler_view);
        View[] won = new View[1]; // a won challenge's row: its cross shows though its accept and reject group is hidden
        waitFor("the win row", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                won[0] = has(rows.getChildAt(i), "You won the challenge!") ? rows.getChildAt(i) : won[0];
            }
            return won[0] != null;
        });
        tap(won[0], R.id.reject_challenge_image);
        assertTrue(has(dialog(), "Remove this notification?"));
        tap(list, "Now");
        waitFor("removed", () -> server.store().find("quizNotifications", "id", "N-2") == null && rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void resultNotificationOpensScoreCard() {
        tap(quizHome(), R.id.notification_button);
        tap(opened(GamificationCommonActivity.class), "You won the challenge!");
        ScoreCardsActivity card = opened(ScoreCardsActivity.class);
        String shown = text(card, R.id.scorecard1_name) + text(card, R.id.scorecard2_name) + "|" + text(card, R.id.scorecard1_result_points) + text(card, R.id.scorecard2_result_points);
        assertTrue(shown, shown.contains("Kiran Shah") && shown.contains("30"));
    }

    @Test
    public void lostChallengeScoreCardScrollsToTheVerdictAndOwnScore() {
        tap(quizHome(), R.id.notification_button);
        tap(opened(GamificationCommonActivity.class), "You lost the challenge.");
        ScoreCardsActivity card = opened(ScoreCardsActivity.class);
        assertEquals("Sorry !", seen(card, R.id.scorecard_head));
        assertEquals("You have Lost the challenge by 30 points", seen(card, R.id.scorecard_head_diff));
        assertEquals("15", seen(card, R.id.scorecard2_result_points)); // Asha's own, below the winner's card
    }

    @Test
    public void performanceShowsSubjectTabsAndChapters() {
        tap(quizHome(), R.id.progress_button);
        GamificationCommonActivity performance = opened(GamificationCommonActivity.class);
        waitFor("points", () -> text(performance, R.id.profile_points_earned).equals("0 points"));
        tap(performance, "Mathematics");
        assertEquals(2, ((RecyclerView) performance.findViewById(R.id.dashboard_recycler_view)).getAdapter().getItemCount());
        PerformanceChapterQuizActivity chapters = opened(PerformanceChapterQuizActivity.class);
        RecyclerView rows = chapters.findViewById(R.id.chaptrers_recycler_view);
        waitFor("chapters", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void learnTabQuizTileOpensQuiz() {
        Activity home = logInToHome("meena.rao", "Meena@1234");
        tap(home, "Quiz Dashboard");
        startedOf(FirstTimeSplashForQuizActivity.class);
    }

    @Test
    public void quizHomeOpensWhileThereAreNoQuizSubjectsYet() {
        JsonArray subjects = server.store().list("quizSubjects"); // the school has set up no quiz subjects yet
        while (subjects.size() > 0) {
            subjects.remove(0);
        }
        SubjectsQuizActivity home = quizHome();
        RecyclerView carousel = home.findViewById(R.id.select_subject_recycler_view);
        waitFor("the subjects reply", () -> carousel.getAdapter() != null);
        advance(500); // the carousel lays out and settles
        assertEquals(0, carousel.getChildCount());
    }

    @Test
    public void learnTabShowsEachOfTheSchoolsEdgeTiles() {
        // Greenfield turns its edge documents on, with a second edge tile beside the seed's.
        server.store().find("schoolStatus", "schoolCode", "100200").addProperty("flipEdgeDocButtonStatus", "1");
        JsonObject videos = new JsonObject();
        videos.addProperty("id", "82");
        videos.addProperty("name", "Edge Videos");
        videos.addProperty("displayName", "Edge Videos");
        videos.addProperty("vendorUrl", "https://edge.school.example/videos");
        server.store().add("schoolTiles", videos);
        Activity home = logInToHome("ravi.kumar", "Ravi@1234"); // a teacher: the Learn tab's tiles
        tap(home, "Edge Videos");
        assertEquals("https://edge.school.example/videos", startedOf(ContentBrowserViewAcivity.class).getStringExtra("edgeUrl"));
        RecyclerView tiles = home.findViewById(R.id.selection_recyclerview);
        tiles.scrollBy(0, tiles.getHeight()); // a swipe up the tiles brings the rest in
        tap(home, "Edge Docs");
        assertEquals("https://edge.school.example/docs", startedOf(ContentBrowserViewAcivity.class).getStringExtra("edgeUrl"));
    }

    @Test
    public void newBrownBeltShowsTheBrownBeltOnTheResultsAndTheScoreCard() {
        // Asha's earlier quizzes: 190 points in each subject (Green belts, five stars), so ten more earn a Brown belt.
        playedBefore("QS-SCI", "QC-PLANT", "QZ-PLANT", 190);
        playedBefore("QS-MATH", "QC-DEC", "QZ-DEC", 190);
        answer(play(quizHome(), "Science", "Plants"), "A");
        ResultsQuizActivity results = opened(ResultsQuizActivity.class);
        showsTheBrownBelt(results);
        tap(results, results.getString(R.string.quiz_overlay_continue));
        tap(results, results.getString(R.string.quiz_home));
        answer(acceptKiransChallenge(opened(SubjectsQuizActivity.class), "Fractions"), "A", "B");
        showsTheBrownBelt(opened(ScoreCardsActivity.class));
    }

    /** The new belt's layer: its words, the brown belt big and among the small ones, and Continue below the words. */
    static void showsTheBrownBelt(Activity screen) {
        layerShown(screen, R.id.transition_belt_rel_lay);
        assertEquals("You have won Brown Belt", seen(screen, R.id.belt_layout_head_text));
        for (int id : new int[]{R.id.belt_layout_big_belt_image, R.id.unlock_brown_belt}) {
            ImageView belt = screen.findViewById(id);
            assertTrue(belt.isShown() && belt.getHeight() > 0);
            assertEquals(R.drawable.brownbelt, shadowOf(belt.getDrawable()).getCreatedFromResId());
        }
        int[] earned = {R.id.unlock_yellow_belt, R.id.unlock_orange_belt, R.id.unlock_green_belt, R.id.unlock_blue_belt, R.id.unlock_purple_belt, R.id.unlock_brown_belt};
        for (int i = 1; i < earned.length; i++) { // the small belts in the order they are earned
            assertTrue(screen.findViewById(earned[i - 1]).getTop() < screen.findViewById(earned[i]).getTop());
        }
        assertTrue(screen.findViewById(R.id.belt_rel_layout_button).getTop() > screen.findViewById(R.id.belt_layout_bottom_text).getTop());
    }
}
