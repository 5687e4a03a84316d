/*
 * Holds a user's profile strings, with a getter and setter per field and no checks; ActivationInfo
 * copies the school and user names from it as its checksum input.
 */
package com.evvalor.educomp.smartclasspro.ctssal;

public class UserInfo {

    /**
     * Every field is a String, ids and class numbers included, and starts null until set.
     */
    private String UserId;
    private String ClassId;
    private String ClassSection;
    private String TabletId;
    private String UserType;

    private String BoardID;
    private String SchoolID;
    private String EmailAddress;
    private String EnrollmentNo;

    private String MobileNo;



    private String EducompCustomerId;
    private String CTSStudentId;
    private String UserName;
    private String ClassDisplayName;
    private String SchoolName;
    private String Stream;


    public String getStream() {
        return Stream;
    }

    public void setStream(String stream) {
        Stream = stream;
    }


    public String getBoardID() {
        return BoardID;
    }

    public void setBoardID(String boardID) {
        BoardID = boardID;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public String getEnrollmentNo() {
        return EnrollmentNo;
    }

    public void setEnrollmentNo(String enrollmentNo) {
        EnrollmentNo = enrollmentNo;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    /**
     * Reads GetStream, a field separate from Stream; setting one leaves the other unchanged.
     */
    public String getGetStream() {
        return GetStream;
    }

    public void setGetStream(String getStream) {
        GetStream = getStream;
    }

    private String GetStream;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getClassSection() {
        return ClassSection;
    }

    public void setClassSection(String classSection) {
        ClassSection = classSection;
    }

    public String getTabletId() {
        return TabletId;
    }

    public void setTabletId(String tabletId) {
        TabletId = tabletId;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getEducompCustomerId() {
        return EducompCustomerId;
    }

    public void setEducompCustomerId(String educompCustomerId) {
        EducompCustomerId = educompCustomerId;
    }

    public String getCTSStudentId() {
        return CTSStudentId;
    }

    public void setCTSStudentId(String CTSStudentId) {
        this.CTSStudentId = CTSStudentId;
    }

    /**
     * ActivationInfo's constructor reads this; a null value later makes computeCheckSum throw, so
     * a full key is rejected.
     */
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getClassDisplayName() {
        return ClassDisplayName;
    }

    public void setClassDisplayName(String classDisplayName) {
        ClassDisplayName = classDisplayName;
    }

    /**
     * Lowercased and summed byte by byte in ActivationInfo's checksum, so a change in letter case
     * alone leaves the checksum the same.
     */
    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }
}
