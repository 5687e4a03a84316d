/*
 * Response holding a student's fee breakdown: studentFee carries contact and class details, the
 * totalPayable and proposedLateFee amounts, and a list of FeeComponent heads. Only FeeComponent is
 * Parcelable, so the component list can go into an Intent or Bundle on its own while the outer
 * result cannot.
 */
package com.evvalor.educomp.feepayment.model.io.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

public class FeeDetailsResponse extends BaseResponse {

    public FeeDetailResult studentFee;

    public static class FeeDetailResult {
        public String studentName;
        public String parentName;
        public String identifierName;
        public String parentEmail;
        public String section;
        public String parentMobile;
        public double totalPayable;
        public String schoolName;
        public String uniqueCode;
        public double proposedLateFee;
        public ArrayList<FeeComponent> feeDetail;
    }

    public static class FeeComponent implements Parcelable {
        public String headName;
        public double headValue;

        /**
         * Reads headName and then headValue, the order writeToParcel writes them. This is the only
         * constructor, so Java code can create a FeeComponent only from a Parcel.
         */
        public FeeComponent(Parcel in) {
            headName = in.readString();
            headValue = in.readDouble();
        }

        public static final Creator<FeeComponent> CREATOR = new Creator<FeeComponent>() {
            @Override
            public FeeComponent createFromParcel(Parcel in) {
                return new FeeComponent(in);
            }

            @Override
            public FeeComponent[] newArray(int size) {
                return new FeeComponent[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(headName);
            parcel.writeDouble(headValue);
        }
    }
}
