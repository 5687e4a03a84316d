/*
 * Covers the subscription store flows against the StoreTestCase server, with the same signed-in
 * user in each test. The flows are the programme picker opened from the home's live classes row,
 * the drawer's subscription list, applying and removing a coupon, and an offer countdown that must
 * stop when its screen is destroyed. The Before hook makes spinners select during layout for every
 * test. Helpers such as waitFor, tap, rows and text are inherited, and waits move Robolectric's
 * clock with advance.
 */
package com.evvalor.educomp.feepayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.Spinner;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.StoreTestCase;
import com.evvalor.educomp.bookstore.model.BookStoreItem;
import com.evvalor.educomp.bookstore.ui.DeliveryDetailsActivity;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.learningsubscription.model.ProductGuruResponse;
import com.evvalor.educomp.learningsubscription.ui.SubscriptionActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Subscription products (category 47), subscribing with a coupon, the programme picker. */
public class SubscriptionJobsTest extends StoreTestCase {

    /** The products would otherwise be asked for twice, in a race. */
    @org.junit.Before
    public void selectOnLayoutAsOnAPhone() {
        selectSpinnersOnLayout();
    }

    /** The home's live classes row: its Buy opens the programme picker with the programmes the home fetched; its Buy now puts the package in the cart. */
    @Test
    public void pickAProgrammeAndBuy() throws Exception {
        RecyclerView home = signIn("rohan.das", "Rohan@1234").findViewById(R.id.recycler_home);
        // Row 4 may not exist until the list scrolls to it, so each pass scrolls, moves the clock
        // 50 ms and checks again until the row's view is laid out.
        waitFor("the live classes", () -> {
            home.scrollToPosition(4);
            advance(50);
            return home.getLayoutManager().findViewByPosition(4) != null;
        });
        // The tap is limited to that row's view, so a Buy label in another row cannot be hit.
        tap(home.getLayoutManager().findViewByPosition(4), "Buy");
        SubscriptionActivity picker = opened(SubscriptionActivity.class);
        assertEquals("[]", blanks(picker.getWindow().getDecorView()).toString()); // no price line before a class is chosen
        tap(picker, "live");
        tap(picker, picker.getString(R.string.subscription_more_packages));
        assertTrue(picker.findViewById(R.id.recyclerviewPakageSecond).isShown());
        // Opens the product spinner so its drop-down shows "12 months". The loop below then moves
        // the clock 300 ms per pass until the class spinner holds the class with SKU GURU-M6-12.
        tap(picker, R.id.productSpinner);
        tap("12 months");
        waitFor("the 12-month classes", () -> { advance(300); Object chosen = ((Spinner) picker.findViewById(R.id.classSpinner)).getSelectedItem();
            return chosen != null && "GURU-M6-12".equals(((ProductGuruResponse.ClassList) chosen).sku); });
        assertFalse(picker.findViewById(R.id.seeMoreLayout).isShown());
        assertEquals("Program details / What the program includes", text(picker, R.id.program_details) + " / " + text(picker, R.id.program_components));
        assertEquals("[]", blanks(picker.getWindow().getDecorView()).toString()); // the components show no blank choice mark
        tap(picker, picker.getString(R.string.buy_now));
        // Buy now starts the marketplace screen for category 61 and carries the chosen package as
        // a parcel under product_data.
        Intent buy = startedOf(MarketPlaceMainActivity.class);
        assertEquals(61, buy.getIntExtra(MarketPlaceMainActivity.CATEGORY_ID, 0));
        assertEquals("GURU-M6-12", ((BookStoreItem) buy.getParcelableExtra("product_data")).sku);
        MarketPlaceMainActivity purchase = launch(MarketPlaceMainActivity.class, buy);
        waitText(purchase, R.id.total_payable_price, "5,000"); // the cart holds the 12-month package
    }

    @Test
    public void browseSubscriptionProducts() throws Exception {
        MarketPlaceMainActivity store = fromDrawer(signIn("rohan.das", "Rohan@1234"), R.string.menu_fliplean_subscription, MarketPlaceMainActivity.class);
        // Waits for two product rows and returns the list.
        RecyclerView products = rows(store, R.id.selection_recyclerview, 2);
        assertEquals("Prime Learning 12 Months", text(row(products, 0), R.id.product_title));
        assertEquals("[]", blanks(products).toString()); // each row's short description
    }

