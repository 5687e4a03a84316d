/*
 * Loads marketplace products for a category and hands them to a TutorSessionListView. getProducts
 * shows the loader and enqueues the listing call with this presenter as callback. handleResponse
 * hides the loader and passes result and returnTemplateTexts to the view; handleError hides the
 * loader and shows the error message.
 */
package com.evvalor.educomp.tutorsubscription.presenter;

import android.content.Context;

import com.evvalor.educomp.bookstore.model.io.BookStoreListingResponse;
import com.evvalor.educomp.core.model.Error;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.tutorsubscription.ui.TutorSessionListView;

import okhttp3.Request;

public class TutorSessionPresenter extends NetworkHandler {
    private final String TAG = getClass().getName();
    private TutorSessionListView tutorView;
    private Context mContext;

    public TutorSessionPresenter(TutorSessionListView tutorView, Context context) {
        super(context,tutorView);
        this.mContext=context;
        this.tutorView = tutorView;
    }

    public void getProducts(int categoryId) {
        tutorView.showLoader();
        NetworkManager.getMarketPlaceApi().getMarketPlaceProductList(0,100, categoryId,
                "",0,0,"49",true,new java.util.HashMap<String, String>()).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // Unlike handleError, this does not call the base method first. Responses of any other
        // type are ignored, and true is returned either way.
        if (response instanceof BookStoreListingResponse) {
            if (tutorView != null) {
                BookStoreListingResponse tutorResponse = (BookStoreListingResponse) response;
                tutorView.hideLoader();
                tutorView.updateSessionData(tutorResponse.result,tutorResponse.returnTemplateTexts);
            }
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, Error error) {
        super.handleError(request, error);
        // A null view means the error is only handled by the base class.
        if (tutorView != null) {
            tutorView.hideLoader();
            tutorView.showMessage(error.errorMessage);
        }
        return true;
    }


}
