/*
 * Gson holder grouping a vendor's id and name with its resource list; the fields are reached only
 * through getters.
 */
package com.evvalor.educomp.content.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One vendor of a topic, with its resources.
 */
public class ResourceVendorItemList {
    @Expose
    @SerializedName("vendorId")
    private String vendorId;
    @Expose
    @SerializedName("vendorName")
    private String vendorName;
    @Expose
    @SerializedName("resources")
    private ArrayList<TopicResourceListData> resources;

    public String getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    /**
     * The held list itself, null when the response has no resources for this vendor.
     */
    public ArrayList<TopicResourceListData> getResources() {
        return resources;
    }
}
