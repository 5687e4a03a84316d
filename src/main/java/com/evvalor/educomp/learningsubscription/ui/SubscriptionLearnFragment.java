/*
 * Shows a subscription product's summary, lets the user apply or remove a promotion coupon, and
 * displays the resulting price breakup before moving on to delivery details. onActivityCreated
 * reads the product from the fragment arguments, creates the two presenters, adds the item to the
 * cart with the current coupon and asks for the coupon list. Each coupon change (a coupon
 * confirmed through updateDiscount, or removeCoupon) calls addItemToCart again with mCouponCode.
 * updateCartResponse then requests cart details through reviewPresenter, and showCartItems renders
 * the CartData that comes back. isShippable and totalPrice are set only by showCartItems and are
 * read by confirmPay.
 */
package com.evvalor.educomp.learningsubscription.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.BookStoreItem;
import com.evvalor.educomp.bookstore.model.io.BookStoreListingResponse;
import com.evvalor.educomp.bookstore.model.io.BookStorePaymentResponse;
import com.evvalor.educomp.bookstore.presenter.MarketPlaceReviewPresenter;
import com.evvalor.educomp.bookstore.ui.DeliveryDetailsActivity;
import com.evvalor.educomp.bookstore.ui.FinalReviewView;
import com.evvalor.educomp.cart.model.CartData;
import com.evvalor.educomp.cart.model.CartItem;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.gamification.utility.utils.FcmNotificationResponse;
import com.evvalor.educomp.learn.model.CouponsListingResponse;
import com.evvalor.educomp.learningsubscription.adapter.CouponsListAdapter;
import com.evvalor.educomp.learningsubscription.model.MergedResponse;
import com.evvalor.educomp.learningsubscription.model.io.response.AuthenticateCouponResponse;
import com.evvalor.educomp.learningsubscription.presenter.SubscriptionLearnPresenter;
import com.evvalor.educomp.profile.model.UserRoles;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import java.util.List;

/**
 * Implements three callback interfaces: SubscriptionLearnView for its own presenter,
 * FinalReviewView for the cart review presenter, and coupon card clicks from the adapter. Several
 * of their methods have empty bodies here.
 */
