/*
 * Runs the school-selection step of fee payment: it starts three server calls, checks the form,
 * and sends each reply back to the SchoolSelectionView. Each request method shows the loader and
 * enqueues this object as the callback, so every reply arrives in handleResponse or handleError,
 * and both hide the loader before acting. Replies are told apart by their response type, not by
 * which request was made, so handling does not depend on the order of calls.
 */
package com.evvalor.educomp.feepayment.presenter;

import android.content.Context;
import android.view.View;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.feepayment.model.io.response.FeeDetailsResponse;
import com.evvalor.educomp.feepayment.model.io.response.GetSchoolsResponse;
import com.evvalor.educomp.feepayment.model.io.response.IdentifierResponse;
import com.evvalor.educomp.feepayment.ui.SchoolSelectionView;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.DisplayUtils;
import com.google.android.material.textfield.TextInputLayout;

import okhttp3.Request;

/**
 * Extends NetworkHandler so that it can be passed straight to enqueue as the callback; the base
 * class also receives the view.
 */
public class SchoolSelectionPresenter extends NetworkHandler {

    private final SchoolSelectionView schoolSelectionView;
    private final Context mContext;

    public SchoolSelectionPresenter(Context context,SchoolSelectionView schoolSelectionView) {
        super(context,schoolSelectionView);
        this.mContext = context;
        this.schoolSelectionView = schoolSelectionView;
    }

    /**
     * Loads the school list; handleResponse passes the reply to setSchoolsList.
     */
    public void getSchools(){
        schoolSelectionView.showLoader();
        NetworkManager.getPostLoginApi().getSchools().enqueue(this);
    }

    /**
     * Fetches the identifier for the chosen school; the reply goes through
     * handleIdentifierResponse.
     */
    public void getIdentifier(String schoolCode){
        schoolSelectionView.showLoader();
        NetworkManager.getPostLoginApi().getIdentifier(schoolCode).enqueue(this);
    }

    public void getFeeDetails(String schoolCode,String identifierValue){
        schoolSelectionView.showLoader();
        // The API takes the identifier first and the school code second, which is the reverse of
        // this method's parameter order.
        NetworkManager.getPostLoginApi().getFeeDetails(identifierValue,schoolCode).enqueue(this);
    }

    /**
     * Checks the fields in order and stops at the first failure. An empty school code marks the
     * school field, and a hidden identifier field gives the generic message. A blank trimmed
     * identifier gets an error built from the field's hint, so the hint "Admission No" gives
     * "Enter Admission No". Errors stay set until clearErrors runs.
     */
    public boolean validateFields(TextInputLayout schoolCodeLayout,String code,TextInputLayout uniqueIdentifierLayout) {
        if (DisplayUtils.isEmptyOrNull(code)){
            schoolCodeLayout.setErrorEnabled(true);
            schoolCodeLayout.setError("Select School");
            return false;
        } else if (uniqueIdentifierLayout.getEditText().getVisibility()==View.GONE){
            schoolSelectionView.showMessage(mContext.getString(R.string.some_problem_occured));
            return false;
        }
        else if (DisplayUtils.isEmptyOrNull(DisplayUtils.getTrimmedText(uniqueIdentifierLayout.getEditText()))){
            uniqueIdentifierLayout.setErrorEnabled(true);
            uniqueIdentifierLayout.setError("Enter "+uniqueIdentifierLayout.getHint());
            return false;
        }

        return true;
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // The base handler runs first; its return value is ignored, and this method always reports
        // the reply as handled.
        super.handleResponse(request, response);
        schoolSelectionView.hideLoader();
        if (response instanceof GetSchoolsResponse){
            GetSchoolsResponse getSchoolsResponse=(GetSchoolsResponse) response;
            schoolSelectionView.setSchoolsList(getSchoolsResponse.schools);
        } else if (response instanceof IdentifierResponse){
            handleIdentifierResponse((IdentifierResponse) response);
        } else if (response instanceof FeeDetailsResponse){
            FeeDetailsResponse getFeeDetailsResponse=(FeeDetailsResponse) response;
            // A fee reply without studentFee counts as a failure and shows the generic message
            // instead of updating the view.
            if (getFeeDetailsResponse.studentFee!=null){
                schoolSelectionView.updateFeeDetail(getFeeDetailsResponse.studentFee);
            } else {
                schoolSelectionView.showMessage(mContext.getString(R.string.some_problem_occured));
            }

        }
        return true;
    }

    private void handleIdentifierResponse(IdentifierResponse response) {
        // A null reply, a missing list and an empty list all show the generic problem message and
        // stop here.
        if (response==null || response.identifier==null || response.identifier.size()<=0){
            schoolSelectionView.showMessage(mContext.getString(R.string.some_problem_occured));
            return;
        }
        // Show the first identifier marked as selected
        for (IdentifierResponse.IdentifierResult result: response.identifier){
            if (result.selected){
                schoolSelectionView.showIdentifier(result.name);
                break;
            }
        }

    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // The loader is hidden and the server's message is shown before delegating, and the result
        // comes from the base handler.
        schoolSelectionView.hideLoader();
        schoolSelectionView.showMessage(error.errorMessage);
        return super.handleError(request, error);
    }

    /**
     * Undoes any error state that validateFields sets on the two fields; call it before validating
     * again.
     */
    public void clearErrors(TextInputLayout schoolLayout, TextInputLayout uniqueIdentifierLayout) {
        schoolLayout.setError(null);
        schoolLayout.setErrorEnabled(false);
        uniqueIdentifierLayout.setError(null);
        uniqueIdentifierLayout.setErrorEnabled(false);
    }
}
