/*
 * View contract for reading the entered school code, showing an error on it and pushing another
 * fragment.
 */
package com.evvalor.educomp.newonboarding.ui;

import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.core.ui.MasterView;

public interface SchoolCodeView extends MasterView{
    String getSchoolCode();
    void setSchoolCodeError(String s);
    void addFragmentToStack(BaseFragment fragment);
}
