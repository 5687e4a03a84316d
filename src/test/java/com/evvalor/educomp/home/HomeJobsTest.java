package com.evvalor.educomp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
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
import com.evvalor.educomp.home.ui.dialog.GuestClassDialog;
import com.evvalor.educomp.inviteothers.ui.InviteOthersActivity;
import com.evvalor.educomp.learningsubscription.ui.SubscriptionActivity;
import com.evvalor.educomp.myorders.ui.MyOrdersActivity;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.util.PreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Issue 6 jobs 4-12. */
public class HomeJobsTest extends HomeTestCase {

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }


    @Test
    public void settingsOpenNotificationsAndDiagnosticsAndLogOut() throws Exception {
        signIn("ravi.kumar", "Ravi@1234");
        SettingActivity settings = launch(SettingActivity.class, new Intent());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.add_account).getVisibility());
        click(settings.findViewById(R.id.notification));
        assertEquals(Notification_Page.class.getName(), next().getComponent().getClassName());
        click(settings.findViewById(R.id.diagnostic));
        assertEquals(DiagnosticActivity.class.getName(), next().getComponent().getClassName());
        click(settings.findViewById(R.id.cache_layout));
        advance(2500);
        String token = UserAgent.getInstance().getSession().sessionToken;
        click(settings.findViewById(R.id.logout));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("log out", () -> !UserAgent.getInstance().getHasLoggedIn());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(null, server.store().session(token));
    }

    @Test
    public void contactUsChecksFieldsAndCreatesATicket() throws Exception {
        signIn("asha.rao", "Asha@1234");
        ContactUsActivity contact = launch(ContactUsActivity.class, new Intent());
        Spinner category = contact.findViewById(R.id.contact_category);
        waitFor("categories", () -> category.getCount() == 5);
        assertEquals("support@school.example", ((TextView) contact.findViewById(R.id.contact_support_email)).getText().toString());
        click(contact.findViewById(R.id.contact_submit));
        assertEquals("Please Enter Your Name", ((EditText) contact.findViewById(R.id.contact_name)).getError().toString());
        assertEquals(View.VISIBLE, contact.findViewById(R.id.contact_category_error).getVisibility());
        ((EditText) contact.findViewById(R.id.contact_name)).setText("Asha Rao");
        ((EditText) contact.findViewById(R.id.contact_email)).setText("asha@mail.example");
        ((EditText) contact.findViewById(R.id.contact_phone)).setText("9810000001");
        ((EditText) contact.findViewById(R.id.contact_message)).setText("The maths videos do not load.");
        category.setSelection(2);
        click(contact.findViewById(R.id.contact_submit));
        waitFor("ticket", contact::isFinishing);
        assertEquals("Content issue", server.store().list("tickets").get(0).getAsJsonObject().get("subject").getAsString());
    }

    @Test
    public void schoolDetailsFromTheDrawerSchoolRow() throws Exception {
        signIn("meena.rao", "Meena@1234");
        Activity home = openHome();
        View schoolRow = home.findViewById(R.id.schoolDetailView);
        waitFor("school row", () -> schoolRow.getVisibility() == View.VISIBLE);
        click(schoolRow);
        Intent intent = next();
        assertEquals(SchoolDetailActivity.class.getName(), intent.getComponent().getClassName());
        SchoolDetailActivity detail = launch(SchoolDetailActivity.class, intent);
        assertEquals("office@greenfield.example", ((TextView) detail.findViewById(R.id.tvEmailID)).getText().toString());
        assertEquals("2024-25", ((TextView) detail.findViewById(R.id.tvAcademicYear)).getText().toString());
    }

    @Test
    @Config(qualifiers = "h3000dp") // a tall screen: the whole live-class card shows
    public void liveClassesTrialReminderAndBuy() throws Exception {
        signIn("asha.rao", "Asha@1234");
        profileRefreshedToday();
        HomeScreen home = (HomeScreen) openHome();
        tap(inRow(home, 4, "Free Trial"));
        waitFor("trial url", () -> server.store().list("trialEnrolments").size() == 1);
        Intent[] trial = new Intent[1];
        waitFor("browser", () -> (trial[0] = next()) != null && Intent.ACTION_VIEW.equals(trial[0].getAction()));
        assertTrue(trial[0].getDataString().startsWith("https://live.school.example/trial?classLevelId=6"));
        tap(inRow(home, 4, "Fractions made easy"));
        Button remind = ShadowDialog.getLatestDialog().findViewById(R.id.submit_button);
        waitFor("the class's dialog", () -> {
            advance(50);
            return remind.isShown() && remind.getHeight() > 0;
        });
        assertEquals("Add reminder", remind.getText().toString());
        click(remind);
        waitFor("reminder", () -> server.store().find("liveClassReminders", "liveClassId", "LC-601") != null);
        tap(inRow(home, 4, "Buy"));
        assertNotNull(startedOf(SubscriptionActivity.class).getParcelableExtra("response"));
    }

    @Test
    public void inviteOthersSharesTheTeacherCode() throws Exception {
        signIn("ravi.kumar", "Ravi@1234");
        InviteOthersActivity invite = launch(InviteOthersActivity.class, new Intent());
        TextView code = invite.findViewById(R.id.school_code);
        waitFor("invite code", () -> code.getText().toString().contains("GPS-TEA-24"));
        click(invite.findViewById(R.id.sms_card));
        Intent sms = next();
        assertEquals("sms:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("GPS-TEA-24"));
    }

    @Test
    public void appUrlSettingsRewriteTheBaseUrls() {
        String api = NetworkManager.BASE_URL_API;
        AppUrlSettingActivity urls = launch(AppUrlSettingActivity.class, new Intent());
        EditText field = urls.findViewById(R.id.base_url_api);
        assertEquals(api, field.getText().toString());
        field.setText(" " + api + "v2/ ");
        click(urls.findViewById(R.id.save_urls));
        assertEquals(api + "v2/", NetworkManager.BASE_URL_API);
        assertTrue(urls.isFinishing());
    }

    @Test
    public void myOrdersListsTheUsersOrders() throws Exception {
        signIn("asha.rao", "Asha@1234");
        MyOrdersActivity orders = launch(MyOrdersActivity.class, new Intent());
        RecyclerView list = orders.findViewById(R.id.orders_list);
        waitFor("orders", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 600, 1200);
        assertEquals("Order #100045  Delivered", ((TextView) list.getChildAt(0).findViewById(R.id.order_id)).getText().toString());
    }

    @Test
    public void guestPicksClassAndBoardFromTheQuizItem() throws Exception {
        signIn("tara.guest", "Tara@1234");
        HomeScreen home = (HomeScreen) openHome();
        tapDrawerItem(home, R.string.menu_action_gamification);
        waitFor("the class dialog", () -> home.getFragmentManager().findFragmentByTag(GuestClassDialog.TAG) != null);
        View dialog = ((DialogFragment) home.getFragmentManager().findFragmentByTag(GuestClassDialog.TAG)).getView();
        Spinner classes = dialog.findViewById(R.id.spinnerClass);
        Spinner boards = dialog.findViewById(R.id.spinnerBoard);
        waitFor("classes and boards", () -> classes.getCount() == 3 && boards.getCount() == 2);
        classes.setSelection(1);
        boards.setSelection(1);
        ((EditText) dialog.findViewById(R.id.name)).setText("Tara");
        advance(20);
        click(dialog.findViewById(R.id.proceed_btn));
        Intent[] quiz = new Intent[1];
        waitFor("the quiz start", () -> (quiz[0] = next()) != null);
        assertEquals(FirstTimeSplashForQuizActivity.class.getName(), quiz[0].getComponent().getClassName());
        JsonObject user = server.store().find("users", "uuid", "6009");
        assertEquals("6", user.get("guestLevelId").getAsString());
        assertEquals("CBSE", user.get("boardCode").getAsString());
        assertEquals("6", PreferenceUtils.getFromSharedPreferences("class_level_id"));
        user.remove("guestLevelId");
        user.remove("boardCode");
    }

    @Test
    public void diagnosticsShowDetailsCopyAndSubmit() throws Exception {
        signIn("ravi.kumar", "Ravi@1234");
        cardRoot();
        DiagnosticActivity diagnostics = launch(DiagnosticActivity.class, new Intent());
        TextView smartClass = diagnostics.findViewById(R.id.txtSmartclass);
        waitFor("order details", () -> smartClass.getText().toString().contains("SKU-SC6, SKU-SC7"));
        click(diagnostics.findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) diagnostics.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Devices activated: 2"));
        click(diagnostics.findViewById(R.id.submitBtn));
        View loader = diagnostics.findViewById(R.id.loader_progress_layout);
        waitFor("saved", () -> server.store().list("diagnostics").size() == 1 && loader.getVisibility() == View.GONE);
        JsonObject saved = server.store().list("diagnostics").get(0).getAsJsonObject().getAsJsonObject("data");
        assertEquals(2, saved.getAsJsonArray("orders_data").size());
        assertEquals("SKU-SC7", saved.getAsJsonArray("orders_data").get(1).getAsJsonObject().get("sku_code").getAsString());
    }
}
