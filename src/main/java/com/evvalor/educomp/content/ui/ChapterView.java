/*
 * View contract for a chapter screen, extending MasterView with one method per result it displays.
 * The results cover the chapter list and chapter level, demo resources, a CDN resource, book
 * chapter topics and subject data. There are also a child-link flag, practice topic levels with
 * their level list, the recommended topic, the practice status, completed topics, the last played
 * topic and the recommended book.
 */
package com.evvalor.educomp.content.ui;

import com.evvalor.educomp.content.model.BookData;
import com.evvalor.educomp.content.model.CompletedTopicResponse;
import com.evvalor.educomp.content.model.ContentChapterListResponse;
import com.evvalor.educomp.content.model.ContentResourceCdnData;
import com.evvalor.educomp.content.model.ContentSubjectListResponse;
import com.evvalor.educomp.content.model.LastPlayedTopicResponse;
import com.evvalor.educomp.content.model.PracticeStatusResponse;
import com.evvalor.educomp.content.model.PracticeTopicLevelResponse;
import com.evvalor.educomp.content.model.RecommendedBookResponse;
import com.evvalor.educomp.content.model.RecommendedTopicResponse;
import com.evvalor.educomp.content.model.TopicResourceListData;
import com.evvalor.educomp.core.api.ChapterLevelResponse;
import com.evvalor.educomp.core.ui.MasterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface ChapterView extends MasterView {

    void showChapterList(ContentChapterListResponse contentChapterListResponse);
    void showChapterLevel(ChapterLevelResponse chapterLevelListResponse);
    void showChapterDemoList(ArrayList<TopicResourceListData> chapterDemoResponse);
    void showResourceViewCdn(ContentResourceCdnData contentResourceCdnDataResponse);
    void showBookChapterTopicList(ArrayList<BookData> chapterTopicList);
    void setSubjectData(ContentSubjectListResponse data);
    void checkLincList(boolean chidlCheckStatus);
    /**
     * Topic levels come grouped in a map keyed by string, together with the full list of level
     * details.
     */
    void setTopicLevels(HashMap<String, List<PracticeTopicLevelResponse.PracticeUserLevelsTopics>> topicsMap,ArrayList<PracticeTopicLevelResponse.PracticeLevelDetails> levelList);
    void showRecommendedTopic(RecommendedTopicResponse.RecommendedTopic recommendedTopic);
    void setPracticeStatus(PracticeStatusResponse state);
    /**
     * Completed topics are likewise grouped in lists under string keys.
     */
    void setCompletedTopics(HashMap<String, List<CompletedTopicResponse.CompletedTopics>> completedTopicsMap);
    void setLastPlayedTopic(LastPlayedTopicResponse.LastPlayedTopic lastPlayedTopic);
    void setRecommendedBook(RecommendedBookResponse.RecommendedBook recommendedBook);

}