public class SubscriptionLearnFragment extends BaseFragment implements SubscriptionLearnView,
        FinalReviewView, CouponsListAdapter.OnCouponClickListener {
    /**
     * Event label sent from updateCartResponse.
     */
    public static final String EVENT_NAME = "Add address";
    @BindView(R.id.et_coupon_code)
    EditText et_coupon_code;
    @BindView(R.id.tv_applied_success)
    TextView tv_applied_success;
    @BindView(R.id.btn_apply_coupon)
    TextView btn_apply_coupon;
    @BindView(R.id.btn_remove_coupon)
    TextView btn_remove_coupon;
    @BindView(R.id.offers_list)
    RecyclerView offersRecycler;
    @BindView(R.id.subscription_nested_layout)
    NestedScrollView nestedScrollView;
    @BindView(R.id.final_price_bottom_layout)
    LinearLayout finalPriceBottomLayout;
    @BindView(R.id.cart_item_name)
    TextView cartItemName;
    @BindView(R.id.delivery_charges)
    TextView deliveryCharges;
    @BindView(R.id.discount_price)
    TextView discountCharges;
    @BindView(R.id.gst_layout)
    RelativeLayout gstLayout;
    @BindView(R.id.gst_final_price_layout)
    RelativeLayout gstFinalReviewLayout;
    @BindView(R.id.delivery_layout)
    RelativeLayout deliveryLayout;
    /**
     * Formatted payable amount (total plus shipping) from the last showCartItems call. It stays
     * null until cart details arrive, and confirmPay passes it on as the amount extra.
     */
    String totalPrice;
    @BindView(R.id.order_total_price)
    TextView cartItemPrice;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.program)
    TextView program;
    @BindView(R.id.subject)
    TextView subject;
    @BindView(R.id.classes)
    TextView classes;
    @BindView(R.id.total_payable_price)
    TextView totalPayablePrice;
    @BindView(R.id.productDetailsLayout)
    LinearLayout productDetailsLayout;
    @BindView(R.id.final_price)
    TextView tvFinalPrice;


    /**
     * Read from the user_data argument and forwarded with every add-to-cart request. It is null if
     * that argument is absent.
     */
    private UserRoles userRole;
    private BookStoreItem productData;
    /**
     * False until showCartItems copies it from the cart, so a pay tap before the cart has loaded
     * sends false.
     */
    private boolean isShippable;

    private SubscriptionLearnPresenter mLearnPresenter;
    private MarketPlaceReviewPresenter reviewPresenter;
    private CouponsListAdapter couponsListAdapter;

    public static final String SCREEN_NAME = "Subscription Listing";
    /**
     * Coupon code currently applied: null before any coupon and empty after a removal.
     * addItemToCart sends this value, so the cart price follows whatever it holds.
     */
    private String mCouponCode;

    public SubscriptionLearnFragment() {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both presenters must exist before the programmatic coupon click below, which reaches
        // mLearnPresenter through applyCoupon.
        mLearnPresenter = new SubscriptionLearnPresenter(this, getActivity());
        reviewPresenter = new MarketPlaceReviewPresenter(getActivity(), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        offersRecycler.setLayoutManager(linearLayoutManager);
        offersRecycler.setItemAnimator(new DefaultItemAnimator());
        // The list sits inside the NestedScrollView, so its own nested scrolling is turned off and
        // the whole page scrolls as one.
        ViewCompat.setNestedScrollingEnabled(offersRecycler, false);
        mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Landing", "Subscription page landing");


        // Without product_data nothing can be shown or priced, so the screen only reports an
        // error. The tracking call after this block still runs in that case.
        if (getArguments() != null && getArguments().getParcelable("product_data") != null) {
            productData = getArguments().getParcelable("product_data");
            userRole = getArguments().getParcelable("user_data");
            program.setText(DisplayUtils.ToString(productData.title));
            title.setText(DisplayUtils.ToString(getArguments().getString("product_item")));
            if (!DisplayUtils.isEmptyOrNull(DisplayUtils.ToString(getArguments().getString("Subject")))) {
                subject.setVisibility(View.VISIBLE);
                subject.setText(DisplayUtils.ToString("Subject - " + DisplayUtils.ToString(getArguments().getString("Subject"))));
            }

            if (!DisplayUtils.isEmptyOrNull(DisplayUtils.ToString(getArguments().getString("class_id")))) {
                classes.setVisibility(View.VISIBLE);
                classes.setText(DisplayUtils.ToString("Class - " + DisplayUtils.ToString(getArguments().getString("class_id"))));
            }
            // Shows the catalogue price until showCartItems overwrites it with the cart total.
            tvFinalPrice.setText(getString(R.string.inr_) + DisplayUtils.formatPrice(productData.price));

            // A deep link may carry a coupon. If it does, the code is typed into the field and the
            // apply button is clicked programmatically, which runs applyCoupon through its bound
            // click listener. mCouponCode is set only in updateDiscount, so the add-to-cart below
            // carries the coupon only if that callback has already run.
            FcmNotificationResponse deepLinkData = (FcmNotificationResponse) getArguments().getParcelable("deeplink_data");
            if (deepLinkData != null) {
                if (deepLinkData != null) {
                    logEventRequest.medium = "deeplink";
                    logEventRequest.params = deepLinkData.getDeepLinkData();
                }
                if (!DisplayUtils.isEmptyOrNull(deepLinkData.coupon_code)) {
                    logEventRequest.medium = deepLinkData.utm_medium;
                    et_coupon_code.setText(deepLinkData.coupon_code);
                    btn_apply_coupon.performClick();
                }
            } else {
                logEventRequest.medium = "homepage_tile";
            }

            Utils.trackEvent(getActivity(), "Product Listing", "Guru Product Display", "Page View", logEventRequest);

            // Adds the product with whatever coupon is held now, then fetches the coupon cards for
            // this product id and SKU.
            addItemToCart();
            mLearnPresenter.getCouponsList(productData.id, productData.sku);
            // Tapping the bottom price bar scrolls down to the price breakup
            finalPriceBottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posting the scroll defers it until queued layout passes finish, so it
                    // reaches the real bottom of the content.
                    nestedScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            nestedScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            });
        } else {
            showMessage(getString(R.string.some_problem_occured));
        }
        Utils.trackEvent(getActivity(), "Subscription", "Promo code page", "Subscription page landing", logEventRequest);

    }


    /**
     * Opens delivery details with the shippable flag and the formatted amount from the latest
     * cart. The result returns under request code 203.
     */
    @OnClick(R.id.btn_confirm_pay)
    protected void confirmPay() {
        mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Click", "Buy button - Subscription page");
        Utils.trackEvent(getActivity(), "Promo Code", "Promo code page", "Address button clicked", logEventRequest);

        Intent intent = new Intent(getActivity(), DeliveryDetailsActivity.class);
        intent.putExtra("is_shippable", isShippable);
        intent.putExtra("amount", totalPrice);
        startActivityForResult(intent, 203);
    }

    /**
     * Reads the trimmed field text and, if it is non-empty, asks the presenter to validate it for
     * the logged-in user and this product. The field, buttons and price change only later, in
     * updateDiscount. It needs a non-null productData and a logged-in user.
     */
    @OnClick(R.id.btn_apply_coupon)
    protected void applyCoupon() {
        if (!DisplayUtils.isEmptyOrNull(DisplayUtils.getTrimmedText(et_coupon_code))) {
            logEventRequest.coupon_code = DisplayUtils.getTrimmedText(et_coupon_code);
            mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Click", "Code applied successfully");
            Utils.trackEvent(getActivity(), "Promo Code", "Promo code page", "Code applied successfully", logEventRequest);

            DisplayUtils.hideKeyboard(getActivity());
            mLearnPresenter.authenticateCoupon(DisplayUtils.getTrimmedText(et_coupon_code),
                    UserAgent.getInstance().getLoggedInUser().uuid, productData.sku, productData.id);
        } else
            showMessage("Please enter promotion code");
    }

    /**
     * Makes the field editable and shows the apply button again, clears mCouponCode, and unmarks
     * the coupon in the list if the list exists. It then re-adds the item so the cart is repriced
     * without the coupon.
     */
    @OnClick(R.id.btn_remove_coupon)
    protected void removeCoupon() {
        Utils.trackEvent(getActivity(), "Promo Code", "Promo code page", "Removed PromoCode", logEventRequest);

        et_coupon_code.setEnabled(true);
        btn_apply_coupon.setVisibility(View.VISIBLE);
        btn_remove_coupon.setVisibility(View.GONE);
        et_coupon_code.setText("");
        mCouponCode = "";
        tv_applied_success.setVisibility(View.GONE);
        if (couponsListAdapter != null)
            couponsListAdapter.updateAppliedCoupon(mCouponCode, false);

        addItemToCart();
    }

    @Override
    public void showCouponsList(List<CouponsListingResponse.CouponItem> couponItemList) {
        // A new adapter replaces any previous one. If a coupon was applied before the list
        // arrived, it is marked as applied straight away.
        couponsListAdapter = new CouponsListAdapter(couponItemList, this, productData);
        offersRecycler.setAdapter(couponsListAdapter);
        if (!DisplayUtils.isEmptyOrNull(mCouponCode))
            couponsListAdapter.updateAppliedCoupon(mCouponCode, true);
    }

    @Override
    public void invalidCoupon(String couponCode) {

    }

    @Override
    public void updateDiscount(AuthenticateCouponResponse response, String coupon_code) {
        this.mCouponCode = coupon_code;
        btn_apply_coupon.setVisibility(View.GONE);
        btn_remove_coupon.setVisibility(View.VISIBLE);
        et_coupon_code.setEnabled(false);
        tv_applied_success.setVisibility(View.VISIBLE);
        if (couponsListAdapter != null)
            couponsListAdapter.updateAppliedCoupon(mCouponCode, true);

        addItemToCart();
    }

    @Override
    public void onCouponClick(CouponsListingResponse.CouponItem couponItem) {
        // Ignores null cards and cards without a code. Otherwise the code goes into the field and
        // applyCoupon reads it from there, so a card tap and a typed code follow the same path.
        if (couponItem != null && !DisplayUtils.isEmptyOrNull(couponItem.couponCode)) {
            et_coupon_code.setText(couponItem.couponCode);
            logEventRequest.coupon_code = couponItem.couponCode;
            Utils.trackEvent(getActivity(), "Promo Code", "Promo code page", "Coupon card clicked ", logEventRequest);
            applyCoupon();
        }
    }

    /**
     * Every path that changes the coupon ends here, sending the product, the role and the current
     * mCouponCode.
     */
    private void addItemToCart() {
        DisplayUtils.hideKeyboard(getActivity());
        mLearnPresenter.addItemToCart(productData, userRole, mCouponCode);
    }

    @Override
    public void updateCartResponse() {
        // Callbacks can arrive after the fragment has been detached; without this check,
        // getActivity() would be null below.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Refreshes the options menu, then asks reviewPresenter for cart details, which
        // showCartItems renders.
        getActivity().supportInvalidateOptionsMenu();
        mSendReportToGoogle.trackGAEvent(getActivity(), SCREEN_NAME, "Click", "Add new address");
        Utils.trackEvent(getActivity(), null, SCREEN_NAME, EVENT_NAME, null);
        reviewPresenter.getCartDetails();

    }

    @Override
    public void showCartItems(CartData cartData) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Fills the price breakup from the cart. For example, total_amount 500 with
        // total_shipping_charge 50 shows 550 as both the payable and the final price, sets
        // totalPrice to the formatted 550, and reveals the delivery row with 50. With shipping at
        // 0, the delivery row is hidden.
        gstFinalReviewLayout.setVisibility(View.VISIBLE);
        if (cartData.taxDetails != null) {
            gstLayout.setVisibility(View.VISIBLE);
            ((TextView) gstLayout.findViewById(R.id.gst_text)).setText(cartData.taxDetails.taxLabel);
            ((TextView) gstLayout.findViewById(R.id.gst_price)).setText(getActivity().getString(R.string.inr_) + DisplayUtils.formatPrice(cartData.taxDetails.taxValue));
        } else {
            gstLayout.setVisibility(View.GONE);
        }
        isShippable = cartData.is_shippable;
        // Only the first cart item names the product. The title takes that name only when the
        // arguments left it blank.
        if (cartData.list != null && cartData.list.size() > 0) {
            CartItem cartItems = cartData.list.get(0);
            cartItemName.setText(cartItems.name);
            if (DisplayUtils.isEmptyOrNull(title.getText().toString()) && !DisplayUtils.isEmptyOrNull(cartItems.name))
                title.setText(cartItems.name);
        }
        cartItemPrice.setText(getActivity().getString(R.string.inr_) + DisplayUtils.formatPrice(cartData.cart_value));
        discountCharges.setText(getActivity().getString(R.string.inr_) + DisplayUtils.formatPrice(cartData.total_discount));
        totalPayablePrice.setText(getActivity().getString(R.string.inr_) + DisplayUtils.formatPrice(cartData.total_amount + cartData.total_shipping_charge));
        tvFinalPrice.setText(getActivity().getString(R.string.inr_) + DisplayUtils.formatPrice(cartData.total_amount + cartData.total_shipping_charge));
        totalPrice = DisplayUtils.formatPrice(cartData.total_amount + cartData.total_shipping_charge);

        if (cartData.total_shipping_charge > 0) {
            deliveryLayout.setVisibility(View.VISIBLE);
            deliveryCharges.setText(getActivity().getString(R.string.inr_) + DisplayUtils.formatPrice(cartData.total_shipping_charge));
        } else {
            deliveryLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void updateOrderStatus(BookStorePaymentResponse responseData) {

    }

    @Override
    public void setMergedListData(List<MergedResponse> data,
                                  BookStoreListingResponse.TemplateTextData templateTextData, boolean showAb, String sessionUUID) {

    }

    /**
     * Layout used for this fragment. It must contain every id bound in
     * SubscriptionLearnFragment_ViewBinding.
     */
    @Override
    public int getFragmentLayout() {

        return R.layout.subscription_learn_activity_new;
    }

    @Override
    public void updateAccountDetailData() {

    }
}
