/*
 * Drives the chapter search screen, which shows three stacked lists (search history,
 * auto-suggestions and results) and switches between them only by toggling their visibility.
 * Typing, submitting, voice input and taps on list rows call SearchChapterPresenter, and the
 * presenter answers through the SearchChapterView callbacks that refill one list or open content.
 * Tapping a result starts a chain: a device-limit check, then a licence and enabled check, then a
 * CDN lookup, and finally launching a player or browser activity. The chain relies on shared
 * fields: searchResultData and resourceType for the tapped row, the cached device-limit flags, and
 * isBackPressed, which swallows one text-change event.
 */
package com.evvalor.educomp.content.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.content.adapter.AutoSuggestionAdapter;
import com.evvalor.educomp.content.adapter.SearchHistoryAdapter;
import com.evvalor.educomp.content.adapter.SearchResultAdapter;
import com.evvalor.educomp.content.model.AutoSuggestionList;
import com.evvalor.educomp.content.model.ContentResourceCdnData;
import com.evvalor.educomp.content.model.ResourceType;
import com.evvalor.educomp.content.model.SearchChapterAutoSuggestionResponse;
import com.evvalor.educomp.content.model.SearchChapterData;
import com.evvalor.educomp.content.model.SearchHistoryModel;
import com.evvalor.educomp.content.model.SearchHistoryResponse;
import com.evvalor.educomp.content.presenter.SearchChapterPresenter;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.api.UsersData;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.SimpleDividerItemDecoration;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

/**
 * Search chapter.
 */
public class SearchChapterFragment extends BaseFragment implements SearchChapterView, OnClickSearchChapter {

    private final String TAG = getClass().getName();
    @BindView(R.id.rec_suggestion)
    RecyclerView mRecyclerViewSuggestion;
    @BindView(R.id.rec_result)
    RecyclerView mRecyclerViewResult;
    @BindView(R.id.rec_history)
    RecyclerView mRecyclerViewHistory;
    private String mBoard;
    private SearchChapterPresenter mSearchChapterPresenter;
    /**
     * Set by onBackPressed so that the text change caused by restoring the query runs no presenter
     * call; onQueryTextChange consumes it once and resets it.
     */
    private boolean isBackPressed = false;
    /**
     * Last submitted query, restored into the field on back; it stays null until the first submit.
     */
    private String mLastSearchedItem;
    private AutoSuggestionAdapter mAutoSuggestionAdapter;
    private SearchResultAdapter mSearchResultAdapter;
    /**
     * canPlay, popupMessage and isLastDevice are copied from the latest device-limit response; a
     * non-null usersDatas marks that a response has arrived, so later result taps skip the network
     * check.
     */
    private boolean canPlay = false;
    private String popupMessage = "";
    private boolean isLastDevice = false;
    private SearchHistoryAdapter historyAdapter;
    private int colorCode;
    private UsersData usersDatas;
    private String classLevelId;
    /**
     * Row tapped last; showResourceViewCdn, playResources and onStop read it after the
     * asynchronous responses arrive.
     */
    private SearchChapterData searchResultData;
    private ResourceType resourceType;
    private boolean hasChildLicense;
    SearchView searchView;
    private static final String ACTION_VOICE_SEARCH = "com.google.android.gms.actions.SEARCH_ACTION";
    private static final int VOICESEARCH_REQUEST_CODE = 103;

