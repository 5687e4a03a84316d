/*
 * Lets the user buy the tutor item passed under "selected_item" in a chosen quantity. It fills the
 * duration, session and price views, and sets a quantity counter that the item's minimum and
 * maximum sale quantities limit. Each counter change recalculates the shown total as price times
 * quantity. Both buttons call the presenter's addItemToCart with the item's sku and the current
 * count. The isBuyNow flag, set just before that call, decides whether updateCartResponse then
 * opens CartActivity.
 */
package com.evvalor.educomp.tutorsubscription.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.BookStoreItem;
import com.evvalor.educomp.cart.ui.CartActivity;
import com.evvalor.educomp.core.commonutilities.QuantityCounterView;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.tutorsubscription.presenter.TutorPurchasePresenter;
import com.evvalor.educomp.util.Utils;

public class TutorPurchaseFragment extends BaseFragment implements TutorPurchaseView {

    private TutorPurchasePresenter mPresenter;
    @BindView(R.id.session_amount) TextView txtAmount;
    @BindView(R.id.session_quantity) QuantityCounterView counterQuantity;
    @BindView(R.id.session_duration) TextView txtDuration;
    @BindView(R.id.no_of_sessions) TextView txtNoOfSession;
    private BookStoreItem item;
    /**
     * Records which button was pressed last; it is read only when the presenter calls
     * updateCartResponse.
     */
    private boolean isBuyNow;

    @Override
    public int getFragmentLayout() {
        return R.layout.tutor_purchase_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new TutorPurchasePresenter(getActivity(), this);
        if (getArguments() != null) {
            item = getArguments().getParcelable("selected_item");
            updateUI();
        }
    }

    private void updateUI() {
        // Skips all view updates when no item arrived or the fragment is not attached, since
        // getActivity() is needed for string formatting.
        if (item != null && isAdded()) {
            txtDuration.setText(Utils.getSessionDuration(item.call_durartion));
            txtAmount.setText(getActivity().getString(R.string.inr, item.price));
            // With a session_count of 4 the text is "4 (" followed by session_time and ")".
            txtNoOfSession.setText(String.valueOf(item.session_count) + " (" + item.session_time + ")");
            // The counter starts at the minimum sale quantity, so the first total below is price
            // times that minimum.
            counterQuantity.setMin(item.minSaleQuantity);
            counterQuantity.setCount(item.minSaleQuantity);
            counterQuantity.setMax(item.maxSaleQty);
            counterQuantity.setOnQuantityCounterChangeListener(new QuantityCounterView.OnQuantityCounterChangeListener() {
                @Override
                public void onAddQuantity(View view, int productQuantity) {
                    // For a price of 500 and a quantity of 3 the total shown is 1500, formatted
                    // through R.string.inr.
                    txtAmount.setText(getActivity().getString(R.string.inr,item.price*productQuantity));
                }

                @Override
                public void onSubtractQuantity(View view, int productQuantity) {
                    txtAmount.setText(getActivity().getString(R.string.inr,item.price*productQuantity));


                }
            });

            // Sets the starting total from the counter's value after setCount, before any user
            // change.
            float amount = item.price*counterQuantity.getCount();
            txtAmount.setText(getActivity().getString(R.string.inr, amount));
        }
    }

    @OnClick(R.id.buy_now_btn)
    public void onBuyNowClick(View view) {
        // The flag must be set before the cart call so the later response knows whether to open
        // the cart.
        isBuyNow = true;
        if (item != null) {
            mPresenter.addItemToCart(item.sku, counterQuantity.getCount());
        } else {
            showMessage(getActivity().getString(R.string.some_problem_occured));
        }
    }

    @OnClick(R.id.add_cart_btn)
    public void onAddCartClick(View view) {
        isBuyNow = false;
        if (item != null) {
            mPresenter.addItemToCart(item.sku, counterQuantity.getCount());
        } else {
            showMessage(getActivity().getString(R.string.some_problem_occured));
        }
    }

    @Override
    public void updateCartResponse() {
        // Rebuilds the options menu after the cart changed; for add-to-cart the screen stays open.
        getActivity().supportInvalidateOptionsMenu();
        if (isBuyNow) {
            Intent intent = new Intent(getActivity(), CartActivity.class);
            getActivity().startActivity(intent);
        }
    }
}
