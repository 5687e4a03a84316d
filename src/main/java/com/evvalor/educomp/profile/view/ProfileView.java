/*
 * Callbacks through which a profile presenter hands its screen account data, file-upload
 * initiation, picture updates and preference lists, and asks it to go to the home, school-confirm
 * or role-choice screens.
 */
package com.evvalor.educomp.profile.view;

import com.evvalor.educomp.home.model.PreferenceListResponse;
import com.evvalor.educomp.home.model.io.InitiateFileUploadResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.newonboarding.ui.CongratulationChildLinkView;
import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;
import com.evvalor.educomp.profile.model.UserProfileResponse;

import java.util.ArrayList;

public interface ProfileView extends CongratulationChildLinkView {

    void getUserAccountView(UserProfileResponse body);

    void userByUuidResponse();

    void initiateFileUpload(InitiateFileUploadResponse body);

    void updateProfilePicture(UpdateUserProfileResponse body);

    void showPreferenceListOptions(PreferenceListResponse body);

    void showHomeListPreferenceUpdated();

    void showSchoolConfirmScreen();

    /**
     * Declared again from the parent interface, so one implementation serves both contracts.
     */
    @Override
    void showHomeScreen();

    @Override
    void showMultipleRolesScreen(ArrayList<UserRole> userRoles);
}
