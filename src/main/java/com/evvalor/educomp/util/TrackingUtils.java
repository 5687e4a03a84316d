/*
 * Collects fixed text labels for tracking, grouped into three nested constant sets named Screen,
 * Feature and Event. There are no methods: callers read the constants directly and may assign the
 * two static fields to record a current feature and screen. Those fields are plain public statics
 * shared by the whole process, so every reader sees whatever was written last, and nothing here
 * orders or synchronises the writes. Many texts repeat across the three sets, and equality between
 * them is by exact text, sensitive to case and spaces.
 */
package com.evvalor.educomp.util;

/**
 * Has no instance state: every member is static or a nested interface, so all access goes through
 * the class name and creating an instance gains nothing.
 */
public class TrackingUtils {
    /**
     * Not final and not volatile, so any code may overwrite it at any moment, and a write made on
     * one thread is not guaranteed to be seen promptly by another. It starts as an empty string
     * rather than null.
     */
    public static String GlobalTrackingFeature = "";
    /**
     * Follows the same sharing rules as the feature field but is independent of it, so setting one
     * leaves the other holding its previous value.
     */
    public static String GlobalTrackingScreen = "";

    /**
     * Interface fields are implicitly public static final, and a String set from a literal is a
     * compile-time constant that the Java compiler copies into every class using it. After a value
     * here changes, callers must be recompiled or they keep the old text. Equal literals are
     * interned, so constants with the same text in different sets are one String object.
     */
    public interface Screen {
        String HOME_SCREEN = "Home Screen";
        String REGISTER = "Register";
        String CHOOSE_PROFILE = "Choose Profile";
        String CHOOSE_CLASS = "Choose Class";
        String CHOOSE_SECTION_SUBJECT = "Choose Section & Subject";
        String LOGIN = "Login";
        String FORGOT_PASSWORD = "Forgot Password";
        String FORGOT_USER_ID = "Forgot User Id";
        String RESET_PASSWORD = "Reset Password";

