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
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.testing.AppTestCase;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Learning-content jobs: a seeded user signs in on the login screen against the server stand-in;
 * the content screens are opened from the home the app opens, as a user does.
 */
public abstract class ContentTestCase extends AppTestCase {

    @org.junit.Before
    public void selectOnLayoutAsOnAPhone() {
        selectSpinnersOnLayout();
    }

    /** A user's sign-in on the login screen; gives the home the app opens for the account's role. */
    protected static Activity student() {
        return HomeTestCase.logInToHome("asha.rao", "Asha@1234");
    }

    protected static Activity parent() {
        return HomeTestCase.logInToHome("meena.rao", "Meena@1234");
    }

    protected static Activity teacher() {
        return HomeTestCase.logInToHome("ravi.kumar", "Ravi@1234");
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
