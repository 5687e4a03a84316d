/*
 * Holds app-wide string, boolean and int values as static members, with no methods and no instance
 * state. Many are final constants. Several, though, are plain static fields, such as SUBJECTNAME,
 * CLASSID, TEMP_HEADER, the payment and guest-dialog strings, flag, isFormEditUserProfile,
 * SET_CURRENT_TAB and DEFAULT_POP_TIME. Any code in the process can reassign these, and every
 * later reader sees the new value until the process ends.
 */
package com.evvalor.educomp.gamification.utility.utils;

public class Constants {
    public static final String SUCCESS = "success";
    public static final String STATUS = "status";
    public static final String SECTIONS = "sections";
    /**
     * SUBJECTNAME holds the same text as the final SUBJECT_NAME below, so the two match while
     * SUBJECTNAME is unchanged. CLASSID ("class_code") differs from CLASS_CODE ("classCode") and
     * CLASS_ID ("classId"), so these three are distinct strings.
     */
    public static String SUBJECTNAME="subject_name";
    public static String CLASSID="class_code";

    public static final String SUBJECT_NAME="subject_name";
    public static final String CLASS_NAME="className";
    public static final String SUBJECT_ID="subject_id";
    public static final String CONTENT_VERSION_YES="content_version_yes";
    public static final String CONTENT_VERSION_NO="content_version_no";
    public static final String CDN_PATH="cdn_path";
    public static final String IS_DEMO="isDemo";
    public static String TEMP_HEADER="temp_header";
    public static final String IS_MEDIA="isMedia";
    public static final String CLASS_CODE="classCode";
    public static final String CONTENT_NAME="content_name";
    /**
     * The payment-method and page-name strings are mutable statics, not constants, so compare them
     * with equals() on their current value.
     */
    public static String CREDIT_CARD = "creditcard";
    public static String DEBIT_CARD = "debitcard";
    public static String NET_BANKING = "netbanking";
    public static String CREDIT_CARD_OPTION_VISA = "visa";
    public static String CREDIT_CARD_OPTION_AMEX = "amex";
    public static String TERMS_OF_USE = "terms-of-use";
    public static String PRIVACY_POLICY = "privacy";
    /**
     * Mutable process-wide switch that starts true and keeps whatever value was last assigned.
     */
    public static boolean flag = true;
    public static String STUDENT = "students";
    public static String GET_STUDENT = "get_student";
    public static String GET_ATTENDANCE = "get_attendance";
    /**
     * Mutable process-wide switch that starts false.
     */
    public static boolean isFormEditUserProfile= false;
    public static String PARAM_SCPRO_EXPIRE_DATE = "SCPRO_EXPIRE_DATE_USAGE";
    public static String PARAM_SCPRO_OFFLINE_USAGE = "SCPRO_ACTIVATION_OFFLINE_USAGE";
    public static String SD_CARD_ACCESS_TYPE = "SmartClass Offline";
    public static String MATH_GURUR_ACCESS_TYPE = "Mathguru Offline";
    public static final String MY_PREF="MyPref";
    /**
     * Has no initializer, so it reads as 0 until something assigns it.
     */
    public static int SET_CURRENT_TAB;
    public static final String CLASS_DISPLAY_NAME="displayName";
    public static final String RESOURCE_ID="resourceId";
    public static final String RESOURCE_NAME="resourceName";
    public static final String TOPIC_ID="topicId";
    public static final String TOPIC_NAME="topicName";
    /**
     * Single-character separators kept as strings so they can be joined or split on directly.
     */
    public static final String EMPTY_SPACE=" ";
    public static final String PIPE="|";
    public static final String HIPHEN="-";
    public static final String CHAPTER_NAME="chaptorName";
    public static final String CHAPTER_ID="chapterId";
    public static final String YOURSELF="Yourself";
    public static final String CONSUME_TYPE_USER="self";
    public static final String CONSUME_TYPE_DONATE="donate";
    public static final String TITLE_GUEST="Guest";
    public static final String TITLE_ADMIN="Admin";
    public static final String TITLE_PRINCIPAL="Principal";
    public static final String TITLE_TEACHER="Teacher";
    public static final String TITLE_PARENT="Parent";
    public static final String TITLE_STUDENT="Student";
    /**
     * Starts at 5 but is not final, so any assignment changes it for every later reader.
     */
    public static int DEFAULT_POP_TIME=5;
    public static final String ANDROID="android";
    public static final String CONTENT_TYPE="contentType";
    /**
     * Each tag value starts with '#', unlike the other string values here.
     */
    public static final String TAG_TYPE_HOMEWORK = "#homework";
    public static final String TAG_TYPE_ANNOUNCEMENT = "#announcement";
    public static final String TAG_TYPE_ALBUM = "#album";

