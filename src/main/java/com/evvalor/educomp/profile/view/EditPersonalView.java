/*
 * Callbacks a presenter uses to give the edit-personal screen the results of a profile update, a
 * password change and a login-id existence check.
 */
package com.evvalor.educomp.profile.view;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.onboarding.model.io.response.IsLoginIdExists;
import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;

public interface EditPersonalView extends MasterView {

    void changePersonalInfo(UpdateUserProfileResponse body);

    void changePassword(String response);

    void isLoginIdExist(IsLoginIdExists body);


}
