/*
 * Extends the resource model with a courtesy text and a list of weblinks, and parcels them after
 * all ResourceModel fields. The list goes out as a count followed by each element inline, with -1
 * standing for a null list. The Parcel constructor reads it back the same way.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WeblinkListModel extends ResourceModel implements Parcelable {

    // Courtesy text of the multiple weblinks.
    private String courtesy;

    private ArrayList<WeblinkModel> weblinksList;

    public WeblinkListModel() {
    }

    public WeblinkListModel(Parcel in) {
        super(in);
    courtesy = in.readString();

        int weblinkListLength = in.readInt();
        // -1 restores null, while 0 gives an empty list, so the two stay distinct.
        if(weblinkListLength == -1) {
            weblinksList = null;
        } else {
            weblinksList = new ArrayList<>();
            for (int i = 0; i < weblinkListLength; i++) {
                // Elements carry no class tag, so WeblinkModel's own read order must match its
                // writeToParcel.
                WeblinkModel model = new WeblinkModel(in);
                weblinksList.add(model);
            }
        }
    }

    /**
     * This CREATOR hides the parent's one, so unparcelling yields a WeblinkListModel with its
     * extra fields.
     */
    public static final Creator<WeblinkListModel> CREATOR = new Creator<WeblinkListModel>() {
        @Override
        public WeblinkListModel createFromParcel(Parcel in) {
            return new WeblinkListModel(in);
        }

        @Override
        public WeblinkListModel[] newArray(int size) {
            return new WeblinkListModel[size];
        }
    };

    public String getCourtesy() {
        return courtesy;
    }

    public void setCourtesy(String courtesy) {
        this.courtesy = courtesy;
    }

    public ArrayList<WeblinkModel> getWeblinksList() {
        return weblinksList;
    }

    public void setWeblinksList(ArrayList<WeblinkModel> weblinksList) {
        this.weblinksList = weblinksList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(courtesy);
        if(weblinksList == null) {
            dest.writeInt(-1);
        } else {
            int length = weblinksList.size();
            dest.writeInt(length);
            for (int i = 0; i < length; i++) {
                weblinksList.get(i).writeToParcel(dest, flags);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
