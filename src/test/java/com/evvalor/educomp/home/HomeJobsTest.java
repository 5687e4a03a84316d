/*
 * Each test logs in as one of the seeded users (a student, a teacher, a parent or a guest),
 * reaches a screen from the drawer or a home row, drives it with taps and typed text, and then
 * checks both the screen and what the fake server's store now holds. Screens the app starts are
 * queued by Robolectric rather than shown: a test either launches the returned Intent itself or
 * only checks it. `next()` pops that queue in start order, so one test's taps must be read back in
 * the order they were made. `NetworkManager.BASE_URL_API` is a static field, so the URL test's
 * save is written into process-wide state.
 */
package com.evvalor.educomp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.ui.Notification_Page;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.ui.AppUrlSettingActivity;
import com.evvalor.educomp.diagnostic.DiagnosticActivity;
import com.evvalor.educomp.gamification.firstSplash.ui.FirstTimeSplashForQuizActivity;
import com.evvalor.educomp.home.ui.ContactUsActivity;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.home.ui.SchoolDetailActivity;
import com.evvalor.educomp.home.ui.SettingActivity;
import com.evvalor.educomp.inviteothers.ui.InviteOthersActivity;
import com.evvalor.educomp.learningsubscription.ui.SubscriptionActivity;
import com.evvalor.educomp.myorders.ui.MyOrdersActivity;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.util.PreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home's jobs, each from the login screen and the home the app opens. */
public class HomeJobsTest extends HomeTestCase {

