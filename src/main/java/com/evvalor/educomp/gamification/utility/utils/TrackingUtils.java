/*
 * Holds the fixed text labels for analytics, grouped into Screen, Feature and Event. These groups
 * match the three string parameters of Utils.trackEvent. Because the labels are the literal values
 * that get recorded, renaming one changes the recorded name, not just the Java constant.
 */
package com.evvalor.educomp.gamification.utility.utils;

public class TrackingUtils {

    /**
     * Each field in an interface is implicitly public static final, so these act as compile-time
     * constants that callers can use without an instance.
     */
    public interface Screen {
        String CHALLENGE = "ChallengeActivity";
        String CHALLENGE_PAGE = "ChallengeActivity page";
        String SUBJECT = "Subject";
        String CHAPTER = "Chapter";
        String QUESTIONS = "Question";
        String RESULT = "Result";
        String REVIEW = "Review";
        String PERFORMANCE_SUBJECT = "Performance Subject";
        String PERFORMANCE_CHAPTER = "Performance Chapter";
        String QUIZ_PAGE = "Quiz Page";
        String QUIZ_RESULT = "Quiz Result";
        String SCORE_CARD = "Score Card";
        String LIVE_QUIZ = "Live Quiz";
        String NOTIFICATION_PAGE = "Notification Page";
        String PURCHASE_FLOW = "Purchase Flow";


    }

    /**
     * Several labels here have the same text as those in Screen, such as CHALLENGE and
     * QUIZ_RESULT. A recorded value alone therefore does not show which group it came from.
     */
    public interface Feature {
        String CHALLENGE = "ChallengeActivity";
        String CHALLENGE_PAGE = "ChallengeActivity page";
        String SUBJECT = "Subject";
        String CHAPTER = "Chapter";
        String QUESTIONS = "Question";
        String CLICK = "Click";
        String PLANDING = "Landing";
        ;
        String REVIEW = "Review";
        String PERFORMANCE_SUBJECT = "Performance Subject";
        String PERFORMANCE_CHAPTER = "Performance Chapter";
        String QUIZ_PAGE = "Quiz Page";
        String QUIZ_RESULT = "Quiz Result";
        String SCORE_CARD = "Score Card";
        String LIVE_QUIZ = "Live Quiz";
        String NOTIFICATION_PAGE = "Notification Page";

    }

    /**
     * Event labels say what the user did. START and END are short generic markers, unlike the
     * descriptive click labels.
     */
    public interface Event {
        String CLICKING_ON_SEARCH_ICON = "Clicking on Search Icon";
        String CLICKING_ON_SEARCH_RESULT = "Clicking on Search Result";
        String CLICKING_ON_SEND_CHALLENGE = "Clicking on Send ChallengeActivity";
        String CLICKING_ON_CHALLENGE_ICON = "Clicking on ChallengeActivity Icon";
        String CLICKING_ON_PENDING = "Clicking on Pending Icon";
        String CLICKING_ON_CHALLENGE_NOTIFICATION = "Clicking on ChallengeActivity Notification";
        String CLICKING_ON_NOTIFICATION = "Clicking on Notification Icon";
        String QUITTING_A_QUIZ = "Quitting a Quiz";
        String CLICKING_ON_REVIEW_ICON = "Clicking on Review Icon";
        String CLICKING_ON_DASHBOARD = "Clicking on Dashboard Icon";
        String LANDING_ON_QUIZ = "Landing on Quiz Page";
        String CLICKING_ON_ACCEPT_NOTIFICATION = "Clicking on Accept button";
        String CLICKING_ON_NOW_NOTIFICATION = "Clicking on Now button";
        String CLICKING_ON_LATER_NOTIFICATION = "Clicking on Later button";
        String CLICKING_ON_REJECT_NOTIFICATION = "Clicking on Reject button";
        String CLICKING_ON_RESULT_NOTIFICATION = "Clicking on Result button";
        String START = "Start";
        String END = "End";
    }
}
