/*
 * Process-wide helper that reports device and app details and reads licence and manifest data from
 * the storage path ResourcePlayUtils reports. One shared instance is created lazily.
 * getInstance(Context) also stores the context statically and refreshes the instance's
 * "LicenceKeyValue" preferences, while getInstance() leaves both as they were. getOtgFileData uses
 * that stored context and casts it to Activity, so it needs getInstance(Context) with an Activity
 * first. readLicensekeyFromsdCard fills and returns one list that the instance keeps between
 * calls.
 */
package com.evvalor.educomp.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.evvalor.educomp.smartclasspro.Utils.ResourcePlayUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class  BaseUtils {

    private static BaseUtils mUtils;
    /**
     * Overwritten by every getInstance(Context) call, so the most recent caller's context is the
     * one later methods use.
     */
    private static Context mContext;

    public final static String MOBILE = "Mobile";
    public final static String TABLET = "Tablet";
    public  final static String OS_NAME = "Android";

    private SharedPreferences mPreference;
    private  String mAccessType;


    public static BaseUtils getInstance() {
        if (mUtils == null) {
            mUtils = new BaseUtils();
        }
        return mUtils;
    }


    public static BaseUtils getInstance(Context context) {
        mContext = context;
        if (mUtils == null) {
            mUtils = new BaseUtils();
        }

        // Runs on every call with a context, not only on first creation, so the preferences follow
        // the latest context.
        mUtils.mPreference = mUtils.getPref(mContext);

        return mUtils;
    }


    /**
     * Get Shared preference
     */

    private SharedPreferences getPref(Context context){

        SharedPreferences pref = context.getSharedPreferences("LicenceKeyValue", 0); // 0 - for private mode

        return pref;

    }


    public boolean isEducompSdCard()
    {
        new ResourcePlayUtils();

        String sdCardPath =    ResourcePlayUtils.getEducompSdCardPath();

        // True only when ResourcePlayUtils reports a non-null path; the path is not checked for
        // existence.
        if(sdCardPath != null)
        {
            return true;

        }
        else
        {
            return false;
        }
    }


    /**
     * Get Android API Level
     */
    public int getAndroidApiLevel() {
        return Build.VERSION.SDK_INT;

    }

    /**
     * Get Android OS-Version
     */
    public String getOsVersion(){

        return Build.VERSION.RELEASE;
    }


    /**
     * Get Android OS-VersionName
     */
    public String getOsVersionName() {
        Field[] fields = Build.VERSION_CODES.class.getFields();

        String codeName = "UNKNOWN";
        StringBuilder build = new StringBuilder();

        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                // The object argument is ignored for the static version-code fields; if reading
                // fails, fieldValue stays -1, which never equals a real SDK level.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Every field whose value equals the running SDK level is appended; for a level held
            // by one field named R the result is " : R : ", and no match yields "".
            if (fieldValue == Build.VERSION.SDK_INT) {
                codeName = fieldName;
                build.append(" : ");
                build.append(codeName);
                build.append(" : ");
            }
        }

        return build.toString();
    }

    /**
     * Get Android app versionCode
     */
    public int getAppVersionCode(Context context) {

        // Stays 0 when the package lookup fails.
        int version = 0;

        try {
            PackageManager packManager = context.getPackageManager();
            PackageInfo packInfo = packManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionCode ;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        return version;
    }


    /**
     * Get Device IMEI-ID
     */
    public String getImeiNumber( Context context) {
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            // Any failure, such as a missing phone service or permission, yields an empty string
            // instead of an exception.
            return "";
        }
    }


    /**
     * Get Mac-Address
     */
    public String getMacAddress(Context context) {

        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        return  wifiInf.getMacAddress();
    }


    /**
     * Get Device Type
     * * 1. Tablet
     * * 2. phone
     * */
    public String getDeviceType(Context context) {

        boolean xlarge;
        boolean large;
        if (context != null) {
            // The masked screen size is compared with 4 and with SCREENLAYOUT_SIZE_LARGE; either
            // match reports TABLET, and a null context reports MOBILE.
            xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
            large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
            if (xlarge || large) {
                return TABLET;
            } else {
                return MOBILE;
            }
        } else {
            return MOBILE;
        }

    }


    /**
     * Get Device Name like Micromax a116
     */

    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // For manufacturer "maker" and model "X1" the result is "Maker X1"; when the model already
        // starts with the manufacturer, only the model is used.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private String capitalize(String str) {
        // Changes only the first character; null or empty input gives "".
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }


    /**
     * Get Android app VersionName
     */
    public  String getAppVersionName(Context context) {

        // Returned unchanged if the package lookup throws.
        String version = "1";

        try {
            PackageManager packManager = context.getPackageManager();
            PackageInfo packInfo = packManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;

    }


    /**
     * Get Android Device Serial Number
     */
    public String getDeviceSerialNumber(){

        String serialNumber = Build.SERIAL;

        return serialNumber;
    }

    /**
     * Shared by every readLicensekeyFromsdCard call; the same list object is cleared and returned
     * each time.
     */
    private ArrayList<String> allOrderList = new ArrayList<>();
    /**
     * Get Encrypted Key
     */
    public byte[] getOtgFileData() {

        byte[] bytesArray = null;

        // Encrypted File Path
        ResourcePlayUtils utils = new ResourcePlayUtils();
        String path =    ResourcePlayUtils.getEducompSdCardPath() + "/Educomp/smartclasspro.manifest";

        //Retrive Decryption Key
        SharedPreferences prefs = mContext.getSharedPreferences("decryptKey",0);
        // With no stored value the method skips all file work and returns null.
        String decryptByte = prefs.getString("decryptByteArray", "");


        if (decryptByte != null && !decryptByte.isEmpty()){

            // The manifest is passed to ResourcePlayUtils along with the stored context cast to
            // Activity; the file at the returned path is then read into a buffer sized to its
            // length.
            String decryptFilePath = utils.displayManifiestFilesContent(path, (Activity) mContext );
            File file = new File(decryptFilePath);
            bytesArray = new byte[(int) file.length()];

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                fis.read(bytesArray);
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        return bytesArray;
    }

    public ArrayList<String> readLicensekeyFromsdCard(Context context) {
        String dir = "";
        new ResourcePlayUtils();
        try {
            FileInputStream fin = null;
            allOrderList.clear();
            // The licence file is looked up under "Android/data/" plus the package name, appended
            // straight onto the path ResourcePlayUtils returns.
            dir = ResourcePlayUtils.getEducompSdCardPath() + "Android/data/" + context.getPackageName();
            File filId = new File(dir, "licencekey.key");

            // A missing file leaves the list empty; otherwise each line of the file becomes one
            // entry, in order.
            if (filId.exists()) {
                fin = new FileInputStream(filId);
                BufferedReader rd = new BufferedReader(new InputStreamReader(fin));
                String original = "";
                while ((original = rd.readLine()) != null) {
                    allOrderList.add(original);
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return allOrderList;

    }

}