    /**
     * Pops the oldest Intent the app has started and not yet been read, or null once none is left;
     * each call consumes one, so a second call returns the next start, not the same one.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void settingsOpenNotificationsAndDiagnosticsAndLogOut() {
        // The drawer item yields the settings Intent, which is launched here so the rows below can
        // be tapped on a live screen.
        SettingActivity settings = launch(SettingActivity.class, tapDrawerItem(logInToHome("ravi.kumar", "Ravi@1234"), R.string.menu_setting));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.add_account).getVisibility());
        tap(settings, "Notifications");
        // Only the started Intent is checked; the screen is not launched, so the settings screen
        // stays the one tapped next.
        startedOf(Notification_Page.class);
        tap(settings, "Diagnostics");
        startedOf(DiagnosticActivity.class);
        tap(settings, "Clear Cache");
        // The clock runs 2500 ms after Clear Cache, so that its posted work has settled before the
        // logout taps.
        advance(2500);
        // The token is read before the logout because afterwards the session is cleared; the last
        // assertion uses it to check that the server's store dropped that same session.
        String token = UserAgent.getInstance().getSession().sessionToken;
        tap(settings, "Logout");
        tap(settings, "Yes");
        // Logging out completes asynchronously, so the test polls the logged-in flag instead of
        // checking it right after the tap.
        waitFor("log out", () -> !UserAgent.getInstance().getHasLoggedIn());
        startedOf(LoginActivity.class);
        assertEquals(null, server.store().session(token));
    }

    @Test
    public void contactUsChecksFieldsAndCreatesATicket() {
        ContactUsActivity contact = launch(ContactUsActivity.class, tapDrawerItem(logInToHome("meena.rao", "Meena@1234"), R.string.menu_action_contact));
        Spinner category = contact.findViewById(R.id.contact_category);
        // The spinner's entries arrive asynchronously; the form is only checked once all five are
        // in.
        waitFor("categories", () -> category.getCount() == 5);
        assertEquals("support@school.example", ((TextView) contact.findViewById(R.id.contact_support_email)).getText().toString());
        // Submitting the empty form must stop at validation: the name field gets an error and the
        // category error view shows.
        tap(contact, "Submit");
        assertEquals("Please Enter Your Name", ((EditText) contact.findViewById(R.id.contact_name)).getError().toString());
        assertEquals(View.VISIBLE, contact.findViewById(R.id.contact_category_error).getVisibility());
        ((EditText) contact.findViewById(R.id.contact_name)).setText("Meena Rao");
        ((EditText) contact.findViewById(R.id.contact_email)).setText("meena@mail.example");
        ((EditText) contact.findViewById(R.id.contact_phone)).setText("9810000003");
        ((EditText) contact.findViewById(R.id.contact_message)).setText("The maths videos do not load.");
        // The spinner is opened first so that its "Content issue" entry exists to be tapped by its
        // text.
        tap(contact, R.id.contact_category);
        tap(contact, "Content issue");
        tap(contact, "Submit");
        // The screen finishing is the sign that the ticket was sent; the store's first ticket must
        // carry the chosen category as its subject.
        waitFor("ticket", contact::isFinishing);
        assertEquals("Content issue", server.store().list("tickets").get(0).getAsJsonObject().get("subject").getAsString());
    }

    @Test
    public void schoolDetailsFromTheDrawerSchoolRow() {
        Activity home = logInToHome("meena.rao", "Meena@1234");
        tap(openDrawer(home), "Greenfield Public School");
        // The school row's tap queues the detail screen; its Intent is launched here so the detail
        // fields can be read.
        SchoolDetailActivity detail = launch(SchoolDetailActivity.class, startedOf(SchoolDetailActivity.class));
        assertEquals("office@greenfield.example", ((TextView) detail.findViewById(R.id.tvEmailID)).getText().toString());
        assertEquals("2024-25", ((TextView) detail.findViewById(R.id.tvAcademicYear)).getText().toString());
    }

    @Test
    public void liveClassesTrialReminderAndBuy() {
        Activity home = logInToHome("asha.rao", "Asha@1234");
        // Row 4 is the live-classes row; its trial button must record exactly one trial enrolment
        // on the server before the browser opens.
        tapInRow(home, 4, "Free Trial");
        waitFor("trial url", () -> server.store().list("trialEnrolments").size() == 1);
        Intent[] trial = new Intent[1];
        // Started screens are skipped until an ACTION_VIEW Intent turns up; the one-element array
        // lets the lambda hand that Intent out.
        waitFor("browser", () -> (trial[0] = next()) != null && Intent.ACTION_VIEW.equals(trial[0].getAction()));
        assertTrue(trial[0].getDataString().startsWith("https://live.school.example/trial?classLevelId=6"));
        tapInRow(home, 4, "Fractions made easy");
        // Tapping a class title shows a dialog, and `blanks` must report nothing in it (an empty
        // list prints as "[]").
        assertEquals("[]", blanks(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
        tap(home, "Add reminder");
        // The reminder is stored on the server keyed by the live class id, so the test waits for
        // that record.
        waitFor("reminder", () -> server.store().find("liveClassReminders", "liveClassId", "LC-601") != null);
        tapInRow(home, 4, "Buy");
        // Buy opens the subscription screen with a Parcelable "response" extra, which must be
        // present.
        assertNotNull(startedOf(SubscriptionActivity.class).getParcelableExtra("response"));
    }

    @Test
    public void inviteOthersSharesTheTeacherCode() {
        InviteOthersActivity invite = launch(InviteOthersActivity.class, tapDrawerItem(logInToHome("ravi.kumar", "Ravi@1234"), R.string.menu_invite));
        TextView code = invite.findViewById(R.id.school_code);
        // The invite code is filled in asynchronously; the SMS tap is made only once it shows.
        waitFor("invite code", () -> code.getText().toString().contains("GPS-TEA-24"));
        tap(invite, "SMS");
        // The SMS share is the next started screen: an Intent with "sms:" data and the code in its
        // body.
        Intent sms = next();
        assertEquals("sms:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("GPS-TEA-24"));
    }

    /** The URL settings screen is opened directly: the login screen hides its icon (LoginActivity.initViews). */
    @Test
    public void appUrlSettingsRewriteTheBaseUrls() {
        // The current base URL is captured first, because saving rewrites this same static field.
        String api = NetworkManager.BASE_URL_API;
        AppUrlSettingActivity urls = launch(AppUrlSettingActivity.class, new Intent());
        EditText field = urls.findViewById(R.id.base_url_api);
        assertEquals(api, field.getText().toString());
        // Surrounding spaces are typed on purpose: the saved value must be the trimmed text, with
        // "v2/" appended.
        field.setText(" " + api + "v2/ ");
        tap(urls, "Save");
        assertEquals(api + "v2/", NetworkManager.BASE_URL_API);
        assertTrue(urls.isFinishing());
    }

