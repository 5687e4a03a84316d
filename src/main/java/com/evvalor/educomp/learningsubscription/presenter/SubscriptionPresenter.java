/*
 * Loads the program filters and product lists for the guru subscription screen and hands each
 * reply to the view by type. Each request shows the loader first, and replies of the two expected
 * types, or any error, hide it.
 */
package com.evvalor.educomp.learningsubscription.presenter;

import android.content.Context;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.learningsubscription.model.ProductGuruResponse;
import com.evvalor.educomp.learningsubscription.model.SubscriptionProgramResponse;
import com.evvalor.educomp.learningsubscription.ui.SubscriptionView;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.PreferenceUtils;

import okhttp3.Request;

public class SubscriptionPresenter extends NetworkHandler {

	private Context mContext;
	SubscriptionView subscriptionView;

	public SubscriptionPresenter(SubscriptionView subscriptionView, Context context){
		super(context, subscriptionView);
		mContext = context;
		this.subscriptionView = subscriptionView;
	}

	public void getProducts(String classLevelId, String catId, String contentTypeCode, String programDurationCode){
		subscriptionView.showLoader();
		NetworkManager.getMarketPlaceApi().getproducts(classLevelId, catId, contentTypeCode, programDurationCode)
				.enqueue(this);
	}
	
	public void getProgramFilters(){

		// Does nothing, not even show the loader, when no user is logged in.
		if(UserAgent.getInstance().getLoggedInUser() != null) {
			subscriptionView.showLoader();

			// Roles other than STU and PAR use the fixed class level "11"; students, parents and a
			// missing role use the class_level_id saved in shared preferences.
			if (UserAgent.getInstance().getUserRole() != null &&
					!UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU")
					&& !UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR")) {
				NetworkManager.getMarketPlaceApi().getProgramFilters("11", HomeScreen.GURU_SUBSCRIPTION_CATID).enqueue(this);
			} else {
				NetworkManager.getMarketPlaceApi().getProgramFilters(PreferenceUtils.getFromSharedPreferences("class_level_id"), HomeScreen.GURU_SUBSCRIPTION_CATID).enqueue(this);

			}
		}
	}

	@Override
	public boolean handleResponse(Request request, BaseResponse baseResponse) {
		super.handleResponse(request, baseResponse);

		if (baseResponse instanceof ProductGuruResponse) {
			subscriptionView.hideLoader();
			subscriptionView.productResponse((ProductGuruResponse) baseResponse);
		}else if (baseResponse instanceof SubscriptionProgramResponse) {
			subscriptionView.hideLoader();
			subscriptionView.subscriptionsResponse((SubscriptionProgramResponse) baseResponse);

		}
		// Returns true for every response type, including ones neither branch matches, after the
		// base handler has seen it.
		return true;
	}

	@Override
	public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
		// Errors only hide the loader here; the base handler gets the error first.
		super.handleError(request, error);
		subscriptionView.hideLoader();

		return true;
	}
}
