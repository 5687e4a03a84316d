package com.evvalor.educomp.feepayment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.StoreTestCase;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.cart.ui.CartActivity;
import com.evvalor.educomp.tutorf.ui.TutorFActivity;
import com.evvalor.educomp.tutorf.ui.TutorOnGoingCallActivity;
import com.evvalor.educomp.tutorf.ui.TutorSelectionSessionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Issue 12: tutor session packages (drawer category 49) and the tutor call screens. */
public class TutorJobsTest extends StoreTestCase {

    @Test
    public void buyTutorSessionPackages() throws Exception {
        signIn("meena.rao", "Meena@1234");
        MarketPlaceMainActivity tutor = openMarketPlace(category(49));
        RecyclerView packages = rows(tutor, R.id.selection_recyclerview, 2);
        row(packages, 0).findViewById(R.id.rb_session_duration).performClick();
        tutor.findViewById(R.id.proceed_btn).performClick();
        waitText(tutor, R.id.session_amount, tutor.getString(R.string.inr, 1000f));
        assertEquals("5 (2 hr 30 mins)", text(tutor, R.id.no_of_sessions));
        tutor.findViewById(R.id.session_quantity).findViewById(R.id.quantity_counter_plus).performClick();
        assertEquals(tutor.getString(R.string.inr, 2000f), text(tutor, R.id.session_amount));
        tutor.findViewById(R.id.buy_now_btn).performClick();
        next(CartActivity.class);
        assertEquals(true, server.store().find("carts", "uuid", "3001").toString().contains("\"sku\":\"TU-5\",\"name\":\"Tutor 5 Sessions\",\"product_type\":\"virtual\",\"imgUrl\":null,\"price\":1000,\"qty\":2"));
    }

    @Test
    public void tutorCallScreens() throws Exception {
        signIn("asha.rao", "Asha@1234");
        TutorFActivity start = launch(TutorFActivity.class, new Intent(RuntimeEnvironment.getApplication(), TutorFActivity.class));
        start.findViewById(R.id.btn_tutor_contact).performClick();
        TutorSelectionSessionActivity selection = next(TutorSelectionSessionActivity.class);
        selection.findViewById(R.id.btn_tutor_buy).performClick();
        assertEquals(null, started());
        selection.findViewById(R.id.btn_tutor_cont).performClick();
        TutorOnGoingCallActivity call = next(TutorOnGoingCallActivity.class);
        waitFor("call timer", () -> text(call, R.id.tv_pro).matches("0:0[1-9]"));
    }
}
