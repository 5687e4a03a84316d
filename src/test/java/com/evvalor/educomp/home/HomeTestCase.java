package com.evvalor.educomp.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.login.model.Session;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.testing.AppTestCase;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Home-area jobs start signed in: the seed user logs in against the server stand-in and the session,
 * user and first role are stored the way the login screen's presenter stores them.
 */
public abstract class HomeTestCase extends AppTestCase {

    protected static void signIn(String loginId, String password) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(NetworkManager.BASE_URL_API + "user/login").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"login\":{\"loginId\":\"" + loginId + "\",\"password\":\"" + password + "\",\"deviceCode\":\"DEV-T\"}}").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject session = JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        UserAgent.setInstance();
        UserAgent agent = UserAgent.getInstance();
        agent.setSession((Session) Utils.convertJsonToObject(session.toString(), Session.class));
        JsonObject user = server.store().find("users", "uuid", session.get("uuid").getAsString());
        agent.setLoggedInUser((User) Utils.convertJsonToObject(user.toString(), User.class));
        List<JsonObject> roles = server.store().findAll("profiles", "uuid", session.get("uuid").getAsString());
        PreferenceUtils.addToSharedPreferences("device_code", "DEV-T");
        PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(roles.size() > 1));
        if (roles.isEmpty()) {
            PreferenceUtils.addToSharedPreferences("class_level_id", DisplayUtils.ToString(agent.getLoggedInUser().guestLevelId));
            PreferenceUtils.addToSharedPreferences("learn_tab", agent.getLoggedInUser().isQuizEnabled);
        } else {
            UserRole role = (UserRole) Utils.convertJsonToObject(roles.get(0).toString(), UserRole.class);
            agent.setUserRole(role);
            PreferenceUtils.addToSharedPreferences("class_level_id", String.valueOf(role.classLevelId));
            PreferenceUtils.addToSharedPreferences("learn_tab", role.quiz);
            PreferenceUtils.addToSharedPreferences("samrtclass_pro_user", String.valueOf(role.scPro == 1));
        }
        agent.setHasLoggedIn(true);
    }

    /**
     * Tests of the student home start after today's profile refresh, so its daily refresh
     * request does not run alongside the job under test.
     */
    protected static void profileRefreshedToday() {
        PreferenceUtils.addToSharedPreferences("profile_update_date", Utils.getCurrentDate());
    }

    /**
     * The home the app opens for the signed-in role. On a phone the sticky connectivity state
     * reaches the screen after it has resumed; here it is sent again once the screen is up.
     */
    public static Activity openHome() {
        Intent intent = DisplayUtils.getNewHomeIntent(RuntimeEnvironment.getApplication());
        Activity home = launch(classOf(intent), intent);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        return home;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper runs (ButterKnife re-enables clicks from there). */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the drawer by the toolbar's button as a user does, lets its frames draw (scrolling the menu
     * if need be) until the row with the given title shows, taps it and returns the screen it starts (null for none).
     */
    public static Intent tapDrawerItem(Activity home, int titleRes) {
        RecyclerView menu = home.findViewById(R.id.left_menu_list);
        View parent = menu;
        while (!(parent instanceof DrawerLayout)) {
            parent = (View) parent.getParent();
        }
        DrawerLayout drawer = (DrawerLayout) parent;
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            ViewGroup bar = home.findViewById(home.findViewById(R.id.new_toolbar) != null ? R.id.new_toolbar : R.id.toolbar);
            for (int i = 0; i < bar.getChildCount(); i++) {
                if (bar.getChildAt(i) instanceof ImageButton) {
                    bar.getChildAt(i).performClick();
                }
            }
        }
        View window = home.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        View[] row = new View[1];
        waitFor("drawer item " + home.getString(titleRes), () -> {
            advance(16);
            window.draw(canvas);
            for (int i = 0; i < menu.getChildCount(); i++) {
                if (((TextView) menu.getChildAt(i).findViewById(R.id.drawer_item_text)).getText().toString().equals(home.getString(titleRes))) {
                    row[0] = menu.getChildAt(i);
                    return drawer.isDrawerOpen(GravityCompat.START) && row[0].isShown();
                }
            }
            menu.scrollBy(0, 100);
            return false;
        });
        row[0].performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Scrolls the home's list to the row (again whenever the list jumps back) until the row shows the text. */
    protected static View inRow(Activity home, int row, String text) {
        RecyclerView rows = home.findViewById(R.id.recycler_home);
        View[] found = new View[1];
        waitFor(text, () -> {
            rows.scrollToPosition(row);
            advance(50);
            View shown = rows.getLayoutManager().findViewByPosition(row);
            return shown != null && (found[0] = find(shown, text)) != null;
        });
        return found[0];
    }

    /** Taps the nearest view around this one that takes taps. */
    protected static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The shown view with exactly this text, or null. */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && root.getHeight() > 0 && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