    @Override
    public int getFragmentLayout() {
        return R.layout.search_chapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Missing intent extras give colorCode 0, hasChildLicense false and classLevelId null. The
     * board comes from the user role when a role exists, otherwise from the logged-in user, and
     * falls back to "CBSE" when that source is empty. Example: a role with an empty board gives
     * "CBSE" even if the logged-in user has a boardCode.
     */
    public void init() {
        colorCode = getActivity().getIntent().getIntExtra("colorCode", 0);
        classLevelId = getActivity().getIntent().getStringExtra("classLevelId");
        hasChildLicense = getActivity().getIntent().getBooleanExtra("hasChildLicense", false);
        mSearchChapterPresenter = new SearchChapterPresenter(getActivity(), this);

        mRecyclerViewSuggestion.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecyclerViewSuggestion.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRecyclerViewResult.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecyclerViewResult.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRecyclerViewHistory.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecyclerViewHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        UserRole userRole = UserAgent.getInstance().getUserRole();
        if (userRole != null) {
            if (DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getUserRole().board)) {
                mBoard = "CBSE";
            } else {
                mBoard = UserAgent.getInstance().getUserRole().board;
            }
        } else {
            if (DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().boardCode)) {
                mBoard = "CBSE";
            } else {
                mBoard = UserAgent.getInstance().getLoggedInUser().boardCode;
            }
        }
        // Loads history so the screen opens on the history list before anything is typed.
        mSearchChapterPresenter.getSearchHistory(mBoard, Constants.CLASSID, Constants.SUBJECTNAME);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the host never calls onCreateOptionsMenu, so searchView would stay null.
        setHasOptionsMenu(true);
    }

    /**
     * The recogniser's phrases come back in onActivityResult under VOICESEARCH_REQUEST_CODE.
     */
    private void handleVoiceSearch(Intent intent) {
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        i.putExtra(RecognizerIntent.EXTRA_PROMPT, "Search content");
        startActivityForResult(i, VOICESEARCH_REQUEST_CODE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu must already hold action_search when this runs; the view is expanded and
        // clicked at once so the field opens ready for input.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setMaxWidth(800);
        searchView.setIconified(false);
        searchView.performClick();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.e("onQueryTextSubmit", "called");
                mLastSearchedItem = query;
                // Returning false leaves the default submit handling to SearchView after the
                // search request has been sent.
                mSearchChapterPresenter.getSearchResult(mBoard, Constants.CLASSID, Constants.SUBJECTNAME, query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                Log.e("onQueryTextChange", "called");
                if (!isBackPressed) {
                    // More than two characters fetches suggestions, and an empty field reloads
                    // history. With one or two characters both lists are hidden. Example: "ab"
                    // hides the lists, while "abc" requests suggestions.
                    if (query.length() > 2) {
                        mSearchChapterPresenter.getAutoSuggestion(mBoard, Constants.CLASSID, Constants.SUBJECTNAME, "", query);
                    } else if (query.length() == 0) {
                        mSearchChapterPresenter.getSearchHistory(mBoard, Constants.CLASSID, Constants.SUBJECTNAME);

                    } else {
                        mRecyclerViewHistory.setVisibility(View.GONE);
                        mRecyclerViewSuggestion.setVisibility(View.GONE);
                    }
                } else {
                    // This is the echo of setQuery from onBackPressed. It is dropped and the
                    // keyboard is hidden.
                    isBackPressed = false;
                    DisplayUtils.hideKeyboard(getActivity());
                }
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the field returns the screen to the history list.
                mSearchChapterPresenter.getSearchHistory(mBoard, Constants.CLASSID, Constants.SUBJECTNAME);
                return false;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar actions click
        switch (item.getItemId()) {
            // Consumed with no action, because the search view handles its own expansion.
            case R.id.action_search:
                return true;
            case R.id.action_filter:
                /*
                 * Search by Voice Requirement
                 */
                handleVoiceSearch(getActivity().getIntent());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void getSearchResult(ArrayList<SearchChapterData> searchChapterData) {
        if (searchChapterData != null) {
            mRecyclerViewSuggestion.setVisibility(View.GONE);
            mRecyclerViewHistory.setVisibility(View.GONE);
            mSearchResultAdapter = new SearchResultAdapter(searchChapterData, getActivity(), this);
            mSearchResultAdapter.setColorCode(colorCode);
            mRecyclerViewResult.setAdapter(mSearchResultAdapter);
        } else {
            mRecyclerViewSuggestion.setVisibility(View.GONE);
            mRecyclerViewHistory.setVisibility(View.GONE);
            // Clearing the text fires onQueryTextChange with an empty string, which reloads
            // history unless isBackPressed is set.
            searchView.setQuery("", false);
            ArrayList<SearchChapterData> empty = new ArrayList<>();
            mSearchResultAdapter = new SearchResultAdapter(empty, getActivity(), this);
            mSearchResultAdapter.setColorCode(colorCode);
            mRecyclerViewResult.setAdapter(mSearchResultAdapter);
            mSearchResultAdapter.notifyDataSetChanged();
            showMessage("No content found!!");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void showAutoSuggestionResult(SearchChapterAutoSuggestionResponse searchChapterAutoSuggestionResponse) {
        // Suggestions are shown only for a non-empty list. A null response, a null list or a
        // zero-size list all hide both lists and show the message.
        if (searchChapterAutoSuggestionResponse != null && searchChapterAutoSuggestionResponse.list != null && searchChapterAutoSuggestionResponse.list.size() > 0) {
            mRecyclerViewSuggestion.setVisibility(View.VISIBLE);
            mRecyclerViewHistory.setVisibility(View.GONE);
            mAutoSuggestionAdapter = new AutoSuggestionAdapter(searchChapterAutoSuggestionResponse.list, getActivity(), this);
            mRecyclerViewSuggestion.setAdapter(mAutoSuggestionAdapter);
        } else {
            mRecyclerViewSuggestion.setVisibility(View.GONE);
            mRecyclerViewHistory.setVisibility(View.GONE);
            showMessage("No content found!!");
        }
    }


    @Override
    public void showSearchHistory(SearchHistoryResponse searchHistoryResponse) {
        // A null response leaves every list's visibility unchanged.
        if (searchHistoryResponse != null) {
            ArrayList<SearchHistoryModel> mList = searchHistoryResponse.list;
            if (mList != null && mList.size() > 0) {
                mRecyclerViewSuggestion.setVisibility(View.GONE);
                mRecyclerViewHistory.setVisibility(View.VISIBLE);
                historyAdapter = new SearchHistoryAdapter(mList, getActivity(), this);
                mRecyclerViewHistory.setAdapter(historyAdapter);

            } else {
                mRecyclerViewSuggestion.setVisibility(View.GONE);
                mRecyclerViewHistory.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showResourceViewCdn(ContentResourceCdnData data) {
        Utils.trackEvent(getActivity(), "Select Result", "Select Result",
                "Clicking on Search Result", logEventRequest);
        String mediaType = searchResultData.mediaType;
        searchResultData.resourceType.getProductType();
        String cType = searchResultData.cType;
        // Stops here when the fragment has been detached while the lookup was in flight.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (!DisplayUtils.isEmptyOrNull(cType)) {
            if (cType.equalsIgnoreCase("3d")) {
                mSearchChapterPresenter.createSession();
                Utils.trackEvent(getActivity(), "Search chapter", "Search chapter",
                        "CLICKING_ON_SCHOOL_SERVICE_ICON", logEventRequest);
                // The outcome returns to onActivityResult under request code 1013.
                startActivityForResult(new Intent(Intent.ACTION_VIEW, DisplayUtils.getDesignmateParsedUri(data.getCdnPath())),
                        1013);
                return;
            }
        }

        // contains is case-sensitive, so "MP4" goes to the player but "mp4" goes to the browser
        // branch.
        if (mediaType.contains("MP4") || mediaType.contains("FLV")) {
            Intent intent = new Intent(getActivity(), ContentFJWPlayer.class);
            intent.putExtra("cdn_path", data.getCdnPath());
            intent.putExtra("resourceId", searchResultData.resourceId);
            intent.putExtra("topicId", searchResultData.topicCode);
            intent.putExtra("topicName", searchResultData.topicName);
            intent.putExtra("subject_id", searchResultData.subjectCode);
            intent.putExtra("chapterId", "");
            intent.putExtra("chaptorName", searchResultData.chapterName);
            // tagKey is sent only when the result carries a tag.
            if (searchResultData.tag != null) {
                intent.putExtra("tagKey", searchResultData.tag.getTagKey());
            }
            intent.putExtra("contentType", mediaType);
            intent.putExtra("isMedia", "");
            intent.putExtra("vendorId", "");
            intent.putExtra("vendorName", "");
            intent.putExtra("classId", searchResultData.classCode);
            intent.putExtra("content_name", searchResultData.title);
            intent.putExtra("isDemo", "No");
            intent.putExtra("productType", searchResultData.productType);
            intent.putExtra("Language", searchResultData.getResourceLanguages());
            intent.putExtra("view_mode", data.getViewMode());
            startActivity(intent);
        } else {
            // Carries the same extras as the player intent except isDemo.
            final Intent websiteIntent = new Intent(getActivity(), ContentBrowserViewAcivity.class);
            websiteIntent.putExtra("cdn_path", data.getCdnPath());
            websiteIntent.putExtra("resourceId", searchResultData.resourceId);
            websiteIntent.putExtra("topicId", searchResultData.topicCode);
            websiteIntent.putExtra("topicName", searchResultData.topicName);
            websiteIntent.putExtra("subject_id", searchResultData.subjectCode);
            websiteIntent.putExtra("chapterId", "");
            websiteIntent.putExtra("chaptorName", searchResultData.chapterName);
            if (searchResultData.tag != null) {
                websiteIntent.putExtra("tagKey", searchResultData.tag.getTagKey());
            }
            websiteIntent.putExtra("contentType", mediaType);
            websiteIntent.putExtra("isMedia", "");
            websiteIntent.putExtra("vendorId", "");
            websiteIntent.putExtra("vendorName", "");
            websiteIntent.putExtra("classId", searchResultData.classCode);
            websiteIntent.putExtra("content_name", searchResultData.title);
            websiteIntent.putExtra("productType", searchResultData.productType);
            websiteIntent.putExtra("Language", searchResultData.getResourceLanguages());
            websiteIntent.putExtra("view_mode", data.getViewMode());
            startActivity(websiteIntent);
        }
    }

    @Override
    public void showDailog(boolean value, String msg) {
        if (hasChildLicense && UserAgent.getInstance().getUserRole() != null
                && UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR")) {
            showMessage("Please access the content from your child's account");
        } else {
            if (getActivity() == null || !isAdded()) {
                return;
            }
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.content_buy_notification);
            dialog.show();

            TextView textView = dialog.findViewById(R.id.tv_static_font1);
            textView.setText(msg);

            ImageView btnnotification = dialog.findViewById(R.id.btn_notification);
            btnnotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Button btnBuy = dialog.findViewById(R.id.btn_Buy_subscription);
            btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("category_id", MarketPlaceMainActivity.TYPE_SUBSCRIPTION);
                    bundle.putString("classLevelId", classLevelId);
                    Intent intent = new Intent(getActivity(), MarketPlaceMainActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            if (value) {
                btnBuy.setVisibility(View.VISIBLE);
            } else {
                btnBuy.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDeviceLimitResponse(UsersData data) {
        canPlay = data.user.canPlay;
        popupMessage = data.user.popupMessage;
        isLastDevice = data.user.isLastDevice;
        usersDatas = data;
        if (!canPlay) {
            DisplayUtils.openPopup(popupMessage, getActivity());
        } else {
            showPopUps();
        }
    }

    /**
     * Not cancelable, so the user must pick. "Yes" goes on to playResources, and "No" just
     * dismisses.
     */
    private void showPopupForLastDevice(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                playResources();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onClickRecyclerViewItemHistory(final View v) {
        SearchHistoryModel data = (SearchHistoryModel) v.getTag();
        searchView.setQuery(data.searchKey, true);
    }

    @Override
    public void onClickRecyclerViewItemResult(final View v) {
        searchResultData = (SearchChapterData) v.getTag();
        resourceType = searchResultData.resourceType;
        if (usersDatas == null) {
            mSearchChapterPresenter.checkDeviceLimit();
        } else {
            if (isLastDevice) {
                playResources();
            } else {
                showPopUps();
            }
        }
    }

    /**
     * With canPlay and not the last device, playback starts. With canPlay on the last device, the
     * confirmation is shown first. Without canPlay, the popup message is shown.
     */
    private void showPopUps() {
        if (canPlay && !isLastDevice) {
            playResources();
        } else if (canPlay && isLastDevice) {
            showPopupForLastDevice(popupMessage);
        } else {
            DisplayUtils.openPopup(popupMessage, getActivity());
        }
    }

    /**
     * Nothing happens when resourceType is null. A disabled type is blocked unless the tag key is
     * exactly "free". Example: enabled "FALSE" with tag "free" reaches the CDN, while enabled
     * "false" with no tag opens the dialog.
     */
    private void playResources() {
        String productType = null;
        if (searchResultData.resourceType != null) {
            productType = searchResultData.resourceType.getProductType();
        }
        if (resourceType != null) {
            if (resourceType.getEnabled().equalsIgnoreCase("false") && (searchResultData.tag == null
                    || DisplayUtils.isEmptyOrNull(searchResultData.tag.getTagKey())
                    || !searchResultData.tag.getTagKey().equals("free"))) {
                // The buy button appears only when buyNow is "true", compared case-insensitively.
                if (resourceType.getBuyNow().equalsIgnoreCase("true")) {
                    showDailog(true, searchResultData.message);
                } else {
                    showDailog(false, searchResultData.message);
                }
            } else {
                // productType stays null when the result has no resourceType, and the tag key
                // becomes "" when there is no tag.
                mSearchChapterPresenter.getResourceCdnApi(
                        searchResultData.resourceId, productType, classLevelId,
                        searchResultData.tag != null ? searchResultData.tag.getTagKey() : "");
            }
        }
    }

    @Override
    public void onClickRecyclerViewItemSuggestion(final View v) {
        // Submits the suggestion's key, the same way as a history tap.
        AutoSuggestionList data = (AutoSuggestionList) v.getTag();
        searchView.setQuery(data.searchKey, true);
    }


    /**
     * Back is consumed (true) only when an open list was closed and results remain to show;
     * otherwise the host handles back. Restoring the query fires a text change, which the
     * isBackPressed flag swallows.
     */
    public boolean onBackPressed() {
        if (mRecyclerViewHistory.getVisibility() == View.VISIBLE || mRecyclerViewSuggestion.getVisibility() == View.VISIBLE) {
            isBackPressed = true;
            searchView.clearFocus();
            searchView.setQuery(mLastSearchedItem, false);
            mRecyclerViewHistory.setVisibility(View.GONE);
            mRecyclerViewSuggestion.setVisibility(View.GONE);
            return mSearchResultAdapter != null && mSearchResultAdapter.getItemCount() > 0;
        } else {
            return false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (searchResultData != null) {
            // Copies the last tapped result into logEventRequest so the stop event names it. With
            // no tap, logEventRequest is sent as it already stands.
            logEventRequest.levelId = searchResultData.classCode;
            logEventRequest.className = searchResultData.className;
            logEventRequest.subjectId = searchResultData.subjectCode;
            logEventRequest.subject = searchResultData.subjectName;
            logEventRequest.chapterName = searchResultData.chapterName;
            logEventRequest.topicId = searchResultData.topicCode;
            logEventRequest.topicName = searchResultData.topicName;
            logEventRequest.resourceId = searchResultData.resourceId;
            logEventRequest.resourceType = searchResultData.mediaType;
        }
        Utils.trackEvent(getActivity(), "Search chapter", "Search chapter", "Content", logEventRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When data is absent, the fallback string is shown instead of StatusMsg.
        if (requestCode == 1013 && resultCode == 101) {
            String status = data != null ? data.getStringExtra("StatusMsg")
                    : getString(R.string.some_problem_occured);
            showMessage(status);
        }
        //For Search by Voice
        if (requestCode == VOICESEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Only the first phrase is used. It runs a search, then fills the field without
            // submitting. That text change can still request suggestions when the phrase is longer
            // than two characters.
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                mSearchChapterPresenter.getSearchResult(mBoard, Constants.CLASSID,
                        Constants.SUBJECTNAME, results.get(0).toString());
                searchView.setQuery(results.get(0).toString(), false);
            }
        }
    }
}