        String VERIFY_NUMBER = "Verify Number";
        String LEARN = "Learn";
        String ANNOUNCEMENT_DETAILS="Announcement Details";
        String CREATE_ANNOUNCEMENT="Create Announcement";
        String EDIT_ANNOUNCEMENT="Edit Announcement";
        String EDIT_HOMEWORK="Edit Homework";
        String CREATE_HOMEWORK="Create Homework";
        String HOMEWORK_DETAILS="Homework Details";
        String ALBUM_DETAILS="Album Details";
        String CROP_SCREEN="Crop Screen";
        String CAMERA_SCREEN="Camera Screen";
        String ATTACHMENT_VIEW="Attachment View";
        /**
         * The value is all capitals, the same as Feature.ATTACHMENT, while ATTACHMENT_VIEW uses
         * mixed case; equals is case-sensitive, so the two spellings never match each other.
         */
        String ATTACHMENT="ATTACHMENT";
        String TERMS_AND_CONDITIONS="Terms & Condition";
        String PRIVACY_POLICY = "Privacy Policy";
        /**
         * Holds "DETAIL" in capitals, equal to Feature.DETAIL but not to Event.DETAIL, which is
         * "Detail", so an equals check between the Screen and Event constants returns false.
         */
        String DETAIL = "DETAIL";
        /**
         * The text "Post Detail Page" is not the same as Feature.POST_DETAILS ("Post Details"), so
         * the screen and feature labels for this page stay distinct.
         */
        String POST_DETAIL = "Post Detail Page";
        String NOTICEBOARD = "Noticeboard";
        /**
         * Unlike most entries, this value has no spaces.
         */
        String LIVECLASS_POPUP = "LiveClassDetailsPopup";
        /**
         * REIGSTER_NEW_USER, REGISTER_GUEST and REGISTER_SCHOOL carry the same three texts as
         * their namesakes in Feature.
         */
        String REIGSTER_NEW_USER = "Register - New User";
        String REGISTER_GUEST = "Register - Guest";
        String REGISTER_SCHOOL = "Register - School";
        String CREATE_ALBUM = "Create Album";
        String EDIT_ALBUM = "Edit Album";
        String CHOOSE_PASSWORD_ONBOARDING = "Choose Password (Onboarding)";
        String VERIFY_NUMBER_ONBOARDING = "Verify Number (Onboarding)";
        String EDIT_MOBILE_NUMBER_ONBOARDING = "Edit Mobile Number (Onboarding)";
        /**
         * This run of values uses underscores instead of spaces, so matching them against a spaced
         * phrase such as "Student Home" fails.
         */
        String STUDENT_HOME = "Student_Home";
        String STUDENT_SUBJECT = "Student_Subject";
        String STUDENT_WEBVIEW = "Student_Webview";
        /**
         * Entirely lower case, unlike its neighbours.
         */
        String SIMILAR_DOUBTS = "similar_doubts";
        String TOPIC_LEARN = "Topic_learn";
        /**
         * Same text as Feature.PRACTICE_MODE, so code that matches on the value cannot tell which
         * of the two constants produced it.
         */
        String PRACTICE_TOPIC = "Practice_topic";
        String ADDRESS_LISTING = "Address Listing";
        String ADD_ADDRESS = "Add Address";
        String SUBSCRIPTION_LISTING="Subscription Listing";
        /**
         * The constant's name and its text diverge: the value is "Promo code page", which also
         * differs in wording and case from Feature.PROMO_CODE ("Promo Code").
         */
        String SUBSCRIPTION_DETAIL="Promo code page";
        String PURCHASE_FLOW="Purchase Flow";
        String FEE_PAYMENT="Fee Payment";
        String SELECT_RESULT = "Select Result";
        String PROFILE = "Profile";
        String VIEW_PROFILE = "View Profile";
        String EDIT_PROFILE = "Edit Profile";
        String EDIT_BASIC_INFO = "Edit Basic Info";
        String SEARCH_BY_TEXT = "Search by text";
        String SCPRO_PLAY = "SCPRO play";
        /**
         * Spaced "Fliplearn Wall" here, while Feature.FLIPLEARN_WALL is "Fliplearn_wall", so the
         * same name yields two different strings.
         */
        String FLIPLEARN_WALL = "Fliplearn Wall";
        String MY_CART = "My Cart";
        String MY_ORDER = "My Orders";
        String FLIPLEARN_DETAILS = "Fliplearn Details";
        String DOUBTS_TAB = "Doubts tab";
        String MY_DOUBTS_TAB = "My Doubts tab";
        String POST_YOUR_DOUBT = "Post your doubt";
        String POST_YOUR_ANSWER = "Post your answer";
        String POST_FOR_YOU_TAB = "Posts for you tab";
        String GURU_PRODUCT_DISPLAY = "Guru Product Display";
        /**
         * Differs from SELECT_RESOURCE below only in the case of one letter ("Select resource"
         * against "Select Resource"), so the two are unequal under equals but equal under
         * equalsIgnoreCase.
         */
        String SELECT_CONTENT_RESOURCE = "Select resource";
        String SELECT_CONTENT_PDF = "Select pdf";
        String FAILURE = "Failure";
        String PAYMENT_SUCCESS = "Payment success";
        String PAYMENT_FAILURE = "Payment failure";
        String SELECT_CLASS = "Select class";
        String SELECT_SUBJECT = "Select subject";
        String SELECT_CHAPTER = "Select chapter";
        String SEARCH_CHAPTER = "Search chapter";
        String ATTENDANCE = "Attendance";
        String WALL = "Wall";
        String WALL_FILTER = "Wall Filter";
        String SORT_FILTER = "Sort filter";
        String MARK_ATTENDANCE = "Mark Attendance";
        String VIEW_DATEWISE_ATTENDANCE = "View Datewise Attendance";
        String VIEW_STUDENT_ATTENDANCE = "View Student Attendance";
        String ATTENDANCE_LANDING = "Attendance Landing";
        String SCPRO_CLASSIC_VIEW = "SCPRO classic view";
        /**
         * Lower case, unlike the other SCPRO values, so a case-sensitive prefix check on "SCPRO"
         * skips it.
         */
        String SCPRO_CLASS_LIST = "scpro class list";
        String SCPRO_BOOK_LIST = "SCPRO book list";
        String SCPRO_LESSON_PLAN_VIEW = "SCPRO lesson plan view";
        /**
         * The text starts "SCPRP", not "SCPRO", so it does not share its neighbours' prefix;
         * Feature.SCPRO_CHAPTER_TOPIC carries the identical text.
         */
        String SCPRO_CHAPTER_TOPIC = "SCPRP chapter topic";
        String SCPRO_RESOURCE = "Scpro Resource";
        String SELECT_RESOURCE = "Select Resource";
        String BOOK_STORE_LISTING = "Book Store Listing";
        String BOOK_STORE_FILTER = "Book Store Filter";
        String BOOK_DETAILS  = "Book Details";
    }

