/*
 * Gathers the app's shared keys, labels, codes and messages as static fields so that the screens
 * and helpers that read them all use the same text. It has no methods, and code reads each field
 * by class name. Most fields are final. Several are plain public statics, so any code can reassign
 * them at runtime and every later reader sees the new value. It also holds shared runtime state:
 * two boolean switches, a few tunable numbers and one list of notification models that lasts for
 * the whole process.
 */
package com.evvalor.educomp.util;

import com.evvalor.educomp.content.ui.NotificationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members, so callers use it by class name and never need an instance.
 */
public class Constants {
    public static final String URL = "url";
    /**
     * This is a boxed Integer set to zero, so compare it with equals or intValue(), because == on
     * two Integer objects compares references.
     */
    public final static Integer TIME_TO_GET_URL = 0;
    public final static String MY_PREF = "MyPref";
    /**
     * As a regular expression the pipe means alternation, so passing it to String.split unescaped
     * splits between every character; quote or escape it first.
     */
    public static final String PIPE = "|";
    /**
     * This is not final, unlike most keys here, so code anywhere can reassign it and every later
     * lookup then uses the new key.
     */
    public static String CLASSID = "class_code";
    /**
     * This holds the same text as SUBJECT_NAME, so a value stored under either key is found under
     * the other.
     */
    public static String SUBJECTNAME = "subject_name";
    public static final String EDIT_PROFILE_DIALOG = "edit_profile";
    public static final String GURU_SUBSCRIPTION = "GURU_SUBSCRIPTION";
    public static String EDIT_PROFILE_GUEST_DIALOG = "edit_profile_guest_dialog";
    public static final String PRODUCT_TYPE_FEE = "fee";
    public static final String PRODUCT_TYPE_BOOK_STORE = "books store";
    /**
     * Because this is a final primitive constant, it is inlined into calling classes at compile
     * time, and those classes only see a change after they are rebuilt.
     */
    public static final int MAX_ATTACHMENT_COUNT = 20;
    public static final String CONTENT_VERSION_YES = "content_version_yes";
    public static final String PRODUCT_ID = "product_id";
    public static final String EXPANDED = "expanded";
    public static final String COLOR_CODE = "colorCode";
    public static final String VIEW_MODE = "view_mode";

    public static final String CONTENT_VERSION_NO = "content_version_no";
    public static final String DEEPLINK = "deeplink";
    public static final String RESOURCE_ID = "resourceId";
    public static final String CHAPTER_ID = "chapterId";
    public static final String PRODUCT_TYPE = "productType";

    /**
     * This is a shared mutable switch that is true when the class loads; any code can flip it for
     * every other reader.
     */
    public static boolean flag = true;

    /**
     * These display strings are not final and can be overwritten at runtime.
     */
    public static String SD_CARD_ACCESS_TYPE = "SmartClass Offline";
    public static String MATH_GURUR_ACCESS_TYPE = "Mathguru Offline";

    public static String PARAM_SCPRO_OFFLINE_USAGE = "SCPRO_ACTIVATION_OFFLINE_USAGE";
    public static String PARAM_SCPRO_EXPIRE_DATE = "SCPRO_EXPIRE_DATE_USAGE";

    public static final String TITLE_TEACHER = "Teacher";
    public static final String TITLE_STUDENT = "Student";
    public static final String TITLE_PRINCIPAL = "Principal";

    public static final String TYPE_FLIPLEARN = "Fliplearn";
    public static final String TYPE_ANNOUNCEMENT = "Announcement";
    public static final String TYPE_HOMEWORK = "Homework";
    public static final String TYPE_BIRTHDAY = "Birthday";
    public static final String TYPE_ALBUM = "Album";
    public static final String TYPE_GURU = "Guru";

    public static final String BG_URL = "BG_URL";
    public static final String TITLE_ADMIN = "Admin";
    public static final String TITLE_USER = "User";
    public static final String TITLE_PARENT = "Parent";

    public static final String CAT_ID = "catId";
    public static final String YOURSELF = "Yourself";
    /**
     * This is the four-character text "null", not a null reference, which is useful for matching
     * values that were turned into text.
     */
    public static final String NULL_STRING = "null";

    public static String STUDENT = "students";
    public static String GET_STUDENT = "get_student";
    public static String GET_ATTENDANCE = "get_attendance";
    public static String TEMP_HEADER = "temp_header";
    public static final String LANGUAGE = "Language";

    public static String CREDIT_CARD = "creditcard";
    public static String CREDIT_CARD_OPTION_VISA = "visa";
    public static String CREDIT_CARD_OPTION_AMEX = "amex";
    public static String DEBIT_CARD = "debitcard";
    public static String NET_BANKING = "netbanking";
    public static final String CONSUME_TYPE_USER = "self";


