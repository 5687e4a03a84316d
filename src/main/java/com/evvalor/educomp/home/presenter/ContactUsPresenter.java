/*
 * Drives the contact-us screen: it loads contact details, validates the form and submits it. The
 * submission reuses the school onboarding request type with source "contact". Both calls show the
 * loader and enqueue this presenter as callback, and handleResponse or handleError then hides the
 * loader. Responses are told apart by type: an onboarding response confirms submission and closes
 * the screen, while a contact response fills the view.
 */
package com.evvalor.educomp.home.presenter;

import android.content.Context;
import android.widget.Toast;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.ContactResponse;
import com.evvalor.educomp.home.ui.ContactUsView;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.onboarding.model.io.request.SchoolOnboardingRequest;
import com.evvalor.educomp.onboarding.model.io.response.SchoolOnboardingResponse;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import okhttp3.Request;

public class ContactUsPresenter extends NetworkHandler {
    private ContactUsView mView;
    private Context mContext;

    public ContactUsPresenter(ContactUsView mView, Context mContext) {
        super(mContext, mView);
        this.mView = mView;
        this.mContext = mContext;
    }

    /**
     * Fetches contact details; the result arrives in handleResponse as a ContactResponse.
     */
    public void hitGetContactUs() {
        mView.showLoader();
        NetworkManager.getPostLoginApi().getContact().enqueue(this);
    }

    /**
     * Builds the request from the view's current field values and does no validation of its own,
     * so values are sent exactly as the view returns them. The subject is the selected category's
     * name, not its position.
     */
    public void hitContactUsApi() {
        mView.showLoader();
        SchoolOnboardingRequest request = new SchoolOnboardingRequest();
        SchoolOnboardingRequest.RequestInfo info = request.new RequestInfo();
        info.message = mView.getMessage();
        info.name = mView.getName();
        info.contact_no = mView.getPhone();
        info.email = mView.getEmail();
        info.subject = mView.getSelectedCategoryName();
        info.source = "contact";
        request.params = info;
        NetworkManager.getMarketPlaceApi().schoolOnBordingRequest(request).enqueue(this);
    }

    /**
     * Checks every field rather than stopping at the first failure, so all errors show at once,
     * and clears the error on each field that passes. Email and phone are tested for emptiness
     * before format, which gives each case its own message. A category position of 0 counts as no
     * selection and fails.
     */
    public boolean validateFields() {
        boolean isValid = true;
        if (DisplayUtils.isEmptyOrNull(mView.getName())) {
            mView.setNameError("Please Enter Your Name", true);
            isValid = false;
        } else {
            mView.setNameError(null, false);
        }

        if (DisplayUtils.isEmptyOrNull(mView.getEmail())) {
            mView.setEmailError("Please Enter Your Email ID", true);
            isValid = false;
        } else if (Utils.isValidEmailMail(mView.getEmail())) {
            mView.setEmailError(null, false);
        } else {
            mView.setEmailError("Please Enter Valid Email ID", true);
            isValid = false;
        }
        if (DisplayUtils.isEmptyOrNull(mView.getPhone())) {
            mView.setPhoneError("Please Enter Your Phone Number", true);
            isValid = false;
        } else if (Utils.isValidMobile(mView.getPhone())) {
            mView.setPhoneError(null, false);
        } else {
            mView.setPhoneError("Please Enter Valid Phone Number", true);
            isValid = false;
        }
        if (DisplayUtils.isEmptyOrNull(mView.getMessage())) {
            mView.setMessageError("Leave your query or suggestion", true);
            isValid = false;
        } else {
            mView.setMessageError(null, false);
        }

        if (mView.getSelectedCategory() == 0) {
            mView.showError();
            isValid = false;
        }
        return isValid;
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        mView.hideLoader();
        if (response instanceof SchoolOnboardingResponse) {
            Toast.makeText(mContext, "Your request has been submitted.\n" +
                    "Our team will contact you soon.", Toast.LENGTH_LONG).show();
            mView.finishActivity();
        }
        if (response instanceof ContactResponse) {
            ContactResponse contactResponse = (ContactResponse) response;
            mView.setContactData(contactResponse);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error e) {
        mView.hideLoader();
        mView.showMessage(e.errorMessage);
        return super.handleError(request, e);
    }
}
