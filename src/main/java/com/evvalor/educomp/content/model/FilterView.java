/*
 * Callbacks through which chapter-subject data and sort-filter options reach a filter screen built
 * on MasterView.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.ui.MasterView;

public interface FilterView extends MasterView {
    void showChapterData(ChapterSubjectResponse chapterSubjectResponse);

    void showSortFilterData(FilterSortResponse filterSortResponse);
}
