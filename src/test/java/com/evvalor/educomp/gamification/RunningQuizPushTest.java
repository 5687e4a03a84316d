package com.evvalor.educomp.gamification;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.questions.ui.QuestionsQuizActivity;
import com.evvalor.educomp.notification.service.NotificationGeneratingService;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A push tapped while a quiz runs; in a class of its own, as the quiz it leaves behind runs on into the next test. */
public class RunningQuizPushTest extends QuizTestCase {

    @Test
    public void aPushOpenedFromALinkLeavesTheRunningQuizOpen() throws Exception {
        QuestionsQuizActivity quiz = QuizJobsTest.play(quizHome(), "Mathematics", "Fractions");
        Robolectric.buildService(NotificationGeneratingService.class, FirebaseMessagingService.newMessageIntent(RuntimeEnvironment.getApplication(),
                NotificationGeneratingService.class, Map.of("uuid", me(), "baseProfileCode", "P-STU-1", "eventType", "ATTENDANCE_MARK", "sectionCode", "SEC-601",
                        "messageTitle", "Attendance", "description", "Marked present", "+clicked_branch_link", "true"))).create().startCommand(0, 1);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        waitFor("the notification", () -> shadowOf(manager).getAllNotifications().stream().anyMatch(n -> "Attendance".equals(String.valueOf(shadowOf(n).getContentTitle()))));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the quiz opened
        }
        shadowOf(manager).getAllNotifications().stream().filter(n -> "Attendance".equals(String.valueOf(shadowOf(n).getContentTitle()))).findFirst().get().contentIntent.send();
        idle();
        assertNull("the running quiz is left open", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(quiz, quiz.getString(R.string.quit_quiz_yes)); // the push reaches the quiz, which asks her whether to leave it
    }
}
