package com.evvalor.educomp.gamification;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.gamification.dashboard.models.subjects.SubjectWrapper;
import com.evvalor.educomp.gamification.dashboard.models.user.StarsAndScores;
import com.evvalor.educomp.gamification.dashboard.models.user.User;
import com.evvalor.educomp.gamification.firstSplash.models.StudentDetail;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.QuizRequirements;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import server.Store;

/**
 * Quiz jobs start as the seeded student signed in, with the quiz settings the home's quiz row sets
 * (Utils.setGamificationData) before it opens a quiz screen.
 */
public abstract class QuizTestCase extends HomeTestCase {

    @Before
    public void student() throws Exception {
        Store seed = Store.load(Paths.get(Store.DEFAULT_SEED));
        for (String name : new String[]{"quizAttempts", "quizChallenges", "quizNotifications"}) {
            JsonArray live = server.store().list(name);
            while (live.size() > 0) {
                live.remove(0);
            }
            live.addAll(seed.list(name));
        }
        // The host plays the quiz's sounds: Robolectric decodes no media, so it is told their length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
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
        signIn("asha.rao", "Asha@1234");
        Utils.setGamificationData(app());
        // What the quiz home (SubjectsQuizActivity) loads before any other quiz screen opens.
        User user = Singleton.getInstance().getUser();
        user.setQuizRequirements(quizApi("appConfiguration", null, QuizRequirements.class));
        StudentDetail student = new StudentDetail();
        student.setStarsAndScores(quizApi("userStars", "{}", StarsAndScores.class));
        user.setStudentDetail(student);
        user.setSubjectWrapper(quizApi("subjects", "{}", SubjectWrapper.class));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String me() {
        return UserAgent.getInstance().getLoggedInUser().uuid;
    }

    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(app(), screen);
    }

    /** A quiz server reply as the app's model (GET when body is null), with the student's session headers. */
    static <T> T quizApi(String path, String body, Class<T> type) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(NetworkManager.BASE_URL_QUIZ_API + path).openConnection();
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("loginId", UserAgent.getInstance().getLoggedInUser().loginId);
        http.setRequestProperty("uuid", UserAgent.getInstance().getLoggedInUser().uuid);
        http.setRequestProperty("sessionToken", UserAgent.getInstance().getSession().sessionToken);
        if (body != null) {
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        JsonObject reply = JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        return type.cast(Utils.convertJsonToObject(reply.toString(), type));
    }

    /** Lays the list out and taps the given child view of row i. */
    static void tapRow(RecyclerView list, int i, int childId) {
        waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        View row = list.getChildAt(i);
        if (row == null) {
            throw new AssertionError("row " + i + " not laid out");
        }
        (childId == 0 ? row : row.findViewById(childId)).performClick();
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

    static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }
}
