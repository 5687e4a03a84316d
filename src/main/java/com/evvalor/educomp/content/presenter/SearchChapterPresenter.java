/*
 * Runs the chapter search screen: full search, autocomplete, history, CDN resource data, session
 * creation and device-limit checks, each enqueued with this presenter as callback. Each successful
 * reply hides the loader and is routed by its runtime type to the matching SearchChapterView
 * method. Each failure hides the loader and is shown as a dialog or a message, depending on the
 * request URL. Session and device calls use the same shared-preference keys as the other content
 * presenters: device code, product code, and a token under "flip_content_" plus the product code.
 */
package com.evvalor.educomp.content.presenter;

import android.content.Context;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.ContentResourceCdnResponse;
import com.evvalor.educomp.content.model.CreateSessionRequest;
import com.evvalor.educomp.content.model.CreateSessionResponse;
import com.evvalor.educomp.content.model.SearchChapterAutoSuggestionResponse;
import com.evvalor.educomp.content.model.SearchChapterResponse;
import com.evvalor.educomp.content.model.SearchHistoryResponse;
import com.evvalor.educomp.content.ui.SearchChapterView;
import com.evvalor.educomp.core.api.UsersData;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.PreferenceUtils;

import okhttp3.Request;

public class SearchChapterPresenter extends NetworkHandler {

    private Context mContext;
    private SearchChapterView searchChapterView;

    public SearchChapterPresenter(Context mContext,
                                  SearchChapterView searchChapterView) {
        super(mContext, searchChapterView);
        this.searchChapterView = searchChapterView;
        this.mContext = mContext;
    }

    /**
     * Sends the stored "ncertEbookStatus" preference with the grade, subject, chapter and query,
     * and the reply's list goes to getSearchResult.
     */
    public void getSearchResult(String grade, String subject, String chapterId, String searchText) {
        searchChapterView.showLoader();
        NetworkManager.getContentBaseApi().getSearchResult(grade, subject, chapterId, searchText, PreferenceUtils.getFromSharedPreferences("ncertEbookStatus"))
                .enqueue(this);
    }

    /**
     * Shows the loader, and the whole reply is passed to showAutoSuggestionResult.
     */
    public void getAutoSuggestion(String grade, String subject, String chapterId,String topicId, String autoText) {
        searchChapterView.showLoader();
        NetworkManager.getContentBaseApi().getAutoSuggestResult(grade, subject, chapterId, autoText).enqueue(this);
    }

    /**
     * The whole history reply is passed to showSearchHistory. As with the other fetches, the
     * loader is shown here and hidden in whichever callback runs.
     */
    public void getSearchHistory(String grade, String subject, String chapterId) {
        searchChapterView.showLoader();
        NetworkManager.getContentBaseApi().getSearchHistory(grade, subject, chapterId).enqueue(this);
    }

    public void getResourceCdnApi(String subject, String grade, String topicId, String languageCode) {
        searchChapterView.showLoader();
        NetworkManager.getContentBaseApi().getContentResourceCndList(subject, grade, topicId, languageCode,PreferenceUtils.getFromSharedPreferences("ncertEbookStatus"))
                .enqueue(this);
    }

    /**
     * Sends the currently stored token for the product, read from "flip_content_ABC" for product
     * "ABC". A successful reply replaces that stored value.
     */
    public void createSession() {
        CreateSessionRequest createSessionRequest = new CreateSessionRequest();
        createSessionRequest.request = new CreateSessionRequest.CreateSessionData();
        createSessionRequest.request.deviceCode = PreferenceUtils.getFromSharedPreferences("device_code");
        createSessionRequest.request.productCode = PreferenceUtils.getFromSharedPreferences("content_product");
        createSessionRequest.request.accessToken = PreferenceUtils.getFromSharedPreferences("flip_content_" +
                PreferenceUtils.getFromSharedPreferences("content_product"));

        NetworkManager.getPostLoginApi().createSession(createSessionRequest).enqueue(this);
    }

    /**
     * The UsersData reply to this call is handed to onDeviceLimitResponse.
     */
    public void checkDeviceLimit() {
        String product_code = PreferenceUtils.getFromSharedPreferences("content_product");
        String deviceCode = PreferenceUtils.getFromSharedPreferences("device_code");


        NetworkManager.getPostLoginApi().checkDeviceLimit(product_code, deviceCode).enqueue(this);
    }

    /**
     * The loader is hidden first, so this happens for every reply type, including unmatched ones,
     * and true is returned in all cases.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        searchChapterView.hideLoader();
        if (response instanceof SearchChapterResponse) {
            SearchChapterResponse searchChapterResponse = (SearchChapterResponse) response;
            searchChapterView.getSearchResult(searchChapterResponse.list);
        } else if (response instanceof SearchChapterAutoSuggestionResponse) {
            searchChapterView.showAutoSuggestionResult((SearchChapterAutoSuggestionResponse) response);
        } else if (response instanceof SearchHistoryResponse) {
            searchChapterView.showSearchHistory((SearchHistoryResponse) response);
        } else if (response instanceof ContentResourceCdnResponse) {
            // Missing CDN data becomes a generic problem message instead of reaching the view.
            ContentResourceCdnResponse pResponse = (ContentResourceCdnResponse) response;
            if (pResponse.getCdnData() != null) {
                searchChapterView.showResourceViewCdn(pResponse.getCdnData());
            } else {
                searchChapterView.showMessage(mContext.getResources().getString(R.string.some_problem_occured));
            }
        } else if (response instanceof CreateSessionResponse) {
            CreateSessionResponse createSessionResponse = (CreateSessionResponse) response;
            if (createSessionResponse.response != null && createSessionResponse.response != null) {
                PreferenceUtils.addToSharedPreferences("flip_content_" +
                        createSessionResponse.response.productCode, createSessionResponse.response.accessToken);
            }
        } else if (response instanceof UsersData) {
            UsersData usersData = (UsersData) response;
            searchChapterView.onDeviceLimitResponse(usersData);

        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // Any failed request whose full URL contains "resource" anywhere, query included, gets a
        // dialog through showDailog(true, ...). Every other failure gets a plain message, and
        // nothing is shown when no view is attached.
        if (searchChapterView != null) {
            searchChapterView.hideLoader();
            if ((request.url().toString()).contains("resource")) {
                searchChapterView.showDailog(true, error.errorMessage);
            } else {
                searchChapterView.showMessage(error.errorMessage);
            }
        }
        return super.handleError(request, error);
    }
}
