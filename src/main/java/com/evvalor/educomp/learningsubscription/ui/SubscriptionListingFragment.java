/*
 * Lists subscription products for the current user and opens a product detail screen. Activity
 * creation derives the class level and board from the user role, preferences or arguments. It then
 * either asks the presenter for account details (parents) or requests products at once, and
 * updateAccountDetailData repeats that request with the logged-in user's board. Results return
 * through setMergedListData, which shows the list, or jumps straight to detail when there is one
 * product or a deep-linked match. Every route to detail goes through onClickRecyclerViewItem,
 * which packs the item, the stored template text and any deep link into the new fragment's
 * arguments.
 */
package com.evvalor.educomp.learningsubscription.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.BookStoreListingResponse;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.gamification.utility.utils.FcmNotificationResponse;
import com.evvalor.educomp.learn.model.CouponsListingResponse;
import com.evvalor.educomp.learningsubscription.adapter.SubscriptionLearnAdapter;
import com.evvalor.educomp.learningsubscription.model.MergedResponse;
import com.evvalor.educomp.learningsubscription.model.io.response.AuthenticateCouponResponse;
import com.evvalor.educomp.learningsubscription.presenter.SubscriptionLearnPresenter;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.List;
import java.util.Observable;

public class SubscriptionListingFragment extends BaseFragment implements SubscriptionLearnView, OnClickItems {

    @BindView(R.id.selection_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data_view)
    EmptyDataView emptyView;

    @BindView(R.id.banner_image)
    ImageView bannerImage;
    /**
     * Created in onActivityCreated; every product and account request goes through it, so
     * callAPIfunction must not run before that.
     */
    private SubscriptionLearnPresenter mLearnPresenter;
    /**
     * Top text from the latest template data, or an empty string; forwarded to the detail screen
     * as template_data.
     */
    private String templateTextData;
    /**
     * productId, durationId and catId are filled by callAPIfunction from the deep link or the
     * arguments, then passed to getProducts.
     */
    String productId;
    String durationId;
    /**
     * Board sent with the product request, set from the user role or the logged-in user, with CBSE
     * as the fallback.
     */
    private String boardCode;
    /**
     * Class level sent with the product request: read from preferences for students, parents and
     * users with no role, otherwise from the classLevelId argument.
     */
    private String classLevelId;
    int catId;


