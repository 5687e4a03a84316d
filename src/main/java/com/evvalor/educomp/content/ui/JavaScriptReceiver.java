/*
 * Receives calls from page JavaScript and forwards them to one of two callbacks, picked by which
 * constructor built the object. The other callback stays null, so its methods do nothing. For
 * example, an object built with a JSReceiverCallback ignores onHomeClick.
 */
package com.evvalor.educomp.content.ui;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.evvalor.educomp.util.DisplayUtils;

public class JavaScriptReceiver {

    private JSReceiverCallback callback;
    private JSDashboardCallback dashboardCallback;
    private Context mContext;

    /**
     * Instantiate the interface and set the context
     */
    public JavaScriptReceiver(Context context, JSReceiverCallback callBack) {
        mContext = context;
        callback = callBack;
    }

    /**
     * Package-private, so only code in this package can build the dashboard variant.
     */
    JavaScriptReceiver(Context context, JSDashboardCallback callBack) {
        mContext = context;
        dashboardCallback = callBack;
    }

    /**
     * Called from the page's JavaScript.
     */
    @JavascriptInterface
    public void sendCallbackToApp(String message) {
        if (callback != null) {
            callback.onSubmitClick(message);
        }
    }

    @JavascriptInterface
    public void onHomeClick() {
        if (dashboardCallback != null) {
            dashboardCallback.onHomeClick();
        }
    }

    @JavascriptInterface
    public void onLearnPracticeClick(String topicId, String subjectId, String bookmark, String isPractice) {
        if (dashboardCallback != null) {
            // A null or empty isPractice counts as false. Otherwise parseBoolean returns true only
            // for "true" in any letter case, so "1" or "yes" also give false.
            boolean isPracticeFlag = !DisplayUtils.isEmptyOrNull(isPractice) && Boolean.parseBoolean(isPractice);
            dashboardCallback.onLearnPracticeClick(topicId, subjectId, bookmark, isPracticeFlag);
        }
    }

    public interface JSReceiverCallback {
        void onSubmitClick(String gradingJson);
    }

    public interface JSDashboardCallback {
        void onLearnPracticeClick(String topicId, String subjectId, String topicBookmarkId, boolean isPractice);

        void onHomeClick();
    }
}
