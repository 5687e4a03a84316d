/*
 * Loads filter data from the network and passes it to a FilterView. Each request method shows the
 * loader and enqueues a call with this presenter as its handler. The reply arrives in
 * handleResponse, which hides the loader and sends class lists to updateClassAdapter and combined
 * school-and-class data to updateClassValueAdapter. On an error the loader is hidden, the error's
 * message is shown and the base handler runs.
 */
package com.evvalor.educomp.filters.presenter;

import android.content.Context;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.filters.model.GetClassResponse;
import com.evvalor.educomp.filters.model.GetSchoolClassResponse;
import com.evvalor.educomp.filters.ui.FilterView;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;

import okhttp3.Request;

public class FilterPresenter extends NetworkHandler {

    private Context mContext;
    private FilterView mFilterView;

    public FilterPresenter(FilterView mFilterView, Context mContext) {
        super(mContext, mFilterView);
        this.mContext = mContext;
        this.mFilterView = mFilterView;
    }

    public void getClassList(int schoolId){
        mFilterView.showLoader();
        NetworkManager.getMarketPlaceApi().getClassList(schoolId).enqueue(this);
    }

    public void schoolClassFilter () {
        mFilterView.showLoader();
        NetworkManager.getMarketPlaceApi().getSchoolClassList().enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        if (response instanceof GetClassResponse) {
            mFilterView.hideLoader();
            handleCategoryListData((GetClassResponse) response);
        }
        else if (response instanceof GetSchoolClassResponse) {
            mFilterView.hideLoader();
            handleSchoolClassResponse((GetSchoolClassResponse) response);
        }
        else {
            // Returning false reports that this presenter did not handle the response type.
            return false;
        }
        return true;
    }

    public void handleCategoryListData(GetClassResponse result) {
        // A null response or a null result list leaves the adapter unchanged, although the loader
        // has already been hidden.
        if (result != null && result.getResult() != null) {
            mFilterView.updateClassAdapter(result.getResult());
        }
    }

    public void handleSchoolClassResponse(GetSchoolClassResponse result) {
        mFilterView.updateClassValueAdapter(result);
    }


    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        mFilterView.hideLoader();
        mFilterView.showMessage(error.errorMessage);
        // The base handler's return value is passed on after the view has been updated.
        return super.handleError(request, error);
    }

}
