package com.evvalor.educomp.content.ui;

import com.evvalor.educomp.content.model.ChapterSubjectResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Callback that receives an applied filter: its text, a map from strings to lists of chapter and
 * subject entries, and a list of chapter ids.
 */
public interface OnApplyFilterListener {
    void callBackFilter(String filterText, Map<String, List<ChapterSubjectResponse.ChaptersSubjectResponse>> filterDs, ArrayList<Integer> chapterIds);
}