    /**
     * Most names here mirror those in Screen, and many texts match exactly (CHOOSE_CLASS, for
     * example), so code that receives only the string cannot tell which set it came from.
     */
    public interface Feature {
        String CLICK = "Click";
        /**
         * CONTENT and Content below both hold "Content"; they are interchangeable, and as interned
         * literals even == between them is true.
         */
        String CONTENT = "Content";
        /**
         * Mixed-case name with the value "Resource", which is not the text of SELECT_RESOURCE or
         * SCPRO_RESOURCE.
         */
        String Resource = "Resource";
        String SMART_CLASS_PRO = "SmartClass Pro";
        String CHOOSE_CLASS = "Choose Class";
        String CHOOSE_PROFILE = "Choose Profile";
        String HOMEWORK = "Homework";
        String HOMEWORK_DETAILS = "Homework Details";
        String CHOOSE_SECTION_SUBJECT = "Choose Section & Subject";
        String FLIPLEARN = "Fliplearn";
        String LEARN = "Learn";
        String SUBSCRIPTION = "Subscription";
        String NOTIFICATION = "Notification";
        String TERMS_AND_CONDITIONS="Terms & Condition";
        String PRIVACY_POLICY = "Privacy Policy";
        String DETAIL = "DETAIL";
        String POST_DETAILS = "Post Details";
        String NOTICEBOARD = "Noticeboard";
        /**
         * Holds "School_Noticeboard", the same text as SCHOOL_NOTICEBOARD and not NOTICEBOARD's
         * "Noticeboard", so both names give one label.
         */
        String FLIPLEARN_GURU = "School_Noticeboard";
        /**
         * FEEPAYMENT and FEE_PAYMENT both hold "Fee Payment", as does Screen.FEE_PAYMENT.
         */
        String FEEPAYMENT = "Fee Payment";
        String INVITE_OTHERS = "Invite others";
        String PRODUCT_LISTING = "Product Listing";
        String PROMO_CODE = "Promo Code";
        String PASSED_TO_PG = "Passed to PG";
        String SUCCESSFULLY = "Successfully";
        /**
         * FAILURE is "Failure" here and in Screen, but Event.FAILURE is "Failed".
         */
        String FAILURE = "Failure";
        String PAYMENT_SUCCESS = "Payment success";
        String PAYMENT_FAILURE = "Payment failure";
        String REIGSTER_NEW_USER = "Register - New User";
        String REGISTER_GUEST = "Register - Guest";
        String REGISTER_SCHOOL = "Register - School";
        String ALBUM = "Album";
        String ALBUM_DETAILS = "Album Details";
        String ANNOUNCEMENT = "Announcement";
        String ANNOUNCEMENT_DETAILS = "Announcement Details";
        String ATTACHMENT = "ATTACHMENT";
        String ATTACHMENT_VIEW = "Attachment View";
        String EDIT_HOMEWORK = "Edit Homework";
        String CREATE_HOMEWORK = "Create Homework";
        String TRANSACTION = "Transaction";
        String CREATE_ANNOUNCEMENT = "Create Announcement";
        String EDIT_ANNOUNCEMENT = "Edit Announcement";
        String CHOOSE_PASSWORD_ONBOARDING = "Choose Password (Onboarding)";
        String CREATE_ALBUM = "Create Album";
        String EDIT_ALBUM = "Edit Album";
        String REGISTER = "Register";
        String LOGIN = "Login";
        String RESET_PASSWORD = "Reset Password";
        String VERIFY_NUMBER = "Verify Number";
        String FORGOT_USER_ID = "Forgot User Id";
        String VERIFY_NUMBER_ONBOARDING = "Verify Number (Onboarding)";
        String EDIT_MOBILE_NUMBER_ONBOARDING = "Edit Mobile Number (Onboarding)";
        /**
         * These two values are lower-case snake case, unlike the title-case labels around them.
         */
        String PRIME_GURU_PREFERENCE = "prime_guru_preference";
        String PRIME_GURU_SETEMAIL = "prime_guru_setemail";
        /**
         * Same text as Event.LANDING.
         */
        String LANDING = "Landing";
        String SCPRO_CLASSIC_VIEW = "SCPRO classic view";
        String STUDENT_HOME="Student_Home";
        String STUDENT_SUBJECT="Student_Subject";
        /**
         * Holds "Subject_Webview", whereas Screen.STUDENT_WEBVIEW is "Student_Webview", so the one
         * name carries different text in the two sets.
         */
        String STUDENT_WEBVIEW="Subject_Webview";
        /**
         * LEARN_TOPIC ("Learn_topic") and TOPIC_LEARN ("Topic_learn") swap word order and are
         * therefore two different values.
         */
        String LEARN_TOPIC="Learn_topic";
        String TOPIC_LEARN="Topic_learn";
        String PRACTICE_MODE="Practice_topic";
        String Content="Content";
        String RESULT_SCREEN = "Result_screen";
        String SELECT_RESULT = "Select Result";
        String POPULAR_VIDEOS  = "Popular_videos";
        String GURU_TRIAL_COURSE = "Guru_Trial_Course";
        String DESIGNMATE = "3d designmate video";
        String DOUBT_FORUM = "Doubt Forum";
        String START_SCREEN = "Start_screen";
        String SWITCH_MODE = "Switch_Mode";
        /**
         * As in Screen, SELECT_CONTENT_RESOURCE and SELECT_RESOURCE differ only by letter case.
         */
        String SELECT_CONTENT_RESOURCE = "Select resource";
        String SELECT_CONTENT_PDF = "Select pdf";
        String SUBJECT_LIST = "Subject_List";
        String SCHOOL_NOTICEBOARD = "School_Noticeboard";
        String SELECT_CLASS = "Select class";
        String SELECT_SUBJECT = "Select subject";
        String SELECT_CHAPTER = "Select chapter";
        String SEARCH_CHAPTER = "Search chapter";
        String ATTENDANCE = "Attendance";
        String MARK_ATTENDANCE = "Mark Attendance";
        String FEE_PAYMENT = "Fee Payment";
        String ATTENDANCE_LANDING = "Attendance Landing";
        String SCPRO_PLAY = "SCPRO play";
        String QUIZ = "Quiz";
        String PROFILE = "Profile";
        String VIEW_PROFILE = "View Profile";
        String EDIT_PROFILE = "Edit Profile";
        String EDIT_BASIC_INFO = "Edit Basic Info";
        String FLIPLEARN_DETAILS = "Fliplearn Details";
        String SCPRO_RESOURCE = "Scpro Resource";
        String SELECT_RESOURCE = "Select Resource";
        String WALL = "Wall";
        String WALL_FILTER = "Wall Filter";
        String FLIPLEARN_WALL = "Fliplearn_wall";
        String VIEW_DATEWISE_ATTENDANCE = "View Datewise Attendance";
        String VIEW_STUDENT_ATTENDANCE = "View Student Attendance";
        String FORGOT_PASSWORD = "Forgot Password";
        String MY_CART = "My Cart";
        String MY_ORDER = "My Orders";
        String ADDRESS_LISTING = "Address Listing";
        String ADD_ADDRESS = "Add Address";
        String SCPRO_BOOK_LIST = "SCPRO book list";
        String SCPRO_CHAPTER_TOPIC = "SCPRP chapter topic";
        String SCPRO_LESSON_PLAN_VIEW = "SCPRO lesson plan view";
        String BOOK_STORE_LISTING = "Book Store Listing";
        String BOOK_STORE_FILTER = "Book Store Filter";
        String BOOK_DETAILS  = "Book Details";

    }

