package com.evvalor.educomp.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.ui.DeliveryDetailsActivity;
import com.evvalor.educomp.bookstore.ui.MarketPlaceAddressActivity;
import com.evvalor.educomp.bookstore.ui.MarketPlaceFinalReviewActivity;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.bookstore.ui.MarketPlacePaymentActivity;
import com.evvalor.educomp.bookstore.ui.MarketPlacePaymentStatusActivity;
import com.evvalor.educomp.cart.ui.CartActivity;
import com.evvalor.educomp.filters.ui.FiltersMainActivity;
import com.payu.payuui.Activity.PayUBaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Issue 11: the book store, its filter, the cart, addresses, contact, review and payment. */
public class StoreJobsTest extends StoreTestCase {

    @Test
    public void browseTheStoreAndOpenAnItem() throws Exception {
        signIn("meena.rao", "Meena@1234");
        MarketPlaceMainActivity store = openMarketPlace(category(44));
        RecyclerView grid = rows(store, R.id.recycler_view_book_store, 30);
        assertEquals("Mathematics Workbook, Class 6", text(row(grid, 0), R.id.item_title));
        grid.scrollToPosition(29);
        grid.scrollBy(0, 10);
        rows(store, R.id.recycler_view_book_store, 32);

        row(grid, 0).performClick();
        waitText(store, R.id.book_title, "Mathematics Workbook, Class 6");
        ((EditText) store.findViewById(R.id.pin_code_text)).setText("110001");
        store.findViewById(R.id.check_pin_code_status).performClick();
        waitSnack(store, store.getString(R.string.delivery_available));
    }

    @Test
    public void filterTheStoreBySchoolAndClass() throws Exception {
        signIn("meena.rao", "Meena@1234");
        MarketPlaceMainActivity store = openMarketPlace(category(44));
        rows(store, R.id.recycler_view_book_store, 30);
        store.findViewById(R.id.filter_fab).performClick();
        Intent asked = shadowOf(store).getNextStartedActivityForResult().intent;
        FiltersMainActivity filters = launch(FiltersMainActivity.class, asked);
        rows(filters, R.id.filter_value_recycler_view, 2);
        assertEquals(2, ((RecyclerView) filters.findViewById(R.id.filters_list_recycler_view)).getAdapter().getItemCount());
        filters.findViewById(R.id.applyFilterButton).performClick();
        Intent result = shadowOf(filters).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());
        assertEquals(1, result.getIntExtra("school_id", 0));
        assertEquals(0, result.getIntExtra("class_id", -1));

