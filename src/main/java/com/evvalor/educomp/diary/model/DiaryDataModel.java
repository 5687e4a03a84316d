/*
 * Groups diary entries under one date, with a count kept as a string.
 */
package com.evvalor.educomp.diary.model;

import java.util.ArrayList;

public class DiaryDataModel {
    public String date;
    public String count;
    public ArrayList<DiaryListData> items;
}
