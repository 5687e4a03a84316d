/*
 * Lists the callbacks that deliver subject lists, popular videos, content classes and practice
 * status to a subject screen.
 */
package com.evvalor.educomp.content.ui;

import com.evvalor.educomp.content.model.ClassListItemData;
import com.evvalor.educomp.content.model.PopularVideosResponse;
import com.evvalor.educomp.content.model.PracticeStatusResponse;
import com.evvalor.educomp.content.model.SubjectListDataItem;
import com.evvalor.educomp.core.ui.MasterView;

import java.util.ArrayList;
import java.util.List;

public interface SubjectView extends MasterView {

    void showSubjectList(ArrayList<SubjectListDataItem> subjectData);

    void showPopularVideos(List<PopularVideosResponse.PopularVideos> videosList);

    void showUserContentClasses(ArrayList<ClassListItemData> classList);
    /**
     * Receives the practice status for a class as a whole response object, not as a list.
     */
    void setPracticeStatusForClass(PracticeStatusResponse practiceStatusResponse);
}
