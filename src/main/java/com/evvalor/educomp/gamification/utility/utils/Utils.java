/*
 * Builds analytics log requests and converts objects to and from JSON with one shared Gson
 * instance. trackEvent skips blank events. It passes the rest through trackEventWithMoengage,
 * which calls createLogEventRequest to fill in user, app and device details from static
 * AppConfiguration values and to stamp the end time. The date helpers use the pattern "yyyy-MM-dd
 * HH:mm:ss", so a time written by getCurrentDateTime1 can be parsed back by getMillsecndds.
 */
package com.evvalor.educomp.gamification.utility.utils;

import android.content.Context;

import com.evvalor.educomp.gamification.challange.models.LogEventRequest;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.util.DisplayUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class to log the events
 */

public class Utils {

    /**
     * Gson instances are thread-safe, so this single instance serves every conversion.
     */
    public static final Gson GSON = new Gson();

    /**
     * A null or empty event name stops here, so nothing is built for it.
     */
    public static void trackEvent(Context context, String feature, String screen, String event, LogEventRequest request) {

        if (event != null && !(event.equals(""))) {
            trackEventWithMoengage(context, feature, screen, event, request);
        }

    }

    public static void trackEventWithMoengage(Context context, String feature, String screen,
                                              String event, LogEventRequest request) {
        LogEventRequest logEventRequest = createLogEventRequest(context, feature, screen,
                event, request);
        String body = null;
        if (logEventRequest != null) {
            body = convertObjectToJson(logEventRequest);
            JSONObject properties = null;
            try {
                properties = new JSONObject(body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The caller's request object is changed in place and returned; a new one is created only when
     * null is passed. Any value the caller set in the fields below is overwritten, but
     * accessStartTime is kept.
     */
    public static LogEventRequest createLogEventRequest(Context context, String feature, String screen,
                                                        String event, LogEventRequest request) {
        if (request == null)
            request = new LogEventRequest();

        request.featureName = feature;
        request.logScreen = screen;
        request.logEvent = event;
        request.accessingApp = "Android";
        request.appVersion = AppConfiguration.AppVersion;
        request.appVersionCode = AppConfiguration.AppVersionCode;
        request.supportedApiVersion = "1";
        request.loginId = AppConfiguration.loginId;
        request.userName = AppConfiguration.studentName;
        request.UUID = AppConfiguration.uuid;
        request.roleName = AppConfiguration.loginType;
        request.schoolId = DisplayUtils.ToInt32(AppConfiguration.schoolId);
        request.osName = AppConfiguration.osName;
        request.osVersion = AppConfiguration.osVersion;
        request.type = "log";
        request.clientIp = AppConfiguration.macAddress;
        request.accessEndTime = Utils.getCurrentDateTime1();
        // accessEndTime was just set, so in practice this tests whether the caller set
        // accessStartTime. The duration is in milliseconds at one-second precision. For example,
        // start and end times 90 seconds apart give "90000".
        if (null != request.accessStartTime && null != request.accessEndTime) {
            request.sessionDuration = Long.toString(getMillsecndds(request.accessEndTime) -
                    getMillsecndds(request.accessStartTime));
        }

        return request;
    }

    public static String convertObjectToJson(Object object){
        return GSON.toJson(object);
    }

    /**
     * Returns null when Gson throws, for example on malformed JSON, so callers must check for
     * null.
     */
    public static Object convertJsonToObject(String json, Class classes){
        Object object = null;
        try{
            object = GSON.fromJson(json, classes);
        }catch(Exception e){
            e.printStackTrace();
        }
        return object;
    }

    public static String getCurrentDateTime1() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(new Date());
    }

    /**
     * If the text is null or does not match the pattern, parsing throws and the exception is
     * swallowed. The calendar then keeps its current time, so that time in milliseconds is
     * returned instead.
     */
    public static long getMillsecndds(String time) {

        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            calendar.setTime(dateFormat.parse(time));
        } catch (Exception e) {
        }
        return calendar.getTimeInMillis();

    }

}
