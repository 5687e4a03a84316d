/*
 * Lists the callbacks through which the search presenter hands results, suggestions, history, CDN
 * data, purchase prompts and device-limit answers to the screen that implements them.
 */
package com.evvalor.educomp.content.ui;

import com.evvalor.educomp.content.model.ContentResourceCdnData;
import com.evvalor.educomp.content.model.SearchChapterAutoSuggestionResponse;
import com.evvalor.educomp.content.model.SearchChapterData;
import com.evvalor.educomp.content.model.SearchHistoryResponse;
import com.evvalor.educomp.core.api.UsersData;
import com.evvalor.educomp.core.ui.MasterView;

import java.util.ArrayList;

public interface SearchChapterView extends MasterView {

    /**
     * In SearchChapterFragment, null means no results: the query is cleared and a message is
     * shown.
     */
    void getSearchResult(ArrayList<SearchChapterData> searchChapterData);

    void showAutoSuggestionResult(SearchChapterAutoSuggestionResponse searchChapterAutoSuggestionResponse);

    void showSearchHistory(SearchHistoryResponse searchHistoryResponse);

    void showResourceViewCdn(ContentResourceCdnData data);

    /**
     * value controls whether the buy option is offered.
     */
    void showDailog(boolean value, String msg);

    void onDeviceLimitResponse(UsersData data);
}
