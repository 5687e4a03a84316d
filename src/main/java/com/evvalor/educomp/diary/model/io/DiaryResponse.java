/*
 * Paged diary reply: page and limit as strings, plus events grouped by date.
 */
package com.evvalor.educomp.diary.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.diary.model.DiaryDataModel;

import java.util.ArrayList;

public class DiaryResponse extends BaseResponse {
   public String page;
   public String limit;
    public ArrayList<DiaryDataModel> events;
}
