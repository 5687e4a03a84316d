package com.evvalor.educomp.gamification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.GamificationCommon.GamificationCommonActivity;
import com.evvalor.educomp.gamification.GamificationCommon.ScoreCardsActivity;
import com.evvalor.educomp.gamification.challange.ui.ChallengeActivity;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Subject;
import com.evvalor.educomp.gamification.dashboard.performancechapter.ui.PerformanceChapterQuizActivity;
import com.evvalor.educomp.gamification.firstSplash.ui.FirstTimeSplashForQuizActivity;
import com.evvalor.educomp.gamification.notification.models.ChallengerBeltDetail;
import com.evvalor.educomp.gamification.notification.models.ChallengerChapterDetail;
import com.evvalor.educomp.gamification.questions.models.questions.QuizChallengeDetailModel;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionWrapper;
import com.evvalor.educomp.gamification.questions.ui.BeforeQuestionsTimerActivity;
import com.evvalor.educomp.gamification.questions.ui.QuestionsQuizActivity;
import com.evvalor.educomp.gamification.results.results.models.response.QuizResponseWrapper;
import com.evvalor.educomp.gamification.results.results.models.response.ResponseUpdateModel;
import com.evvalor.educomp.gamification.results.results.ui.ResultsQuizActivity;
import com.evvalor.educomp.gamification.subjects.subjects.ui.ChaptersQuizActivity;
import com.evvalor.educomp.gamification.subjects.subjects.ui.SubjectsQuizActivity;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class QuizJobsTest extends QuizTestCase {

    /** Mathematics, as the quiz home loaded it. */
    static Subject maths() {
        return Singleton.getInstance().getUser().getSubjectWrapper().response.getSubjects().get(0);
    }

    /** The Fractions chapter with its quiz, as ChaptersQuizActivity hands it on. */
    static Chapter fractions() throws Exception {
        QuestionWrapper quiz = quizApi("quiz", "{\"chapterId\":\"QC-FRAC\",\"subjectId\":\"QS-MATH\"}", QuestionWrapper.class);
        Chapter chapter = quiz.response.getChapter();
        chapter.setQuestionWrapper(quiz);
        return chapter;
    }

    /**
     * Lets animations and the quiz's timers run until the condition holds. Past the base's wait (a
     * minute) it fails, even while the main looper runs on (e.g. in the players' sound events).
     */
    static void until(String what, java.util.function.BooleanSupplier condition) {
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        java.util.Timer bound = new java.util.Timer(true);
        bound.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                main.post(() -> assertTrue("timed out waiting for " + what, done.get()));
            }
        }, 60000);
        try {
            for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
                advance(500);
            }
            waitFor(what, condition);
        } finally {
            done.set(true);
            bound.cancel();
        }
    }

    @Test
    public void welcomeMessagesThenQuizHomeAndStraightThereOnceSeen() {
        FirstTimeSplashForQuizActivity splash = launch(FirstTimeSplashForQuizActivity.class, intent(FirstTimeSplashForQuizActivity.class));
        waitFor("welcome", () -> text(splash, R.id.first_splash_bubble_text).equals("Welcome to the quiz!"));
        assertEquals("Welcome Asha", text(splash, R.id.first_splash_bubble_heading));
        splash.findViewById(R.id.first_page_next_button).performClick();
        assertEquals("ok", text(splash, R.id.first_page_next_button));
        splash.findViewById(R.id.first_page_next_button).performClick();
        next(SubjectsQuizActivity.class);
        launch(FirstTimeSplashForQuizActivity.class, intent(FirstTimeSplashForQuizActivity.class));
        next(SubjectsQuizActivity.class);
    }

    @Test
    public void quizHomeShowsPointsStarsSubjectsAndRefreshesOnGameFilter() {
        SubjectsQuizActivity home = launch(SubjectsQuizActivity.class, intent(SubjectsQuizActivity.class));
        waitFor("points", () -> text(home, R.id.profile_points_earned).equals("0 points"));
        assertEquals("0/5 Stars", text(home, R.id.profile_starts_earned));
        assertEquals("1", text(home, R.id.history_notification_count));
        JsonObject attempt = new JsonObject();
        attempt.addProperty("uuid", me());
        attempt.addProperty("totalScore", 40);
        server.store().add("quizAttempts", attempt);
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("game_filter"));
        waitFor("refresh", () -> text(home, R.id.profile_points_earned).equals("40 points"));
        assertEquals("2/5 Stars", text(home, R.id.profile_starts_earned));
        tapRow(home.findViewById(R.id.select_subject_recycler_view), 0, R.id.to_select_subject_list_row);
        assertEquals(ChaptersQuizActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickChapterTakeTimedQuizAndSubmitForServerScoring() throws Exception {
        ChaptersQuizActivity chapters = launch(ChaptersQuizActivity.class, intent(ChaptersQuizActivity.class).putExtra("subject", maths()));
        tapRow(chapters.findViewById(R.id.chapters_recyclerView), 0, R.id.chapter_list_row_id);
        QuestionsQuizActivity quiz = next(QuestionsQuizActivity.class);
        waitFor("countdown", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(BeforeQuestionsTimerActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        ViewPager pager = quiz.findViewById(R.id.questions_view_pager);
        waitFor("questions", () -> pager.getChildCount() == 2);
        pager.getChildAt(0).findViewById(R.id.opt1_lay).performClick();
        until("question 2", () -> pager.getCurrentItem() == 1);
        pager.getChildAt(1).findViewById(R.id.opt3_lay).performClick();
        until("results", () -> shadowOf(app()).peekNextStartedActivity() != null);
        ResultsQuizActivity results = next(ResultsQuizActivity.class);
        JsonObject attempt = server.store().findAll("quizAttempts", "uuid", me()).get(0);
        assertEquals("QC-FRAC", attempt.get("chapterId").getAsString());
        assertEquals(1, attempt.get("right").getAsInt());
        assertEquals(1, attempt.get("wrong").getAsInt());
        assertEquals(10 + attempt.get("speedBonus").getAsInt(), attempt.get("totalScore").getAsInt());
        assertEquals(attempt.get("totalScore").getAsString(), text(results, R.id.result_points));
        waitFor("the stars and belt check", () -> results.findViewById(R.id.loader_layout).getVisibility() == View.GONE);
        assertFalse(results.findViewById(R.id.transition_belt_rel_lay).isShown() || results.findViewById(R.id.transition_level_rel_lay).isShown());
    }

    @Test
    public void aQuizOfFiveQuestionsRunsToItsResults() {
        ChaptersQuizActivity chapters = launch(ChaptersQuizActivity.class, intent(ChaptersQuizActivity.class).putExtra("subject", maths()));
        tapRow(chapters.findViewById(R.id.chapters_recyclerView), 1, R.id.chapter_list_row_id);
        QuestionsQuizActivity quiz = next(QuestionsQuizActivity.class);
        waitFor("countdown", () -> shadowOf(app()).getNextStartedActivity() != null);
        ViewPager pager = quiz.findViewById(R.id.questions_view_pager);
        waitFor("questions", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5 && pager.getChildCount() == 2);
        for (int i = 0; i < 5; i++) {
            int question = i;
            until("question " + (i + 1), () -> pager.getCurrentItem() == question);
            // The pager holds the pages beside the current one: past the first, the current is its second child.
            pager.getChildAt(Math.min(i, 1)).findViewById(R.id.opt2_lay).performClick();
        }
        until("results", () -> shadowOf(app()).peekNextStartedActivity() != null);
        next(ResultsQuizActivity.class);
        assertEquals(5, server.store().findAll("quizAttempts", "uuid", me()).get(0).get("wrong").getAsInt());
    }

    @Test
    public void resultsShowScoreAndReviewThenHome() throws Exception {
        Chapter chapter = fractions();
        ResponseUpdateModel scored = quizApi("quizResponse", "{\"quizId\":\"QZ-FRAC\",\"quizResponse\":[{\"questionId\":\"Q1\",\"attemptedOptionId\":\"Q1A\",\"status\":\"attempted\"}]}", ResponseUpdateModel.class);
        QuizResponseWrapper result = new QuizResponseWrapper();
        result.response = new QuizResponseWrapper.QuizResponseWrapperResponse();
        result.response.addInTotalScore(10);
        result.response.setTotalCorrectQuestions("1");
        result.response.setTotalWrongAnswers("0");
        result.response.setTotalUnAttemptedQuestions("1");
        ResultsQuizActivity results = launch(ResultsQuizActivity.class, intent(ResultsQuizActivity.class).putExtra("chapter", chapter)
                .putExtra("resultWrapper", result).putExtra("subId", "QS-MATH").putExtra("serverResponse", scored));
        assertEquals("10", text(results, R.id.result_points));
        assertEquals("Correct Answers: 1", text(results, R.id.result_correctAnswers));
        results.findViewById(R.id.result_review).performClick();
        until("review", () -> results.findViewById(R.id.review_activity_inc).getVisibility() == View.VISIBLE);
        waitFor("the stars and belt check", () -> results.findViewById(R.id.loader_layout).getVisibility() == View.GONE);
        results.findViewById(R.id.result_home).performClick();
        assertEquals(SubjectsQuizActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void challengeFoundBySearchIsSent() throws Exception {
        ChallengeActivity challenge = launch(ChallengeActivity.class, intent(ChallengeActivity.class).putExtra("chapter", fractions()).putExtra("subject", maths()));
        assertEquals(3, ((TabLayout) challenge.findViewById(R.id.tabLayout)).getTabCount());
        ((EditText) challenge.findViewById(R.id.search_et)).setText("Sara");
        tapRow(challenge.findViewById(R.id.search_recyclerView), 0, R.id.challenge_checkBox);
        assertEquals(View.VISIBLE, challenge.findViewById(R.id.sendChallenge).getVisibility());
        challenge.findViewById(R.id.sendChallenge).performClick();
        waitFor("sent dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sentDialog) != null);
        assertTrue(has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Your challenge has been sent."));
        JsonObject sent = server.store().findAll("quizChallenges", "quizId", "QZ-FRAC").stream()
                .filter(c -> me().equals(c.get("challengerUuid").getAsString())).findFirst().get();
        JsonObject target = server.store().find("users", "uuid", sent.get("targetUuid").getAsString());
        assertTrue(target.get("firstName").getAsString().startsWith("Sara"));
        assertEquals("challenge_notification", server.store().find("quizNotifications", "uuid", target.get("uuid").getAsString()).get("notificationType").getAsString());
    }

    @Test
    public void acceptingPendingChallengePlaysItsQuestions() {
        GamificationCommonActivity pending = launch(GamificationCommonActivity.class, intent(GamificationCommonActivity.class)
                .putExtra("type", 1).putExtra("receivedFrom", 2).putExtra("from", "historynotification"));
        tapRow(pending.findViewById(R.id.notification_recycler_view), 0, R.id.accept_challenge_image);
        assertTrue(has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Do you want to accept this challenge now?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.challenge_yes_button).performClick();
        QuestionsQuizActivity quiz = next(QuestionsQuizActivity.class);
        assertTrue(quiz.getIntent().getBooleanExtra("challenge", false));
        ViewPager pager = quiz.findViewById(R.id.questions_view_pager);
        waitFor("challenge questions", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertTrue(server.store().find("quizNotifications", "id", "N-1").get("attended").getAsBoolean());
        waitFor("the countdown", () -> !text(quiz, R.id.question_screen_time).startsWith("15"));
        quiz.findViewById(R.id.exit_quiz).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.quit_yes_button).performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void removingNotificationDropsItOnServerAndList() {
        GamificationCommonActivity list = launch(GamificationCommonActivity.class, intent(GamificationCommonActivity.class)
                .putExtra("type", 0).putExtra("receivedFrom", 2).putExtra("from", "notification"));
        RecyclerView rows = list.findViewById(R.id.notification_recycler_view);
        waitFor("page 0", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        waitFor("the replies", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        advance(10);
        assertEquals(2, rows.getAdapter().getItemCount());
        tapRow(rows, 1, R.id.reject_challenge_image);
        assertTrue(has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remove this notification?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.onCross_yes_button).performClick();
        waitFor("removed", () -> server.store().find("quizNotifications", "id", "N-1") == null && rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void resultNotificationOpensScoreCard() {
        GamificationCommonActivity list = launch(GamificationCommonActivity.class, intent(GamificationCommonActivity.class)
                .putExtra("type", 0).putExtra("receivedFrom", 2).putExtra("from", "notification"));
        tapRow(list.findViewById(R.id.notification_recycler_view), 0, R.id.notification_card);
        ScoreCardsActivity card = next(ScoreCardsActivity.class);
        String shown = text(card, R.id.scorecard1_name) + text(card, R.id.scorecard2_name) + "|" + text(card, R.id.scorecard1_result_points) + text(card, R.id.scorecard2_result_points);
        assertTrue(shown, shown.contains("Kiran Shah") && shown.contains("30"));
    }

    @Test
    public void performanceShowsSubjectTabsAndChapters() throws Exception {
        GamificationCommonActivity performance = launch(GamificationCommonActivity.class, intent(GamificationCommonActivity.class).putExtra("from", "performance"));
        RecyclerView subjects = performance.findViewById(R.id.dashboard_recycler_view);
        waitFor("subjects", () -> subjects.getAdapter() != null && subjects.getAdapter().getItemCount() == 2);
        assertEquals("0 points", text(performance, R.id.profile_points_earned));
        PerformanceChapterQuizActivity chapters = launch(PerformanceChapterQuizActivity.class, intent(PerformanceChapterQuizActivity.class).putExtra("subject", maths()));
        RecyclerView rows = chapters.findViewById(R.id.chaptrers_recycler_view);
        waitFor("chapters", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void learnTabQuizTileOpensQuiz() throws Exception {
        signIn("meena.rao", "Meena@1234");
        Activity home = openHome();
        RecyclerView tiles = home.findViewById(R.id.selection_recyclerview);
        waitFor("school services", () -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() >= 3);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 800, 4000);
        String shown = "";
        for (int i = 0; i < tiles.getChildCount(); i++) {
            shown += ((TextView) tiles.getChildAt(i).findViewById(R.id.title)).getText() + ",";
        }
        assertTrue(shown, shown.contains("School Fees"));
        tiles.getChildAt(shown.substring(0, shown.indexOf("Quiz Dashboard")).split(",", -1).length - 1).performClick();
        assertEquals(FirstTimeSplashForQuizActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
    @Test
    public void scoreCardAfterChallengeLightsTheFifthStar() throws Exception {
        JsonObject earlier = new JsonObject();
        earlier.addProperty("uuid", me());
        earlier.addProperty("totalScore", 90);
        server.store().add("quizAttempts", earlier);
        QuizChallengeDetailModel challenge = quizApi("quizChallengeDetails", "{\"quizChallengeId\":\"CH-1\",\"notificationId\":\"N-1\"}", QuizChallengeDetailModel.class);
        ResponseUpdateModel scored = quizApi("quizChallengeResponse", "{\"quizChallengeId\":\"CH-1\",\"quizResponse\":[{\"questionId\":\"Q1\",\"attemptedOptionId\":\"Q1A\",\"status\":\"attempted\"}]}", ResponseUpdateModel.class);
        QuizResponseWrapper result = new QuizResponseWrapper();
        result.response = new QuizResponseWrapper.QuizResponseWrapperResponse();
        result.response.addInTotalScore(10);
        result.response.setTotalCorrectQuestions("1");
        result.response.setTotalWrongAnswers("0");
        result.response.setTotalUnAttemptedQuestions("1");
        result.response.setTimetakenInSec("5");
        ScoreCardsActivity card = launch(ScoreCardsActivity.class, intent(ScoreCardsActivity.class).putExtra("serverResponse", scored)
                .putExtra("quizChallengDetailModel", challenge).putExtra("quizResponseWrapper", result).putExtra("fromNotification", false)
                .putExtra("userBeltDetail", quizApi("subjectBelt?subjectId=QS-MATH&userId=" + me(), null, ChallengerBeltDetail.class))
                .putExtra("userChapterDetail", quizApi("chapterLevel?chapterId=QC-FRAC&userId=" + me(), null, ChallengerChapterDetail.class)));
        until("stars", () -> text(card, R.id.transition_stars_heading).equals("You have earned 5 stars."));
    }
}
