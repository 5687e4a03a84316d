/*
 * Drives the chapter screens: each public method reads the signed-in user and role from UserAgent
 * where it needs them, builds a content, quiz or license request and enqueues it with this
 * presenter as the callback. Replies come back through handleResponse, which picks a branch by the
 * concrete response type and pushes the data to the ChapterView. Errors and failures are routed by
 * matching text in the request URL. Methods that show the loader rely on these handlers to hide
 * it. The EDAC license result is written into static fields on ContentChapterFragmentNew and
 * HomeActivity rather than sent to the view.
 */
package com.evvalor.educomp.content.presenter;

import android.content.Context;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.CheckLicenseResponse;
import com.evvalor.educomp.content.model.BookChapterTopicResponse;
import com.evvalor.educomp.content.model.CompletedTopicResponse;
import com.evvalor.educomp.content.model.ContentChapterDemoResponse;
import com.evvalor.educomp.content.model.ContentChapterListResponse;
import com.evvalor.educomp.content.model.ContentResourceCdnResponse;
import com.evvalor.educomp.content.model.ContentSubjectListResponse;
import com.evvalor.educomp.content.model.LastPlayedTopicResponse;
import com.evvalor.educomp.content.model.PracticeStatusResponse;
import com.evvalor.educomp.content.model.PracticeTopicLevelResponse;
import com.evvalor.educomp.content.model.RecentBookRequest;
import com.evvalor.educomp.content.model.RecommendedBookResponse;
import com.evvalor.educomp.content.model.RecommendedTopicRequest;
import com.evvalor.educomp.content.model.RecommendedTopicResponse;
import com.evvalor.educomp.content.ui.ChapterView;
import com.evvalor.educomp.content.ui.ContentChapterFragmentNew;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.api.ChapterLevelResponse;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class ChapterPresenter extends NetworkHandler {
    /**
     * The same view is also handed to the superclass constructor; this typed reference is what the
     * handlers use to reach the ChapterView methods.
     */
    private ChapterView chapterView;
    /**
     * Used only to look up the generic error string when a CDN response carries no data.
     */
    private Context mContext;

    public ChapterPresenter(Context context, ChapterView chapterView) {
        super(context, chapterView);
        this.chapterView = chapterView;
        this.mContext = context;

    }

    /*Get Chapters from book*/
    public void getChapterName(String bookId, String subjectId) {
        chapterView.showLoader();
        // Shows the loader first; the ContentChapterListResponse branch of handleResponse hides
        // it, and handleError and handleFailure hide it for any failed request.
        NetworkManager.getContentBaseApi().getContentChapterList(bookId, subjectId).enqueue(this);
    }

    public void getBookChapterForPractice(String board, boolean practice) {
        chapterView.showLoader();
        // The stored ncertEbookStatus preference is sent with all three book-chapter queries, so a
        // change to that preference changes what each of them returns.
        NetworkManager.getContentBaseApi().getBookChaptersForPractice(board, PreferenceUtils.getFromSharedPreferences("ncertEbookStatus"), practice).enqueue(this);
    }

    /*Check if uuid currently has Edac Subscription*/
    public void checkForUsersEDACLicense() {
        // Does nothing when there is no UserAgent or no logged-in user, so the static EDAC fields
        // keep whatever values they already had.
        if (UserAgent.getInstance() != null && UserAgent.getInstance().getLoggedInUser() != null) {
            String uuid = UserAgent.getInstance().getLoggedInUser().uuid;
            // handleResponse tells this reply apart from the one for getLincenceAPi only by
            // checking whether the request URL ends in EDAC.
            NetworkManager.getPostLoginApi().checkLicense(DisplayUtils.ToString(uuid), "EDAC").enqueue(this);
        }
    }

    public void getBookChapter(String board, boolean practice) {
        chapterView.showLoader();
        NetworkManager.getContentBaseApi().getBookChapters(board, PreferenceUtils.getFromSharedPreferences("ncertEbookStatus"), practice).enqueue(this);
    }

    /*Get Topics from chapter ID*/
    public void getBookChapterTopics(String board)
    {
        chapterView.showLoader();
        NetworkManager.getContentBaseApi().getBookChapterTopics(board, PreferenceUtils.getFromSharedPreferences("ncertEbookStatus")).enqueue(this);
    }

    /*Get Demo of chapters*/
    public void getChapterDemo(String chapterId) {
        // No loader is shown here; the demo list arrives through the ContentChapterDemoResponse
        // branch, or as an empty list when an error carries code 409.
        NetworkManager.getContentBaseApi().getContentChapterDemoList(chapterId).enqueue(this);
    }

    public void getLincenceAPi(String uuid, String role) {
        // Produces the same CheckLicenseResponse type as the EDAC check; when the URL does not end
        // in EDAC, the reply goes to handleLicenseData and on to the view.
        NetworkManager.getPostLoginApi().checkLicense(uuid, role).enqueue(this);
    }


    //get Chapter level
    public void getChapterLevel(String chapterId) {
        // Uses the quiz API rather than the content API; with no logged-in user an empty uuid is
        // sent instead of the call being skipped.
        NetworkManager.getQuizApi().getChapterLevel(chapterId, UserAgent.getInstance().getLoggedInUser() != null ? UserAgent.getInstance().getLoggedInUser().uuid : "").enqueue(this);
    }

    //recommended topic
    public void getRecommendedTopic(String subjectId, String chapterId) {
        // Board resolution, repeated in the book and topic methods: the role's board wins, then
        // the user's boardCode, and an empty or null result becomes CBSE. Example: with no role
        // and a user whose boardCode is null, CBSE is sent; when a role exists, its board is used
        // even if the user has a different code.
        String boardCode = "";
        if (UserAgent.getInstance().getUserRole() != null) {
            boardCode = UserAgent.getInstance().getUserRole().board;
        } else if (UserAgent.getInstance().getLoggedInUser() != null) {
            boardCode = UserAgent.getInstance().getLoggedInUser().boardCode;
        }
        NetworkManager.getContentBaseApi().getRecommendedTopic(subjectId, chapterId, DisplayUtils.isEmptyOrNull(boardCode) ? "CBSE" : boardCode, UserAgent.getInstance().getLoggedInUser() != null ? UserAgent.getInstance().getLoggedInUser().uuid : "").enqueue(this);
    }

    public void getLastPlayedTopic(String chapterId, String bookId) {
        // An empty uuid is sent when nobody is logged in; the API takes uuid, chapter, book, which
        // is not the order of this method's own parameters.
        String uuid = UserAgent.getInstance().getLoggedInUser() != null ? UserAgent.getInstance().getLoggedInUser().uuid : "";
        NetworkManager.getContentBaseApi().getLastPlayedTopic(uuid,chapterId, bookId).enqueue(this);
    }

    //completed topic
    public void getCompletedTopic(String chapterID)
    {
        NetworkManager.getContentBaseApi().getCompletedTopics(chapterID, UserAgent.getInstance().getLoggedInUser() != null ? UserAgent.getInstance().getLoggedInUser().uuid : "").enqueue(this);
    }

    /*Get levels for topics*/
    public void getTopicLevels(String subjectId) {
        // The reply, a PracticeTopicLevelResponse, is turned into a per-chapter map in
        // handleResponse before setTopicLevels is called.
        NetworkManager.getContentBaseApi().getPracticeTopicLevels(UserAgent.getInstance().getLoggedInUser() != null ? UserAgent.getInstance().getLoggedInUser().uuid : "", subjectId).enqueue(this);
    }
    /*Get levels for topics*/
    public void getTopicLevelsForTopic(String subjectId) {
        NetworkManager.getContentBaseApi().getPracticeTopicLevelsForTopic(UserAgent.getInstance().getLoggedInUser() != null ? UserAgent.getInstance().getLoggedInUser().uuid : "", subjectId).enqueue(this);
    }

    //completed topic
    public void getCompletedTopicFromTopic(String topics)
    {
        NetworkManager.getContentBaseApi().getCompletedTopicsFromTopics(topics, UserAgent.getInstance().getLoggedInUser() != null ? UserAgent.getInstance().getLoggedInUser().uuid : "").enqueue(this);
    }

    /*Creating Map for Completed Topics Response*/
    private HashMap<String, List<CompletedTopicResponse.CompletedTopics>> getCompletedMap(List<CompletedTopicResponse.CompletedTopicsChapters> topicsList) {
        // Keys each chapter's completed topics by chapterId. A null list gives an empty map, and a
        // repeated chapterId keeps only the last entry: two entries for chapter c1 with [a] and
        // then [b] leave c1 -> [b].
        HashMap<String, List<CompletedTopicResponse.CompletedTopics>> completedTopicsMap = new HashMap<>();
        if (topicsList != null) {
            for (CompletedTopicResponse.CompletedTopicsChapters chapterTopics : topicsList) {
                completedTopicsMap.put(chapterTopics.chapterId, chapterTopics.topics);
            }
        }
        return completedTopicsMap;
    }

    /*Creating Map for the levels fetched*/
    private HashMap<String, List<PracticeTopicLevelResponse.PracticeUserLevelsTopics>> getLevelsMap(List<PracticeTopicLevelResponse.PracticeUserLevels> levelsList) {
        // Same shape as getCompletedMap: null input yields an empty map, and a later duplicate
        // chapterId overwrites the earlier one.
        HashMap<String, List<PracticeTopicLevelResponse.PracticeUserLevelsTopics>> levelTopicsMap = new HashMap<>();
        if (levelsList != null) {
            for (PracticeTopicLevelResponse.PracticeUserLevels chapterTopics : levelsList) {
                levelTopicsMap.put(chapterTopics.chapterId, chapterTopics.topics);
            }
        }
        return levelTopicsMap;
    }


    public void getSubjectList(String classCode) {

        // A role takes precedence over the logged-in user. If a role exists but its code, compared
        // without case, is neither STU nor PAR, no request is sent and setSubjectData is never
        // called.
        if (UserAgent.getInstance().getUserRole() != null) {
            UserRole userRole = UserAgent.getInstance().getUserRole();
            if (userRole.schoolRoleCode.equalsIgnoreCase("STU") || userRole.schoolRoleCode.equalsIgnoreCase("PAR")) {
                String boardCode = userRole.board;
                NetworkManager.getContentBaseApi().getNewSubjectList(classCode, DisplayUtils.isEmptyOrNull(boardCode) ? "CBSE" : boardCode, false).enqueue(this);
            }
        } else if (UserAgent.getInstance().getLoggedInUser() != null) {
            // This path sends the user's boardCode as it is, without the CBSE fallback used on the
            // role path.
            NetworkManager.getContentBaseApi().getNewSubjectList(classCode, UserAgent.getInstance().getLoggedInUser().boardCode, false).enqueue(this);
        }
    }

    //recommended book
    public void getLastViewedBook(String subjectId) {
        // The RecommendedBookResponse branch hides the loader. When a failing URL contains
        // getUserRecentBook, handleError and handleFailure give the view a null book.
        chapterView.showLoader();
        String boardCode = "";
        if (UserAgent.getInstance().getUserRole() != null) {
            boardCode = UserAgent.getInstance().getUserRole().board;
        } else if (UserAgent.getInstance().getLoggedInUser() != null) {
            boardCode = UserAgent.getInstance().getLoggedInUser().boardCode;
        }
        NetworkManager.getContentBaseApi().getRecommendedBook(subjectId, DisplayUtils.isEmptyOrNull(boardCode) ? "CBSE" : boardCode, UserAgent.getInstance().getLoggedInUser() != null ? UserAgent.getInstance().getLoggedInUser().uuid : "").enqueue(this);
    }

    public void getPracticeStatus(String subjectId) {
        NetworkManager.getContentBaseApi().getPracticeStatus(subjectId).enqueue(this);
    }

    public void setViewedBook(String bookId, String subjectId) {
        // The request body is filled in by hand: uuid stays unset when no one is logged in, while
        // boardCode always gets a value through the same fallback as getRecommendedTopic.
        RecentBookRequest recentBookRequest = new RecentBookRequest();
        recentBookRequest.bookId = bookId;
        recentBookRequest.subjectId = subjectId;
        if (UserAgent.getInstance().getLoggedInUser() != null) {
            recentBookRequest.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        }
        String boardCode = "";
        if (UserAgent.getInstance().getUserRole() != null) {
            boardCode = UserAgent.getInstance().getUserRole().board;
        } else if (UserAgent.getInstance().getLoggedInUser() != null) {
            boardCode = UserAgent.getInstance().getLoggedInUser().boardCode;
        }
        recentBookRequest.boardCode = DisplayUtils.isEmptyOrNull(boardCode) ? "CBSE" : boardCode;
        NetworkManager.getContentBaseApi().saveViewedBooks(recentBookRequest).enqueue(this);
    }

    public void saveLastViewedTopic(String bookId, String subjectId, String topicId) {
        // Same construction as setViewedBook with an added topicId, and the same board fallback.
        RecommendedTopicRequest recommendedTopicRequest = new RecommendedTopicRequest();
        recommendedTopicRequest.bookId = bookId;
        recommendedTopicRequest.subjectId = subjectId;
        recommendedTopicRequest.topicId = topicId;
        if (UserAgent.getInstance().getLoggedInUser() != null) {
            recommendedTopicRequest.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        }
        String boardCode = "";
        if (UserAgent.getInstance().getUserRole() != null) {
            boardCode = UserAgent.getInstance().getUserRole().board;
        } else if (UserAgent.getInstance().getLoggedInUser() != null) {
            boardCode = UserAgent.getInstance().getLoggedInUser().boardCode;
        }
        recommendedTopicRequest.boardCode = DisplayUtils.isEmptyOrNull(boardCode) ? "CBSE" : boardCode;
        NetworkManager.getContentBaseApi().saveRecommendedTopic(recommendedTopicRequest).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // Branches are tried in order by concrete response type, so each reply reaches at most one
        // branch; types not listed are ignored.
        if (response instanceof ContentChapterListResponse) {
            // Only the chapter list, topic list and recommended-book branches hide the loader.
            chapterView.hideLoader();
            ContentChapterListResponse chapterListResponse = (ContentChapterListResponse) response;
            chapterView.showChapterList(chapterListResponse);

        } else if (response instanceof ContentChapterDemoResponse) {
            ContentChapterDemoResponse demoResponse = (ContentChapterDemoResponse) response;
            chapterView.showChapterDemoList(demoResponse.getDemoList());
        } else if (response instanceof CheckLicenseResponse) {
            CheckLicenseResponse checkResponse = (CheckLicenseResponse) response;
            // Both license methods return this type, so the request URL decides which handler
            // runs.
            String url = request.url().url().toString();

            // EDAC license checks end the request URL with the product code
            if (url.substring(url.length() - 4).equals("EDAC")) {
                handleLicenseEdacResponse(checkResponse);
            } else {
                handleLicenseData(checkResponse);
            }


        } else if (response instanceof ContentResourceCdnResponse) {
            ContentResourceCdnResponse cdnResponse = (ContentResourceCdnResponse) response;
            // A null CDN payload is reported with the generic resource string instead of being
            // passed to the view.
            if (cdnResponse.getCdnData() != null) {
                chapterView.showResourceViewCdn(cdnResponse.getCdnData());
            } else {
                chapterView.showMessage(mContext.getResources().getString(R.string.some_problem_occured));
            }
        } else if (response instanceof BookChapterTopicResponse) {
            chapterView.hideLoader();
            BookChapterTopicResponse bookChapterTopicResponse = (BookChapterTopicResponse) response;
            chapterView.showBookChapterTopicList(bookChapterTopicResponse.getList());
        } else if (response instanceof ChapterLevelResponse) {
            ChapterLevelResponse chapterLevelResponse = (ChapterLevelResponse) response;
            chapterView.showChapterLevel(chapterLevelResponse);
        } else if (response instanceof RecommendedBookResponse) {
            chapterView.hideLoader();
            RecommendedBookResponse recommendedBookResponse = (RecommendedBookResponse) response;
            chapterView.setRecommendedBook(recommendedBookResponse.response);
        } else if (response instanceof RecommendedTopicResponse) {
            RecommendedTopicResponse recommendedTopicResponse = (RecommendedTopicResponse) response;
            chapterView.showRecommendedTopic(recommendedTopicResponse.response);
        } else if (response instanceof CompletedTopicResponse) {
            CompletedTopicResponse completedTopicResponse = (CompletedTopicResponse) response;
            // The raw list is first reshaped into a map keyed by chapterId through
            // getCompletedMap.
            chapterView.setCompletedTopics(getCompletedMap(completedTopicResponse.response));
        } else if (response instanceof PracticeStatusResponse) {
            PracticeStatusResponse practiceStatusResponse = (PracticeStatusResponse) response;
            chapterView.setPracticeStatus(practiceStatusResponse);
        } else if (response instanceof PracticeTopicLevelResponse) {
            PracticeTopicLevelResponse practiceTopicLevelResponse = (PracticeTopicLevelResponse) response;
            // User levels are regrouped per chapter, while levelDetails is passed through
            // unchanged.
            chapterView.setTopicLevels(getLevelsMap(practiceTopicLevelResponse.userLevels), practiceTopicLevelResponse.levelDetails);
        } else if (response instanceof LastPlayedTopicResponse) {
            LastPlayedTopicResponse lastPlayedTopicResponse = (LastPlayedTopicResponse) response;
            chapterView.setLastPlayedTopic(lastPlayedTopicResponse.lastTopic);
        } else if (response instanceof ContentSubjectListResponse) {
            ContentSubjectListResponse contentSubjectListResponse = (ContentSubjectListResponse) response;
            chapterView.setSubjectData(contentSubjectListResponse);
        }

        // Returns true in every case, including for response types that no branch handles.
        return true;
    }


    private void handleLicenseEdacResponse(CheckLicenseResponse edacResponse) {
        if (edacResponse != null) {
            if (!edacResponse.response.isEmpty()) {
                // Only the first entry's status is used. It is stored as a string in two static
                // fields read by the fragment and the home screen, and an empty list leaves both
                // unchanged. Example: a status of 1 is stored as "1".
                ContentChapterFragmentNew.mEdacLicence = "" + edacResponse.response.get(0).status;
                HomeActivity.mEdacLicence = "" + edacResponse.response.get(0).status;
            }
        }
    }

    private void handleLicenseData(CheckLicenseResponse licenseResponse) {
        // A null or empty response list leads to no view call; otherwise only the first entry's
        // status is passed on.
        if (licenseResponse.response != null && licenseResponse.response.size() > 0) {
            chapterView.checkLincList(licenseResponse.response.get(0).status);
        }
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // The loader is hidden before any branching, so every error stops the spinner.
        if (chapterView != null) {
            chapterView.hideLoader();

            // Routing is by substring of the request URL. A failed recent-book call clears the
            // view's book with null, and a failed assessmentBooksChapters call shows a fixed
            // message. A URL holding both subjectResource and chapterLevel shows nothing, and
            // anything else shows the server's errorMessage.
            if (request.url().toString().contains("getUserRecentBook")) {
                chapterView.setRecommendedBook(null);
            } else if (request.url().toString().contains("assessmentBooksChapters")) {
                chapterView.showMessage("practice not available");
            } else if ((request.url().toString().contains("subjectResource") && request.url().toString().contains("chapterLevel"))) {
            } else {
                chapterView.showMessage(error.errorMessage);
            }

            // Checked after the URL branches and apart from them, so any error with code 409,
            // whatever the request, also gives the view an empty demo list.
            if (error.errorCode.equals("409")) {
                chapterView.showChapterDemoList(new ArrayList<>());
            }
        }


        // The base handling still runs after the view has been updated.
        return super.handleError(request, error);
    }

    @Override
    public boolean handleFailure(Request request, Exception exception) {
        if (chapterView != null) {
            chapterView.hideLoader();

            // Same URL routing as in handleError, but other failures show no message here.
            if (request.url().toString().contains("getUserRecentBook")) {
                chapterView.setRecommendedBook(null);
            } else if (request.url().toString().contains("assessmentBooksChapters")) {
                chapterView.showMessage("practice not available");
            }
        }

        return super.handleFailure(request, exception);
    }
}
