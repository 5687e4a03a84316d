package com.evvalor.educomp.messages;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.login.model.io.request.LoginRequest;
import com.evvalor.educomp.login.model.io.response.LoginResponse;
import com.evvalor.educomp.messages.ui.MessageChatActivity;
import com.evvalor.educomp.messages.ui.MessagesActivity;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.testing.AppTestCase;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.wall.adapters.WallAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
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

    /**
     * A screen's own views, to tap within: tap(Activity, …) matches windows by their context, and a
     * screen's own window has the decor context, not the screen, as its context.
     */
    protected static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * The home's toolbar menu opens the conversations; its Messages item is shown once the school
     * status has come. The menu's overflow button shows no text and has no id for tap to find, so
     * the menu is opened as that button opens it.
     */
    protected static MessagesActivity openMessages() {
        Toolbar bar = HomeTestCase.openHome().findViewById(R.id.toolbar);
        waitFor("the Messages item", () -> bar.getMenu().findItem(R.id.action_message) != null && bar.getMenu().findItem(R.id.action_message).isVisible());
        bar.showOverflowMenu();
        tap("Messages");
        return launch(MessagesActivity.class, startedOf(MessagesActivity.class));
    }

    /** The conversation with Meena Rao, tapped in the conversations list. */
    protected static MessageChatActivity openChatWithMeena() {
        MessagesActivity messages = openMessages();
        tap(screen(messages), "Meena Rao");
        return launch(MessageChatActivity.class, startedOf(MessageChatActivity.class));
    }

    /** The home's Wall tab. */
    protected static Activity openWall() {
        Activity home = HomeTestCase.openHome();
        tap(screen(home), "Wall");
        return home;
    }

    /** The wall's row of the post with this title, scrolled to once the wall has it. */
    protected static View post(Activity wall, String title) {
        RecyclerView rows = wall.findViewById(R.id.recycler_wall);
        View[] row = new View[1];
        until(title, () -> {
            if (posts(wall).contains(title)) {
                rows.scrollToPosition(posts(wall).indexOf(title));
            }
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (find(rows.getChildAt(i), title) != null) {
                    return (row[0] = rows.getChildAt(i)) != null;
                }
            }
            return false;
        });
        return row[0];
    }

    /** Titles of the wall's posts (the adapter's list; rows below the screen are not laid out). */
    protected static List<String> posts(Activity wall) {
        List<String> titles = new ArrayList<>();
        RecyclerView rows = wall.findViewById(R.id.recycler_wall);
        if (rows.getAdapter() != null) {
            for (Message m : ((WallAdapter) rows.getAdapter()).getAdapterData()) {
                titles.add(m.title);
            }
        }
        return titles;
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