    @Override
    public int getFragmentLayout() {
        return R.layout.subscription_learn_activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mLearnPresenter = new SubscriptionLearnPresenter(this, getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        UserRole usrRole = UserAgent.getInstance().getUserRole();

        if (usrRole != null) {
            UserRole userRole = UserAgent.getInstance().getUserRole();
            // Students and parents use the class level saved in preferences; any other role must
            // pass it as the classLevelId argument, and gets an empty string when there are no
            // arguments.
            if (userRole.schoolRoleCode.equalsIgnoreCase("STU") || userRole.schoolRoleCode.equalsIgnoreCase("PAR")) {
                classLevelId = PreferenceUtils.getFromSharedPreferences("class_level_id");
            } else {
                classLevelId = getArguments() != null ? getArguments().getString("classLevelId") : "";
            }
            boardCode = userRole.board;
            // Only null is replaced by CBSE here; an empty board string from the role is kept.
            if (boardCode == null)
                boardCode = "CBSE";
            // Parents do not request products here; products are requested from
            // updateAccountDetailData, the account-details callback. Other roles need arguments,
            // since callAPIfunction reads its category from them.
            if (userRole.schoolRoleCode.equalsIgnoreCase("PAR")) {
                mLearnPresenter.getUserAccountView();
            } else if (getArguments() != null) {
                callAPIfunction();
            }
        } else {
            // With no role, nothing is requested unless arguments exist; the board then comes from
            // the logged-in user (CBSE if there is none) and the class level from preferences.
            if (getArguments() != null) {

                boardCode = DisplayUtils.ToString(UserAgent.getInstance().getLoggedInUser() != null
                        ? UserAgent.getInstance().getLoggedInUser().boardCode : "CBSE");
                classLevelId = PreferenceUtils.getFromSharedPreferences("class_level_id");
                callAPIfunction();

            }
        }
        // Both landing events fire on every creation, whether or not a request was made;
        // logEventRequest may already carry the deep link medium set by callAPIfunction above.
        mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Landing", "Subscription page landing");
        Utils.trackEvent(getActivity(),"Subscription","Subscription Listing","Subscription page landing",logEventRequest);

    }

    @Override
    public void updateAccountDetailData() {

        // Recomputes the board from the logged-in user; a missing user, or a value flagged by
        // DisplayUtils.isEmptyOrNull, gives CBSE.
        boardCode = UserAgent.getInstance().getLoggedInUser() != null
                ? UserAgent.getInstance().getLoggedInUser().boardCode : "CBSE";
        if (DisplayUtils.isEmptyOrNull(boardCode)) {
            boardCode = "CBSE";
        }

        // The callback can arrive after the fragment has left its activity; returning here keeps a
        // detached screen from reading arguments and starting a request.
        if (getActivity() == null || !isAdded())
            return;
        callAPIfunction();

    }

    @Override
    public void setMergedListData(List<MergedResponse> data, BookStoreListingResponse.TemplateTextData templateTextData, boolean isLinkStudent, String templateImage) {
        // Stored before any navigation below, because onClickRecyclerViewItem copies it into the
        // detail arguments.
        this.templateTextData = templateTextData != null ? templateTextData.digitalProductTopText : "";
        // A non-empty list on an attached fragment is shown or navigated to; an empty list, or a
        // detached fragment, falls through to the empty-state branch.
        if (data.size() > 0 && getActivity() != null && isAdded()) {
            emptyView.setVisibility(View.GONE);
            // With exactly one product the list is skipped: a throwaway View carries the item as
            // its tag and true under the selection_recyclerview key, so onClickRecyclerViewItem
            // uses addFragment instead of stacking. The adapter and banner are not set in this
            // case.
            if (data.size() == 1) {
                View view = new View(getActivity());
                view.setTag(data.get(0));
                view.setTag(R.id.selection_recyclerview, true);
                onClickRecyclerViewItem(view);
            } else {
                SubscriptionLearnAdapter adapter = new SubscriptionLearnAdapter(getActivity(), data, this, this);
                mRecyclerView.setAdapter(adapter);

                // A deep link whose skuId converts to a store item id opens that item's detail
                // over the list; the false flag makes onClickRecyclerViewItem push it on the back
                // stack, so back returns to the list. Only the first matching item is opened.
                if (getArguments() != null && getArguments().getParcelable("deeplink_data") != null) {
                    FcmNotificationResponse notificationResponse = getArguments().getParcelable("deeplink_data");
                    if (notificationResponse != null && notificationResponse.skuId != null) {
                        int productID = DisplayUtils.ToInt32(notificationResponse.skuId);
                        for (final MergedResponse response : data) {
                            if (response.storeItem.id == productID) {
                                View view = new View(getActivity());
                                view.setTag(response);
                                view.setTag(R.id.selection_recyclerview, false);
                                onClickRecyclerViewItem(view);
                                break;
                            }
                        }
                    }
                }
                // The banner shows only when a template image URL is given; Glide loads it with
                // the default image as placeholder and on error, caching it on disk.
                if (!DisplayUtils.isEmptyOrNull(templateImage)) {
                    bannerImage.setVisibility(View.VISIBLE);
                    final RequestOptions options = new RequestOptions()
                            .fitCenter().placeholder(R.drawable.ic_default_image)
                            .error(R.drawable.ic_default_image).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);

                    RequestOptions requestOptions = options.centerCrop();
                    Glide.with(getActivity()).
                            load(templateImage)
                            .apply(requestOptions)
                            .into(bannerImage);
                } else {
                    bannerImage.setVisibility(View.GONE);
                }

            }
        } else {
            // Parents with no linked student get a prompt to link one; everyone else, including a
            // detached fragment, gets the generic message, with empty sub text when there is no
            // activity.
            emptyView.setVisibility(View.VISIBLE);
            if (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR") && !isLinkStudent
                    && isAdded() && getActivity() != null) {
                emptyView.setMainText("");
                emptyView.setSubText(getActivity().getString(R.string.link_student_for_subscriptions));
            } else {
                emptyView.setMainText("");
                emptyView.setSubText(getActivity() != null ? getActivity().getString(R.string.subscription_sub) : "");
            }
        }
    }

