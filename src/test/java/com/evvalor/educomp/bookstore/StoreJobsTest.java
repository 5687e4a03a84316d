/*
 * End-to-end Robolectric tests of the book store. Each test signs in afresh and walks the real
 * screens: store grid, item page, filter, cart, address or contact list, final review, payment
 * modes and status. Robolectric only records the screens started for a result, so each test
 * launches them by hand from the recorded Intent and feeds their result back with receiveResult.
 * The private helpers chain the shared path: review builds on buyNow and checkOut, payment on
 * review, and pay on payment. Assertions check both the screens and the carts, addresses and
 * orders in the test server's store.
 */
package com.evvalor.educomp.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.CustomerAddresses;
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

import java.util.ArrayList;
import java.util.List;

/** The book store, its filter, the cart, addresses, contact, review and payment, from the drawer's Book Store on. */
public class StoreJobsTest extends StoreTestCase {

    /** The store's book bought now: the cart the app opens. */
    private static CartActivity buyNow(MarketPlaceMainActivity store, String book) {
        tap(store, book);
        // The item page opens inside the same store activity. Waiting for its title makes sure Buy
        // now is tapped on that page rather than on the grid.
        waitText(store, R.id.book_title, book);
        tap(store, store.getString(R.string.buy_now));
        return opened(CartActivity.class);
    }

    /** The cart's Check out, the first address's Deliver here and the list's Proceed to pay: the review. */
    private static MarketPlaceFinalReviewActivity checkOut(CartActivity cart) {
        tap(cart, cart.getString(R.string.check_out));
        MarketPlaceAddressActivity addresses = opened(MarketPlaceAddressActivity.class);
        tap(addresses, addresses.getString(R.string.deliver_here));
        // Proceed to pay is matched by its literal text, not by a string resource.
        tap(addresses, "Proceed to pay");
        return opened(MarketPlaceFinalReviewActivity.class);
    }

    /** The texts of the rows of the list in the top window (a spinner's open drop-down). */
    private static String rowsOnTop() {
        // The first entry of windows(null) is read as the top window, where an open drop-down
        // sits. The loop follows first children down until it reaches the ListView.
        View list = windows(null).get(0);
        while (!(list instanceof ListView)) {
            list = ((ViewGroup) list).getChildAt(0);
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ((ListView) list).getChildCount(); i++) {
            // Each row is cast to TextView as it stands, giving a string such as "[Select, Delhi,
            // Karnataka]".
            rows.add(((TextView) ((ListView) list).getChildAt(i)).getText().toString());
        }
        return rows.toString();
    }

    /** The whole view is inside the window (a screen that doesn't fit leaves it 0 px high or below the edge). */
    private static boolean wholeOnScreen(View view) {
        Rect shown = new Rect();
        // All three checks must hold. A 40 px button with only 25 px inside the window gives 25 !=
        // 40 and fails, and a 0 px view fails the last check.
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && view.getHeight() > 0;
    }

    @Test
    public void browseTheStoreAndOpenAnItem() throws Exception {
        MarketPlaceMainActivity store = bookStore(signIn("meena.rao", "Meena@1234"));
        RecyclerView grid = store.findViewById(R.id.recycler_view_book_store);
        assertEquals("Mathematics Workbook, Class 6", text(row(grid, 0), R.id.item_title));
        assertEquals("[]", blanks(row(grid, 4)).toString()); // a practice book's description
        // Scrolling to position 29 and nudging 10 px moves the grid on, so rows can then wait for
        // 32 items in it.
        grid.scrollToPosition(29);
        grid.scrollBy(0, 10);
        rows(store, R.id.recycler_view_book_store, 32);
        grid.scrollToPosition(0);
        tap(store, "Mathematics Workbook, Class 6");
        waitText(store, R.id.book_title, "Mathematics Workbook, Class 6");
        // The pin code field is tapped through its hint. The assertion then needs the title laid
        // out, and the field and Buy now wholly in view.
        tap(store, store.getString(R.string.store_hint_pin_code));
        assertTrue(store.findViewById(R.id.book_title).getHeight() > 0 && wholeOnScreen(store.findViewById(R.id.pin_code_text)) && wholeOnScreen(store.findViewById(R.id.buy_now)));
        ((EditText) store.findViewById(R.id.pin_code_text)).setText("110001");
        tap(store, store.getString(R.string.check_pin_code));
        // The status line under the field must also show in full once the check is pressed.
        assertTrue(wholeOnScreen(store.findViewById(R.id.check_pin_code_status)));
        waitSnack(store, store.getString(R.string.delivery_available));
    }

