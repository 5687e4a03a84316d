/*
 * Holds the signed-in session, student, device and app details as static fields with static
 * getters and setters, so every caller reads and writes one process-wide copy rather than
 * per-instance state. Values start as empty strings, except roleId ("STU") and fliplearnCode
 * ("514"), so reads before any setter runs return "" instead of null. Any setter can still store
 * null. Because every field is static, implementing Serializable carries none of these values:
 * serializing an instance writes no session data.
 */
package com.evvalor.educomp.gamification.firstSplash.models;

import java.io.Serializable;

public class AppConfiguration implements Serializable {

    /**
     * Initialised to empty strings so string operations on them do not throw before the setters
     * run; fliplearnCode alone has a non-empty default.
     */
    public static String sessionToken = "",
            loginId = "",
            profileCode = "",
            schoolId = "",
            ayid = "",
            studentName = "",
            classId = "",
            groupId = "",
            imeiNumber = "",
            accessingApp = "",
            osName = "",
            fliplearnCode = "514",
            productType = "",
            device = "",
            macAddress = "",
            AppVersionCode = "";
    /**
     * Default role, returned until setRoleId replaces it.
     */
    public static String roleId = "STU";
    public static String AppVersion = "";
    public static String osVersion = "";
    public static String uuid = "";
    /**
     * sudentSectionName is read back upper-cased by its getter, while sudentSection is returned
     * exactly as stored.
     */
    public static String studentProfilePic = "",
            loginType = "",
            sudentSection = "",
            sudentSectionName = "";
    public static String userGender = "",
            userDateOfBirth = "",
            userEmail = "",
            userMobileNumber = "";
    /**
     * Both flags start false; quizRunningStatus has no accessor here, so it is read or written
     * directly as a public field.
     */
    public static boolean isGuestLogin = false,
            quizRunningStatus = false;

    public static String getUuid() {
        return uuid;
    }

    /**
     * Stores the value as given with no validation; passing null makes getUuid return null.
     */
    public static void setUuid(String uuid) {
        AppConfiguration.uuid = uuid;
    }

    public static String getOsVersion() {
        return osVersion;
    }

    public static void setOsVersion(String osVersion) {
        AppConfiguration.osVersion = osVersion;
    }

    public static String getAppVersion() {
        return AppVersion;
    }

    public static void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public static String getMacAddress() {
        return macAddress;
    }

    public static void setMacAddress(String macAddress) {
        AppConfiguration.macAddress = macAddress;
    }

    public static String getDevice() {
        return device;
    }

    public static void setDevice(String device) {
        AppConfiguration.device = device;
    }

    public static String getProductType() {
        return productType;
    }

    public static void setProductType(String productType) {
        AppConfiguration.productType = productType;
    }

    public static String getFliplearnCode() {
        return fliplearnCode;
    }

    public static void setFliplearnCode(String fliplearnCode) {
        AppConfiguration.fliplearnCode = fliplearnCode;
    }

    public static String getOsName() {
        return osName;
    }

    public static void setOsName(String osName) {
        AppConfiguration.osName = osName;
    }

    public static String getAccessingApp() {
        return accessingApp;
    }

    public static void setAccessingApp(String accessingApp) {
        AppConfiguration.accessingApp = accessingApp;
    }

    public static String getSchoolId() {
        return schoolId;
    }

    public static void setSchoolId(String schoolId) {
        AppConfiguration.schoolId = schoolId;
    }

    public static String getAyid() {
        return ayid;
    }

    public static void setAyid(String ayid) {
        AppConfiguration.ayid = ayid;
    }

    public static String getRoleId() {
        return roleId;
    }

    public static void setRoleId(String roleId) {
        AppConfiguration.roleId = roleId;
    }

    public static String getImeiNumber() {
        return imeiNumber;
    }

    public static void setImeiNumber(String imeiNumber) {
        AppConfiguration.imeiNumber = imeiNumber;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    /**
     * Overwrites the token for every reader in the process; setting "" restores the value it had
     * before login.
     */
    public static void setSessionToken(String sessionToken) {
        AppConfiguration.sessionToken = sessionToken;
    }

    public static String getLoginId() {
        return loginId;
    }

    public static void setLoginId(String loginId) {
        AppConfiguration.loginId = loginId;
    }

    public static String getProfileCode() {
        return profileCode;
    }

    public static void setProfileCode(String profileCode) {
        AppConfiguration.profileCode = profileCode;
    }

    public static String getStudentName() {
        return studentName;
    }

    public static void setStudentName(String studentName) {
        AppConfiguration.studentName = studentName;
    }

    public static String getStudentProfilePic() {
        return studentProfilePic;
    }

    public static void setStudentProfilePic(String studentProfilePic) {
        AppConfiguration.studentProfilePic = studentProfilePic;
    }

    public static String getSudentSection() {
        return sudentSection;
    }

    public static void setSudentSection(String sudentSection) {
        AppConfiguration.sudentSection = sudentSection;
    }

    public static String getClassId() {
        return classId;
    }

    public static void setClassId(String classId) {
        AppConfiguration.classId = classId;
    }

    public static String getGroupId() {
        return groupId;
    }

    public static void setGroupId(String groupId) {
        AppConfiguration.groupId = groupId;
    }

    public static String getLoginType() {
        return loginType;
    }

    public static void setLoginType(String loginType) {
        AppConfiguration.loginType = loginType;
    }

    /**
     * Returns the flag stored by setIsGuestLogin, which is false until then.
     */
    public static boolean isIsGuestLogin() {
        return isGuestLogin;
    }

    public static void setIsGuestLogin(boolean isGuestLogin) {
        AppConfiguration.isGuestLogin = isGuestLogin;
    }

    /**
     * Returns the stored name upper-cased using the default locale, so "blue" becomes "BLUE".
     * Returns "" instead of throwing when the setter was given null.
     */
    public static String getSudentSectionName() {
        if (sudentSectionName != null)
            return sudentSectionName.toUpperCase();
        else
            return "";
    }

    /**
     * Stores the raw value; the case change happens only on read, so the field keeps its original
     * casing.
     */
    public static void setSudentSectionName(String sudentSectionName) {
        AppConfiguration.sudentSectionName = sudentSectionName;
    }
}
