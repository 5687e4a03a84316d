/*
 * Holds a chapter list that is created empty on first access, so getChapters never returns null
 * and always returns the same list.
 */
package com.evvalor.educomp.gamification.dashboard.models.chapters;

import java.io.Serializable;
import java.util.ArrayList;

public class DataModel implements Serializable{
    private ArrayList<Chapter> chapterList;

    public ArrayList<Chapter> getChapters() {
        if (chapterList == null) {
            chapterList = new ArrayList<>();
        }
        return chapterList;
    }
}
