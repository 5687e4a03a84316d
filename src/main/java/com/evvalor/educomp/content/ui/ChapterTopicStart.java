/*
 * View contract for a screen that starts a chapter topic, extending MasterView with one method per
 * result: the start URL, the start instructions, the book chapter topic list, subject data, the
 * practice topic level and the user's assessment score. Each result arrives through its own
 * method.
 */
package com.evvalor.educomp.content.ui;

import com.evvalor.educomp.content.model.AssesmentUserScoreResponse;
import com.evvalor.educomp.content.model.BookData;
import com.evvalor.educomp.content.model.ChapterTopicStartInstuctionResponse;
import com.evvalor.educomp.content.model.ChapterTopicStartUrlResponse;
import com.evvalor.educomp.content.model.ContentSubjectListResponse;
import com.evvalor.educomp.content.model.PracticeTopicLevelResponse;
import com.evvalor.educomp.core.ui.MasterView;

import java.util.ArrayList;

public interface ChapterTopicStart extends MasterView {

    void getChapterTopicStartUrlResponse(ChapterTopicStartUrlResponse chapterTopicStartUrlResponse);

    void showBookChapterTopicList(ArrayList<BookData> chapterTopicList);

    void setSubjectData(ContentSubjectListResponse data);

    void setTopicLevel(PracticeTopicLevelResponse data);

    void getAssesmentUserScoreResponse(AssesmentUserScoreResponse data);

    void getChapterTopicStartInstuctionResponse(ChapterTopicStartInstuctionResponse data);
}
