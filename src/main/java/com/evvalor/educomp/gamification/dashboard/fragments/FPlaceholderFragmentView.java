/*
 * Callback through which the presenter hands fetched subject data to its view.
 */
package com.evvalor.educomp.gamification.dashboard.fragments;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.gamification.dashboard.models.subjects.SubjectWrapper;

public interface FPlaceholderFragmentView extends MasterView {

    public void onSubjectResponce(SubjectWrapper subjectWrapper);
}
