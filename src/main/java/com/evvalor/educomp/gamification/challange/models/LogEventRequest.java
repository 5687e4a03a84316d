/*
 * Mutable holder with public fields for one logged event. It records who acted (login, role,
 * school, class and section), on which device and app version, and which resource, chapter or
 * topic was used. It also carries payment and transaction outcome and start, end and duration
 * times. It has no behaviour: callers fill the fields they need, and the rest keep their defaults
 * of null, zero or false.
 */
package com.evvalor.educomp.gamification.challange.models;

public class LogEventRequest {

    public boolean smartClass;

    /**
     * The sc_ fields carry a book id and name and a class level and name.
     */
    public String sc_book_id, sc_book_name, sc_class_level, sc_class_name;

    public String resourceName;

    public String schoolCode;

    public String logEvent;

    /**
     * Times and durations such as timeMillis, accessStartTime and duration are held as strings,
     * not numbers.
     */
    public String timeMillis;

    public String fliplearnResourceId;

    public String state;

    public String bwsVsn;

    public String recTm;

    public String product;

    public String appVersion;

    public String transactionValue;

    public String resourceId;

    public String roleId;

    public String city;

    public String UUID;

    public String className;

    public String transactionId;

    public String fliplearnChapterId;

    public String targetUsersId;

    public String refId;

    public String osName;

    public String appVersionCode;

    public String type;

    public String accessTime;

    public String refType;

    public String deviceCode;

    /**
     * schoolId is a long here, while SendChallangeRequest carries it as a string.
     */
    public long schoolId;

    public String logScreen;

    public String supportedApiVersion;

    public String schoolName;

    public String subject;

    public String loginId;

    public String levelId;

    public String server;

    public String sectionCode;

    public String osVersion;

    public String clientIp;

    public String featureId;

    public String accessingApp;

    public String mode;

    public String acsTm;

    public String sectionName;

    public int questionNumber;

    public String accessStartTime;

    public String isClassTeacher;

    public String resourceType;

    public String paymentSuccess;

    public String userName;

    public String failureReason;

    public String subjectId;

    public String orderId;

    public String mobileNumber;

    public String chapterName;

    public String bwsName;

    public String accessEndTime;

    public String duration;

    public String serverAgent;

    public String featureName;

    public String schoolActiveAyid;

    public String emailId;

    public String topicId;

    public String roleName;

    public String sessionDuration;

    public String chapter;

    public String topicName;

    public String chapterId;

    public String serverIp;

    public String referer;
}
