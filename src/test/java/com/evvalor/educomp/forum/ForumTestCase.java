package com.evvalor.educomp.forum;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalor.educomp.home.HomeTestCase;
import com.google.gson.JsonObject;

/**
 * Doubt-forum jobs: the seeded student asha.rao signs in on the login screen against the server
 * stand-in; the forum is opened from the home's Doubt Forum row, as a user does.
 */
public abstract class ForumTestCase extends HomeTestCase {

    protected static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** Whether the view shows the text once a frame has been drawn (lists lay out their rows in one). */
    protected static boolean shows(View v, String text) {
        advance(20);
        return has(v, text);
    }

    protected static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (has(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The list's row that shows the text. */
    protected static View row(View list, String text) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (has(((ViewGroup) list).getChildAt(i), text)) {
                return ((ViewGroup) list).getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The stored doubt with this title (null if none). */
    protected static JsonObject doubt(String title) {
        return server.store().find("messages", "title", title);
    }
}
