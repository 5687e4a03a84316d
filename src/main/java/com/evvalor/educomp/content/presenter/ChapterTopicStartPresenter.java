/*
 * Feeds the topic start screen. It loads subjects, practice chapters, the assessment URL and
 * instructions, the user's last assessment score and topic levels, and it saves the last played
 * topic. Each call is enqueued with this presenter as the callback, and handleResponse forwards
 * each reply type to a ChapterTopicStart method, hiding the loader in most branches. Several
 * methods read the logged-in user without falling back, so they expect someone to be signed in.
 */
package com.evvalor.educomp.content.presenter;

import android.content.Context;

import com.evvalor.educomp.content.model.AssesmentUserScoreResponse;
import com.evvalor.educomp.content.model.BookChapterTopicResponse;
import com.evvalor.educomp.content.model.ChapterTopicStartInstuctionResponse;
import com.evvalor.educomp.content.model.ChapterTopicStartUrlResponse;
import com.evvalor.educomp.content.model.ContentSubjectListResponse;
import com.evvalor.educomp.content.model.LastPlayedTopicRequest;
import com.evvalor.educomp.content.model.PracticeTopicLevelResponse;
import com.evvalor.educomp.content.ui.ChapterTopicStart;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;

import okhttp3.Request;

public class ChapterTopicStartPresenter extends NetworkHandler {
    /**
     * The same view is also passed to the superclass; this typed reference is what the handlers
     * use to reach the ChapterTopicStart methods.
     */
    private ChapterTopicStart chapterView;
    private Context mContext;

    public ChapterTopicStartPresenter(Context mContext, ChapterTopicStart chapterView) {
        super(mContext, chapterView);
        this.chapterView = chapterView;
        this.mContext = mContext;
    }

    public void getSubjectList(String classCode) {
        // A role wins over the logged-in user; a role whose code is neither STU nor PAR sends no
        // request.
        if (UserAgent.getInstance().getUserRole() != null) {
            UserRole userRole = UserAgent.getInstance().getUserRole();
            if (userRole.schoolRoleCode.equalsIgnoreCase("STU") || userRole.schoolRoleCode.equalsIgnoreCase("PAR")) {
                String boardCode = userRole.board;
                NetworkManager.getContentBaseApi().getNewSubjectList(classCode, DisplayUtils.isEmptyOrNull(boardCode) ? "CBSE" : boardCode, false).enqueue(this);
            }
        } else {
            // Without a role, this reads the logged-in user directly, so a signed-in user is
            // required; its boardCode is sent without the CBSE fallback.
            NetworkManager.getContentBaseApi().getNewSubjectList(classCode, UserAgent.getInstance().getLoggedInUser().boardCode, false).enqueue(this);
        }
    }

    /*Get Chapters from book*/
    public void getBookChapterForPractice(String board, boolean practice) {
        chapterView.showLoader();
        NetworkManager.getContentBaseApi().getBookChaptersForPractice(board, PreferenceUtils.getFromSharedPreferences("ncertEbookStatus"), practice).enqueue(this);
    }

    public void getAssesmentUrl(String classCode, String subjectCode, String chapterCode) {
        chapterView.showLoader();
        NetworkManager.getPostLoginApi().getAssesmentUrl(classCode, subjectCode, chapterCode).enqueue(this);
    }
    public void getAssessmentInstruction() {
        chapterView.showLoader();
        NetworkManager.getContentBaseApi().getAssessmentInstruction().enqueue(this);
    }
    public void getLastAssessmentUserScore(String topicName, String chapterName, String classCode) {
        chapterView.showLoader();
        NetworkManager.getContentBaseApi().getLastAssessmentUserScore(topicName,chapterName, classCode).enqueue(this);
    }

    public void saveLastPlayedTopic(String classCode, String subjectCode, String topicCode)
    {
        LastPlayedTopicRequest request = new LastPlayedTopicRequest();
        // Requires a logged-in user, because uuid is read from it directly.
        request.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        request.classCode = classCode;
        request.subjectCode = subjectCode;
        request.topicCode = topicCode;

        NetworkManager.getContentBaseApi().saveLastPlayedTopic(request).enqueue(this);
    }

    public void getTopicLevelsForTopic(String topicCode)
    {
        // Unlike ChapterPresenter.getTopicLevelsForTopic, there is no empty-uuid fallback here, so
        // a signed-in user is required.
        NetworkManager.getContentBaseApi().getPracticeTopicLevelsForTopic(UserAgent.getInstance().getLoggedInUser().uuid, topicCode).enqueue(this);
    }


    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // Each reply reaches at most one branch; types not listed are ignored but are still
        // reported as handled by the final true.
        if (response instanceof ChapterTopicStartUrlResponse) {
            chapterView.hideLoader();
            ChapterTopicStartUrlResponse urlResponse = (ChapterTopicStartUrlResponse) response;
            chapterView.getChapterTopicStartUrlResponse(urlResponse);
        } else if (response instanceof ChapterTopicStartInstuctionResponse){
            chapterView.hideLoader();
            ChapterTopicStartInstuctionResponse instructionResponse = (ChapterTopicStartInstuctionResponse) response;
            chapterView.getChapterTopicStartInstuctionResponse(instructionResponse);
        } else if (response instanceof AssesmentUserScoreResponse){
            chapterView.hideLoader();
            AssesmentUserScoreResponse userScoreResponse = (AssesmentUserScoreResponse) response;
            chapterView.getAssesmentUserScoreResponse(userScoreResponse);
        } else if (response instanceof PracticeTopicLevelResponse) {
            PracticeTopicLevelResponse practiceTopicLevelResponse = (PracticeTopicLevelResponse) response;
            // The whole response is passed on, with no per-chapter map as in ChapterPresenter, and
            // this branch leaves the loader as it is.
            chapterView.setTopicLevel(practiceTopicLevelResponse);
        } else if (response instanceof BookChapterTopicResponse) {
            chapterView.hideLoader();
            BookChapterTopicResponse bookChapterTopicResponse = (BookChapterTopicResponse) response;
            chapterView.showBookChapterTopicList(bookChapterTopicResponse.getList());
        } else if (response instanceof ContentSubjectListResponse) {
            ContentSubjectListResponse contentSubjectListResponse = (ContentSubjectListResponse) response;
            chapterView.setSubjectData(contentSubjectListResponse);
        }

        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        if (chapterView != null) {
            chapterView.hideLoader();
            // A null error shows an empty message rather than being dereferenced.
            chapterView.showMessage((error != null ? error.errorMessage : ""));
        }

        return super.handleError(request, error);
    }

    @Override
    public boolean handleFailure(Request request, Exception exception) {
        if (chapterView != null) {
            // Failures only hide the loader; no message is shown before the base handling runs.
            chapterView.hideLoader();
        }

        return super.handleFailure(request, exception);

    }
}
