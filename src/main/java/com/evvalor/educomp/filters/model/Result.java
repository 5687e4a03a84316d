/*
 * Holds the filter lists that Gson reads from a response, mapping the JSON keys school and class
 * onto two lists; the class list is stored as clazz because class is a Java keyword. A list stays
 * null when its key is absent.
 */
package com.evvalor.educomp.filters.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Result {

    @SerializedName("school")
    @Expose
    private ArrayList<FilterSchool> school = null;
    @SerializedName("class")
    @Expose
    private ArrayList<FilterClass> clazz = null;

    public ArrayList<FilterSchool> getSchools() {
        return school;
    }

    public void setSchools(ArrayList<FilterSchool> school) {
        this.school = school;
    }

    public ArrayList<FilterClass> getClazzes() {
        return clazz;
    }

    public void setClazzes(ArrayList<FilterClass> clazz) {
        this.clazz = clazz;
    }

}