    /**
     * Several event texts match Screen or Feature texts exactly, such as SEARCH_BY_TEXT and
     * LANDING. Others share a word but not the spelling, such as FAILURE ("Failed") and EDITED
     * ("Edit").
     */
    public interface Event {

        String LANDING = "Landing";
        String PAGE_VIEW = "Page View";
        String CREATE = "Create";
        String DETAIL = "Detail";
        String VIEW = "View";
        String POST = "Post";
        String PHOTO = "Photo";
        String ADD_UPDATE = "Add/ update";
        String REMOVE_ITEM = "Remove Item";
        String APPLY = "Apply";
        String SEARCH = "Search";
        String CLEAR_ALL = "Clear All";
        String CLICKED = "Clicked";
        String EDITED = "Edit";
        String DELETE = "Delete";
        String UNLIKE = "Unlike";
        String LIKE = "Like";
        String FAILURE = "Failed";
        String SUCCESS = "Success";
        String GALLERY = "Gallery click";
        String DELETE_ALBUM = "Delete Album";
        String IMAGE_DOWNLOAD = "Image Download";
        String ATTACHMENT_DOWNLOAD = "Attachment Download";
        String SCPRO_CONTENT_PLAY = "smart class content play";
        String CLOSE = "Close";
        String DISMISS = "Dismiss";
        String CHECKOUT = "Checkout";
        String PAY = "Pay";
        String ADD_AS_CLASS_TEACHER = "Add as class teacher";
        String ADD_AS_STUDENT = "Add as student";
        String ADD_AS_SUBJECT_TEACHER = "Add as subject teacher";
        String CHANGE_CLASS = "Change class";
        String ASK_YOUR_DOUBT = "Ask your doubt";
        /**
         * "SelectProfile" has no space, unlike Feature.CHOOSE_PROFILE's "Choose Profile".
         */
        String SELECT_PROFILE = "SelectProfile";
        String UPDATE = "Update";
        String LOGIN = "Login";
        String LOGOUT = "Logout";
        String ACCOUNT_CREATED = "Account created";
        String CLICKING_ON_CLASS = "Clicking on Class";
        String LANDING_ON_SELECT_CLASS_PAG = "Landing on Select Class Page";
        String CLICKING_ON_RESOURCE = "Clicking on Resource";
        String LANDING_ON_CHAPTER = "Landing on Chapter";
        String LANDING_ON_RESOURCE = "Landing on Resource";
        String LANDING_ON_SUBJECT = "Landing on Subject";
        String CLICKING_ON_VMC_ICON = "Clicking on VMC icon";
        /**
         * The name ends in CLICKED but the text is only "Subject".
         */
        String SUBJECT_CLICKED = "Subject";
        String LAUNCH_TEST = "Launch_Test";
        String POST_CLICKED = "Post_Clicked";
        String MORE_CLICKED = "More_Clicked";
        String RECOMMENDATION_CLICKED = "Recommendation Clicked";
        String CONTENT_RADIOBUTTON_CLICKED = "ContentRadioButton clicked";
        String COACHMARK_GOTIT_CLICKED = "Coachmark GotIt clicked";
        String LIVE_CLASS_CLICKED = "Live class click";
        String GOTO_TRIAL_COURSE_CLICKED = "Goto Course button clicked";
        String JOIN_CLASS_CLICKED = "Join Class Button Clicked";
        String SET_REMINDER_CLICKED = "SetReminder button click";
        String ADD_REMINDER_CLICKED = "AddReminder button click";
        String RESEND_OTP = "Resend OTP";
        String ADD_IMAGE_CLICKED = "Add image clicked";
        /**
         * The text holds two spaces between "Dashboard" and "Web", and an exact string comparison
         * must include both.
         */
        String DASHBOARD_BUTTON_CLICKED = "Dashboard  Web Button Clicked";
        String TOPIC_CLIKED = "Topic_Clicked";
        String CLICK_ON_QUIZ_BUTTON = "Clicking on a quiz button";
        /**
         * The value repeats the constant's own name in capitals with underscores rather than using
         * a spaced phrase.
         */
        String CLICKING_ON_SCHOOL_SERVICE_ICON = "CLICKING_ON_SCHOOL_SERVICE_ICON";
        String NEW_USER_REGISTERED = "New User Registered";
        String ANSWER_OPTION_CLICK = "Answer Options clicked";
        String ANSWER_OPTION_ITEM_CLICK = "Answer Option item clicked";
        String POST_OPTION_CLICK = "Post Options clicked";
        String POST_OPTION_ITEM_CLICK = "Post Option item clicked";
        String COMMENT_CLICK = "Comment icon click";
        String COMMENT_POSTED = "Comment posted";
        String LIKES_COMMENTS_CLICK = "Likes/comments click";
        String TIPS_BUTTON_CLICKED = "Tips Button Clicked";
        String FOLLOW_BUTTON_CLICKED = "Follow button clicked";
        String BUY_BUTTON_CLICKED = "BuyButton clicked";
        String BUY_SUBSCRIPTION_BUTTON_CLICKED = "BuySubscription button click";
        String SHARE_BUTTON_CLICKED = "Share button clicked";
        String CLICKING_ON_SEARCH_ICON = "Clicking on Search Icon";
        String SEARCH_BY_TEXT = "Search by text";
        String CLICKING_ON_SEARCH_RESULT = "Clicking on Search Result";
        String CLASS_DROPDOWN_CLICKED = "ClassDropdown clicked";
        String SUBJECT_DROPDOWN_CLICKED = "SubjectDropdown clicked";
        String YEAR_RANGE_DROPDOWN_CLICKED = "YearRangeDropdown clicked";
        String APPLY_FILTER = "Apply Filter";
        String CLEAR_FILTER = "Clear Filter";
        String CHECK_PINCODE = "Check Pincode";
        /**
         * Two spaces separate "Guest" and "Registered" here, while SCHOOL_REGISTERED uses one.
         */
        String GUEST_REGISTERED = "Guest  Registered";
        String SCHOOL_REGISTERED = "School Registered";
        String PACKAGE_RADIOBUTTON_CLICKED = "PackageTypeRadioButton clicked";
        String SEE_MORE_PACKAGES_CLICKED = "SeeMorePackages clicked";
        String ADDRESS_BUTTON_CLICKED = "Address button clicked";
        String PRICE_DETAILSBUTTON_CLICKED = "Price details button clicked";
        String LOGIN_ID_ENTERED = "Login id entered";
        String PASSWORD_CHANGED = "Password Changed";
        String MOBILE_CHANGED = "Mobile changed";
        /**
         * PERSONAL_INFO_CHANGED and PERSONAL_INFO_CHANGE are separate texts that differ by the
         * final "d".
         */
        String PERSONAL_INFO_CHANGED = "Personal info changed";
        String PERSONAL_INFO_CHANGE = "Personal info change";
        String PROFILE_PICTURE_CHANGED = "Profile Picture Changed";
        String CHOOSE_ADDRESS = "Choose Address";
        String ADD_NEW_ADDRESS = "Add new address";
        String MOBILE_ENTERED = "Mobile entered";
        String MOBILE_VERIFIED = "Mobile verified";
        String PASSWORD_CREATED = "Password Created";
        String MOBILE_CHANGE_CLICK = "Mobile change click";
        String READ_MORE = "Read More";
        /**
         * The text is only "Marked", while ATTENDANCE_SUBMITTED carries a full phrase.
         */
        String ATTENDANCE_MARKED = "Marked";
        String ATTENDANCE_SUBMITTED = "Attendance Submitted";
        String ADD_TO_CART = "Add to cart";
        String VERIFY_UNIQUE_CODE = "Verify Unique Code";
        String CLICKING_ON_SUBJECT = "Clicking on Subject";
        String CLICKING_ON_CHAPTER = "Clicking on Chapter";
        String SWITCH_TO_PRACTICE = "Switch_To_Practice";
        String SWITCH_TO_LEARN = "Switch_To_Learn";
        String SORT_FILTER_CLICKED = "Sort filter clicked";
        String LANDING_ON_LEARN_PAGE = "Landing on Learn page";
        String DASHBOARD_WEBVIEW_LANDING = "Dashboard Webview Landing";
        String SCHOOL_FEE = "School Fee";
        /**
         * The two notification values are single lower-case words.
         */
        String NOTIFICATION_DELIVERED = "delivered";
        String NOTIFICATION_READ = "read";
        /**
         * These three values are snake-case keys whose text does not follow the constant names;
         * for example, EMAIL_SUBMITTED_CLICKED is "set_email".
         */
        String EMAIL_DISMISSED_CLICKED = "dismiss_email_popup";
        String EMAIL_SUBMITTED_CLICKED = "set_email";
        String STUDY_GOAL_CLICKED = "set_preference";
        String EMAIL_POPUP_DISPLAYED = "Email popup displayed";

