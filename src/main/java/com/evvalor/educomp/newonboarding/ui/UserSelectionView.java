/*
 * Contract between UserSelectionPresenter and the account-selection screen, for pushing fragments
 * and returning logged-in users.
 */
package com.evvalor.educomp.newonboarding.ui;

import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.core.ui.MasterView;

public interface UserSelectionView extends MasterView {
    User getSelectedUser();

    void addFragmentToStack(BaseFragment fragment);

    void getLoginCred(User user);
}
