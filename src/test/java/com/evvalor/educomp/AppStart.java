package com.evvalor.educomp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evvalor.educomp.login.ui.CarouselActivity;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.prelogin.ui.SplashActivity;
import com.evvalor.educomp.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): launches the app from its launcher against the server stand-in and
 * prints the screens it reaches; with -Dlogin and -Dpassword it logs in on the login screen.
 * Left out of the plain test run; run it with -Dtest=AppStart.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        System.out.println("[start] server stand-in at " + server.url());
        Activity screen = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        show(screen);
        String login = System.getProperty("login");
        boolean loggedIn = false;
        for (int step = 0; step < 8; step++) {
            advance(2500);
            Intent next = nextStarted();
            if (next == null && screen instanceof LoginActivity && login != null && !loggedIn) {
                // the login screen opens in phone mode; this switches it to login ID and password
                tap(screen.getWindow().getDecorView(), "Use Your Login/Password");
                ((EditText) screen.findViewById(R.id.userId)).setText(login);
                ((EditText) screen.findViewById(R.id.password_edit)).setText(System.getProperty("password", ""));
                System.out.println("[start] logging in as " + login);
                tap(screen.getWindow().getDecorView(), "Login");
                loggedIn = true;
                next = nextStarted();
            } else if (next == null && screen instanceof CarouselActivity) {
                // The first-run carousel waits for a tap: Skip leads on to the login screen.
                tap(screen.getWindow().getDecorView(), "Skip");
                next = nextStarted();
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, next).setup().get();
            show(screen);
        }
        server.stop();
    }

    private static Intent nextStarted() {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            advance(100);
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null) {
                return i;
            }
        }
        return null;
    }

    private static void show(Activity screen) {
        System.out.println("[start] screen: " + screen.getClass().getName() + " \"" + screen.getTitle() + "\"");
    }
}
