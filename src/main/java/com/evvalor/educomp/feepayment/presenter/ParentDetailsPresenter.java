/*
 * Loads the state list for the parent-details form and validates that form's fields. getStateList
 * shows the loader and enqueues the call with this object as callback; handleResponse hides the
 * loader for any reply and passes a GstStateResponse's data to the view. validateFields checks
 * name, mobile, email, address and state, setting or clearing each field's error, and returns true
 * only when all pass.
 */
package com.evvalor.educomp.feepayment.presenter;

import android.content.Context;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.feepayment.model.io.response.GstStateResponse;
import com.evvalor.educomp.feepayment.ui.ParentDetailsView;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;

import okhttp3.Request;

public class ParentDetailsPresenter  extends NetworkHandler {

    private final Context mContext;
    private final ParentDetailsView parentDetailsView;

    public ParentDetailsPresenter(Context mContext,ParentDetailsView parentDetailsView){
        super(mContext, parentDetailsView);
        this.mContext = mContext;
        this.parentDetailsView = parentDetailsView;
    }

    public void getStateList(){
        parentDetailsView.showLoader();
        NetworkManager.getMarketPlaceApi().getGstStateList().enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse baseResponse) {
        // Calls NetworkHandler first and drops its result, then returns true for every response
        // type, so this presenter marks every reply handled.
        super.handleResponse(request, baseResponse);
        parentDetailsView.hideLoader();
        if (baseResponse instanceof GstStateResponse) {
            parentDetailsView.updateStateList(((GstStateResponse) baseResponse).data);
        }

        return true;
    }


    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // Hides the loader and shows the message through showMessage, then lets NetworkHandler
        // decide the return value.
        parentDetailsView.hideLoader();
        parentDetailsView.showMessage(error.errorMessage);
        return super.handleError(request, error);
    }

    public boolean validateFields(TextInputLayout tilParentName, TextInputLayout tilEmailId, TextInputLayout tilMobileNumber, TextInputLayout tilAddress, FlipCustomSpinner spStateList) {

        // Every field is checked even after an earlier one fails, so all errors appear at once
        // rather than one per attempt.
        boolean isValidName,isValidEmail,isValidPhone,isValidAddress,isValidState;

        if (DisplayUtils.isEmptyOrNull(DisplayUtils.getTrimmedText(tilParentName.getEditText()))) {
            tilParentName.setErrorEnabled(true);
            tilParentName.setError(mContext.getString(R.string.parent_name_validation));
            isValidName = false;
        } else {
            tilParentName.setError(null);
            tilParentName.setErrorEnabled(false);
            isValidName = true;
        }

        // Mobile is checked twice: the blank check sets isValidPhone, then the length check can
        // only lower it, and its message replaces the blank one. Example: "98765" passes the first
        // check but fails the length of 10; an empty field fails both and ends showing the
        // invalid-number text.
        if (DisplayUtils.isEmptyOrNull(DisplayUtils.getTrimmedText(tilMobileNumber.getEditText()))) {
            tilMobileNumber.setErrorEnabled(true);
            tilMobileNumber.setError(mContext.getString(R.string.error_blank_mobile_number));
            isValidPhone = false;
        } else {
            tilMobileNumber.setError(null);
            tilMobileNumber.setErrorEnabled(false);
            isValidPhone = true;
        }

        // Length is measured after trimming, so surrounding spaces do not count toward the 10
        // characters.
        if (DisplayUtils.getTrimmedText(tilMobileNumber.getEditText()).length() != 10) {
            tilMobileNumber.setErrorEnabled(true);
            tilMobileNumber.setError(mContext.getString(R.string.error_invalid_mobile_number));;
            isValidPhone = false;
        } else {
            tilMobileNumber.setError(null);
            tilMobileNumber.setErrorEnabled(false);
        }

        if (DisplayUtils.isEmptyOrNull(DisplayUtils.getTrimmedText(tilEmailId.getEditText()))) {
            tilEmailId.setErrorEnabled(true);
            tilEmailId.setError(mContext.getString(R.string.error_blank_email));
            isValidEmail = false;
        } else {
            tilEmailId.setError(null);
            tilEmailId.setErrorEnabled(false);
            isValidEmail = true;
        }

        // The format check can only lower isValidEmail; when it fails its message replaces the
        // blank-email one, and when it passes it clears the error even if the blank check already
        // failed.
        if (!Utils.isValidEmailMail(DisplayUtils.getTrimmedText(tilEmailId.getEditText()))) {
            tilEmailId.setErrorEnabled(true);
            tilEmailId.setError(mContext.getString(R.string.error_invalid_email));
            isValidEmail = false;
        } else {
            tilEmailId.setError(null);
            tilEmailId.setErrorEnabled(false);
        }

        if (DisplayUtils.isEmptyOrNull(DisplayUtils.getTrimmedText(tilAddress.getEditText()))) {
            tilAddress.setErrorEnabled(true);
            tilAddress.setError(mContext.getString(R.string.address_empty));
            isValidAddress = false;
        } else {
            tilAddress.setError(null);
            tilAddress.setErrorEnabled(false);
            isValidAddress = true;
        }

        // Position 0 never counts as a valid choice, and an empty spinner also fails.
        if (spStateList.getCount() == 0 || spStateList.getSelectedItemPosition() == 0) {
            spStateList.setEnableErrorLabel(true);
            spStateList.setError(mContext.getString(R.string.error_select_state));
            isValidState = false;
        } else {
            spStateList.setError(null);
            spStateList.setEnableErrorLabel(false);
            isValidState = true;
        }

        // True only when all five flags hold; for example, a fully filled form with the state left
        // at position 0 returns false.
        return (isValidName && isValidEmail && isValidPhone && isValidAddress && isValidState);

    }
}
