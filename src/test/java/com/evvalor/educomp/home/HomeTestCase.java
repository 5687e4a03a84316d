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
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.login.LoginTestCase;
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
 * Home-area jobs start as a user does: logInToHome logs in on the login screen and opens the home the
 * app starts. signIn and openHome, which store a session, user and role themselves, are kept for the
 * bases of other areas that still use them.
 */
public abstract class HomeTestCase extends AppTestCase {

    /** Stores the session, user and first role as the login screen's presenter does (other areas' bases). */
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
     * A user's sign-in: the login screen of a later run, login ID and password, then the home the app
     * starts for the account's role, which receives the sticky connectivity state as on a phone.
     */
    public static Activity logInToHome(String loginId, String password) {
        UserAgent.setInstance();
        LoginTestCase.logIn(LoginTestCase.startApp(), loginId, password);
        Intent[] home = new Intent[1];
        waitFor("the home", () -> (home[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity screen = launch(classOf(home[0]), home[0]);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        return screen;
    }

    /**
     * Opens the drawer by the toolbar's button as a user does (on the staff/parent home by the description
     * the drawer toggle gives it), lets its frames draw until it is open and returns the drawer's view.
     */
    public static View openDrawer(Activity home) {
        View drawerView = home.findViewById(R.id.left_menu_list);
        while (!(drawerView.getParent() instanceof DrawerLayout)) {
            drawerView = (View) drawerView.getParent();
        }
        DrawerLayout drawer = (DrawerLayout) drawerView.getParent();
        View drawn = drawerView;
        int[] last = {Integer.MIN_VALUE, 0};
        drawFrames(home, "the drawer to settle", () -> {
            last[1] = drawn.getLeft() == last[0] ? last[1] + 1 : 0;
            last[0] = drawn.getLeft();
            return last[1] >= 5; // still for five frames: not closing after an earlier tap
        });
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            tap(home, home.getString(R.string.navigation_drawer_open));
        }
        drawFrames(home, "the drawer", () -> drawer.isDrawerOpen(GravityCompat.START));
        return drawerView;
    }

    /**
     * Opens the drawer, scrolls its menu (frames drawn) until the row with the given title shows, taps it
     * and returns the screen it starts (null for none).
     */
    public static Intent tapDrawerItem(Activity home, int titleRes) {
        View drawer = openDrawer(home);
        RecyclerView menu = home.findViewById(R.id.left_menu_list);
        String title = home.getString(titleRes);
        drawFrames(home, "drawer item " + title, () -> {
            if (find(menu, title) != null) {
                return true;
            }
            menu.scrollBy(0, 100);
            return false;
        });
        tap(drawer, title);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets frames draw (the drawer settles as it draws) until the condition holds. */
    private static void drawFrames(Activity home, String what, java.util.function.BooleanSupplier condition) {
        View window = home.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(what, () -> {
            advance(16);
            window.draw(canvas);
            return condition.getAsBoolean();
        });
    }

    /** Scrolls the home's list to the row (again whenever the list jumps back) until the row shows the text, and gives the row. */
    protected static View inRow(Activity home, int row, String text) {
        RecyclerView rows = home.findViewById(R.id.recycler_home);
        View[] shown = new View[1];
        waitFor(text, () -> {
            rows.scrollToPosition(row);
            advance(50);
            shown[0] = rows.getLayoutManager().findViewByPosition(row);
            return shown[0] != null && find(shown[0], text) != null;
        });
        return shown[0];
    }

    /** Taps the text in that row of the home's list. */
    protected static void tapInRow(Activity home, int row, String text) {
        tap(inRow(home, row, text), text);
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
