/*
 * Drives the challenge screen: it searches users page by page and sends a quiz challenge to the
 * chosen ones, reporting both to ChallangeView. Both requests use this presenter as their
 * callback, so handleResponse tells them apart. A UserWrapper is a user page, and a request whose
 * URL contains challengeFriends is the send. searchString links getFriendlistApi and
 * handleResponse: a page reaches the view only if its searchText parameter equals the last filter
 * asked for. Every outcome hides the loader.
 */
package com.evvalor.educomp.gamification.challange.presenter;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.challange.models.ChallengeUser;
import com.evvalor.educomp.gamification.challange.models.SendChallangeRequest;
import com.evvalor.educomp.gamification.challange.models.TargetUsers;
import com.evvalor.educomp.gamification.challange.models.UserWrapper;
import com.evvalor.educomp.gamification.challange.ui.ChallangeView;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Subject;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Request;

public class ChallangePresenter extends NetworkHandler {

    private Context mContext;

    private ChallangeView challangeView;

    /** The filter last asked for; pages of an earlier one are not handed to the view. */
    private String searchString;

    public ChallangePresenter(ChallangeView challangeView, Context context) {
        super(context, challangeView);
        mContext = context;
        this.challangeView = challangeView;
    }

    /**
     * The filter is recorded before queuing, so a late reply for an earlier filter fails the match
     * in handleResponse. For example, typing "ab" then "abc" sends two requests; if the "ab" page
     * arrives last, its searchText is "ab", not "abc", and it is ignored.
     */
    public void getFriendlistApi(int start, String searchString) {
        this.searchString = searchString;
        HashMap<String, String> headers = new HashMap<>();
        if (UserAgent.getInstance().getUserRole() != null) {
            headers.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
        } else {
            headers.put("profileCode", "");
        }
        challangeView.showLoader();
        NetworkManager.getPostLoginApi().getUserList(AppConfiguration.classId, AppConfiguration.roleId,
                "allUser", AppConfiguration.schoolId, AppConfiguration.ayid, searchString, start, "20", headers).enqueue(this);
    }

    /**
     * Builds the challenge body from the global AppConfiguration, Singleton and UserAgent state
     * plus the given subject, chapter and selected users, then queues it.
     */
    public void callSendChallangeApi(Subject subject, Chapter chapter,ArrayList<ChallengeUser> friendList){
        SendChallangeRequest sendChallangeRequest = new SendChallangeRequest();
        sendChallangeRequest.ayid = AppConfiguration.ayid;
        sendChallangeRequest.schoolId =  AppConfiguration.schoolId;
        sendChallangeRequest.quizId = chapter.getQuestionWrapper().response.getQuizId();
        sendChallangeRequest.uuid= UserAgent.getInstance().getLoggedInUser().uuid;
        sendChallangeRequest.productType = "smartclass";
        sendChallangeRequest.fliplearnCode = Singleton.getInstance().getAppConfiguration().getFliplearnCode();

        // A missing or blank chapter name is sent as an empty string rather than null.
        if(chapter!=null&& !DisplayUtils.isEmptyOrNull(chapter.getChapterName()))
            sendChallangeRequest.chapter = chapter.getChapterName();
        else
            sendChallangeRequest.chapter = "";

        // With no subject, the field is sent as an empty string.
        if(subject != null)
            sendChallangeRequest.subject = subject.getSubjectName();
        else
            sendChallangeRequest.subject = "";

        // Parts are not zero-padded. Date.getMonth is zero-based and getYear counts from 1900,
        // hence the +1 and +1900: month index 2 becomes 3, and a minute of 7 is written as 7, not
        // 07.
        Date dNow = new Date( );
        // day-month-year hour:minute
        String currentDate =  dNow.getDate() + "-"+ (dNow.getMonth() + 1) + "-" + (dNow.getYear() + 1900) + " " + dNow.getHours()+ ":"+dNow.getMinutes();
        Log.d("DATE : ", String.valueOf(currentDate));

        sendChallangeRequest.challengeDate = currentDate;

        // The student detail, when present, supplies the challenger's name and class. Otherwise
        // the logged-in user's first name and the configured class id are used.
        if(Singleton.getInstance().getUser() != null && Singleton.getInstance().getUser().getStudentDetail() != null) {
            sendChallangeRequest.challengerName = Singleton.getInstance().getUser().getStudentDetail().getStudentName();
            sendChallangeRequest.challengertUserClass = Singleton.getInstance().getUser().getStudentDetail().getStudentClass();
        }
        else {
            sendChallangeRequest.challengerName = UserAgent.getInstance().getLoggedInUser().firstName;
            sendChallangeRequest.challengertUserClass = AppConfiguration.getClassId();
        }

        // One TargetUsers entry is made per selected user, in list order, and every entry gets the
        // fixed section code 25.
        ArrayList<TargetUsers> targetUsersList = new ArrayList<>();
        for(int i=0;i<friendList.size();i++)
        {
            TargetUsers targetUsers = new TargetUsers();
            targetUsers.targetSectionCode = 25;
            targetUsers.targetUsersId = friendList.get(i).uuid;
            targetUsersList.add(targetUsers);
        }

        sendChallangeRequest.targetUsers = targetUsersList;
        NetworkManager.getQuizApi().sendChallangeApi(sendChallangeRequest).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        challangeView.hideLoader();
        if (response instanceof UserWrapper) {
            // A page whose searchText differs from the latest filter is dropped, though the loader
            // above has still been hidden.
            if (searchString.equals(request.url().queryParameter("searchText")))
                challangeView.onFriendlistResponse((UserWrapper) response);
        }else if(request.url().toString().contains("challengeFriends")){
            challangeView.onSendChallangeResponse();
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        challangeView.hideLoader();
        return super.handleError(request, error);
    }

    @Override
    public boolean handleFailure(Request request, Exception cause) {
        challangeView.hideLoader();
        return super.handleFailure(request, cause);
    }
}
