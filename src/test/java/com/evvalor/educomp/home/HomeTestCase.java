package com.evvalor.educomp.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.home.ui.SettingActivity;
import com.evvalor.educomp.home.ui.dialog.GuestClassDialog;
import com.evvalor.educomp.login.LoginTestCase;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.newonboarding.ui.UserProfileActivity;
import com.evvalor.educomp.testing.AppTestCase;
import com.evvalor.educomp.util.Utils;

import org.robolectric.RuntimeEnvironment;

/**
 * Home-area jobs start as a user does: logInToHome logs in on the login screen and opens the home the
 * app starts.
 */
public abstract class HomeTestCase extends AppTestCase {

    /** The guest class dialog opened over this screen, with this class and board chosen in its spinners: its view. */
    public static View chooseGuestClass(Activity host, String level, String board) {
        waitFor("the class dialog", () -> host.getFragmentManager().findFragmentByTag(GuestClassDialog.TAG) != null
                && ((DialogFragment) host.getFragmentManager().findFragmentByTag(GuestClassDialog.TAG)).getView() != null);
        View dialog = ((DialogFragment) host.getFragmentManager().findFragmentByTag(GuestClassDialog.TAG)).getView();
        Spinner classes = dialog.findViewById(R.id.spinnerClass);
        Spinner boards = dialog.findViewById(R.id.spinnerBoard);
        waitFor("classes and boards", () -> classes.getCount() == 3 && boards.getCount() == 2);
        tap(dialog, R.id.spinnerClass);
        tap(host, level);
        tap(dialog, R.id.spinnerBoard);
        tap(host, board);
        return dialog;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Opens the profile from the drawer's header (it shows the user's name), once the account view has arrived. */
    public static Activity profileFromTheDrawer(Activity home, String loginId) {
        User user = UserAgent.getInstance().getLoggedInUser();
        tap(openDrawer(home), Utils.getUserFullName(user.firstName, user.middleName, user.lastName));
        Activity profile = launch(UserProfileActivity.class, startedOf(UserProfileActivity.class));
        waitFor("the account view", () -> text(profile, R.id.userId).equalsIgnoreCase(loginId));
        return profile;
    }

    /** Logs out through the drawer's Settings, Logout and Yes, back to the login screen. */
    public static void logOut(Activity home) {
        Activity settings = launch(SettingActivity.class, tapDrawerItem(home, R.string.menu_setting));
        tap(settings, "Logout");
        tap(settings, "Yes");
        startedOf(LoginActivity.class);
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
        View[] shown = new View[1];
        waitFor(text, () -> (shown[0] = rowShowing(home, row, text)) != null);
        return shown[0];
    }

    /** One try of inRow: the list scrolled to the row, the row if it shows the text, else null. */
    private static View rowShowing(Activity home, int row, String text) {
        RecyclerView rows = home.findViewById(R.id.recycler_home);
        rows.scrollToPosition(row);
        advance(50);
        View shown = rows.getLayoutManager().findViewByPosition(row);
        return shown != null && find(shown, text) != null ? shown : null;
    }

    /**
     * Taps the text in that row of the home's list, the row scrolled to and found again at each try: late
     * replies bind the rows anew, and 2 s after the practice status the home jumps back to its top
     * (HomeScreen.setPracticeStatusForClass), leaving a row view found before off the list.
     */
    protected static void tapInRow(Activity home, int row, String text) {
        tapIn(() -> rowShowing(home, row, text), text);
    }

    /** As tapInRow, the view with this id (e.g. a video's picture) in the item of the row's own list that shows the text. */
    protected static void tapInRow(Activity home, int row, String text, int id) {
        tapIn(() -> {
            View item = find(rowShowing(home, row, text), text);
            while (item != null && !(item.getParent() instanceof RecyclerView)) {
                item = (View) item.getParent();
            }
            return item;
        }, id);
    }

    /** The shown view with exactly this text, or null. */
    public static TextView find(View root, String text) {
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
