/*
 * Static factory for the app's Retrofit API interfaces, plus the header names and base URLs used
 * by RetrofitClient. Each getter asks RetrofitClient for a new Retrofit instance on a base URL and
 * creates the interface proxy from it. Each call therefore builds a new OkHttpClient; all of them
 * share one disk cache. The log, pre-login and SmartClass getters use the plain client. The others
 * use the auth client, which adds login id, uuid and session token headers to every request.
 */
package com.evvalor.educomp.network;

import com.evvalor.educomp.core.api.AttendanceApi;
import com.evvalor.educomp.core.api.ContentBaseApi;
import com.evvalor.educomp.core.api.LogEventApi;
import com.evvalor.educomp.core.api.MarketPlaceApi;
import com.evvalor.educomp.core.api.MessageApi;
import com.evvalor.educomp.core.api.OnboardingApi;
import com.evvalor.educomp.core.api.PostLoginApi;
import com.evvalor.educomp.core.api.PreLoginApi;
import com.evvalor.educomp.core.api.QuizApi;
import com.evvalor.educomp.core.api.SmartClassApi;
import com.evvalor.educomp.core.api.UploadFileApi;

public class NetworkManager {
    //region Constants

    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    public static final String KEY_CONSUME_TYPE = "consume_type";
    /**
     * Header names: LOGIN_ID, UUID and SESSION_TOKEN are added only by auth clients, while
     * APP_VERSION and PLATFORM go on every request.
     */
    public static final String LOGIN_ID = "loginId";
    public static final String UUID = "uuid";
    public static final String SESSION_TOKEN = "sessionToken";
    public static final String APP_VERSION = "appVersion";
    public static final String PLATFORM = "platform";

    /**
     * Base URLs are non-final statics, so they can be reassigned before a getter builds a client;
     * each getter reads the current value.
     */
    public static String BASE_URL_API = "https://bl.school.example/";                       //PROD
    public static String BASE_URL_ASSETS = "https://asset.school.example/";                  //ASSETS
    public static String BASE_URL_MARKETPLACE = "https://marketplace.school.example/";       //MARKETPLACE
    /**
     * Header name whose value the header interceptor always sets to "1".
     */
    public static final String API_VERSION = "SupportedApiVersion";
    /**
     * These are final and computed once when the class loads, so a later change to
     * BASE_URL_MARKETPLACE does not change them.
     */
    public static final String URL_PAYMENT_SUCCESS = BASE_URL_MARKETPLACE + "api/status/success";
    public static final String URL_PAYMENT_FAILURE = BASE_URL_MARKETPLACE + "api/status/failure";
    public static String BASE_URL_SMARTCLASS = "https://content.school.example/index.php/";  //SMARTCLASS
    public static String BASE_URL_SMARTCLASS_PRO = "http://www.school.example/index.php/";   //SMARTCLASS PRO
    public static String BASE_URL_IMAGES = "https://images.school.example/";        //IMAGES
    public static String BASE_URL_LOGGING = "https://logs.school.example/";        //LOGS
    public static String BASE_CONTENT_URL_API = "https://ptoc.school.example";           //PROD
    // Quiz URL
    public static String BASE_URL_QUIZ_API = "https://pquiz.school.example/";

    public static final String PROFILE_CODE = "profileCode";

    public static String YOUTUBE_KEY = "";

    public static final String HEADER_AUTH = "Authorization";
    public static final String SERVER_IP = "203.0.113.10";
    /**
     * Name of the response header that RetrofitClient's network interceptor replaces to force
     * caching.
     */
    public static final String CACHE_CONTROL = "Cache-Control";
    public static final String CACHE_CONTROL_NO_CACHE = "no-cache";
    public static final String CACHE_CONTROL_MAX_AGE = "max-age";

    //endregion

    public static LogEventApi getLogEventApi() {
        // Plain client: no session headers, and its Gson parser is lenient.
        return RetrofitClient.getClient(BASE_URL_LOGGING).create(LogEventApi.class);
    }

    //region APIs before login
    public static PreLoginApi getPreLoginApi() {
        // Plain client, so requests carry no session headers.
        return RetrofitClient.getClient(BASE_URL_API).create(PreLoginApi.class);
    }
    //endregion

    public static OnboardingApi getOnBoardingApi() {
        // Same host as the pre-login API, but the auth client adds login id, uuid and session
        // token headers.
        return RetrofitClient.getAuthClient(BASE_URL_API).create(OnboardingApi.class);
    }

    //region APIs before login
    public static SmartClassApi getSmartClassApi() {
        // SmartClass host with the plain client, so no session headers are sent.
        return RetrofitClient.getClient(BASE_URL_SMARTCLASS).create(SmartClassApi.class);
    }
    //endregion

    //region MARKETPLACE APIs
    public static MarketPlaceApi getMarketPlaceApi() {
        // Marketplace host with the auth client.
        return RetrofitClient.getAuthClient(BASE_URL_MARKETPLACE).create(MarketPlaceApi.class);
    }
    //endregion

    //region CONTENTBASE APIs
    public static ContentBaseApi getContentBaseApi() {
        // Content host with the auth client.
        return RetrofitClient.getAuthClient(BASE_CONTENT_URL_API).create(ContentBaseApi.class);
    }
    //endregion

    //region APIs after login
    public static PostLoginApi getPostLoginApi() {
        // Post-login, attendance and messaging all use BASE_URL_API with the auth client, but each
        // call still builds its own client and Retrofit instance.
        return RetrofitClient.getAuthClient(BASE_URL_API).create(PostLoginApi.class);
    }
    //endregion
    //region APIs after login
    public static AttendanceApi getAttendanceApi() {
        return RetrofitClient.getAuthClient(BASE_URL_API).create(AttendanceApi.class);
    }
    //endregion
    //region APIs for messaging
    public static MessageApi getMessageApi() {
        return RetrofitClient.getAuthClient(BASE_URL_API).create(MessageApi.class);
    }
    //endregion

    /**
     * This Api call for assets URL
     */
    public static UploadFileApi getAssetsApi() {
        // Assets host with the auth client, exposed through the upload interface.
        return RetrofitClient.getAuthClient(BASE_URL_ASSETS).create(UploadFileApi.class);
    }
    //region APIs after login

    /**
     * This method use for call Quiz Api
     */
    public static QuizApi getQuizApi() {
        // Quiz host with the auth client.
        return RetrofitClient.getAuthClient(BASE_URL_QUIZ_API).create(QuizApi.class);
    }

    //endregion
}
