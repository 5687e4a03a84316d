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

/**
 * Each constructor sets only one view. getProductList and validateFields need the GuruClassView
 * one, and getProgramFilters needs the GuruSubcriptionDialogView one.
 */
public class GuruPresenter extends NetworkHandler {
    private Activity mContext;
    private GuruClassView mGuestView;
    private GuruSubcriptionDialogView mGuestSubsView;

    public GuruPresenter(GuruClassView guestView, Activity mContext) {
        super(mContext, guestView);
        this.mContext = mContext;
        this.mGuestView = guestView;
    }

    public GuruPresenter(GuruSubcriptionDialogView guestView, Activity mContext) {
        super(mContext, guestView);
        this.mContext = mContext;
        this.mGuestSubsView = guestView;
    }

    public void getProductList() {
        mGuestView.showLoader();
        NetworkManager.getMarketPlaceApi().getProductFilters("1006", "products").enqueue(this);
    }


    public void getProgramFilters() {
        mGuestSubsView.showLoader();
        // Filters are fetched for the logged-in user's class level.
        NetworkManager.getMarketPlaceApi().getProgramFilters(UserAgent.getInstance().getLoggedInUser().classLevelId, HomeScreen.GURU_SUBSCRIPTION_CATID).enqueue(this);
    }

    public boolean validateFields() {
        if (mGuestView.getSelectedSectionPos() == 0)
            return false;
        else
            return true;
    }

    /**
     * Builds the extras and starts the market place screen, and no request is made here.
     */
    public void updateGuruDetail(String productId, String durationId, String category) {
        Intent gotoGestCalssActivity = new Intent(mContext, MarketPlaceMainActivity.class);
        Bundle oBundle = new Bundle();
        oBundle.putInt("category_id", 47);
        oBundle.putString("product_id", DisplayUtils.ToString(productId));
        oBundle.putString("duration_id", DisplayUtils.ToString(durationId));
        oBundle.putString("guru_category", DisplayUtils.ToString(category));
        gotoGestCalssActivity.putExtras(oBundle);
        mContext.startActivity(gotoGestCalssActivity);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {

        // Not an else-if: after this branch the method still returns false, since only
        // SubscriptionProgramResponse returns true.
        if (response instanceof GuruDialogResponse) {
            mGuestView.hideLoader();
            GuruDialogResponse guestClassesResponse = (GuruDialogResponse) response;
            mGuestView.setProductList(guestClassesResponse);
        }
        if (response instanceof SubscriptionProgramResponse) {
            mGuestSubsView.hideLoader();
            SubscriptionProgramResponse guestClassesResponse = (SubscriptionProgramResponse) response;
            mGuestSubsView.productResponse(guestClassesResponse);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error e) {
        // only one of the two views is set, depending on the constructor used
        if (mGuestView != null) {
            mGuestView.hideLoader();
            mGuestView.showMessage(e.errorMessage);
        } else if (mGuestSubsView != null) {
            mGuestSubsView.hideLoader();
        }
        return super.handleError(request, e);
    }

}
