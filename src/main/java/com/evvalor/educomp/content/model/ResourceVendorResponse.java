/*
 * Response wrapper that maps the JSON key "response" to vendorList. vendorList starts as an empty
 * ResourceVendorItemList, so getVendorList is non-null unless JSON null or the setter replaces it.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResourceVendorResponse extends BaseResponse {

    @Expose
    @SerializedName("response")
    private ResourceVendorItemList vendorList=new ResourceVendorItemList();


    public ResourceVendorItemList getVendorList() {
        return vendorList;
    }

    public void setVendorList(ResourceVendorItemList vendorList) {
        this.vendorList = vendorList;
    }
}