    @Test
    public void subscribeWithACoupon() throws Exception {
        MarketPlaceMainActivity store = fromDrawer(signIn("rohan.das", "Rohan@1234"), R.string.menu_fliplean_subscription, MarketPlaceMainActivity.class);
        RecyclerView products = rows(store, R.id.selection_recyclerview, 2);
        // The second product is tapped by its own title text, read from its row.
        tap(products, text(row(products, 1), R.id.product_title));
        // Traced prices: 900 before the coupon, 750 once TERM10 is applied, and 900 again after
        // the coupon is removed.
        waitText(store, R.id.total_payable_price, "900");
        rows(store, R.id.offers_list, 1);
        assertEquals("[]", blanks(store.getWindow().getDecorView()).toString()); // no subject or class line on the drawer's path
        ((EditText) store.findViewById(R.id.et_coupon_code)).setText("TERM10");
        tap(store, R.id.btn_apply_coupon); // the field's Apply: each offer, listed above the field, has its own
        waitText(store, R.id.total_payable_price, "750");
        assertEquals(View.VISIBLE, store.findViewById(R.id.tv_applied_success).getVisibility());
        assertEquals(store.getString(R.string.subscription_coupon_applied), text(store, R.id.tv_applied_success));
        View offer = row(rows(store, R.id.offers_list, 1), 0);
        assertTrue(offer.findViewById(R.id.btn_coupon_applied).isShown()); // the offer applied is marked
        assertEquals(store.getString(R.string.coupon_applied), text(offer, R.id.btn_coupon_applied));
        tap(store.getString(R.string.remove_coupon));
        waitText(store, R.id.total_payable_price, "900");
        tap(store.getString(R.string.confirm_and_pay));
        Intent address = startedOf(DeliveryDetailsActivity.class);
        // The extra may carry trailing zeros after a decimal point, and the regex strips them, so
        // "900.0" and "900" both compare as "900".
        assertEquals("900", address.getStringExtra("amount").replaceAll("\\.0+$", ""));
    }

    /** An offer ending within the day counts down by the second; closing the screen stops it (it would run, holding its row, till the offer ends). */
    @Test
    public void closingTheScreenStopsTheOfferCountdown() throws Exception {
        // Adds an extra coupon to the server for this test only; the finally block removes it so
        // the other tests see only the seeded offers.
        JsonObject offer = new JsonObject();
        offer.addProperty("couponCode", "TODAY5");
        offer.addProperty("discount", 50);
        offer.addProperty("ruleName", "Today only");
        // The end time is in seconds, one hour from now (milliseconds divided by 1000, plus 3600),
        // so the offer ends within the day.
        offer.addProperty("endDateTimestamp", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        server.store().add("coupons", offer);
        try {
            // Built through an ActivityController so the test itself can drive pause, stop and
            // destroy later.
            ActivityController<MarketPlaceMainActivity> screen = Robolectric.buildActivity(MarketPlaceMainActivity.class,
                    HomeTestCase.tapDrawerItem(signIn("rohan.das", "Rohan@1234"), R.string.menu_fliplean_subscription)).setup();
            MarketPlaceMainActivity store = screen.get();
            RecyclerView products = rows(store, R.id.selection_recyclerview, 2);
            tap(products, text(row(products, 1), R.id.product_title));
            // With the extra coupon, the offers list has two rows, and the timer is read from the
            // second.
            TextView countdown = row(rows(store, R.id.offers_list, 2), 1).findViewById(R.id.coupon_end_timer);
            String shown = countdown.getText().toString();
            // Moves the clock a second per pass until the text changes, which proves the countdown
            // is running before the screen closes.
            waitFor("the countdown", () -> { advance(1000); return !countdown.getText().toString().equals(shown); });
            screen.pause().stop().destroy();
            String left = countdown.getText().toString();
            advance(3000);
            // After destroy, three more seconds of clock leave the text where it was, so nothing
            // updates the row any more.
            assertEquals(left, countdown.getText().toString());
        } finally {
            server.store().remove("coupons", offer);
        }
    }
}
