/*
 * Loads a school's classes and sections for selection, sends group changes for the logged-in user,
 * and moves onboarding on once a change succeeds. getSectionList fetches classes, which are sorted
 * by levelOrder, with sections sorted by orderNumber, and flattened into one list for the view's
 * adapter. After a successful group change, handleResponse either closes the edit screen, opens a
 * second SelectClassAndSubject for class-teacher choice, or fetches roles to choose between the
 * multiple-roles and home screens. State shared with other screens lives in OnBoardingUtils,
 * Constants.isFormEditUserProfile and the canswitchprofile preference.
 */
package com.evvalor.educomp.newonboarding.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.login.model.io.response.GetUserRolesResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.ui.SelectClassAndSubject;
import com.evvalor.educomp.newonboarding.ui.SelectClassAndSubjectView;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.onboarding.model.Class;
import com.evvalor.educomp.onboarding.model.Section;
import com.evvalor.educomp.onboarding.model.io.Group;
import com.evvalor.educomp.onboarding.model.io.request.ChangeStudentTeacherGroupRequest;
import com.evvalor.educomp.onboarding.model.io.response.GetClassesBySchoolCodeResponse;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class SelectClassAndSectionPresenter extends NetworkHandler {

    private Activity mContext;
    private SelectClassAndSubjectView mView;

    public SelectClassAndSectionPresenter(SelectClassAndSubjectView view, Activity context) {
        super(context, view);
        mContext = context;
        mView = view;
    }

    public boolean validateFields() {
        // Valid when at least one section is to be added or removed; either list may be null.
        return (mView.getSelectedSectionList() != null && mView.getSelectedSectionList().size() >= 1) || (mView.getRemoveSectionList() != null && mView.getRemoveSectionList().size() >= 1);
    }

    /**
     * fetch list of Classes and Sections
     */
    public void getSectionList(String schoolCode, String ayid, boolean returnSubjects, boolean returnTeachers) {
        mView.showLoader();
        // An empty map is passed as the first argument, while the school code, academic-year id
        // and flags go as separate arguments.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        NetworkManager.getPostLoginApi().getClassSectionSubjectList(stringStringHashMap, schoolCode, ayid, returnSubjects, returnTeachers).enqueue(this);
    }

    public void changeGroup(String mSchoolRoleCode, ArrayList<String> selectedSectionList, ArrayList<String> oldGroupCode) {
        // Moves the logged-in user from oldGroupCode to selectedSectionList under the given role
        // code. The reply matches neither typed branch, so it reaches the generic success branch
        // in handleResponse.
        User user = UserAgent.getInstance().getLoggedInUser();
        ChangeStudentTeacherGroupRequest groupRequest = new ChangeStudentTeacherGroupRequest();
        groupRequest.group = new Group();
        groupRequest.group.uuid = user.uuid;
        groupRequest.group.schoolRoleCode = mSchoolRoleCode;
        groupRequest.group.newGroupCode = selectedSectionList;
        groupRequest.group.oldGroupCode = oldGroupCode;
        NetworkManager.getPostLoginApi().changeStudentTeacherGroup(groupRequest).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        mView.hideLoader();
        if (response instanceof GetClassesBySchoolCodeResponse) {
            GetClassesBySchoolCodeResponse classeResponseResponse = (GetClassesBySchoolCodeResponse) response;
            // A response with an error leaves the list and adapter unchanged.
            if (classeResponseResponse.error == null) {
                if (classeResponseResponse != null && classeResponseResponse.classes != null) {
                    mView.setSectionList(getSectionListsFromResponse(classeResponseResponse));
                    mView.setAdapter();
                }
            }
        } else if (response instanceof GetUserRolesResponse) {
            GetUserRolesResponse rolesResponse = (GetUserRolesResponse) response;
            // More than one role allows switching and opens role choice; zero, one or a null list
            // blocks switching and goes home.
            if(rolesResponse.response != null && rolesResponse.response.size() > 1) {
                PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(true));
                mView.showMultipleRolesScreen(rolesResponse.response);
            }
            else {
                PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(false));
                mView.showHomeScreen();
            }
        }
        else if (response.error == null) {
                Toast.makeText(mContext, "Action performed successfully.", Toast.LENGTH_LONG).show();
                // Edit mode: clears the selected role and school in OnBoardingUtils, closes this
                // screen and asks the caller to refresh.
                if (mView.isFromEdit()) {
                    OnBoardingUtils.selectedRole = null;
                    OnBoardingUtils.schoolDetails = null;
                    mView.removeFragment();
                    mView.getCallBack().refreshScreen();
                } else {
                    // On the first pass, outside profile edit, the chosen sections are kept, and
                    // another SelectClassAndSubject flagged for class-teacher choice is pushed.
                    // The class-teacher pass fetches roles unless the profile is being edited.
                    if (!mView.getIsForClassTeacher() && !Constants.isFormEditUserProfile) {
                        mView.setAlreadySelectedSectionList(mView.getSelectedSectionList());
                        SelectClassAndSubject selectClassAndSubject = new SelectClassAndSubject();
                        selectClassAndSubject.setIsForClassTeacher(true);
                        mView.addFragmentToStack(selectClassAndSubject);
                    } else {
                        if(!Constants.isFormEditUserProfile) {
                            getRoles();
                        }

                    }
                }
        }
        return true;
    }

    public void getRoles() {
        // The reply is handled by the GetUserRolesResponse branch of handleResponse.
        mView.showLoader();
            NetworkManager.getPostLoginApi().getUserRoles().enqueue(this);
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        mView.hideLoader();
        mView.showMessage(error.errorMessage);
        return super.handleError(request, error);
    }

    /**
     * method to extract section from the response of the api
     */
    private List<Section> getSectionListsFromResponse(GetClassesBySchoolCodeResponse classeResponseResponse) {
        // Sorts the response's lists in place, then flattens them. Each section is labelled with
        // its class name, a space and its section name, e.g. class "5" with section "A" gives "5
        // A", and it also gets its class code. Classes without sections add nothing.
        List<Section> sectionsList = new ArrayList<>();
        List<Class> classList = classeResponseResponse.classes;
        sortClassList(classList);
        for (Class eachClass : classList) {
            if (eachClass.section != null) {
                sortSectionList(eachClass.section);
            }
        }
        for (int i = 0; i < classList.size(); i++) {
            if (classList.get(i).section != null) {
                for (int j = 0; j < classList.get(i).section.size(); j++) {
                    Section section = classList.get(i).section.get(j);
                    String sectionName = section.sectionName;
                    section.mClassName = classList.get(i).className + " " + sectionName;
                    section.classCode = classList.get(i).classCode;
                    sectionsList.add(section);
                }
            }
        }
        return sectionsList;
    }

    /**
     * check if atleast one section is selected or not
     */
    private boolean isOneSelected() {
        // Returns true at the first selected section in the view's list, and false for a null or
        // empty list.
        if (mView.getSectionList() != null && mView.getSectionList().size() > 0) {
            for (int i = 0; i < mView.getSectionList().size(); i++) {
                if (mView.getSectionList().get(i).isSelected) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * method to sort the class list according to the class levelOrder variable
     */
    private void sortClassList(List<Class> classList) {
        // Ascending by levelOrder; Integer.valueOf makes the comparison numeric, e.g. 10 sorts
        // after 9. Equal levels keep response order because Collections.sort is stable.
        Collections.sort(classList, new Comparator<Class>() {
            @Override
            public int compare(Class o1, Class o2) {
                return Integer.valueOf(o1.levelOrder).compareTo(Integer.valueOf(o2.levelOrder));
            }
        });
    }

    /**
     * method to sort the list according to orderNumber variable of section.
     */
    private void sortSectionList(List<Section> sectionList) {
        // Same numeric ascending rule on orderNumber, with ties kept in response order.
        Collections.sort(sectionList, new Comparator<Section>() {
            @Override
            public int compare(Section o1, Section o2) {
                return Integer.valueOf(o1.orderNumber).compareTo(Integer.valueOf(o2.orderNumber));
            }
        });
    }
}