    @Test
    public void filterTheStoreBySchoolAndClass() throws Exception {
        MarketPlaceMainActivity store = bookStore(signIn("meena.rao", "Meena@1234"));
        tap(store, R.id.filter_fab);
        // startedForResult gives the Intent the store sent, and launching it builds the filter
        // screen with the extras the store chose.
        Intent asked = startedForResult(store, FiltersMainActivity.class);
        FiltersMainActivity filters = launch(FiltersMainActivity.class, asked);
        rows(filters, R.id.filter_value_recycler_view, 2);
        assertEquals(2, ((RecyclerView) filters.findViewById(R.id.filters_list_recycler_view)).getAdapter().getItemCount());
        tap(filters, "Apply");
        Intent result = shadowOf(filters).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());
        // Nothing was tapped, so these are the values the screen applies by default: school 1 and
        // class 0.
        assertEquals(1, result.getIntExtra("school_id", 0));
        assertEquals(0, result.getIntExtra("class_id", -1));
        // Only this hand-delivered result reaches the store, which should then list 4 books.
        shadowOf(store).receiveResult(asked, Activity.RESULT_OK, result);
        waitFor("filtered list", () -> ((RecyclerView) store.findViewById(R.id.recycler_view_book_store)).getAdapter().getItemCount() == 4);
    }

    /** Class 7 picked, then another school: the filter applies that school's class it shows as picked. */
    @Test
    public void filterByAnotherSchoolAppliesTheClassShownPicked() throws Exception {
        MarketPlaceMainActivity store = bookStore(signIn("meena.rao", "Meena@1234"));
        tap(store, R.id.filter_fab);
        FiltersMainActivity filters = launch(FiltersMainActivity.class, startedForResult(store, FiltersMainActivity.class));
        RecyclerView kinds = rows(filters, R.id.filters_list_recycler_view, 2);
        RecyclerView values = rows(filters, R.id.filter_value_recycler_view, 2);
        tap(row(kinds, 1), "Class"); // each row fills its list: swiped to
        // Opening Class fills the value list with the default school's classes: 2 rows.
        waitFor("Greenfield's classes", () -> values.getAdapter().getItemCount() == 2);
        tap(row(values, 1), "Class 7");
        tap(row(kinds, 0), "School");
        // Choosing another school leaves the class pick from the first school in place; reopening
        // Class below refills the list.
        tap(row(values, 1), "Lakeside High");
        tap(row(kinds, 1), "Class");
        waitFor("Lakeside High's class", () -> values.getAdapter().getItemCount() == 1);
        tap(filters, "Apply");
        Intent result = shadowOf(filters).getResultIntent();
        assertEquals(2, result.getIntExtra("school_id", 0));
        assertEquals(8, result.getIntExtra("class_id", -1)); // its only class, highlighted: not Class 7 of the other school
    }

    @Test
    public void addToCartBuyNowAndTheCart() throws Exception {
        MarketPlaceMainActivity store = bookStore(signIn("meena.rao", "Meena@1234"));
        // Add to cart and then Buy now on the same book make the cart count "(2 items)".
        tap(store, "Science Lab Manual, Class 6");
        waitText(store, R.id.book_title, "Science Lab Manual, Class 6");
        tap(store, store.getString(R.string.add_to_cart));
        waitSnack(store, store.getString(R.string.add_to_cart_success));
        tap(store, store.getString(R.string.buy_now));
        CartActivity cart = opened(CartActivity.class);
        waitText(cart, R.id.cart_total_item, "(2 items)");
        tap(cart, "+");
        waitText(cart, R.id.cart_total_item, "(3 items)");
        // After "+", the cart still has one row, now worth 540.
        assertEquals(cart.getString(R.string.inr, 540f), text(row(rows(cart, R.id.recycler_view_cart, 1), 0), R.id.subtotal_price));
        tap(cart, cart.getString(R.string.check_out));
        // 101 is the address type the cart sends for goods that ship. The tutor-session test sees
        // 102 on the contact path.
        assertEquals(101, startedOf(MarketPlaceAddressActivity.class).getIntExtra("address_type", 0));
        tap(cart, cart.getString(R.string.remove_from_cart));
        // Removal is checked first on the server's cart for uuid 3001, so a screen that only hid
        // the row would not pass.
        waitFor("item removed", () -> server.store().find("carts", "uuid", "3001").getAsJsonArray("list").size() == 0);
        waitFor("empty cart", () -> cart.findViewById(R.id.no_data_view).isShown());
        assertEquals(cart.getString(R.string.cart_empty), text(cart, R.id.empty_data_main_text));
        tap(cart, cart.getString(R.string.continue_shopping));
        // startedOf checks that Continue shopping started the store screen.
        startedOf(MarketPlaceMainActivity.class);
    }

    @Test
    public void addADeliveryAddressAndChooseIt() throws Exception {
        CartActivity cart = buyNow(bookStore(signIn("meena.rao", "Meena@1234")), "Mathematics Workbook, Class 6");
        waitText(cart, R.id.cart_total_item, "(1 items)");
        tap(cart, cart.getString(R.string.check_out));
        MarketPlaceAddressActivity list = opened(MarketPlaceAddressActivity.class);
        // With no address yet, the list opens the new-address screen once its reply has come.
        Intent asked = startedForResult(list, DeliveryDetailsActivity.class);
        DeliveryDetailsActivity add = launch(DeliveryDetailsActivity.class, asked);
        // Both spinners are filled from replies, so the fields are typed only once both adapters
        // exist.
        waitFor("states", () -> ((android.widget.Spinner) add.findViewById(R.id.state_spinner)).getAdapter() != null
                && ((android.widget.Spinner) add.findViewById(R.id.productSpinner)).getAdapter() != null);
        ((EditText) add.findViewById(R.id.first_name)).setText("Meena");
        ((EditText) add.findViewById(R.id.last_name)).setText("Rao");
        ((EditText) add.findViewById(R.id.email_address)).setText("meena@mail.example");
        ((EditText) add.findViewById(R.id.mobile_no)).setText("9810000003");
        assertEquals("Pay Rs. 250.0", text(add, R.id.continue_payment)); // the cart's total, "Rs. " once
        tap(add, "Pay Rs."); // the state list still on its "Select" row
        waitSnack(add, "Please select a state");
        // The rejected tap must not have saved an address on the server.
        assertEquals(null, server.store().find("addresses", "firstname", "Meena"));
        tap(add, R.id.state_spinner);
        // The drop-down opens in its own window, so its rows are read through rowsOnTop.
        assertEquals("[Select, Delhi, Karnataka]", rowsOnTop());
        // Tap without an activity, since the row lives in the drop-down window rather than the
        // screen.
        tap("Delhi");
        tap(add, "Pay Rs.");
        // 203 is the result code this screen sets once the address is saved. The test waits for it
        // rather than for a fixed time.
        waitFor("address saved", () -> shadowOf(add).getResultCode() == 203);
        // The server holds region as an object, not as plain text.
        assertEquals("{\"region\":\"Delhi\"}", server.store().find("addresses", "firstname", "Meena").get("region").toString());
        startedForResult(add, PayUBaseActivity.class); // payment opens
        // Feeding the result back lets the list show the new address under Deliver here.
        shadowOf(list).receiveResult(asked, 203, shadowOf(add).getResultIntent());
        tap(list, list.getString(R.string.deliver_here));
        tap(list, "Proceed to pay");
        // customerName carries first and last name joined by a space.
        assertEquals("Meena Rao", opened(MarketPlaceFinalReviewActivity.class).getIntent().getStringExtra(MarketPlaceFinalReviewActivity.customerName));
    }

    /** An address as the list's reply gives it, handed to the edit screen as a Parcelable: it comes back whole, its region too. */
    @Test
    public void anAddressKeepsItsRegionThroughAParcel() {
        // The region is nested as an object, the same shape the server stored above.
        CustomerAddresses address = new com.google.gson.Gson().fromJson(
                "{\"id\":\"7\",\"region\":{\"region\":\"Delhi\"},\"city\":\"New Delhi\",\"street\":[\"12 Park Road\"]}", CustomerAddresses.class);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        address.writeToParcel(parcel, 0);
        // Rewinds the parcel; without it, createFromParcel would start reading after the written
        // data.
        parcel.setDataPosition(0);
        CustomerAddresses back = CustomerAddresses.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("Delhi", back.region.region);
        assertEquals("New Delhi", back.city);
        assertEquals("[12 Park Road]", back.street.toString());
    }

    /** Rohan's cart holds only tutor sessions: the review's Change address asks for his contact instead. */
    @Test
    public void updateContactForACartWithNothingToShip() throws Exception {
        MarketPlaceMainActivity tutor = fromDrawer(signIn("rohan.das", "Rohan@1234"), R.string.menu_tutor_session, MarketPlaceMainActivity.class);
        // Picks a package by its label, then Proceed opens its details, where Buy now is.
        tap(tutor, "(5 Sessions)");
        tap(tutor, tutor.getString(R.string.proceed));
        tap(tutor, tutor.getString(R.string.buy_now));
        MarketPlaceFinalReviewActivity review = checkOut(opened(CartActivity.class));
        tap(review, review.getString(R.string.change_address));
        MarketPlaceAddressActivity contact = opened(MarketPlaceAddressActivity.class);
        // 102 marks the contact path, against 101 for an address when goods ship.
        assertEquals(102, contact.getIntent().getIntExtra("address_type", 0));
        // The contact form opens filled with the user's email.
        assertEquals("rohan@mail.example", text(contact, R.id.email_address));
        tap(contact, contact.getString(R.string.continue_to_review));
        // With nothing to ship, customerName carries the email rather than a name.
        assertEquals("rohan@mail.example", opened(MarketPlaceFinalReviewActivity.class).getIntent().getStringExtra(MarketPlaceFinalReviewActivity.customerName));
        // The server's cart 7001 holds the contact's mobile number.
        assertEquals("9810000011", server.store().find("carts", "uuid", "7001").getAsJsonObject("contact").get("mobile").getAsString());
    }

    @Test
    public void reviewTheOrder() throws Exception {
        MarketPlaceFinalReviewActivity review = review();
        tap(review, "Proceed to pay");
        // After Proceed to pay the review's totals and button must still fit wholly in the window.
        assertTrue(wholeOnScreen(review.findViewById(R.id.cart_total_price)) && wholeOnScreen(review.findViewById(R.id.total_payable_price)) && wholeOnScreen(review.findViewById(R.id.proceed_to_checkout)));
        assertEquals(review.getString(R.string.total_cart_amount), text(review, R.id.cart_total_price)); // the label above the total
        // Books ship, so the payment screen is told is_shippable.
        assertTrue(opened(MarketPlacePaymentActivity.class).getIntent().getBooleanExtra("is_shippable", false));
    }

    @Test
    public void payByAModeAndSeeTheFailedStatus() throws Exception {
        MarketPlacePaymentActivity payment = payment();
        // Moves time on by 2000 ms so the blank check runs on the settled screen.
        advance(2000);
        assertEquals("[]", blanks(payment.getWindow().getDecorView()).toString()); // before a mode is picked
        // Pay with no mode chosen gives the validation snack instead of paying.
        tap(payment, payment.getString(R.string.pay));
        waitSnack(payment, payment.getString(R.string.validation_payment_mode));
        tap(payment, "Net Banking");
        // 913.5 against the review's 900 is 13.5 more, which is 1.5% of 900.
        waitText(payment, R.id.total_payable_amount, payment.getString(R.string.inr, 913.5f));
        MarketPlacePaymentStatusActivity status = pay(payment);
        // The button reads "Pay Again" once the failed answer is shown.
        waitText(status, R.id.continue_shopping, "Pay Again");
        assertEquals("Payment Failed", text(status, R.id.status_text));
        assertEquals(status.getString(R.string.store_payment_date_time), text(status, R.id.payment_mode_title));
    }

    @Test
    public void payByACreditCardOption() throws Exception {
        MarketPlacePaymentActivity payment = payment();
        tap(payment, "Credit Card");
        // Credit Card alone hides the total until an option is picked.
        assertFalse(payment.findViewById(R.id.total_payable_amount).isShown());
        tap(payment, "Amex");
        // 927 is 27 more than 900, or 3%.
        waitText(payment, R.id.total_payable_amount, payment.getString(R.string.inr, 927f));
        waitText(pay(payment), R.id.status_text, "Payment Failed");
        // The order on the server carries the same 927 as the screen.
        assertEquals("927.0", server.store().find("orders", "kind", "books store").get("grandTotal").getAsString());
    }

    /** Credit Card picked again clears its option: Proceed to pay then asks for one instead of paying by the old one. */
    @Test
    public void aClearedCreditCardOptionIsNotPaidWith() throws Exception {
        MarketPlacePaymentActivity payment = payment();
        tap(payment, "Credit Card");
        tap(payment, "Amex");
        waitText(payment, R.id.total_payable_amount, payment.getString(R.string.inr, 927f));
        // A second tap on Credit Card clears Amex.
        tap(payment, "Credit Card");
        advance(2000);
        tap(payment, "Proceed to pay");
        waitSnack(payment, payment.getString(R.string.validation_from_credit_card));
        // No order reaches the server, so the old option was not paid with.
        assertEquals(null, server.store().find("orders", "kind", "books store"));
    }

    @Test
    public void aPaidAnswerShowsTheReceipt() throws Exception {
        // A static flag makes the payment library's activity answer paid. It is reset in finally
        // so later tests get the failed answer again.
        PayUBaseActivity.answerPaidForTests = true;
        try {
            MarketPlacePaymentActivity payment = payment();
            tap(payment, "Net Banking");
            MarketPlacePaymentStatusActivity status = pay(payment);
            // String.valueOf turns a null URL into "null", so contains can be called before any
            // page loads.
            waitFor("receipt", () -> String.valueOf(shadowOf((android.webkit.WebView) status.findViewById(R.id.receipt_webview)).getLastLoadedUrl()).contains("getReceiptByOrderId/TXN-"));
            // With a receipt shown, the failure text stays hidden.
            assertFalse(status.findViewById(R.id.status_text).isShown());
        } finally {
            PayUBaseActivity.answerPaidForTests = false;
        }
    }

    /** Asha's cart (two books) and one more bought now from the drawer's store, checked out to her address: the review of Rs. 900. */
    private static MarketPlaceFinalReviewActivity review() throws Exception {
        CartActivity cart = buyNow(bookStore(signIn("asha.rao", "Asha@1234")), "Mathematics Workbook, Class 6");
        // The count covers all copies in the cart, not its rows.
        waitText(cart, R.id.cart_total_item, "(4 items)");
        MarketPlaceFinalReviewActivity review = checkOut(cart);
        // 900 is the base the payment tests measure their mode totals against.
        waitText(review, R.id.total_payable_price, review.getString(R.string.inr, 900f));
        assertEquals("(4 items):", text(review, R.id.final_cart_total_item));
        // Two child views in the review's item list.
        assertEquals(2, ((android.view.ViewGroup) review.findViewById(R.id.items_list_layout)).getChildCount());
        return review;
    }

    /** The review's Proceed to pay: the payment screen with its modes. */
    private static MarketPlacePaymentActivity payment() throws Exception {
        MarketPlaceFinalReviewActivity review = review();
        tap(review, "Proceed to pay");
        MarketPlacePaymentActivity payment = opened(MarketPlacePaymentActivity.class);
        // Waits for the three payment modes before a test taps one.
        rows(payment, R.id.rv_payment_mode, 3);
        return payment;
    }

    /** Pay: the billing stand-in's answer comes back and the status screen opens. */
    private static MarketPlacePaymentStatusActivity pay(MarketPlacePaymentActivity payment) {
        // Moves time on before Proceed to pay, as the other payment tests do before paying.
        advance(2000);
        tap(payment, "Proceed to pay");
        Intent billing = startedForResult(payment, PayUBaseActivity.class);
        PayUBaseActivity payU = launch(PayUBaseActivity.class, billing);
        // The payment library's activity is launched from the recorded Intent, and its result code
        // and Intent are passed back to the payment screen by hand, which then opens the status
        // screen.
        shadowOf(payment).receiveResult(billing, shadowOf(payU).getResultCode(), shadowOf(payU).getResultIntent());
        return opened(MarketPlacePaymentStatusActivity.class);
    }
}
