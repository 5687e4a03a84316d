/*
 * Serializable holder for a belt's name, image and weightage, all kept as strings. Each starts as
 * an empty string, so the getters return "" rather than null until a setter is called.
 */
package com.evvalor.educomp.gamification.dashboard.models.subjects;

import java.io.Serializable;

public class Belt implements  Serializable{
    private String beltName="";
    private String beltImage="";
    private String Weightage="";

    public String getBeltImage() {
        return beltImage;
    }

    public void setBeltImage(String beltImage) {
        this.beltImage = beltImage;
    }


    public String getBeltName() {
        return beltName;
    }

    public void setBeltName(String beltName) {
        this.beltName = beltName;
    }

    public String getBeltWeightage() {
        return Weightage;
    }

    public void setBeltWeightage(String beltWeightage) {
        Weightage = beltWeightage;
    }
}
