/*
 * Onboarding screen contract adding two callbacks to MasterView.
 */
package com.evvalor.educomp.newonboarding.ui;

import com.evvalor.educomp.core.ui.MasterView;

public interface OnBoardingView  extends MasterView{
    void refreshVariable();

    void setDialogOnAddAccount();



}