        shadowOf(store).receiveResult(asked, Activity.RESULT_OK, result);
        waitFor("filtered list", () -> ((RecyclerView) store.findViewById(R.id.recycler_view_book_store)).getAdapter().getItemCount() == 4);
    }

    @Test
    public void addToCartBuyNowAndTheCart() throws Exception {
        signIn("meena.rao", "Meena@1234");
        MarketPlaceMainActivity store = openMarketPlace(category(44));
        row(rows(store, R.id.recycler_view_book_store, 30), 1).performClick();
        waitText(store, R.id.book_title, "Science Lab Manual");
        store.findViewById(R.id.add_item_to_cart).performClick();
        waitSnack(store, store.getString(R.string.add_to_cart_success));
        store.findViewById(R.id.buy_now).performClick();
        CartActivity cart = next(CartActivity.class);
        RecyclerView items = rows(cart, R.id.recycler_view_cart, 1);
        waitText(cart, R.id.cart_total_item, "(2 items)");
        row(items, 0).findViewById(R.id.quantity_counter_plus).performClick();
        waitText(cart, R.id.cart_total_item, "(3 items)");
        assertEquals(cart.getString(R.string.inr, 540f), text(row(rows(cart, R.id.recycler_view_cart, 1), 0), R.id.subtotal_price));
        cart.findViewById(R.id.check_out).performClick();
        Intent address = started();
        assertEquals(MarketPlaceAddressActivity.class.getName(), address.getComponent().getClassName());
        assertEquals(101, address.getIntExtra("address_type", 0));
        row(items, 0).findViewById(R.id.remove_item).performClick();
        waitFor("item removed", () -> server.store().find("carts", "uuid", "3001").getAsJsonArray("list").size() == 0);
        waitFor("empty cart", () -> cart.findViewById(R.id.activity_cart_details).getVisibility() == View.GONE);
    }

    @Test
    public void addADeliveryAddressAndChooseIt() throws Exception {
        signIn("meena.rao", "Meena@1234");
        MarketPlaceAddressActivity list = launch(MarketPlaceAddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), MarketPlaceAddressActivity.class)
                .putExtra("address_type", 101).putExtra("is_shippable", true).putExtra("amount_pay", "450.0"));
        waitFor("the new address screen", () -> shadowOf(list).peekNextStartedActivityForResult() != null);
        Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("450.0", asked.getStringExtra("amount"));
        DeliveryDetailsActivity add = launch(DeliveryDetailsActivity.class, asked);
        waitFor("states", () -> ((android.widget.Spinner) add.findViewById(R.id.state_spinner)).getAdapter() != null
                && ((android.widget.Spinner) add.findViewById(R.id.productSpinner)).getAdapter() != null);
        ((EditText) add.findViewById(R.id.first_name)).setText("Meena");
        ((EditText) add.findViewById(R.id.last_name)).setText("Rao");
        ((EditText) add.findViewById(R.id.email_address)).setText("meena@mail.example");
        ((EditText) add.findViewById(R.id.mobile_no)).setText("9810000003");
        ((android.widget.Spinner) add.findViewById(R.id.state_spinner)).setSelection(1);
        add.findViewById(R.id.continue_payment).performClick();
        waitFor("address saved", () -> shadowOf(add).getResultCode() == 203);

        MarketPlaceAddressActivity again = launch(MarketPlaceAddressActivity.class, list.getIntent());
        RecyclerView addresses = rows(again, R.id.recycler_view_address_list, 1);
        assertEquals(View.VISIBLE, again.findViewById(R.id.choose_address).getVisibility());
        row(addresses, 0).findViewById(R.id.select_address).performClick();
        again.findViewById(R.id.choose_address).performClick();
        Intent review = startedOf(MarketPlaceFinalReviewActivity.class);
        assertEquals("Meena Rao", review.getStringExtra(MarketPlaceFinalReviewActivity.customerName));
    }

    @Test
    public void updateContactForACartWithNothingToShip() throws Exception {
        signIn("asha.rao", "Asha@1234");
        MarketPlaceAddressActivity contact = launch(MarketPlaceAddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), MarketPlaceAddressActivity.class)
                .putExtra("address_type", 102));
        assertEquals("asha@mail.example", text(contact, R.id.email_address));
        contact.findViewById(R.id.continue_payment).performClick();
        waitFor("review", () -> shadowOf(contact).peekNextStartedActivity() != null);
        Intent review = started();
        assertEquals("asha@mail.example", review.getStringExtra(MarketPlaceFinalReviewActivity.customerName));
        assertEquals("9810000001", server.store().find("carts", "cart_id", "Q-501").getAsJsonObject("contact").get("mobile").getAsString());
    }

    @Test
    public void reviewTheOrder() throws Exception {
        signIn("asha.rao", "Asha@1234");
        MarketPlaceFinalReviewActivity review = launch(MarketPlaceFinalReviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), MarketPlaceFinalReviewActivity.class)
                .putExtra(MarketPlaceFinalReviewActivity.customerName, "Asha Rao").putExtra(MarketPlaceFinalReviewActivity.customerNumber, "9810000001"));
        waitText(review, R.id.total_payable_price, review.getString(R.string.inr, 650f));
        assertEquals("(3 items):", text(review, R.id.final_cart_total_item));
        assertEquals(2, ((android.view.ViewGroup) review.findViewById(R.id.items_list_layout)).getChildCount());
        review.findViewById(R.id.proceed_to_checkout).performClick();
        Intent pay = started();
        assertEquals(MarketPlacePaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("is_shippable", false));
    }

    @Test
    public void payByAModeAndSeeTheFailedStatus() throws Exception {
        MarketPlacePaymentStatusActivity status = pay();
        waitText(status, R.id.continue_shopping, "Pay Again");
        assertEquals("Payment Failed", text(status, R.id.status_text));
    }

    @Test
    public void aPaidAnswerShowsTheReceipt() throws Exception {
        PayUBaseActivity.answerPaidForTests = true;
        try {
            MarketPlacePaymentStatusActivity status = pay();
            waitFor("receipt", () -> String.valueOf(shadowOf((android.webkit.WebView) status.findViewById(R.id.receipt_webview)).getLastLoadedUrl()).contains("getReceiptByOrderId/TXN-"));
        } finally {
            PayUBaseActivity.answerPaidForTests = false;
        }
    }

    @Test
    public void payByACreditCardOption() throws Exception {
        signIn("asha.rao", "Asha@1234");
        MarketPlacePaymentActivity payment = launch(MarketPlacePaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(), MarketPlacePaymentActivity.class)
                .putExtra("is_shippable", true));
        rows(payment, R.id.rv_payment_mode, 3);
        tap("Credit Card");
        tap("Amex");
        waitText(payment, R.id.total_payable_amount, payment.getString(R.string.inr, 669.5f));
        advance(2000);
        tap("Proceed to pay");
        waitFor("gateway", () -> shadowOf(payment).peekNextStartedActivityForResult() != null);
        assertEquals(PayUBaseActivity.class.getName(), shadowOf(payment).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The payment screen as the review opens it: net banking, its charges, then the gateway stand-in. */
    private MarketPlacePaymentStatusActivity pay() throws Exception {
        signIn("asha.rao", "Asha@1234");
        MarketPlacePaymentActivity payment = launch(MarketPlacePaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(), MarketPlacePaymentActivity.class)
                .putExtra("is_shippable", true));
        row(rows(payment, R.id.rv_payment_mode, 3), 0).findViewById(R.id.rb_payment_mode).performClick();
        waitText(payment, R.id.total_payable_amount, payment.getString(R.string.inr, 659.75f));
        advance(2000);
        payment.findViewById(R.id.pay_fee).performClick();
        waitFor("gateway", () -> shadowOf(payment).peekNextStartedActivityForResult() != null);
        Intent gateway = shadowOf(payment).getNextStartedActivityForResult().intent;
        assertEquals(PayUBaseActivity.class.getName(), gateway.getComponent().getClassName());
        PayUBaseActivity payU = Robolectric.buildActivity(PayUBaseActivity.class, gateway).create().get();
        shadowOf(payment).receiveResult(gateway, shadowOf(payU).getResultCode(), shadowOf(payU).getResultIntent());
        return launch(MarketPlacePaymentStatusActivity.class, startedOf(MarketPlacePaymentStatusActivity.class));
    }
}
