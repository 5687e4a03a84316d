/*
 * Drives a content player. It requests resource view data, saves completion records, updates the
 * preferred language, fetches CDN data and keeps a content session alive by polling. A created
 * session stores its token and schedules checkSession after the server's interval. Each successful
 * check schedules the next one, so polling repeats until the player activity is finishing, a reply
 * lacks user data, or a check fails; a failed check shows a session error. Results go to the
 * JwpView or to the separate ResourceView, according to the reply type.
 */
package com.evvalor.educomp.content.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.CheckSessionResponse;
import com.evvalor.educomp.content.model.ContentResourceCdnResponse;
import com.evvalor.educomp.content.model.CreateSessionRequest;
import com.evvalor.educomp.content.model.CreateSessionResponse;
import com.evvalor.educomp.content.model.ResourceViewData;
import com.evvalor.educomp.content.model.TopicResourceListData;
import com.evvalor.educomp.content.model.UserPreferedLanguage;
import com.evvalor.educomp.content.model.UserPreferedLangugeResponse;
import com.evvalor.educomp.content.ui.ContentSubjectFragments;
import com.evvalor.educomp.content.ui.JwpView;
import com.evvalor.educomp.content.ui.ResourceView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.home.model.CompletedTopicsModel;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.PreferenceUtils;

import java.util.ArrayList;

import okhttp3.Request;

public class ResourceViewPresenter extends NetworkHandler {

    Context context;
    JwpView jwpView;
    ResourceView resourceView;

    /**
     * Only the JwpView is given to the base handler. The ResourceView is kept for language and CDN
     * results.
     */
    public ResourceViewPresenter(Context mContext, JwpView jwpView, ResourceView resourceView) {
        super(mContext, jwpView);
        this.jwpView = jwpView;
        this.context = mContext;
        this.resourceView = resourceView;
    }

    public void hitResourceViewApi(ResourceViewData resourceViewData) {
        jwpView.showLoader();
        NetworkManager.getContentBaseApi().getContentResourceViewApi(resourceViewData).enqueue(this);
    }
   public void saveUserResourceCompleteView( CompletedTopicsModel model){
        NetworkManager.getContentBaseApi().saveUserResourceCompleteView(model).enqueue(this);
    }
    /**
     * Builds a settings body with a single "languageCode" entry, set to the chosen language's
     * code, for the logged-in user's uuid. A logged-in user must be present in UserAgent.
     */
    public void UpdateUserSettingsByUuid(TopicResourceListData.ResourceLanguages language) {
        resourceView.showLoader();

        UserPreferedLangugeResponse userPreferedLangugeResponse = new UserPreferedLangugeResponse();
        UserPreferedLanguage lang = new UserPreferedLanguage();
        lang.setUuid(UserAgent.getInstance().getLoggedInUser().uuid);

        ArrayList<UserPreferedLanguage.DefaultLang> arrayList = new ArrayList<>();
        UserPreferedLanguage.DefaultLang defaultLang = new UserPreferedLanguage.DefaultLang();
        defaultLang.setKey("languageCode");
        defaultLang.setValue(language.getLangCode());
        arrayList.add(defaultLang);

        lang.setUserSetting(arrayList);
        userPreferedLangugeResponse.setDefaultLang(lang);

        NetworkManager.getPostLoginApi().updateUserSettingsByUuid(userPreferedLangugeResponse).enqueue(this);
    }

    public void getResourceCdnApi(String subject, String grade, String topicId, String languageCode) {
        NetworkManager.getContentBaseApi().getContentResourceCndList(subject, grade, topicId, languageCode,PreferenceUtils.getFromSharedPreferences("ncertEbookStatus"))
                .enqueue(this);
    }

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
     * Sends the stored token for the current product as the session id. The token is read from
     * "flip_content_" plus the product code, the key written when a session is created.
     */
    public void checkSession(){
        String session_id = PreferenceUtils.getFromSharedPreferences("flip_content_" +
                PreferenceUtils.getFromSharedPreferences("content_product"));
        String product_code = PreferenceUtils.getFromSharedPreferences("content_product");

        NetworkManager.getPostLoginApi().checkSession(session_id, product_code).enqueue(this);
    }

    /**
     * No loader is hidden here, and reply types not matched below just return true.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        if (response instanceof CreateSessionResponse) {
            final CreateSessionResponse createSessionResponse = (CreateSessionResponse) response;
            if (createSessionResponse.response != null && createSessionResponse.response != null) {
                // jwpView must be an Activity for this cast to succeed. The finishing check ends
                // the session loop once the player screen closes. The token is stored before
                // checkSession is scheduled, so the check reads the new value.
                if (jwpView != null && !((Activity) jwpView).isFinishing()) {
                    PreferenceUtils.addToSharedPreferences("flip_content_" +
                            createSessionResponse.response.productCode, createSessionResponse.response.accessToken);
                    // new Handler() binds to the current thread's Looper, so this reply must
                    // arrive on a thread that has one. The delay is the interval in seconds times
                    // 1000, computed as a long, so 30 becomes 30000 ms.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            checkSession();
                        }
                    }, createSessionResponse.response.timeSessionInterval * 1000L);
                }
            }
        } else if (response instanceof CheckSessionResponse) {
            final CheckSessionResponse checkSessionResponse = (CheckSessionResponse) response;
            // A reply without user data ends the polling, because nothing is rescheduled.
            if (checkSessionResponse.user != null) {
                if (jwpView != null && !((Activity) jwpView).isFinishing()) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            checkSession();
                        }
                    }, checkSessionResponse.user.timeSessionInterval * 1000L);
                }
            }
        } else if (response instanceof ContentResourceCdnResponse) {
            ContentResourceCdnResponse pResponse = (ContentResourceCdnResponse) response;
            if (pResponse.getCdnData() != null) {
                resourceView.showResourceViewCdn(pResponse.getCdnData());
            } else {
                resourceView.showMessage(context.getResources().getString(R.string.some_problem_occured));
            }
        }
        else if (response instanceof UserPreferedLangugeResponse) {
            UserPreferedLangugeResponse userPreferedLangugeResponse = (UserPreferedLangugeResponse) response;
            // Each "languageCode" entry overwrites the shared static default language, so when
            // several are present the last one wins.
            for (int i =    0; i < userPreferedLangugeResponse.getDefaultLang().getUserSetting().size();i++){
               if( userPreferedLangugeResponse.getDefaultLang().getUserSetting().get(i).getKey().equals("languageCode")){
                   ContentSubjectFragments.defaultLanguage =   userPreferedLangugeResponse.getDefaultLang().getUserSetting().get(i).getValue();
               }
            }
            Log.d("", "");
        }

        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // Only session-check failures reach the player, with a generic message when no error
        // object is given. In either case no further check is scheduled.
        if (request.url().toString().contains("checkPrimeSession")) {
            String mError = context.getString(R.string.some_problem_occured);
            if (error != null) {
                mError = error.errorMessage;
            }
            jwpView.showSessionError(mError);
        }
        return super.handleError(request, error);
    }
}
