package com.evvalor.educomp.messages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.messages.ui.MessageChatActivity;
import com.evvalor.educomp.messages.ui.MessagesActivity;
import com.evvalor.educomp.testing.AppTestCase;
import com.evvalor.educomp.wall.adapters.WallAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Messaging and wall jobs: a seeded teacher or parent signs in on the login screen and reaches the
 * screens from the home the app starts.
 */
public abstract class SchoolCommsTestCase extends AppTestCase {

    /** Signs in as the seeded teacher and gives the home. */
    protected static Activity teacherHome() {
        return HomeTestCase.logInToHome("ravi.kumar", "Ravi@1234");
    }

    /** Signs in as the seeded parent and gives the home. */
    protected static Activity parentHome() {
        return HomeTestCase.logInToHome("meena.rao", "Meena@1234");
    }

    /** The home's toolbar overflow (More options), then its Messages item, shown once the school status has come. */
    protected static MessagesActivity openMessages(Activity home) {
        tap(home, "More options");
        tap("Messages");
        return launch(MessagesActivity.class, startedOf(MessagesActivity.class));
    }

    /** The conversation with Meena Rao, tapped in the conversations list. */
    protected static MessageChatActivity openChatWithMeena() {
        MessagesActivity messages = openMessages(teacherHome());
        tap(messages, "Meena Rao");
        return launch(MessageChatActivity.class, startedOf(MessageChatActivity.class));
    }

    /** In the chat with its history shown, the attachment icon, then this source: the picker the app starts. */
    protected static Intent pickerFrom(MessageChatActivity chat, String source) {
        until("the history", () -> shows(chat, "Thank you, Mr Kumar!"));
        tap(chat, R.id.add_attachment);
        tap(chat, source);
        Intent[] pick = new Intent[1];
        until("the " + source + " picker", () -> (pick[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_GET_CONTENT.equals(pick[0].getAction()));
        return pick[0];
    }

    /** The home's Wall tab. */
    protected static Activity openWall(Activity home) {
        tap(home, "Wall");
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
