/*
 * Carries a user's link to one school and can pass between Android components through a Parcel.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them. The nested
 * school object is neither written nor read, so it comes back null after a round trip.
 */
package com.evvalor.educomp.feepayment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.newonboarding.model.SchoolDetails;
import com.evvalor.educomp.onboarding.model.Subject;

import java.util.List;

public class School implements Parcelable {

    public SchoolDetails school;

    public String schoolCode;
    public String schoolName;
    public String admissionNo;
    public List<UserRole> roles = null;
    public String inviteCode;
    public String role;
    public String message;
    public String actionedBy;
    public String updated;
    public String created;
    public List<Subject> subjects = null;

    public School() {
    }

    /**
     * Reads strings and typed lists in the same sequence writeToParcel uses; a new field must go
     * at the same position in both methods, or every later value is read into the wrong field.
     */
    protected School(Parcel in) {
        schoolCode = in.readString();
        schoolName = in.readString();
        admissionNo = in.readString();
        // createTypedArrayList needs UserRole.CREATOR here and Subject.CREATOR below, so both
        // element types must be Parcelable.
        roles = in.createTypedArrayList(UserRole.CREATOR);
        inviteCode = in.readString();
        role = in.readString();
        message = in.readString();
        actionedBy = in.readString();
        updated = in.readString();
        created = in.readString();
        subjects = in.createTypedArrayList(Subject.CREATOR);
    }

    /**
     * The Parcelable contract requires this static factory; it rebuilds a School through the
     * protected Parcel constructor.
     */
    public static final Creator<School> CREATOR = new Creator<School>() {
        @Override
        public School createFromParcel(Parcel in) {
            return new School(in);
        }

        @Override
        public School[] newArray(int size) {
            return new School[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schoolCode);
        dest.writeString(schoolName);
        dest.writeString(admissionNo);
        dest.writeTypedList(roles);
        dest.writeString(inviteCode);
        dest.writeString(role);
        dest.writeString(message);
        dest.writeString(actionedBy);
        dest.writeString(updated);
        dest.writeString(created);
        dest.writeTypedList(subjects);
    }

}
