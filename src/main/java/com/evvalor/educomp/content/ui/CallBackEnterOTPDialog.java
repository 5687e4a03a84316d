/*
 * Callback through which an OTP dialog hands back the user, with a login flag, or a profile-list
 * fragment to show.
 */
package com.evvalor.educomp.content.ui;

import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.ui.BaseFragment;

public interface CallBackEnterOTPDialog {

    void getLoginCred(User user, boolean isLogin);

    void getFragmentProfileList(BaseFragment baseFragment);
}