    @Test
    public void myOrdersListsTheUsersOrders() {
        MyOrdersActivity orders = launch(MyOrdersActivity.class, tapDrawerItem(logInToHome("asha.rao", "Asha@1234"), R.string.menu_action_my_orders));
        RecyclerView list = orders.findViewById(R.id.orders_list);
        // Each poll advances one 16 ms frame so the list can lay out; it needs both the two orders
        // in the adapter and at least one child view to read.
        waitFor("orders", () -> {
            advance(16);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0;
        });
        assertEquals("Order #100045  Delivered", ((TextView) list.getChildAt(0).findViewById(R.id.order_id)).getText().toString());
    }

    @Test
    public void guestPicksClassAndBoardFromTheQuizItem() {
        HomeScreen home = (HomeScreen) logInToHome("tara.guest", "Tara@1234");
        // Row 1 is brought into view first; the list is then put back at its top and given 50 ms
        // of layout before `blanks` scans the whole window.
        inRow(home, 1, "Fliplearn Wall");
        ((RecyclerView) home.findViewById(R.id.recycler_home)).scrollToPosition(0);
        advance(50);
        assertEquals("[]", blanks(home.getWindow().getDecorView()).toString()); // no subjects heading without a class
        // For a guest with no class, the drawer's quiz item first asks for a class and a board, in
        // the dialog `chooseGuestClass` fills.
        tapDrawerItem(home, R.string.menu_action_gamification);
        View dialog = chooseGuestClass(home, "Class 6", "CBSE");
        assertTrue(opaque(dialog)); // the home screen doesn't show through
        ((EditText) dialog.findViewById(R.id.name)).setText("Tara");
        tap(dialog, "Proceed");
        startedOf(FirstTimeSplashForQuizActivity.class);
        // Proceeding must write the guest's class level and board to the server's user record, and
        // the class level to the local preferences.
        JsonObject user = server.store().find("users", "uuid", "6009");
        assertEquals("6", user.get("guestLevelId").getAsString());
        assertEquals("CBSE", user.get("boardCode").getAsString());
        assertEquals("6", PreferenceUtils.getFromSharedPreferences("class_level_id"));
        // Both fields are removed from the record `find` returned once they have been checked.
        user.remove("guestLevelId");
        user.remove("boardCode");
    }

    @Test
    public void diagnosticsShowDetailsCopyAndSubmit() throws Exception {
        cardRoot();
        SettingActivity settings = launch(SettingActivity.class, tapDrawerItem(logInToHome("ravi.kumar", "Ravi@1234"), R.string.menu_setting));
        tap(settings, "Diagnostics");
        DiagnosticActivity diagnostics = launch(DiagnosticActivity.class, startedOf(DiagnosticActivity.class));
        TextView smartClass = diagnostics.findViewById(R.id.txtSmartclass);
        // The diagnostics screen loads the order details asynchronously; both SKU codes must show
        // before the other checks run.
        waitFor("order details", () -> smartClass.getText().toString().contains("SKU-SC6, SKU-SC7"));
        assertEquals("[txtLicence]", blanks(diagnostics.getWindow().getDecorView()).toString()); // the licence key the code writes: none without a card
        tap(diagnostics, "Copy");
        ClipboardManager clipboard = (ClipboardManager) diagnostics.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the diagnostics text on the clipboard, including the count of activated
        // devices.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Devices activated: 2"));
        tap(diagnostics, "Submit");
        View loader = diagnostics.findViewById(R.id.loader_progress_layout);
        // The test waits for both the stored record and the hidden loader, so the assertions below
        // don't run while the request is still pending.
        waitFor("saved", () -> server.store().list("diagnostics").size() == 1 && loader.getVisibility() == View.GONE);
        // The stored payload sits under "data"; its orders_data array keeps the orders in the
        // order they were shown, the second being SKU-SC7.
        JsonObject saved = server.store().list("diagnostics").get(0).getAsJsonObject().getAsJsonObject("data");
        assertEquals(2, saved.getAsJsonArray("orders_data").size());
        assertEquals("SKU-SC7", saved.getAsJsonArray("orders_data").get(1).getAsJsonObject().get("sku_code").getAsString());
    }
}
