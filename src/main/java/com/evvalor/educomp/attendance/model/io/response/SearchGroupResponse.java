/*
 * Response carrying the groups found by a search, each with a type code and code.
 */
package com.evvalor.educomp.attendance.model.io.response;

import com.evvalor.educomp.attendance.model.Groups;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class SearchGroupResponse extends BaseResponse{
    public List<Groups> groups;
}
