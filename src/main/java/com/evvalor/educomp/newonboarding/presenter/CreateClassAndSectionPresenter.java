/*
 * Lets a user pick a class and section and then join the matching group. It loads a school's
 * classes and sections for an academic year, sorts classes by level order and sections by order
 * number, and pushes both the list and a class-to-section map to the view. Group change requests
 * go to one of two endpoints, and every response they produce goes through the same success
 * branch. That branch shows a toast, reloads the roles and stores the class level. It then either
 * closes the edit screen or opens a congratulations fragment chosen by role.
 */
package com.evvalor.educomp.newonboarding.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.NotificationLayout;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.model.io.response.GetUserRolesResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.model.GroupChange;
import com.evvalor.educomp.newonboarding.model.request.AddUserToGroupByGroupCodeRequest;
import com.evvalor.educomp.newonboarding.ui.CongratulationChildLinkFragment;
import com.evvalor.educomp.newonboarding.ui.CongratulationsParentLinkFragment;
import com.evvalor.educomp.newonboarding.ui.CreateClassAndSectionView;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.onboarding.model.Class;
import com.evvalor.educomp.onboarding.model.Section;
import com.evvalor.educomp.onboarding.model.io.Group;
import com.evvalor.educomp.onboarding.model.io.request.ChangeStudentTeacherGroupRequest;
import com.evvalor.educomp.onboarding.model.io.response.GetClassesBySchoolCodeResponse;
import com.evvalor.educomp.util.CalenderUtils;
import com.evvalor.educomp.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class CreateClassAndSectionPresenter extends NetworkHandler {

    private Activity mContext;
    private CreateClassAndSectionView mView;
    /**
     * Filled by getSectionListsFromResponse and read when a later response succeeds. Until a class
     * list has loaded it stays null, and the class-level step is skipped.
     */
    List<Class> classList;
    private String mSectionCode;

    public CreateClassAndSectionPresenter(CreateClassAndSectionView view, Activity context) {
        super(context, view);
        mContext = context;
        mView = view;
    }

    public void userRoles() {
        mView.showLoader();
        NetworkManager.getPostLoginApi().getUserRoles().enqueue(this);
    }

    /**
     * Position 0 of both the class and the section pickers counts as no selection. The check stops
     * at the first missing choice and shows its message in the given layout.
     */
    public boolean validateFields(NotificationLayout notificationLayout) {
        if (mView.getSelectedClass() == 0) {
            notificationLayout.setVisibility(View.VISIBLE);
            notificationLayout.setMainText(mContext.getString(R.string.select_class));
            return false;
        } else if (mView.getSelectedSectionPos() == 0) {
            notificationLayout.setVisibility(View.VISIBLE);
            notificationLayout.setMainText(mContext.getString(R.string.select_section));
            return false;
        }

        notificationLayout.setVisibility(View.GONE);
        return true;
    }

    public void getClassAndSectionList(String schoolCode, String ayid, boolean returnSubjects, boolean returnTeachers) {
        mView.showLoader();
        HashMap<String, String> params = new HashMap<>();
        // The params map is always sent empty. The school code, academic year and the two return
        // flags carry the actual query.
        NetworkManager.getPostLoginApi().getClassSectionSubjectList(params, schoolCode, ayid, returnSubjects, returnTeachers).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {

        // Hides the loader for every response before dispatching. The roles branch below hides it
        // again.
        mView.hideLoader();
        if (response instanceof GetClassesBySchoolCodeResponse) {
            GetClassesBySchoolCodeResponse getClassesBySchoolCodeResponse = (GetClassesBySchoolCodeResponse) response;
            if (getClassesBySchoolCodeResponse.error == null) {
                if (getClassesBySchoolCodeResponse != null && getClassesBySchoolCodeResponse.classes != null) {
                    mView.setClassAndSectionList(getSectionListsFromResponse((GetClassesBySchoolCodeResponse) response));
                    mView.setClassList(classList);
                    mView.setClassSpinner(classList);
                }
            }
        } else if (response instanceof GetUserRolesResponse) {
            mView.hideLoader();
            handleUserRoles((GetUserRolesResponse) response);
        } else {
            // Reached by any response that is neither a class list nor a roles list, which
            // includes the replies to all three group-change requests.
            if (response.error == null) {
                Toast.makeText(mContext, "Action performed successfully", Toast.LENGTH_LONG).show();
                // Reloads the roles, which shows the loader again. Those roles come back through
                // handleUserRoles.
                userRoles();

                if (null != classList && classList.size() > 0) {
                    // Subtracts one because picker position 0 is the placeholder. For example,
                    // position 3 maps to classList index 2, which is in the same levelOrder-sorted
                    // order that was passed to setClassSpinner.
                    Class tempClass = classList.get(mView.getSelectedClass() - 1);
                    if (tempClass != null)
                        PreferenceUtils.addToSharedPreferences("class_level_id", tempClass.levelId);
                }
                // When editing, the onboarding selections are cleared before the fragment is
                // removed and the caller's screen refreshes.
                if (mView.isFromEdit()) {
                    OnBoardingUtils.selectedRole = null;
                    OnBoardingUtils.schoolDetails = null;
                    mView.removeFragment();
                    mView.getCallBack().refreshScreen();
                } else {
                    mView.setPreviousSection(mView.getSelectedSection());
                    boolean selectedStu = "STU".equalsIgnoreCase(OnBoardingUtils.selectedRole);
                    boolean selectedPar = "PAR".equalsIgnoreCase(OnBoardingUtils.selectedRole);
                    // An explicit selected role wins. The logged-in user's role code is used only
                    // when neither "STU" nor "PAR" was selected. For example, no selected role and
                    // a user role of "STU" leads to the parent-link fragment, while a selected
                    // "PAR" leads to the child-link fragment. Any other role adds no fragment.
                    if (selectedStu || (!selectedPar && UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU"))) {
                        mView.addFragmentToStack(new CongratulationsParentLinkFragment());
                    } else if (selectedPar || UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR")) {
                        mView.addFragmentToStack(new CongratulationChildLinkFragment());
                    }
                }
            }
        }
        return true;
    }

    /**
     * Passes the returned role list to the view unchanged, even when it is null or empty.
     */
    private void handleUserRoles(GetUserRolesResponse response) {

        ArrayList<UserRole> userRoles = response.response;
        mView.userRoles(userRoles);
    }

    /**
     * Shows the error message through the view, then defers to the base class, whose result is
     * returned.
     */
    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        mView.hideLoader();
        mView.showMessage(error.errorMessage);
        return super.handleError(request, error);
    }

    /**
     * Replaces classList with the response's list and sorts it in place, then sorts each class's
     * sections in place. Each section gets a display name of class name, a space and section name
     * (class "5" with section "A" gives "5 A") plus the class code. Classes with no section list
     * stay in classList but get no entry in the map.
     */
    private HashMap<Class, List<Section>> getSectionListsFromResponse(GetClassesBySchoolCodeResponse getClassesBySchoolCodeResponse) {

        HashMap<Class, List<Section>> classMap = new HashMap<>();
        classList = getClassesBySchoolCodeResponse.classes;
        sortClassList(classList);
        for (Class clazz : classList) {
            if (clazz.section != null)
                sortSectionList(clazz.section);
        }
        for (int i = 0; i < classList.size(); i++) {
            if (classList.get(i).section != null) {
                List<Section> sectionList = new ArrayList<>();

                for (int j = 0; j < classList.get(i).section.size(); j++) {
                    Section tempSection = classList.get(i).section.get(j);
                    String sectionName = tempSection.sectionName;
                    tempSection.mClassName = classList.get(i).className + " " + sectionName;
                    tempSection.classCode = classList.get(i).classCode;
                    sectionList.add(tempSection);
                }

                classMap.put(classList.get(i), sectionList);
            }
        }

        return classMap;
    }

    /**
     * Sends the user's UUID, the role and the old and new group codes. The reply goes through the
     * generic success branch of handleResponse.
     */
    public void submitSubjectGroup(String roleCode, ArrayList<String> newGroups, ArrayList<String> oldGroup) {
        mView.showLoader();

        User user = UserAgent.getInstance().getLoggedInUser();
        ChangeStudentTeacherGroupRequest changeStudentTeacherGroupRequest = new ChangeStudentTeacherGroupRequest();
        changeStudentTeacherGroupRequest.group = new Group();
        changeStudentTeacherGroupRequest.group.uuid = user.uuid;
        changeStudentTeacherGroupRequest.group.schoolRoleCode = roleCode;
        changeStudentTeacherGroupRequest.group.newGroupCode = newGroups;
        changeStudentTeacherGroupRequest.group.oldGroupCode = oldGroup;
        NetworkManager.getPostLoginApi().changeStudentTeacherGroup(changeStudentTeacherGroupRequest).enqueue(this);
    }

    /**
     * Builds the same request as submitSubjectGroup. The only difference is that the loader is
     * shown after the request is built rather than before.
     */
    public void changeGroup(String roleCode, ArrayList<String> newGroups, ArrayList<String> oldGroup) {
        User user = UserAgent.getInstance().getLoggedInUser();
        ChangeStudentTeacherGroupRequest changeStudentTeacherGroupRequest = new ChangeStudentTeacherGroupRequest();
        changeStudentTeacherGroupRequest.group = new Group();
        changeStudentTeacherGroupRequest.group.uuid = user.uuid;
        changeStudentTeacherGroupRequest.group.schoolRoleCode = roleCode;
        changeStudentTeacherGroupRequest.group.newGroupCode = newGroups;
        changeStudentTeacherGroupRequest.group.oldGroupCode = oldGroup;
        mView.showLoader();
        NetworkManager.getPostLoginApi().changeStudentTeacherGroup(changeStudentTeacherGroupRequest).enqueue(this);
    }

    /**
     * Adds the logged-in user to one group, recording the user as both member and actor. Unlike
     * the other two group calls, it shows no loader.
     */
    public void changeGroupForStuPra(String roleCode, String groupCode) {
        User user = UserAgent.getInstance().getLoggedInUser();
        AddUserToGroupByGroupCodeRequest addUserToGroupRequest = new AddUserToGroupByGroupCodeRequest();
        addUserToGroupRequest.group = new GroupChange();
        addUserToGroupRequest.group.uuid = user.uuid;
        addUserToGroupRequest.group.schoolRoleCode = roleCode;
        addUserToGroupRequest.group.groupCode = groupCode;
        addUserToGroupRequest.group.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        addUserToGroupRequest.group.actionedBy = UserAgent.getInstance().getLoggedInUser().uuid;
        // The membership starts at the current date and, using CalenderUtils, ends one year later.
        addUserToGroupRequest.group.activeDate = CalenderUtils.getCalenderStringFormatDate(Calendar.getInstance().getTime());
        addUserToGroupRequest.group.deactiveDate = CalenderUtils.getCalenderDateAfterOneYear(Calendar.getInstance());
        NetworkManager.getPostLoginApi().addUserToGroupByGroupCode(addUserToGroupRequest).enqueue(this);
    }

    /**
     * Sorts ascending by levelOrder using Integer comparison, so level 2 comes before level 10.
     */
    private void sortClassList(List<Class> classList) {
        Collections.sort(classList, new Comparator<Class>() {
            @Override
            public int compare(Class lhs, Class rhs) {
                return Integer.valueOf(lhs.levelOrder).compareTo(Integer.valueOf(rhs.levelOrder));
            }
        });
    }

    /**
     * Sorts sections ascending by orderNumber in the same way, which fixes their order within each
     * class.
     */
    private void sortSectionList(List<Section> sectionList) {
        Collections.sort(sectionList, new Comparator<Section>() {
            @Override
            public int compare(Section lhs, Section rhs) {
                return Integer.valueOf(lhs.orderNumber).compareTo(Integer.valueOf(rhs.orderNumber));
            }
        });
    }

}
