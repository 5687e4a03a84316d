/*
 * Holds the list that Gson maps to and from the JSON key "sessions", alongside whatever
 * BaseResponse carries.
 */
package com.evvalor.educomp.tutorf.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SessionCodeDataResponse extends BaseResponse {
    /**
     * The field name differs from the JSON key; SerializedName links them, so renaming the field
     * leaves the wire format unchanged.
     */
    @Expose
    @SerializedName("sessions")
    private ArrayList<SessionCodeData> sData;

    public ArrayList<SessionCodeData> getsData() {
        return sData;
    }

    public void setsData(ArrayList<SessionCodeData> sData) {
        this.sData = sData;
    }
}
