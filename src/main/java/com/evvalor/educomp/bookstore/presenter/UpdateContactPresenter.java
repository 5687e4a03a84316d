/*
 * Checks the email address and mobile number the user entered and sends them to the marketplace as
 * the contact details for the current cart. validateFields reports at most one problem to the view
 * and returns whether the input passed. updateContactDetails does not call it, so callers must
 * validate first. The update request carries the cart id from the "cart" preference as its quote
 * id. A successful reply moves the view to the next screen, and an error shows the server's
 * message.
 */
package com.evvalor.educomp.bookstore.presenter;

import android.content.Context;

import com.evvalor.educomp.bookstore.model.io.UpdateContactResponse;
import com.evvalor.educomp.bookstore.model.requestio.UpdateContactRequest;
import com.evvalor.educomp.bookstore.ui.UpdateContactView;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import okhttp3.Request;

public class UpdateContactPresenter extends NetworkHandler {

    private final Context context;
    private final UpdateContactView contactView;

    public UpdateContactPresenter(Context context, UpdateContactView contactView) {
        super(context, contactView);
        this.context = context;
        this.contactView = contactView;
    }

    public boolean validateFields(String email, String mobile) {
        boolean isValid = true;
        if (email.equals("")) {
            contactView.showMessage("Email can't be empty");
            isValid = false;
        }
        else {
            if(!Utils.isValidEmailMail(email)) {
                contactView.showMessage("Please enter valid email");
                isValid = false;
            }
            else
            {
                if (mobile.equals("")) {
                    contactView.showMessage("Mobile number can't be empty");
                    isValid = false;
                } else {
                    if (mobile.length() != 10) {
                        contactView.showMessage("Please enter valid number");
                        isValid = false;
                    }
                }
            }
        }
        return isValid;
    }

    /**
     * Nests the email, mobile and quote id in a contactDetails object under params; the loader is
     * shown before the request is built.
     */
    public void updateContactDetails(String email,String mobile) {
        contactView.showLoader();
        UpdateContactRequest requestModel=new UpdateContactRequest();
        UpdateContactRequest.contactDetails contactDetails=new UpdateContactRequest.contactDetails();
        contactDetails.email=email;
        contactDetails.mobile=mobile;
        contactDetails.quoteId= PreferenceUtils.getFromSharedPreferences("cart");
        requestModel.params=contactDetails;
        NetworkManager.getMarketPlaceApi().updateContactDetails(requestModel).enqueue(this);
    }


    /**
     * Only an UpdateContactResponse hides the loader and advances the screen; any other response
     * type leaves the loader shown.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse baseResponse) {
        super.handleResponse(request, baseResponse);
        if (baseResponse instanceof UpdateContactResponse) {
            if(contactView != null) {
                contactView.hideLoader();
                contactView.showNextScreen();
            }
        }
        return true;

    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        super.handleError(request, error);
        if(contactView != null) {
            contactView.hideLoader();
            contactView.showMessage(error.errorMessage);
        }
        return true;
    }
}
