/*
 * Reads the profile list from the host activity's intent, shares it through OnBoardingUtils and
 * the static UserRolesExists flag, and inflates one tappable row per profile. A tap stores the
 * chosen role in UserAgent and in preferences, then asks the presenter for the SC pro check. The
 * presenter's later call to showMessage is the only thing that moves on: it reads the role back
 * from UserAgent and picks the next screen from the group type and school role.
 */
package com.evvalor.educomp.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.newonboarding.presenter.LoginRoleSelectionPresenter;
import com.evvalor.educomp.newonboarding.ui.newcomponents.CreateClassAndSectionActivity;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

/**
 * One row per profile from "user_roles". A tap makes that profile the active role, as a single
 * role does at login, runs the SC pro check and then opens the role's home (school-group parents
 * and students go to class and section setup first).
 */
public class LoginRoleSelectionFragment extends BaseFragment implements MasterView {

    /**
     * True while the user came through this screen, so later onboarding screens know there are
     * profiles to return to.
     */
    public static boolean UserRolesExists = false;

    private TextView mHeading;
    private LinearLayout mRolesList;

    private LoginRoleSelectionPresenter mPresenter;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_login_role_selection;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter reports back to this fragment as its MasterView, which is how showMessage
        // is reached after the check.
        mPresenter = new LoginRoleSelectionPresenter(getActivity(), this);
        mHeading = getView().findViewById(R.id.role_heading);
        mRolesList = getView().findViewById(R.id.roles_list);
        // This may be null. In that case no rows are added and UserRolesExists becomes false.
        ArrayList<UserRole> roles = getActivity().getIntent().getParcelableArrayListExtra("user_roles");
        if (getActivity().getIntent().getBooleanExtra("IS_ADD_ACCOUNT", false)) {
            mHeading.setText("Your account has been added. Choose the profile to continue with.");
        }
        UserRolesExists = roles != null && !roles.isEmpty();
        // The same list is kept in OnBoardingUtils for other onboarding screens, including when it
        // is null.
        OnBoardingUtils.userRoles = roles;
        if (roles != null) {
            // Each row's listener captures its own role, so the row that is tapped decides which
            // profile is used.
            for (final UserRole role : roles) {
                View row = LayoutInflater.from(getActivity()).inflate(R.layout.login_role_row, mRolesList, false);
                ((TextView) row.findViewById(R.id.role_name)).setText(DisplayUtils.ToString(role.profileName) + " (" + DisplayUtils.ToString(role.schoolRoleCode) + ")");
                ((TextView) row.findViewById(R.id.role_school)).setText(DisplayUtils.ToString(role.displayName) + ", " + DisplayUtils.ToString(role.schoolName));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectRole(role);
                    }
                });
                mRolesList.addView(row);
            }
        }
    }

    private void selectRole(UserRole role) {
        // The role must be set here, because showMessage reads it back from UserAgent instead of
        // taking it as an argument.
        UserAgent.getInstance().setUserRole(role);
        UserAgent.getInstance().setHasLoggedIn(true);
        // Preferences hold strings only, so the flag and the class level ID are stored as their
        // text values.
        PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(true));
        PreferenceUtils.addToSharedPreferences("class_level_id", String.valueOf(role.classLevelId));
        PreferenceUtils.addToSharedPreferences("learn_tab", role.quiz);
        // Nothing navigates here. The next screen is opened once the check ends and calls
        // showMessage.
        mPresenter.getIsSCProUser();
    }

    /**
     * The presenter calls this once the SC pro check has ended, however it ended.
     */
    @Override
    public void showMessage(String message) {
        // The check can end after the fragment has left its activity. In that case there is
        // nothing to start from, so it stops.
        if (getActivity() == null) {
            return;
        }
        // The message text is not shown. The call serves only as the signal to move on with the
        // stored role.
        UserRole role = UserAgent.getInstance().getUserRole();
        Intent intent;
        // The comparisons ignore case. For example, group "schg" with role "Stu" goes to class and
        // section setup, while a "TEA" role in the same group goes to the home screen.
        if (role.groupTypeCode.equalsIgnoreCase("SCHG") && (role.schoolRoleCode.equalsIgnoreCase("PAR") || role.schoolRoleCode.equalsIgnoreCase("STU"))) {
            Utils.setSchoolDetail();
            intent = new Intent(getActivity(), CreateClassAndSectionActivity.class);
        } else {
            intent = DisplayUtils.getNewHomeIntent(getActivity());
        }
        // Clearing the task means Back from the next screen does not return to login or profile
        // selection.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }
}