    /**
     * Coupon, cart and discount callbacks have no effect on this listing screen.
     */
    @Override
    public void invalidCoupon(String couponCode) {

    }

    @Override
    public void updateCartResponse() {

    }

    @Override
    public void updateDiscount(AuthenticateCouponResponse response, String couponCode) {

    }

    @Override
    public void showCouponsList(List<CouponsListingResponse.CouponItem> data) {
    }

    /**
     * Observer updates are ignored here.
     */
    @Override
    public void update(Observable observable, Object o) {

    }

    /**
     * The view's tag must hold a MergedResponse, or the cast throws ClassCastException. A true
     * flag under selection_recyclerview opens detail with addFragment; a missing or false flag
     * uses addFragmentToStack. Any deeplink_data argument is copied through unchanged.
     */
    @Override
    public void onClickRecyclerViewItem(View view) {
        MergedResponse response = (MergedResponse) view.getTag();
        SubscriptionLearnFragment subscriptionDetailFragment = new SubscriptionLearnFragment();
        Bundle args = new Bundle();
        args.putParcelable("product_data", response.storeItem);
        args.putParcelable("user_data", response.userRole);
        args.putString("template_data", templateTextData);
        if (getArguments() != null && getArguments().getParcelable("deeplink_data") != null) {
            args.putParcelable("deeplink_data", getArguments().getParcelable("deeplink_data"));
        }
        subscriptionDetailFragment.setArguments(args);
        if (view.getTag(R.id.selection_recyclerview) != null && (boolean) view.getTag(R.id.selection_recyclerview)) {
            addFragment(subscriptionDetailFragment);
        } else {
            addFragmentToStack(subscriptionDetailFragment);
        }
    }

    /**
     * Reads the category and product selection from the arguments and asks the presenter for
     * products; does nothing without arguments. A deep link overrides everything, otherwise a
     * non-empty guru_category string overrides category_id. For example, category_id 5 with
     * guru_category "12" and no deep link requests category 12.
     */
    public void callAPIfunction() {
        if (getArguments() != null) {
            // Bundle.getInt gives 0 when category_id is absent.
            catId = getArguments().getInt("category_id");
            if (!DisplayUtils.isEmptyOrNull(getArguments().getString("guru_category"))) {
                catId = DisplayUtils.ToInt32(getArguments().getString("guru_category"));
            }
            FcmNotificationResponse notificationResponse = getArguments().getParcelable("deeplink_data");
            if (notificationResponse != null) {
                // The deep link also tags the analytics request with its medium.
                logEventRequest.medium=notificationResponse.utm_medium;
                productId = notificationResponse.product_id;
                durationId = notificationResponse.duration_id;
                catId = DisplayUtils.ToInt32(notificationResponse.catId);
            } else {
                productId = DisplayUtils.ToString(getArguments().getString("product_id"));
                durationId = DisplayUtils.ToString(getArguments().getString("duration_id"));
            }
        // Category 100 is never fetched, so a deep link with catId "100" leaves the screen without
        // a request.
        if (catId != 100)
            mLearnPresenter.getProducts(catId, classLevelId, boardCode, productId, durationId);

        }
    }
}