    public static final String TAB_SCHOOL_WALL = "home_wall";
    public static final String TAB_FLIPLEARN_WALL = "fliplearn_wall";
    public static final String TAB_SCPRO_WALL = "scpro_wall";
    public static final String TAB_LEARN_WALL = "learn_wall";
    /**
     * These three values are not final, so their text can change while the app runs.
     */
    public static String NONE = "none";
    public static String NON_APP = "nonApp";
    public static String ALL = "all";


    public static final String CONTENT_TYPE = "contentType";
    public static final String LEARN_TYPE = "learn_type";
    public static final String HOMEPAGE = "homepage_tile";

    public static final String THRESHHOLD = "threshHold";
    public static final String COLLAPSED = "collapsed";
    public static final String STATUS = "status";
    public static final String SUCCESS = "success";
    public static final String CONSUME_TYPE_DONATE = "donate";
    public static final String LEVEL_CODE = "level_code";

    public static final String SUBJECT_ID = "subject_id";
    public static final String SUBJECT_NAME = "subject_name";
    public static final String SUBJECT_ICON = "subject_icon";
    public static final String IS_QUIZ_ENABLED = "quiz_enabled";

    public static final String DURATION_ID = "duration_id";
    /**
     * The key is spelled chaptorName, and lookups match exactly, so storing and reading code must
     * both use this constant.
     */
    public static final String CHAPTER_NAME = "chaptorName";
    public static final String TOPIC_ID = "topicId";
    public static final String TOPIC_INDEX = "topicIndex";
    public static final String TOPIC_NAME = "topicName";
    public static final String CONTENT_TOPIC = "content_topic";
    public static final String CONTENT_NAME = "content_name";
    /**
     * This is kept as a String of digits, so compare it with equals against string codes, not as a
     * number.
     */
    public static final String GUEST_SCHOOL_CODE = "100000001";
    /**
     * Role codes are compared as exact, case-sensitive strings; ROLE_GUEST alone is lowercase.
     */
    public static final String ROLE_SUPER_ADMIN = "SPA";
    public static final String ROLE_ADMIN = "SAD";
    public static final String ROLE_PRINCIPAL = "PRI";
    public static final String ROLE_STUDENT = "STU";
    public static final String ROLE_GUEST = "guest";
    public static final String ROLE_TEACHER = "TEA";
    public static final String ROLE_SUBJECT_GROUP = "SUBG";
    public static final String ROLE_SECTION_GROUP = "SECG";
    public static final String ROLE_SECTION_TEACHER = "SECT";
    public static final String ROLE_SUBJECT_TEACHER = "SUBT";
    public static final String ROLE_PARENT = "PAR";
    public static final String ROLE_SCHOOL_GROUP = "SCHG";
    public static final String ROLE_CUSTOM_GROUP = "SCG";
    /**
     * These single letters tell a group target from a user target.
     */
    public static final String TARGET_TYPE_GROUP = "G";
    public static final String TARGET_TYPE_USER = "U";
    /**
     * Unlike the upper-case event names that follow, this is lowercase, and equals is
     * case-sensitive, so it will not match any of them.
     */
    public static final String NOTIFICATION_ANNOUNCEMENT = "announcement";
    public static final String NOTIFICATION_ANNOUNCEMENT_CREATE = "ANNOUNCEMENT_CREATE";
    public static final String NOTIFICATION_ANNOUNCEMENT_UPDATE = "ANNOUNCEMENT_UPDATE";
    public static final String NOTIFICATION_HOMEWORK_CREATE = "HOMEWORK_CREATE";
    public static final String NOTIFICATION_HOMEWORK_UPDATE = "HOMEWORK_UPDATE";
    public static final String NOTIFICATION_DOUBT_ANSWER = "DOUBT_ANSWER_CREATE";
    public static final String NOTIFICATION_CHALLENGE_CREATE = "CHALLENGE_CREATE";
    public static final String NOTIFICATION_CHALLENGE_PLAYED = "CHALLENGE_PLAYED";
    public static final String NOTIFICATION_QUIZ_MODULE = "QUIZ_MODULE";
    public static final String NOTIFICATION_QUIZ_CHALLENGE = "QUIZ_CHALLENGE";
    public static final String NOTIFICATION_GALLERY_CREATE = "GALLERY_CREATE";
    public static final String NOTIFICATION_GALLERY_UPDATE = "GALLERY_UPDATE";
    public static final String NOTIFICATION_FLIPLEARN_CREATE = "FLIPLEARN_CREATE";
    public static final String NOTIFICATION_PRIME_MODULE = "PRIME_MODULE";
    public static final String NOTIFICATION_WELCOME_MESSAGE = "WELCOME_MESSAGE";
    public static final String NOTIFICATION_SUBSCRIPTION = "FLIPLEARN_SUBSCRIPTION";
    public static final String NOTIFICATION_ATTENDANCE_MARK = "ATTENDANCE_MARK";
    public static final String NOTIFICATION_EMAILPOPUP = "SHOW_EMAIL_POPUP";
    public static final String NOTIFICATION_QUIZ_DASHBOARD = "QUIZ_DASHBOARD";
    public static final String NOTIFICATION_HOLIDAY_DECLARE = "HOLIDAY_DECLARE";
    public static final String NOTIFICATION_UNIQUECODE_SHARE = "UNIQUECODE_SHARE";


