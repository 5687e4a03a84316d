/*
 * Response listing sections; the list stays null when the JSON has no sections key.
 */
package com.evvalor.educomp.attendance.model.io.response;

import com.evvalor.educomp.attendance.model.SectionList;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class SectionListResponse extends BaseResponse{
    public List<SectionList> sections = null;
}
