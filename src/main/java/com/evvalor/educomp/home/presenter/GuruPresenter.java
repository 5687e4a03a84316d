/*
 * Serves two views, picked by constructor: a product-selection view or a subscription dialog view,
 * with only the matching field set. Each request or response method uses one specific view, so it
 * must only be called on a presenter built with that view. getProductList and getProgramFilters
 * enqueue this presenter as callback, and responses are routed by type. updateGuruDetail opens the
 * marketplace screen with the chosen product, duration and category.
 */
package com.evvalor.educomp.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.learningsubscription.model.SubscriptionProgramResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.prelogin.model.io.GuruDialogResponse;
import com.evvalor.educomp.prelogin.ui.GuruClassView;
import com.evvalor.educomp.prelogin.ui.GuruSubcriptionDialogView;
import com.evvalor.educomp.util.DisplayUtils;

import okhttp3.Request;

public class GuruPresenter extends NetworkHandler {
    private Activity mContext;
    private GuruClassView mGuruView;
    private GuruSubcriptionDialogView mGuruSubsView;

    public GuruPresenter(GuruClassView guruView, Activity mContext) {
        super(mContext, guruView);
        this.mContext = mContext;
        this.mGuruView = guruView;
    }

    public GuruPresenter(GuruSubcriptionDialogView guruView, Activity mContext) {
        super(mContext, guruView);
        this.mContext = mContext;
        this.mGuruSubsView = guruView;
    }

    /**
     * Needs the GuruClassView constructor; it passes fixed filter arguments, and the reply arrives
     * as a GuruDialogResponse.
     */
    public void getProductList() {
        mGuruView.showLoader();
        NetworkManager.getMarketPlaceApi().getProductFilters("1006", "products").enqueue(this);
    }


    /**
     * Needs the subscription-dialog constructor and a logged-in user; it filters by that user's
     * class level and the guru subscription category.
     */
    public void getProgramFilters() {
        mGuruSubsView.showLoader();
        NetworkManager.getMarketPlaceApi().getProgramFilters(UserAgent.getInstance().getLoggedInUser().classLevelId, HomeScreen.GURU_SUBSCRIPTION_CATID).enqueue(this);
    }

    /**
     * Position 0 counts as no section chosen.
     */
    public boolean validateFields() {
        if (mGuruView.getSelectedSectionPos() == 0)
            return false;
        else
            return true;
    }

    /**
     * Starts the marketplace screen directly, with no network call; each argument goes through
     * DisplayUtils.ToString before being put in the bundle.
     */
    public void updateGuruDetail(String productId, String durationId, String category) {
        Intent marketPlaceIntent = new Intent(mContext, MarketPlaceMainActivity.class);
        Bundle oBundle = new Bundle();
        oBundle.putInt("category_id", 47);
        oBundle.putString("product_id", DisplayUtils.ToString(productId));
        oBundle.putString("duration_id", DisplayUtils.ToString(durationId));
        oBundle.putString("guru_category", DisplayUtils.ToString(category));
        marketPlaceIntent.putExtras(oBundle);
        mContext.startActivity(marketPlaceIntent);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {

        if (response instanceof GuruDialogResponse) {
            mGuruView.hideLoader();
            GuruDialogResponse guruResponse = (GuruDialogResponse) response;
            mGuruView.setProductList(guruResponse);
        }
        if (response instanceof SubscriptionProgramResponse) {
            mGuruSubsView.hideLoader();
            SubscriptionProgramResponse programResponse = (SubscriptionProgramResponse) response;
            mGuruSubsView.productResponse(programResponse);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error e) {
        // only one of the two views is set, depending on the constructor used
        if (mGuruView != null) {
            mGuruView.hideLoader();
            mGuruView.showMessage(e.errorMessage);
        } else if (mGuruSubsView != null) {
            mGuruSubsView.hideLoader();
        }
        // Returns the base handler's result after the view-specific cleanup.
        return super.handleError(request, e);
    }

}
