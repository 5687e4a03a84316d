/*
 * Covers two tutor flows against the StoreTestCase server. The first picks a session package from
 * the drawer's tutor store, doubles the quantity and buys it, then checks the cart the server
 * stored. The second steps from the tutor home through session selection to the ongoing call
 * screen and waits for its timer to start counting.
 */
package com.evvalor.educomp.feepayment;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.StoreTestCase;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.cart.ui.CartActivity;
import com.evvalor.educomp.tutorf.ui.TutorFActivity;
import com.evvalor.educomp.tutorf.ui.TutorOnGoingCallActivity;
import com.evvalor.educomp.tutorf.ui.TutorSelectionSessionActivity;

import org.junit.Test;

/** Tutor session packages (drawer category 49) and the tutor call screens. */
public class TutorJobsTest extends StoreTestCase {

    @Test
    public void buyTutorSessionPackages() throws Exception {
        MarketPlaceMainActivity tutor = fromDrawer(signIn("meena.rao", "Meena@1234"), R.string.menu_tutor_session, MarketPlaceMainActivity.class);
        RecyclerView packages = rows(tutor, R.id.selection_recyclerview, 2);
        // The first package is chosen by tapping the text of its duration radio button.
        tap(packages, text(row(packages, 0), R.id.rb_session_duration));
        tap(tutor.getString(R.string.proceed));
        waitText(tutor, R.id.session_amount, tutor.getString(R.string.inr, 1000f));
        assertEquals("5 (2 hr 30 mins)", text(tutor, R.id.no_of_sessions));
        // One plus tap on the counter inside session_quantity moves the amount from 1000 to 2000,
        // the unit price times the quantity.
        tap(tutor.findViewById(R.id.session_quantity), R.id.quantity_counter_plus);
        assertEquals(tutor.getString(R.string.inr, 2000f), text(tutor, R.id.session_amount));
        tap(tutor.getString(R.string.buy_now));
        opened(CartActivity.class);
        // A plain substring match on the stored cart's JSON, so it depends on field order and on
        // exact values, with price 1000 and qty 2.
        assertEquals(true, server.store().find("carts", "uuid", "3001").toString().contains("\"sku\":\"TU-5\",\"name\":\"Tutor 5 Sessions\",\"product_type\":\"virtual\",\"imgUrl\":null,\"price\":1000,\"qty\":2"));
    }

    @Test
    public void tutorCallScreens() throws Exception {
        TutorFActivity start = fromDrawer(signIn("asha.rao", "Asha@1234"), R.string.menu_action_tutor, TutorFActivity.class);
        tap(start.getString(R.string.contact_tutor));
        TutorSelectionSessionActivity selection = next(TutorSelectionSessionActivity.class);
        tap(selection.getString(R.string.buy_tutor_sessions));
        // The Buy tutor sessions tap must record no started activity.
        assertEquals(null, started());
        tap(selection.getString(R.string.continue_to_call));
        TutorOnGoingCallActivity call = next(TutorOnGoingCallActivity.class);
        // The regex accepts 0:01 to 0:09, so the wait ends once the call timer has counted between
        // one and nine seconds.
        waitFor("call timer", () -> text(call, R.id.tv_pro).matches("0:0[1-9]"));
        assertEquals("[]", blanks(call.getWindow().getDecorView()).toString());
    }
}
