package com.evvalor.educomp.messages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.evvalor.educomp.addressbook.ui.ChildModel;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.login.model.io.request.LoginRequest;
import com.evvalor.educomp.login.model.io.response.LoginResponse;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.testing.AppTestCase;
import com.evvalor.educomp.util.PreferenceUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;


import java.util.function.BooleanSupplier;

/**
 * Messaging and wall jobs: a seeded teacher or parent signed in against the server stand-in,
 * stored the way LoginPresenter stores it (session, user, role, logged-in flag).
 */
public abstract class SchoolCommsTestCase extends AppTestCase {

    protected static final String TEACHER = "ravi.kumar";
    protected static final String PARENT = "meena.rao";


    protected void loginAs(String loginId, String password) throws Exception {
        UserAgent.setInstance();
        LoginRequest request = new LoginRequest();
        request.login.loginId = loginId;
        request.login.password = password;
        request.login.platform = "android";
        LoginResponse login = NetworkManager.getPreLoginApi().doLogin(request).execute().body();
        PreferenceUtils.addToSharedPreferences("loginid", loginId);
        PreferenceUtils.addToSharedPreferences("session_token", login.data.sessionToken);
        UserAgent.getInstance().setSession(login.data);
        UserAgent.getInstance().setLoggedInUser(NetworkManager.getPostLoginApi().getUserDetailByUuid(login.data.uuid).execute().body().user.get(0));
        UserAgent.getInstance().setUserRole(NetworkManager.getPostLoginApi().getUserRoles().execute().body().response.get(0));
        UserAgent.getInstance().setHasLoggedIn(true);
    }

    protected void loginTeacher() throws Exception {
        loginAs(TEACHER, "Ravi@1234");
    }

    protected void loginParent() throws Exception {
        loginAs(PARENT, "Meena@1234");
    }

    /** Waits while letting the main looper's clock run (layout passes, delayed posts). */
    protected static void until(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            advance(50);
            return condition.getAsBoolean();
        });
    }

    /**
     * Screens that load in onNetworkUpdate (the sticky connectivity broadcast) get it again once
     * their fragments are resumed: launch() lets the looper run between create and resume, so the
     * first delivery can come before the fragment observes it.
     */
    protected static void connectivity() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        advance(100);
    }

    protected static void click(View view) {
        view.performClick();
        advance(600);
    }

    /** The next activity the app starts (not launched), checked against the expected class. */
    protected static Intent started(Class<? extends Activity> type) {
        final Intent[] intent = new Intent[1];
        until(type.getSimpleName(), () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && intent[0].getComponent().getClassName().equals(type.getName()));
        return intent[0];
    }

    /** The shown TextView (not an input field) whose text contains the given text, or null. */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && !(root instanceof EditText) && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Taps the row showing the text: the nearest enclosing view that handles clicks. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Position of the member with this first name in an address-book group. */
    protected static int child(ExpandableListAdapter adapter, int group, String firstName) {
        int i = 0;
        while (!firstName.equals(((ChildModel) adapter.getChild(group, i)).firstName)) {
            i++;
        }
        return i;
    }

    protected static JsonObject stored(String collection, String field, String value) {
        return server.store().find(collection, field, value);
    }

    /** The newest message of the collection "messages" (seeded ones have seq 1..6). */
    protected static JsonObject newestMessage() {
        JsonObject newest = null;
        for (JsonElement e : server.store().list("messages")) {
            if (newest == null || e.getAsJsonObject().get("seq").getAsLong() > newest.get("seq").getAsLong()) {
                newest = e.getAsJsonObject();
            }
        }
        return newest;
    }
}
