/*
 * Parcelable reply listing subscription programs, each with its available durations, so the list
 * can be passed between Android components. Each class writes its fields in one fixed order, and
 * its Parcel constructor reads them back in the same order. The outer object writes only the
 * response list, so no BaseResponse fields are written to the parcel.
 */
package com.evvalor.educomp.learningsubscription.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionProgramResponse extends BaseResponse implements Parcelable {

    public ArrayList<program> response;

    protected SubscriptionProgramResponse(Parcel in) {
        // Reads the program list with the nested CREATOR, matching writeTypedList in
        // writeToParcel; a null list written there comes back as null.
        response = in.createTypedArrayList(SubscriptionProgramResponse.program.CREATOR);
    }

    public static final Creator<SubscriptionProgramResponse> CREATOR = new Creator<SubscriptionProgramResponse>() {
        @Override
        public SubscriptionProgramResponse createFromParcel(Parcel in) {
            return new SubscriptionProgramResponse(in);
        }

        @Override
        public SubscriptionProgramResponse[] newArray(int size) {
            return new SubscriptionProgramResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeTypedList(response);

    }

    public static class program implements Parcelable{

        public String contentType;
        public int contentTypeCode;
        public boolean isDefault;

        public List<productDuration> programDuration;

        /**
         * Reads fields in the exact order writeToParcel writes them: string, int, byte, typed
         * list. Changing one side without the other shifts every later field.
         */
        protected program(Parcel in) {
            contentType = in.readString();
            contentTypeCode = in.readInt();
            // The boolean travels as a byte, 1 for true and 0 for false, so any non-zero byte
            // reads as true.
            isDefault = in.readByte() != 0;
            // Durations use the productDuration CREATOR, so each element is rebuilt through its
            // own Parcel constructor.
            programDuration = in.createTypedArrayList(productDuration.CREATOR);
        }

        public static final Creator<program> CREATOR = new Creator<program>() {
            @Override
            public program createFromParcel(Parcel in) {
                return new program(in);
            }

            @Override
            public program[] newArray(int size) {
                return new program[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(contentType);
            dest.writeInt(contentTypeCode);
            dest.writeByte((byte) (isDefault ? 1 : 0));
            dest.writeTypedList(programDuration);
        }
    }


    public static class productDuration implements Parcelable{
        public String title;
        public int programDurationCode;
        public boolean isDefault;
        public String name;

        /**
         * Mirrors writeToParcel below field for field: title, code, default flag as a byte, then
         * name.
         */
        protected productDuration(Parcel in) {
            title = in.readString();
            programDurationCode = in.readInt();
            isDefault = in.readByte() != 0;
            name = in.readString();
        }

        public static final Creator<productDuration> CREATOR = new Creator<productDuration>() {
            @Override
            public productDuration createFromParcel(Parcel in) {
                return new productDuration(in);
            }

            @Override
            public productDuration[] newArray(int size) {
                return new productDuration[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeInt(programDurationCode);
            dest.writeByte((byte) (isDefault ? 1 : 0));
            dest.writeString(name);
        }
    }
}
