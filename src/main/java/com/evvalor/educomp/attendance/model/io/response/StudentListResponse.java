/*
 * Response listing users; StudentSelectionPresenter passes it to the view unchanged via
 * UserByGroupCode.
 */
package com.evvalor.educomp.attendance.model.io.response;

import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentListResponse extends BaseResponse {
  @SerializedName("users")
  public List<User> users;
}
