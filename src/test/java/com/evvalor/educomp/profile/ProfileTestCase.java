package com.evvalor.educomp.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.model.io.request.LoginRequest;
import com.evvalor.educomp.login.model.io.response.LoginResponse;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.ui.UserProfileActivity;
import com.evvalor.educomp.testing.AppTestCase;
import com.evvalor.educomp.util.PreferenceUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Profile jobs: a seeded user signed in against the server stand-in and stored as the login stores
 * it, then the profile opened as the drawer header opens it, once the account view has arrived.
 */
public abstract class ProfileTestCase extends AppTestCase {

    protected static Activity openProfile(String loginId, String password) throws Exception {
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
        List<UserRole> roles = NetworkManager.getPostLoginApi().getUserRoles().execute().body().response;
        UserAgent.getInstance().setUserRole(roles == null || roles.isEmpty() ? null : roles.get(0)); // a guest has none
        UserAgent.getInstance().setHasLoggedIn(true);
        Activity profile = launch(UserProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class));
        waitFor("the account view", () -> text(profile, R.id.userId).equalsIgnoreCase(loginId));
        return profile;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether a text view under v shows this text (snackbars included). */
    protected static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    protected static String user(String uuid, String field) {
        return server.store().find("users", "uuid", uuid).get(field).getAsString();
    }
}
