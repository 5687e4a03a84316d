/*
 * Parcelable record of a school's sms and email status and its user sheet download details,
 * carried inside SchoolDetail. The only constructor reads from a Parcel, so the class has no
 * no-argument constructor. writeToParcel and that constructor must list the nine fields in the
 * same order.
 */
package com.evvalor.educomp.core.model.io.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SmsDetails implements Parcelable {
    public String schoolCode;
    public String uuid;
    public String smsStatus;
    public String emailStatus;
    public String userSheetDownloadCount;
    public String userSheetDownloadDate;
    public String userSheetDownloadLink;
    public String actionedBy;
    public String ayid;

    /**
     * Reads ayid first, then schoolCode through actionedBy, mirroring writeToParcel; any mismatch
     * would shift every later string into the wrong field.
     */
    protected SmsDetails(Parcel in) {
        ayid = in.readString();
        schoolCode = in.readString();
        uuid = in.readString();
        smsStatus = in.readString();
        emailStatus = in.readString();
        userSheetDownloadCount = in.readString();
        userSheetDownloadDate = in.readString();
        userSheetDownloadLink = in.readString();
        actionedBy = in.readString();
    }

    public static final Creator<SmsDetails> CREATOR = new Creator<SmsDetails>() {
        @Override
        public SmsDetails createFromParcel(Parcel in) {
            return new SmsDetails(in);
        }

        @Override
        public SmsDetails[] newArray(int size) {
            return new SmsDetails[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the flattened content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every value is a String, so readString and writeString also carry a null through
        // unchanged.
        dest.writeString(ayid);
        dest.writeString(schoolCode);
        dest.writeString(uuid);
        dest.writeString(smsStatus);
        dest.writeString(emailStatus);
        dest.writeString(userSheetDownloadCount);
        dest.writeString(userSheetDownloadDate);
        dest.writeString(userSheetDownloadLink);
        dest.writeString(actionedBy);
    }
}
