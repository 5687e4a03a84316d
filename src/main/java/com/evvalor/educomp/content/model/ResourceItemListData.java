/*
 * Wraps the single resources array that Gson reads for a topic.
 */
package com.evvalor.educomp.content.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The "response" of a topic's resource list.
 */
public class ResourceItemListData {
    @Expose
    @SerializedName("resources")
    private ArrayList<TopicResourceListData> resources;

    /**
     * Returns the held list, or null when the key is absent.
     */
    public ArrayList<TopicResourceListData> getResources() {
        return resources;
    }
}
