/*
 * Signs up a guest without a school code. The sign-up dialog is checked for its two option marks
 * and its empty-choice error, and the mobile is verified by code. The account form's four boxes
 * are then checked for order and placement above Next. Finally the account is made, the home
 * starts and the store marks the user as a guest.
 */
package com.evvalor.educomp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.newonboarding.ui.CreateAccountFragment;
import com.evvalor.educomp.newonboarding.ui.newcomponents.VerifyMobileNumberActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GuestSignUpTest extends LoginTestCase {

    @Test
    public void guestRegistersWithMobileCodeAndNewLoginId() {
        LoginActivity login = startApp();
        tap(login, "New here? Sign up");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("[option_radio_mark, option_radio_mark]", blanks(dialog).toString()); // each option's mark, beside its words
        assertFalse(dialog.findViewById(R.id.error_layout).isShown());
        tap(dialog, "Proceed"); // nothing chosen
        assertTrue(dialog.findViewById(R.id.error_layout).isShown() && shows(dialog, "Please choose an option."));
        tap(login, "I don't have a school code");
        tap(login, "Proceed");
        VerifyMobileNumberActivity verify = next(VerifyMobileNumberActivity.class);
        waitFor("the mobile rules", () -> ((Spinner) verify.findViewById(R.id.productSpinner)).getAdapter() != null);
        type(verify, R.id.mobile_number_edt, "9811112222");
        tap(verify, "Next");
        enterCode(verify, "9811112222");
        View form = top(verify, CreateAccountFragment.class);
        View next = form.findViewById(R.id.next);
        // Positions are compared only after layout; each try calls advance(16) until Next has a
        // height.
        waitFor("the form laid out", () -> {
            advance(16);
            return next.getHeight() > 0;
        });
        // Starting at -1 lets the first box pass the ordering check at any top of zero or more.
        int top = -1;
        for (int[] field : new int[][]{{R.id.nametxtlayout, R.id.name}, {R.id.loginidtxtlayout, R.id.login_id},
                {R.id.passwordtxtlayout, R.id.password}, {R.id.confirmtxtlayout, R.id.confirm_password}}) {
            TextInputLayout box = form.findViewById(field[0]); // in the order they are filled, each in the box that shows its error, Next last
            assertSame(form.findViewById(field[1]), box.getEditText());
            // Each box must start below the one before and end no lower than Next's top, e.g. tops
            // 0, 120, 240 and 360 with Next at 480 pass.
            assertTrue(box.getTop() > top && box.getBottom() <= next.getTop());
            top = box.getTop();
        }
        createAccount(form, "Ira Guest", "ira.guest", "Ira@12345");
        started(HomeScreen.class);
        assertEquals("true", server.store().userByLoginId("ira.guest").get("isGuest").getAsString());
    }
}
