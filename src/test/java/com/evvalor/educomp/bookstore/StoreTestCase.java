package com.evvalor.educomp.bookstore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.prelogin.ui.SplashActivity;
import com.evvalor.educomp.testing.AppTestCase;
import com.evvalor.educomp.util.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;



/**
 * Store, fee, subscription and tutor jobs: a seeded user logged in on the login screen against the
 * server stand-in, then the home; screens are reached by tapping what the user sees, from the drawer on.
 */
public abstract class StoreTestCase extends AppTestCase {

    /** Each test starts from the seed's carts, addresses and orders (the server lives as long as the test class). */
    @org.junit.Before
    public void seededCarts() throws Exception {
        reseed("carts", "addresses", "orders");
    }

    /** ButterKnife's click debouncer re-enables clicks on the main looper, which ends with each test. */
    @org.junit.Before
    public void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Logs in on the login screen (a later run: carousel seen) and returns the home the app starts, which fetches the app settings. */
    protected static Activity signIn(String loginId, String password) throws Exception {
        UserAgent.setInstance();
        PreferenceUtils.setCarouselShown(RuntimeEnvironment.getApplication(), true);
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        advance(2000);
        LoginActivity login = next(LoginActivity.class);
        tap("Use Your Login/Password");
        ((EditText) login.findViewById(R.id.userId)).setText(loginId);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        tap("Login");
        Intent[] home = new Intent[1];
        waitFor("the home", () -> (home[0] = started()) != null);
        // On a phone the sticky connectivity state reaches the home's receiver (registered in onCreate) as it starts.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(home[0].getComponent().getClassName()).asSubclass(Activity.class), home[0]).create();
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        screen.start().postCreate(null).resume().visible();
        waitFor("the app settings", () -> PreferenceUtils.getDeviceSharedPreferences("cache_ttl") != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return screen.get();
    }

    /** Taps the home drawer's row with this title and opens the screen it starts. */
    protected static <T extends Activity> T fromDrawer(Activity home, int title, Class<T> type) {
        Intent intent = HomeTestCase.tapDrawerItem(home, title);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Opens the screen of this class the app starts (passing over others it started before). */
    protected static <T extends Activity> T opened(Class<T> type) {
        return launch(type, startedOf(type));
    }

    /** The drawer's Book Store, once its first page of books has come. */
    protected static MarketPlaceMainActivity bookStore(Activity home) {
        MarketPlaceMainActivity store = fromDrawer(home, R.string.menu_action_book_store, MarketPlaceMainActivity.class);
        rows(store, R.id.recycler_view_book_store, 30);
        return store;
    }

    /** The screen of this class that this screen started for its result (passing over those it started before). */
    protected static Intent startedForResult(Activity screen, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            started[0] = next == null ? null : next.intent;
            return started[0] != null && type.getName().equals(started[0].getComponent().getClassName());
        });
        return started[0];
    }

    /** The list once it holds at least count rows, laid out so its rows exist. */
    protected static RecyclerView rows(Activity activity, int id, int count) {
        waitFor("list " + activity.getResources().getResourceEntryName(id), () -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= count;
        });
        return activity.findViewById(id);
    }

    /** The list's row at this position, scrolled to as a user swipes to it. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> {
            advance(16);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the view's text contains the given part. */
    protected static void waitText(Activity activity, int id, String part) {
        waitFor(part, () -> activity.findViewById(id) != null && text(activity, id).contains(part));
    }

    /** The text of the snack bar the screen shows (BaseActivity.showSnackBar), or "". */
    protected static String snack(Activity activity) {
        TextView bar = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return bar == null ? "" : bar.getText().toString();
    }

    protected static void waitSnack(Activity activity, String part) {
        try {
            waitFor("message " + part, () -> snack(activity).contains(part));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", shown: " + snack(activity));
        }
    }

    /** The screen the app started last, not yet launched. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