    /**
     * The notification type names are upper-case words joined by underscores.
     * NOTIFICATION_ANNOUNCEMENT below is the lower-case word "announcement", so it never equals
     * ANNOUNCEMENT_CREATE or ANNOUNCEMENT_UPDATE.
     */
    public static final String NOTIFICATION_WELCOME_MESSAGE = "WELCOME_MESSAGE";
    public static final String NOTIFICATION_ANNOUNCEMENT_CREATE = "ANNOUNCEMENT_CREATE";
    public static final String NOTIFICATION_ANNOUNCEMENT_UPDATE = "ANNOUNCEMENT_UPDATE";
    public static final String NOTIFICATION_ATTENDANCE_MARK = "ATTENDANCE_MARK";
    public static final String NOTIFICATION_HOMEWORK_UPDATE = "HOMEWORK_UPDATE";
    public static final String NOTIFICATION_HOMEWORK_CREATE = "HOMEWORK_CREATE";
    public static final String NOTIFICATION_CHALLENGE_CREATE = "CHALLENGE_CREATE";
    public static final String NOTIFICATION_CHALLENGE_PLAYED = "CHALLENGE_PLAYED";
    public static final String NOTIFICATION_HOLIDAY_DECLARE = "HOLIDAY_DECLARE";
    public static final String NOTIFICATION_UNIQUECODE_SHARE = "UNIQUECODE_SHARE";
    public static final String NOTIFICATION_GALLERY_CREATE = "GALLERY_CREATE";
    public static final String NOTIFICATION_GALLERY_UPDATE = "GALLERY_UPDATE";
    public static final String NOTIFICATION_ANNOUNCEMENT = "announcement";

    public static final String PRODUCT_TYPE_BOOK_STORE = "books store";
    public static final String PRODUCT_TYPE_FEE = "fee";
    public static final  String CLASS_ID = "classId";
    public static final String CLASS_LEVEL_ID = "classLevelId";
    /**
     * Holds the four-letter text "null", not a null reference, so it matches only through equals()
     * against that text.
     */
    public static final String NULL_STRING = "null";

//    Default Role Types
    public static final String ROLE_GUEST="GTU";
    /**
     * Short role codes are kept apart from the TITLE_ display words above. A code and its title
     * never compare equal, so each comparison must use the matching group.
     */
    public static final String ROLE_ADMIN="SAD";
    public static final String ROLE_PRINCIPAL="PRI";
    public static final String ROLE_TEACHER="TEA";
    public static final String ROLE_PARENT="PAR";
    public static final String ROLE_STUDENT="STU";
//    Custom Group Teacher Role Types
    public static final String ROLE_SECTION_GROUP ="SECG";
    public static final String ROLE_SCHOOL_GROUP ="SCHG";
    public static final String ROLE_SUBJECT_GROUP ="SUBG";
    public static final String ROLE_CUSTOM_GROUP ="SCG";

    public static final String ROLE_SUBJECT_TEACHER ="SUBT";
    public static final String ROLE_SECTION_TEACHER ="SECT";
    /**
     * One-letter target kinds, kept apart from the role and group codes.
     */
    public static final String TARGET_TYPE_USER ="U";
    public static final String TARGET_TYPE_GROUP ="G";


    public static final String VENDOR_ID = "vendorId";
    public static final String VENDOR_NAME = "vendorName";

    /**
     * The guest-dialog names are mutable statics like the payment strings.
     */
    public static String QUIZ_GUEST_DIALOG="quiz_dialog";
    public static String EDIT_PROFILE_GUEST_DIALOG="edit_profile_guest_dialog";
    public static String B2C_GUEST_DIALOG="b2c_guest_dialog";

}
