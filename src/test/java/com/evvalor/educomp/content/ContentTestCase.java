package com.evvalor.educomp.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.login.model.io.request.LoginRequest;
import com.evvalor.educomp.login.model.io.response.LoginResponse;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.testing.AppTestCase;
import com.evvalor.educomp.util.PreferenceUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Learning-content jobs: a seeded user signed in against the server stand-in and stored the way
 * the login presenter stores it; the content screens are opened from the home, as a user does.
 */
public abstract class ContentTestCase extends AppTestCase {

    @org.junit.Before
    public void selectOnLayoutAsOnAPhone() {
        selectSpinnersOnLayout();
    }

    protected void login(String loginId, String password) throws Exception {
        // A phone's clock has run since boot: the screens' one-second double-tap guards count from it.
        advance(1000);
        // As after the app's logout: the auth client reads the user and session from preferences.
        PreferenceUtils.clearPreferences();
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
        PreferenceUtils.addToSharedPreferences("class_level_id", "6");
    }

    protected void loginStudent() throws Exception {
        login("asha.rao", "Asha@1234");
    }

    /** A screen's own window, to tap within. */
    protected static View on(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static Fragment screen(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.activity_container);
    }

    protected static void until(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            advance(50);
            return condition.getAsBoolean();
        });
    }

    protected static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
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

    /** The next activity the app starts (not launched), checked against the expected class. */
    protected static Intent started(Class<? extends Activity> type) {
        final Intent[] intent = new Intent[1];
        until(type.getSimpleName(), () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && intent[0].getComponent() != null && intent[0].getComponent().getClassName().equals(type.getName()));
        return intent[0];
    }

    /** True once the server holds the user's completion of the resource. */
    protected static boolean completed(String uuid, String resourceId) {
        return server.store().findAll("resourceCompletions", "resourceId", resourceId).stream()
                .anyMatch(c -> uuid.equals(c.get("uuid").getAsString()));
    }
}
