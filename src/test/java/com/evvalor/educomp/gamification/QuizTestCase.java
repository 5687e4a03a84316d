package com.evvalor.educomp.gamification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.gamification.firstSplash.ui.FirstTimeSplashForQuizActivity;
import com.evvalor.educomp.gamification.subjects.subjects.ui.SubjectsQuizActivity;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.home.HomeTestCase;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;


/**
 * Quiz jobs start as the seeded student logs in on the login screen; the quiz is reached from her
 * home's drawer (Quiz), its welcome messages and the quiz home, by tapping what she sees.
 */
public abstract class QuizTestCase extends HomeTestCase {

    @Before
    public void freshQuizState() throws Exception {
        reseed("quizAttempts", "quizChallenges", "quizNotifications", "schoolStatus", "schoolTiles", "quizSubjects", "quizRequirements");
        // The host plays the quiz's sounds: Robolectric decodes no media, so it is told their length. An hour:
        // none ends during a test (with one-second sounds Robolectric's player went on posting playback events
        // without end once an answer's sound had played).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // ButterKnife re-enables clicks from a main-looper post, which a test's end can drop.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // The quiz keeps its user in a process-wide Singleton: each test starts as a fresh process.
        for (String name : new String[]{"user", "appConfiguration", "currentChapterLevel"}) {
            Field field = Singleton.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(Singleton.getInstance(), null);
        }
    }

    /** Asha's home, the drawer's Quiz and the welcome messages (Next, then ok): the quiz home. */
    static SubjectsQuizActivity quizHome() {
        FirstTimeSplashForQuizActivity welcome = launch(FirstTimeSplashForQuizActivity.class,
                tapDrawerItem(logInToHome("asha.rao", "Asha@1234"), R.string.menu_action_gamification));
        waitFor("the welcome", () -> text(welcome, R.id.first_splash_bubble_text).equals("Welcome to the quiz!"));
        tap(welcome, "Next");
        tap(welcome, "ok");
        return opened(SubjectsQuizActivity.class);
    }

    /** Swipes the quiz home's subject carousel (a subject a page) until this subject shows. */
    static void swipeTo(SubjectsQuizActivity home, String subject) {
        RecyclerView subjects = home.findViewById(R.id.select_subject_recycler_view);
        waitFor(subject, () -> {
            advance(100);
            if (has(subjects, subject)) {
                return true;
            }
            subjects.scrollBy(subjects.getWidth(), 0);
            return false;
        });
    }

    /**
     * A finger's slow swipe across the quiz home's carousel, one card's width (the card at its middle) to the left
     * (-1: the next card) or right (1), held still, then lifted: the carousel settles as it does under a finger.
     */
    static void swipe(SubjectsQuizActivity home, int direction) {
        RecyclerView subjects = (RecyclerView) inWindow(home, R.id.select_subject_recycler_view);
        int card = cardInView(subjects).getWidth();
        int[] at = new int[2];
        subjects.getLocationInWindow(at);
        float x = at[0] + subjects.getWidth() / 2f - direction * (card / 2f - 1);
        float y = at[1] + subjects.getHeight() / 2f;
        View window = home.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            advance(16);
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + direction * card * step / 10f, y, 0));
        }
        advance(200);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + direction * card, y, 0));
    }

    /** A finger's tap at the middle of where the view lies, handed to its window: whatever lies on top there takes it. */
    static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        if (x >= window.getWidth() || y >= window.getHeight()) {
            throw new AssertionError("a finger can't reach " + x + "," + y + " outside the window");
        }
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        advance(100);
    }

    /** The carousel's card at its middle. */
    static View cardInView(RecyclerView subjects) {
        for (int i = 0; i < subjects.getChildCount(); i++) {
            View card = subjects.getChildAt(i);
            if (card.getLeft() <= subjects.getWidth() / 2 && card.getRight() > subjects.getWidth() / 2) {
                return card;
            }
        }
        return null;
    }

    /** Lets the quiz's clock run until the layer laid over the screen (its stars, belt or level) shows. */
    static void layerShown(Activity screen, int layer) {
        waitFor(screen.getResources().getResourceEntryName(layer), () -> {
            advance(100);
            return screen.findViewById(layer).isShown();
        });
    }

    /**
     * Lets the quiz's clock run (its banners and animations) until the app starts a screen of this class,
     * passing over others it started before, and opens it.
     */
    static <T extends Activity> T opened(Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            advance(100);
            while ((started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (started[0].getComponent() != null && type.getName().equals(started[0].getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
        return launch(type, started[0]);
    }

    static String me() {
        return UserAgent.getInstance().getLoggedInUser().uuid;
    }

    /** The pager's page of this question, once the quiz has moved on to it (the pager lays its pages out side by side). */
    static View page(ViewPager pager, int question) {
        View[] page = new View[1];
        waitFor("question " + (question + 1), () -> {
            advance(16);
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getCurrentItem() == question && pager.getChildAt(i).getLeft() == question * pager.getWidth()) {
                    page[0] = pager.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return page[0];
    }

    /** The dialog shown last. */
    static View dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Whether the view, or a view within it, shows the text. */
    static boolean has(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (has(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Brings the text into the window as a swipe would and returns what it shows, failing where it still isn't wholly in the window. */
    static String seen(Activity screen, int id) {
        inWindow(screen, id);
        return text(screen, id);
    }

    /** Brings the view into the window as a swipe would and returns it, failing where it still isn't wholly in the window. */
    static View inWindow(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        advance(16);
        android.graphics.Rect shown = new android.graphics.Rect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || view.getHeight() == 0 || !view.getGlobalVisibleRect(shown) || shown.height() != view.getHeight()) {
            throw new AssertionError(screen.getResources().getResourceEntryName(id) + " lies outside the window: its "
                    + view.getWidth() + "x" + view.getHeight() + " px at " + at[0] + "," + at[1] + ", " + shown.toShortString() + " of it shown");
        }
        return view;
    }
}
