package com.evvalor.educomp.feepayment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.StoreTestCase;
import com.evvalor.educomp.bookstore.model.BookStoreItem;
import com.evvalor.educomp.bookstore.ui.DeliveryDetailsActivity;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.learningsubscription.ui.SubscriptionActivity;
import com.evvalor.educomp.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Issue 12: subscription products (category 47), subscribing with a coupon, the programme picker. */
public class SubscriptionJobsTest extends StoreTestCase {

    /** The products would otherwise be asked for twice, in a race. */
    @org.junit.Before
    public void selectOnLayoutAsOnAPhone() {
        selectSpinnersOnLayout();
    }

    @Test
    public void pickAProgrammeAndBuy() throws Exception {
        signIn("rohan.das", "Rohan@1234");
        // As the home's programme dialog starts it: with the programme list the home fetched.
        android.os.Parcelable list = com.evvalor.educomp.network.NetworkManager.getMarketPlaceApi().getProgramFilters(PreferenceUtils.getFromSharedPreferences("class_level_id"), com.evvalor.educomp.home.ui.HomeScreen.GURU_SUBSCRIPTION_CATID).execute().body();
        SubscriptionActivity picker = launch(SubscriptionActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class)
                .putExtra("response", list).putExtra("selectedItem", "12 months").putExtra("selectedType", "live"));
        RadioGroup programmes = picker.findViewById(R.id.radioGroup);
        waitFor("programmes", () -> programmes.getCheckedRadioButtonId() != -1);
        assertEquals("live", ((RadioButton) picker.findViewById(programmes.getCheckedRadioButtonId())).getText().toString());
        assertEquals(1, ((Spinner) picker.findViewById(R.id.productSpinner)).getSelectedItemPosition());
        waitFor("classes", () -> { advance(300); return ((Spinner) picker.findViewById(R.id.classSpinner)).getSelectedItem() != null; });
        tap(picker.getString(R.string.buy_now));
        Intent buy = startedOf(MarketPlaceMainActivity.class);
        assertEquals(61, buy.getIntExtra(MarketPlaceMainActivity.CATEGORY_ID, 0));
        assertEquals("GURU-M6-3", ((BookStoreItem) buy.getParcelableExtra("product_data")).sku);
    }

    @Test
    public void browseSubscriptionProducts() throws Exception {
        MarketPlaceMainActivity store = fromDrawer(signIn("rohan.das", "Rohan@1234"), R.string.menu_fliplean_subscription, MarketPlaceMainActivity.class);
        RecyclerView products = rows(store, R.id.selection_recyclerview, 2);
        assertEquals("Prime Learning 12 Months", text(row(products, 0), R.id.product_title));
    }

    @Test
    public void subscribeWithACoupon() throws Exception {
        MarketPlaceMainActivity store = fromDrawer(signIn("rohan.das", "Rohan@1234"), R.string.menu_fliplean_subscription, MarketPlaceMainActivity.class);
        RecyclerView products = rows(store, R.id.selection_recyclerview, 2);
        tap(products, text(row(products, 1), R.id.product_title));
        waitText(store, R.id.total_payable_price, "900");
        rows(store, R.id.offers_list, 1);
        ((EditText) store.findViewById(R.id.et_coupon_code)).setText("TERM10");
        tap(store.getString(R.string.apply_coupon));
        waitText(store, R.id.total_payable_price, "750");
        assertEquals(View.VISIBLE, store.findViewById(R.id.tv_applied_success).getVisibility());
        tap(store.getString(R.string.remove_coupon));
        waitText(store, R.id.total_payable_price, "900");
        tap(store.getString(R.string.confirm_and_pay));
        Intent address = startedOf(DeliveryDetailsActivity.class);
        assertEquals("900", address.getStringExtra("amount").replaceAll("\\.0+$", ""));
    }
}