        /**
         * From here on the names switch to mixed case, which has no effect on how the values are
         * used.
         */
        String BuyButtonSubjectPage = "Buy Button - Subject page";
        String BuyButton_ChapterPage = "Buy button - Chapter page";
        String BuyButtonSubscriptionPage = "Buy button - Subscription page";
        String BuyButtonHamburger = "Buy Button - Hamburger";
        String BuyButtonPopup = "Buy Button - Pop up";
        String SubscriptionPageLanding = "Subscription page landing";
        String CodeApplyButton = "Coupon code clicked";
        String RemovedCouponCode = "Removed PromoCode";
        String CodeAppliedSuccessfully = "Code applied successfully";
        /**
         * The value ends with a trailing space, so "Coupon card clicked" without it is not equal.
         */
        String CouponCardClicked = "Coupon card clicked ";
        String CheckoutCart = "Checkout - Cart";
        String RemoveCart = "Remove - Cart";
        String ContinueShoppingCart = "Continue shopping - Cart";
        String PayNowAddressPage = "Pay Now - Address page";
        String PayNowPaymentMethodPage = "Pay Now - payment method page";
        String PayNowReviewPage = "Pay Now - Review page";
        String TransactionSuccess = "Transaction - Success";
        String TransactionFailed = "Transaction - Failed";
        String OOPS_POPUP_DISPLAYED  = "Oops popup displayed";
        String OOPS_POST_DOUBT_BUTTON_CLICKED  = "Oops post doubt button clicked";
        String OOPS_RECLICK_BUTTON_CLICKED  = "Oops reclick button clicked";
        /**
         * The three payment-method labels use title case with a space between words.
         */
        String CreditCard  = "Credit Card";
        String DebitCard  = "Debit Card";
        String NetBanking  = "Net Banking";
        /**
         * The value "book accessed" is lower case and drops the "E" that the constant's name
         * begins with.
         */
        String EbookAccessed  = "book accessed";
    }
}
