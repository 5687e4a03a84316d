package com.evvalor.educomp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.newonboarding.ui.CreateClassAndSectionFragment;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.newonboarding.ui.dialog.EnterOTPDialog;
import com.evvalor.educomp.newonboarding.ui.newcomponents.CreateClassAndSectionActivity;
import com.evvalor.educomp.prelogin.ui.SplashActivity;
import com.evvalor.educomp.testing.AppTestCase;
import com.evvalor.educomp.util.PreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Sign-in jobs start where the app starts: the splash screen, then the login screen. */
public abstract class LoginTestCase extends AppTestCase {

    /** A fresh process: no session or onboarding state cached in statics from an earlier test. */
    @Before
    public void freshProcess() {
        UserAgent.setInstance();
        OnBoardingUtils.refresh();
        OnBoardingUtils.selectedRole = "";
        OnBoardingUtils.mSchoolDetails = null;
    }

    /** A later run (carousel already seen): Splash routes to the login screen. */
    public static LoginActivity startApp() {
        PreferenceUtils.setCarouselShown(RuntimeEnvironment.getApplication(), true);
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        advance(2000);
        return next(LoginActivity.class);
    }

    /** Login ID and password mode (the screen opens in phone mode), then Login. */
    public static void logIn(LoginActivity login, String id, String password) {
        tap(login, "Use Your Login/Password");
        type(login, R.id.userId, id);
        type(login, R.id.password_edit, password);
        tap(login, "Login");
    }

    /** Waits for the next started screen and checks its class, without starting it. */
    protected static Intent started(Class<?> type) {
        final Intent[] intent = new Intent[1];
        waitFor(type.getSimpleName(), () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The view of the fragment on top of a screen's container (onboarding adds, never replaces). */
    protected static View top(Activity a) {
        androidx.fragment.app.Fragment f = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.activity_container);
        return f == null ? null : f.getView();
    }

    /** Waits until the fragment on top is of this type, and gives its view. */
    protected static View top(Activity a, Class<?> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.activity_container)) && top(a) != null);
        return top(a);
    }

    /**
     * A finger put down and lifted in the window above this box, where the view below lies (a touch on
     * the screen shown on top, which takes it as a phone does: whatever lies at that point).
     */
    protected static void touchAbove(Activity a, View box, View below) {
        advance(1000); // the screen has slid in
        int[] boxAt = new int[2];
        int[] at = new int[2];
        box.getLocationInWindow(boxAt);
        below.getLocationInWindow(at);
        assertTrue("nothing below lies above the box", below.getHeight() > 0 && at[1] < boxAt[1]);
        float x = at[0] + below.getWidth() / 2f;
        float y = at[1] + Math.min(below.getHeight(), boxAt[1] - at[1]) / 2f;
        long now = SystemClock.uptimeMillis();
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        advance(500);
    }

    /** Whether any text view of the window shows this text (snackbars included). */
    protected static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    protected static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types the code the server sent to this mobile into the open code dialog (as wide as a dialog on a phone), then Next. */
    protected static void enterCode(Activity a, String mobile) {
        waitFor("the code dialog", () -> codeDialog(a) != null && codeDialog(a).getView() != null);
        View dialog = codeDialog(a).getView();
        assertTrue(opaque(dialog)); // the screen below doesn't show through
        type(dialog, R.id.edt_otp, code(mobile));
        tap(dialog, "Next");
        assertAbove(dialog.findViewById(R.id.til_otp), dialog.findViewById(R.id.next)); // the code, then its button
        assertTrue(dialog.getWidth() + " px wide", dialog.getWidth() >= 280 * dialog.getResources().getDisplayMetrics().density); // a phone's dialog: the number and the code box read whole
    }

    /** Fills in the new account's form (name, login ID, the password twice), then Next. */
    protected static void createAccount(View form, String name, String loginId, String password) {
        assertTrue(shows(form, "Enter your name and choose a login ID and password."));
        type(form, R.id.name, name);
        type(form, R.id.login_id, loginId);
        type(form, R.id.password, password);
        type(form, R.id.confirm_password, password);
        tap(form, "Next");
    }

    /** On "Choose class and section", the student picks Class 6 and A in the spinners as a user does, then Next. */
    protected static CreateClassAndSectionActivity chooseClassSixA() {
        CreateClassAndSectionActivity screen = next(CreateClassAndSectionActivity.class);
        View form = top(screen, CreateClassAndSectionFragment.class);
        Spinner classes = form.findViewById(R.id.spinnerClass);
        Spinner sections = form.findViewById(R.id.spinnerSection);
        waitFor("the classes", () -> classes.getAdapter() != null && classes.getAdapter().getCount() > 1);
        tap(screen, R.id.spinnerClass);
        tap(screen, "Class 6");
        waitFor("the sections", () -> sections.getAdapter() != null && sections.getAdapter().getCount() > 0);
        tap(screen, R.id.spinnerSection);
        tap(screen, "A");
        tap(form, "Next");
        return screen;
    }

    /** The form reads top to bottom: this part is laid out above its button. */
    protected static void assertAbove(View part, View button) {
        assertTrue(part.getHeight() > 0 && part.getBottom() <= button.getTop());
    }

    private static android.app.Fragment codeDialog(Activity a) {
        for (String tag : new String[]{"otp", "OTP", EnterOTPDialog.TAG}) {
            if (a.getFragmentManager().findFragmentByTag(tag) != null) {
                return a.getFragmentManager().findFragmentByTag(tag);
            }
        }
        return null;
    }

    /** The code the server stand-in last sent by SMS to this mobile. */
    protected static String code(String mobile) {
        JsonObject otp = server.store().find("otps", "mobileNumber", mobile);
        return otp.get("code").getAsString();
    }
}
