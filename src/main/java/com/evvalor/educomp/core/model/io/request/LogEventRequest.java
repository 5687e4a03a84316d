/*
 * Flat record of one logged event, with identity, school, resource, feature, payment, device, app,
 * server and timing fields. It has no logic; callers fill whichever fields apply and leave the
 * rest at their defaults.
 */
package com.evvalor.educomp.core.model.io.request;

public class LogEventRequest {

    public String UUID;
    /**
     * Boxed Long, so it can stay null when no duration is known, unlike the primitive schoolId
     * below, which reads 0 when unset.
     */
    public Long sessionDuration;
    public String deviceCode;
    public String supportedApiVersion;
    public String referer;
    public String product;
    public String refType;
    public long schoolId;
    public String refId;
    public String type;
    /**
     * Starts as "android" and keeps that value unless a caller overwrites it.
     */
    public String platform = "android";
    public String loginId;
    public String mobileNumber;
    public String mode;
    public String request;
    public String headers;
    public String resourceType;
    public String resourceId;
    public String medium;
    public String paymentSuccess;
    public String schoolCode;
    public String schoolName;
    public String emailId;
    public String city;
    public String state;
    public String orderId;
    public String fliplearnResourceId;
    public String fliplearnChapterId;
    public String transactionId;
    public String transactionValue;
    public String clientIp;
    public String logDebug;
    public String logEvent;
    public String logScreen;
    /**
     * Primitive boolean, so an unset value reads false.
     */
    public boolean smartClass;
    public String topicName;
    public String topicId;
    public String className;
    public String resourceName;
    public String schoolActiveAyid;
    public String chapter;
    public String chapterId;
    public String chapterName;
    public String isClassTeacher;
    public String subjectId;
    public String subject;
    public String errorTime;
    public String accessTime;
    public String accessToken;
    public String sc_class_name;
    public String sc_class_level;
    public String sectionName;
    public String sectionCode;
    public String levelId;
    public String sc_book_name;
    public String featureId;
    public String featureName;
    public String sc_book_id;
    public String duration;
    public String userName;
    public String appVersion;
    public String roleId;
    public String roleName;
    public String params;
    public String coupon_code;
    /**
     * Starts non-null, so this field holds a string even when no bitrate is set.
     */
    public String bitrate = "";
    public String accessingApp;
    public String server;
    public String serverIp;
    public String appVersionCode;
    public String response;
    public String assessmentLevel;
    public String resourceUrl;
    /**
     * statusCode, bufferingTime and networkSpeed are primitives, so an unset one reads 0 and a
     * receiver can't tell it from a real zero.
     */
    public int statusCode;
    public double bufferingTime;
    public double networkSpeed;
    public String  accessStartTime;
    public String accessEndTime;
    public String failureReason;
    public String acsTm;
    public String timeMillis;
    public String serverAgent;
    public String bwsVsn;
    public String bwsName;
    public String UserActivity;
    public String recTm;
    public String osVersion;
    public String osName;
}
