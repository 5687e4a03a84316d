package com.evvalor.educomp.forum;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.login.model.io.request.LoginRequest;
import com.evvalor.educomp.login.model.io.response.LoginResponse;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.testing.AppTestCase;
import com.evvalor.educomp.util.PreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Doubt-forum jobs: the seeded student asha.rao signed in against the server stand-in and stored
 * the way the login presenter stores it, then a forum screen opened with the intent the app builds.
 * The screen is tall enough for every doubt of a list to be laid out.
 */
@Config(qualifiers = "h2000dp")
public abstract class ForumTestCase extends AppTestCase {

    @Before
    public void signIn() throws Exception {
        UserAgent.setInstance();
        LoginRequest request = new LoginRequest();
        request.login.loginId = "asha.rao";
        request.login.password = "Asha@1234";
        request.login.platform = "android";
        LoginResponse login = NetworkManager.getPreLoginApi().doLogin(request).execute().body();
        PreferenceUtils.addToSharedPreferences("loginid", "asha.rao");
        PreferenceUtils.addToSharedPreferences("session_token", login.data.sessionToken);
        UserAgent.getInstance().setSession(login.data);
        UserAgent.getInstance().setLoggedInUser(NetworkManager.getPostLoginApi().getUserDetailByUuid(login.data.uuid).execute().body().user.get(0));
        UserAgent.getInstance().setUserRole(NetworkManager.getPostLoginApi().getUserRoles().execute().body().response.get(0));
        UserAgent.getInstance().setHasLoggedIn(true);
        PreferenceUtils.addToSharedPreferences("class_level_id", "6");
    }

    protected static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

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

    /** The stored doubt with this title (null if none). */
    protected static JsonObject doubt(String title) {
        return server.store().find("messages", "title", title);
    }
}
