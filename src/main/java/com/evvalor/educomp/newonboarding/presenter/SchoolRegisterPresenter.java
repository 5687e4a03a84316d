/*
 * Registers a school and loads the state and city lists for the school onboarding form. Each call
 * shows the loader and enqueues its request with this presenter as callback. handleResponse hides
 * the loader and passes the state list, city list or registration result back to the view, and
 * returns false for any other type. Errors hide the loader, show the message and return the base
 * handler's result.
 */
package com.evvalor.educomp.newonboarding.presenter;

import android.app.Activity;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.CityResponse;
import com.evvalor.educomp.core.model.io.response.StateResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.ui.SchoolOnBoardingView;
import com.evvalor.educomp.onboarding.model.io.request.SchoolOnboardingRequest;
import com.evvalor.educomp.onboarding.model.io.response.SchoolOnboardingResponse;

import okhttp3.Request;

public class SchoolRegisterPresenter extends NetworkHandler {

    private Activity mContext;
    private SchoolOnBoardingView mSchoolOnBoardingView;

    public SchoolRegisterPresenter(Activity context, SchoolOnBoardingView registerSchoolView) {
        super(context, registerSchoolView);
        mContext = context;
        mSchoolOnBoardingView = registerSchoolView;
    }

    public void registerSchool(SchoolOnboardingRequest schoolOnboardingRequest) {
        mSchoolOnBoardingView.showLoader();
        NetworkManager.getMarketPlaceApi().schoolOnBordingRequest(schoolOnboardingRequest).enqueue(this);
    }

    public void getState(String countryId) {
        mSchoolOnBoardingView.showLoader();
        // countryId is passed as given; the list comes back through the view's state() callback.
        NetworkManager.getOnBoardingApi().getStateByCountryId(countryId).enqueue(this);
    }

    public void getCity(String stateId) {
        mSchoolOnBoardingView.showLoader();
        // stateId is passed as given; the list comes back through the view's city() callback.
        NetworkManager.getOnBoardingApi().getCityByStateId(stateId).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {

        // The loader is hidden only for a matched type, so an unmatched response leaves it showing
        // and returns false.
        if (response instanceof StateResponse) {
            mSchoolOnBoardingView.hideLoader();
            StateResponse stateResponse = (StateResponse) response;
            mSchoolOnBoardingView.state(stateResponse.state);
        } else if (response instanceof CityResponse) {
            mSchoolOnBoardingView.hideLoader();
            CityResponse cityResponse = (CityResponse) response;
            mSchoolOnBoardingView.city(cityResponse.city);
        } else if (response instanceof SchoolOnboardingResponse) {
            mSchoolOnBoardingView.hideLoader();
            SchoolOnboardingResponse schoolOnboardingResponse = (SchoolOnboardingResponse) response;
            mSchoolOnBoardingView.onRegisterSchool(schoolOnboardingResponse);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        mSchoolOnBoardingView.hideLoader();
        mSchoolOnBoardingView.showMessage(error.errorMessage);
        return super.handleError(request, error);
    }
}
