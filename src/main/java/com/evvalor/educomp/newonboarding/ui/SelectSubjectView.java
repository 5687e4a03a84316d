/*
 * Contract through which the subject presenter drives the subject screen. It reads and replaces
 * the fetched list, reaches the adapter's selected, deleted and already-selected sets, checks edit
 * mode and closes the screen or pushes the next one. SelectSubjectFragment takes
 * addFragmentToStack from BaseFragment.
 */
package com.evvalor.educomp.newonboarding.ui;

import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.newonboarding.model.Subjects;
import com.evvalor.educomp.profile.ui.RefreshCallBack;

import java.util.List;

public interface SelectSubjectView extends MasterView {
    void setAdapter();

    List<Subjects> getSubjectList();

    void setSubjectList(List<Subjects> subjects);

    List<Subjects> getSelectedSubjectList();

    void clearSelectedList();

    List<Subjects> getDeletedSubjectList();

    List<Subjects> getAlreadySelectedSubjectList();

    void setAlreadySelectedSubjectList(List<Subjects> subjects);

    boolean isFromEdit();

    void removeFragment();

    RefreshCallBack getCallBack();

    void addFragmentToStack(BaseFragment fragment);
}
