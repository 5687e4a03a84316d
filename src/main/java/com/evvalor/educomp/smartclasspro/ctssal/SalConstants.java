/*
 * Holds licensing settings and names for the whole process: board and delivery choice, app
 * identifiers, key file names, activation mode codes, user type codes and product lists per
 * delivery. The static fields are mutable and shared; ActivationInfo.decodeActivationCodes reads
 * licenseBoard to pick its SKU table.
 */
package com.evvalor.educomp.smartclasspro.ctssal;

import com.evvalor.educomp.fliplearnctssal.security.model.AmajonWebServiceModel;

import java.util.ArrayList;

public class SalConstants {

    /**
     * Stays null until assigned; while null, ActivationInfo decodes with the non-Nigeria SKU
     * table.
     */
    public static Board licenseBoard;
    public static License_Project_Delivery licenseprojectdelivery;
    public static final String APP_NONE = "none";
    public static final String APP_CTS = "ctstab";
    public static final String APP_TEACHER_VIDEOS = "teachervideos";
    public static final String APP_EDUCOMP_BOOKS = "educompbooks";
    public static final String APP_EOL_MESSAGING = "eolmessagingapp";
    public static final String APP_EDUCOMP_CLASSROOM_STUDENT = "educompclassroomstudent";
    public static final String APP_EDUCOMP_CLASSROOM_TEACHER = "educompclassroomteacher";
    public static final String APP_EDUCOMP_WIDGET = "educompwidget";
    public static final String APP_PRINCIPAL_DASHBOARD = "principaldashboard";

    public static final String KEY_FILE_NAME = "licence2key.key";

    public static final String KEYCHECK_FILE_NAME = "_.bin";
    /**
     * Plain ints rather than an enum, and not final, so any code can change them.
     */
    public static int APP_ACTIVATION_MODE_OFFLINE = 1;
    public static int APP_ACTIVATION_MODE_ONLINE = 2;
    public static int APP_ACTIVATION_MODE_OFFLINEQR = 3;

    public static String Licensing_APP_USER_TYPECODE_TEACHER = "TE";
    public static String Licensing_APP_USER_TYPECODE_PRINCIPAL = "TP";
    public static String Licensing_APP_USER_TYPECODE_STUDENT = "STU";

    /**
     * Each product list holds app identifiers drawn from the APP_ constants above.
     */
    public static String[] productlist = new String[]{
            APP_CTS,
            APP_TEACHER_VIDEOS,
            APP_EDUCOMP_BOOKS,
            APP_EOL_MESSAGING,
            APP_EDUCOMP_CLASSROOM_STUDENT,
            APP_EDUCOMP_WIDGET
    };

    /**
     * The four delivery lists mirror the License_Project_Delivery values by name.
     */
    public static String[] productlist_IND_STB = new String[]{
            APP_CTS
    };

    public static String[] productlist_NIG_TAB = new String[]{
            APP_CTS,
            APP_EDUCOMP_BOOKS
    };

    public static String[] productlist_IND_TAB = new String[]{
            APP_CTS
    };

    public static String[] productlist_NIG_STB = new String[]{
            APP_CTS,
            APP_EDUCOMP_BOOKS
    };


    /**
     * These lists and the web service field start null, so readers must check before use.
     */
    public static ArrayList<String> licensedSKU = null;

    public static ArrayList<String> licensedProduct = null;

    public enum Board {
        CBSE, Nigeria
    }

    public static AmajonWebServiceModel amajonServiceDetail = null;

    public enum License_Device_Type {
        STB, Tablet
    }

    public enum License_Project_Delivery {

        IND_TAB, IND_STB, NIG_TAB, NIG_STB

    }

}
