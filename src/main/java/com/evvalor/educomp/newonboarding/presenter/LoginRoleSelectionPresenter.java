/*
 * Checks whether the logged-in user's current role has pro access and records the answer as a
 * true/false preference. getIsSCProUser reads both the role and the user from UserAgent, so both
 * must be set before it is called. A reply, an error or a failure on the isPro request each store
 * the flag and then call showMessage on the view with an empty string.
 */
package com.evvalor.educomp.newonboarding.presenter;

import android.content.Context;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.Error;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.smartclasspro.model.request.IsScproUserRrequest;
import com.evvalor.educomp.smartclasspro.model.response.ScProUserResponse;
import com.evvalor.educomp.util.PreferenceUtils;

import okhttp3.Request;

public class LoginRoleSelectionPresenter extends NetworkHandler {

    private final Context mContext;
    private final MasterView masterView;

    public LoginRoleSelectionPresenter(Context mContext , MasterView masterView){
        super(mContext,masterView);
        this.mContext = mContext;
        this.masterView = masterView;

    }



    /**
     * The request is built from the role's school code and role code and the user's uuid.
     */
    public void getIsSCProUser(){
        masterView.showLoader();
        IsScproUserRrequest isScproUserRrequest = new IsScproUserRrequest();
        isScproUserRrequest.schoolCode = UserAgent.getInstance().getUserRole().schoolCode;
        isScproUserRrequest.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        isScproUserRrequest.roleName = UserAgent.getInstance().getUserRole().schoolRoleCode;
        NetworkManager.getSmartClassApi().isPro(isScproUserRrequest).enqueue(this);
    }



    /**
     * The parent handler runs first for every reply; only a pro-status reply hides the loader and
     * updates the flag. Always returns true.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        super.handleResponse(request, response);

        if (response instanceof ScProUserResponse) {
            masterView.hideLoader();
            handleSCProResponse((ScProUserResponse) response);
        }
        return true;
    }

    /**
     * Status "success", in any case, stores true and anything else stores false; showMessage is
     * then called with an empty string in both cases.
     */
    private void handleSCProResponse(ScProUserResponse scProUserResponse) {
        if (scProUserResponse.status.equalsIgnoreCase("success")) {
            PreferenceUtils.addToSharedPreferences("samrtclass_pro_user", String.valueOf(true));
        } else {
            PreferenceUtils.addToSharedPreferences("samrtclass_pro_user", String.valueOf(false));
        }
        masterView.showMessage("");
    }


    /**
     * Lets the parent handle the error first, then for isPro requests stores false and still calls
     * showMessage; returns true whatever the parent returned.
     */
    @Override
    public boolean handleError(Request request, Error error) {
        super.handleError(request, error);
        if (request.url().toString().contains("isPro")) {
            PreferenceUtils.addToSharedPreferences("samrtclass_pro_user", String.valueOf(false));
            masterView.showMessage("");
        }
        return true;
    }

    /**
     * Same fallback as handleError for a failed isPro request.
     */
    @Override
    public boolean handleFailure(Request request, Exception e) {
        super.handleFailure(request, e);
        if (request.url().toString().contains("isPro")) {
            PreferenceUtils.addToSharedPreferences("samrtclass_pro_user", String.valueOf(false));
            masterView.showMessage("");
        }
        return true;

    }
}
