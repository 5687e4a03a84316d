/*
 * Response listing a section's holidays as a string-to-string map, with the section code.
 */
package com.evvalor.educomp.attendance.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.Map;

public class HolidayListForSectionResponse extends BaseResponse {
  public String sectionCode;
  public Map<String, String> holidays;
}