    /**
     * These keys name extra values passed alongside a deep link or content item; both the sending
     * and the receiving code must use the same constant.
     */
    public static final String KEY_DEEPLINK_DATA = "deeplink_data";
    public static final String DESIGNMATE_3D = "designmate_3d";
    public static final String CDN_PATH = "cdn_path";
    public static final String TARGET_SCREEN = "targetScreen";

    public static final String DEFAULT_LANGUAGE = "defaultLanguage";
    public static final String AMOUNT = "amount";
    public static final String CLASS_TYPE = "classType";
    public static final String NOTIFICATION_GURU_ANNOUNCEMENT = "GURU_ANNOUNCEMENT";

    public static final String SOURCE_TYPE = "sourcetype";
    public static final String RESOURCE_NAME = "resourceName";
    public static final String IS_MEDIA = "isMedia";
    public static final String ANDROID = "android";
    public static final String VENDOR_NAME = "vendorName";
    public static final String IS_DEMO = "isDemo";
    public static final String VENDOR_ID = "vendorId";

    /**
     * The leading space lets it follow a number directly, so 5 + UNIT_OF_TIME gives "5 mins".
     */
    public static final String UNIT_OF_TIME = " mins";

    public static final String CLASS_CODE = "classCode";
    public static final String CLASS_ID = "classId";
    public static final String IS_PRACTICE_MODE = "isPracticeMode";
    public static final String TAG_KEY = "tagKey";

    public static final String CLASS_NAME = "className";
    public static final String CLASS_DISPLAY_NAME = "displayName";
    public static final String HAS_CHILD_LICENSE = "hasChildLicense";
    public static final String DEFAULT_SELECT_STATE = "Select your State";
    public static final String SECTIONS = "sections";
    public static final String CLASS_LEVEL_ID = "classLevelId";
    /**
     * These single-character separators are used when joining display text.
     */
    public static final String EMPTY_SPACE = " ";
    public static final String HIPHEN = "-";

    /**
     * This is the same text as TAG_TYPE_DOUBT_FORUM without its leading '#'.
     */
    public static final String ORIGIN_SOURCE_ASSETUPLOAD = "doubt_forum";
    /**
     * Each tag value starts with '#', so it will not equal the plain type names above, such as
     * "Homework".
     */
    public static final String TAG_TYPE_DOUBT_FORUM = "#doubt_forum";
    public static final String TAG_TYPE_HOMEWORK = "#homework";
    public static final String TAG_TYPE_ANNOUNCEMENT = "#announcement";
    public static final String TAG_TYPE_ALBUM = "#album";
    public static final String TAG_TYPE_BIRTHDAY = "#birthday";
    public static final String TAG_TYPE_FLIPLEARN = "#fliplearn";
    public static final String TAG_TYPE_ONETOONE = "#oneToOne";
    public static final String TAG_TYPE_FLIP_SCHOOL = "#flipSchool";
    public static final String FORUM_SLIDE_LINK = "ForumSlideLink";
    /**
     * These are user-facing messages in pairs: a main line with a sub line for fetch errors, and
     * the same for weak connections.
     */
    public static final String API_ERROR_MAIN_TEXT = "Content could not be fetched";
    public static final String API_ERROR_SUB_TEXT = "This was a temporary glitch, we are working hard to improve your experience.";
    public static final String INTERNET_MAIN_MESSAGE = "Weak internet connection";
    public static final String INTERNET_MESSAGE = "Check your internet connection and try again.";

    public static final String RETRY_MESSAGE ="Tap to retry" ;
    /**
     * This is shared edit-mode state, false at load; it stays set for the whole process until some
     * code resets it.
     */
    public static boolean isFormEditUserProfile = false;
    /**
     * These are not final, so their key text can be changed at runtime.
     */
    public static String Quiz_Sub_Id = "quiz_Sub_id";
    public static String Quiz_CHAPTER_ID = "quiz_chap_id";

    /**
     * This is a mutable int starting at 5; any code may change it for all later readers.
     */
    public static int DEFAULT_POP_TIME = 5;

    public static String TERMS_OF_USE = "terms-of-use";
    public static String PRIVACY_POLICY = "privacy";

    public static String B2C_GUEST_DIALOG = "b2c_guest_dialog";
    public static String QUIZ_GUEST_DIALOG = "quiz_dialog";
    public static final String VOICE_SEARCH = "Search content";

    /**
     * This is a mutable float starting at 1.0.
     */
    public static float NOTIFICATION_IMAGE_LIMIT = 1.0f;

    /**
     * This one ArrayList is shared by the whole process and does no locking, so code on different
     * threads must coordinate when adding, removing or iterating.
     */
    public static List<NotificationModel> notificationModelList = new ArrayList<>();

}
