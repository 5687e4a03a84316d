/*
 * Drives the subject-selection step of onboarding. It fetches the school's master subject list,
 * links the chosen subjects to the user and unlinks them, and reports each result through the
 * view. Every request shows the view's loader and enqueues this object as its callback, so each
 * answer arrives in handleResponse or handleError, and both of those hide the loader first. The
 * school code and academic-year id come from the shared OnBoardingUtils.schoolDetails, which must
 * be set before getSubjectList runs. Any other error-free BaseResponse starts a link request for
 * the view's current selection.
 */
package com.evvalor.educomp.newonboarding.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.model.LinkSubjectMaster;
import com.evvalor.educomp.newonboarding.model.Subjects;
import com.evvalor.educomp.newonboarding.model.request.LinkUuidToSubjectRequest;
import com.evvalor.educomp.newonboarding.model.response.LinkUuidToSchoolSubjectMasterResponse;
import com.evvalor.educomp.newonboarding.model.response.SchoolMasterSubjectListResponse;
import com.evvalor.educomp.newonboarding.ui.SelectClassAndSubject;
import com.evvalor.educomp.newonboarding.ui.SelectSubjectView;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class SelectSubjectPresenter extends NetworkHandler {
    private Activity mContext;
    private SelectSubjectView mView;

    public SelectSubjectPresenter(SelectSubjectView view, Activity context) {
        super(context, view);
        mContext = context;
        mView = view;
    }

    /**
     * Passes only when the view reports at least one selected subject; a null list counts as
     * nothing selected.
     */
    public boolean validateFields() {
        if (mView.getSelectedSubjectList() != null && mView.getSelectedSubjectList().size() >= 1) {
            return true;
        }
        return false;
    }

    public void getSubjectList() {
        mView.showLoader();
        NetworkManager.getPostLoginApi()
                .getSchoolMasterSubjectList(OnBoardingUtils.schoolDetails.school.schoolCode, OnBoardingUtils.schoolDetails.school.ayid)
                .enqueue(this);
    }

    public void getSubmitSubject(LinkUuidToSubjectRequest request) {
        mView.showLoader();
        HashMap<String, String> headers = new HashMap<>();
        // The profileCode header carries the logged-in user's base profile, so getUserRole() must
        // return a non-null role here or this line throws.
        headers.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
        NetworkManager.getPostLoginApi()
                .linkUuidToSchoolSubjectMaster( headers,request)
                .enqueue(this);
    }

    /**
     * Uses the same header and loader as getSubmitSubject but calls the unlink endpoint;
     * handleResponse routes the answer by its runtime type.
     */
    public void getDeleteSubject(LinkUuidToSubjectRequest request) {
        mView.showLoader();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
        NetworkManager.getPostLoginApi()
                .unLinkUuidToSchoolSubjectMaster(headers, request)
                .enqueue(this);
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // The loader is hidden and the server message shown before the base class decides the
        // return value.
        mView.hideLoader();
        mView.showMessage(error.errorMessage);
        return super.handleError(request, error);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        mView.hideLoader();
        // Branch order matters: the two specific response types are tested before the BaseResponse
        // branch, which every response would match.
        if (response instanceof SchoolMasterSubjectListResponse) {
            SchoolMasterSubjectListResponse subjectListResponse = (SchoolMasterSubjectListResponse) response;
            // Only an error-free list is used; a null or empty subject list shows "No Data Found"
            // instead of building the adapter.
            if (subjectListResponse.error == null) {
                if (subjectListResponse.subjects != null && subjectListResponse.subjects.size() > 0) {
                    mView.setSubjectList(subjectListResponse.subjects);
                    mView.setAdapter();
                } else {
                    mView.showMessage("No Data Found");
                }
            }
        } else if (response instanceof LinkUuidToSchoolSubjectMasterResponse) {
            if (response.error == null) {
                Toast.makeText(mContext, "Action performed successfully", Toast.LENGTH_LONG).show();
                // Records the just-linked selection as the view's already-selected baseline.
                mView.setAlreadySelectedSubjectList(mView.getSelectedSubjectList());
                // In the edit flow, this clears the shared role and school, closes this fragment
                // and asks the caller's callback to refresh its screen.
                if (mView.isFromEdit()) {
                    OnBoardingUtils.selectedRole = null;
                    OnBoardingUtils.schoolDetails = null;
                    mView.removeFragment();
                    mView.getCallBack().refreshScreen();
                } else {
                    //Class Selection Fragment of Teacher.
                    SelectClassAndSubject selectClassAndSection = new SelectClassAndSubject();
                    selectClassAndSection.setIsForClassTeacher(false);
                    mView.addFragmentToStack(selectClassAndSection);
                }
            }
        } else if (response instanceof BaseResponse) {
            // Builds a link request from the codes of the selected subjects in list order, with
            // isActive set to 1. For example, selections with codes A and B give the code list [A,
            // B]. The selected list must be non-null here, because its size is read.
            if (response.error == null) {
                // Re-link the currently selected subjects
                List<Subjects> seleclist = mView.getSelectedSubjectList();
                ArrayList<String> codes = new ArrayList<>();
                for (int i = 0; i < seleclist.size(); i++) {
                    codes.add(seleclist.get(i).schoolMasterSubjectCode);
                }
                LinkUuidToSubjectRequest linkUuidToSubjectRequest = new LinkUuidToSubjectRequest();
                linkUuidToSubjectRequest.schoolSubjectMasterUuid = new LinkSubjectMaster();
                linkUuidToSubjectRequest.schoolSubjectMasterUuid.isActive = 1;
                linkUuidToSubjectRequest.schoolSubjectMasterUuid.schoolSubjectMasterCode = codes;
                getSubmitSubject(linkUuidToSubjectRequest);
            }
        }
        // Returns true for every response, whichever branch ran.
        return true;
    }
}
