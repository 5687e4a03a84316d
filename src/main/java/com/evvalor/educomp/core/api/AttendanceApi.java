/*
 * Declares the Retrofit endpoints for attendance: listing sections or groups, fetching a group's
 * users, posting marked attendance, and reading attendance over a date range for a section or for
 * one user. Each method returns an unexecuted Call that the caller runs. Every method takes a
 * header map built by the caller, and each entry is sent as a request header. All of them except
 * the per-user lookup also send a fixed no-cache header.
 */
package com.evvalor.educomp.core.api;

import com.evvalor.educomp.attendance.model.io.request.MarkAttendanceRequest;
import com.evvalor.educomp.attendance.model.io.response.MarkAttendanceResponse;
import com.evvalor.educomp.attendance.model.io.response.SearchGroupResponse;
import com.evvalor.educomp.attendance.model.io.response.SectionAttendanceByDateRangeResponse;
import com.evvalor.educomp.attendance.model.io.response.StudentListResponse;
import com.evvalor.educomp.attendance.model.io.response.UserAttendanceByDateRangeResponse;
import com.evvalor.educomp.onboarding.model.io.response.GetClassesBySchoolCodeResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AttendanceApi {

    @GET("school/getSectionsForAttendanceCreation")
    @Headers("Cache-Control: no-cache")
    Call<GetClassesBySchoolCodeResponse> getSectionsForAttendance(
            @HeaderMap HashMap<String, String> headers
    );

    @GET("group/getGroupsByProfile")
    @Headers("Cache-Control: no-cache")
    Call<SearchGroupResponse> getSectionsForStudentAndParent(
            @HeaderMap HashMap<String, String> headers
    );

    /**
     * The sectionCode argument is sent under the query key groupCode, and Retrofit leaves a null
     * query argument out of the URL.
     */
    @GET("user/getUsersByGroupCode")
    @Headers("Cache-Control: no-cache")
    Call<StudentListResponse> getUsersByGroupCode(
            @HeaderMap HashMap<String, String> headers,
            @Query("groupCode") String sectionCode,
            @Query("usersType") String usersType);

    @Headers("Cache-Control: no-cache")
    @POST("attendance/markAttendance")
    Call<MarkAttendanceResponse> markAttendance(
            @Body MarkAttendanceRequest data,
            @HeaderMap HashMap<String, String> headers
    );

    /**
     * sectionCode is URL-encoded and substituted into the path, so it must not be null; the dates
     * are sent as the startDate and endDate query parameters.
     */
    @GET("attendance/getAttendanceForSectionByDateRange/{sectionCode}")
    @Headers("Cache-Control: no-cache")
    Call<SectionAttendanceByDateRangeResponse> getAttendanceForSectionByDateRange(
            @Path("sectionCode") String sectionCode,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            @HeaderMap HashMap<String, String> headers);

    /**
     * Its query keys differ from the section lookup: the section goes under lowercase sectioncode,
     * and the dates go under fromDate and toDate instead of startDate and endDate.
     */
    @GET("attendance/getAttendanceForUserByDateRange")
    Call<UserAttendanceByDateRangeResponse> getAttendanceForUserByDateRange(
            @Query("sectioncode") String sectionCode,
            @Query("uuid") String uuid,
            @Query("fromDate") String fromDate,
            @Query("toDate") String toDate,
            @HeaderMap HashMap<String, String> headers);
}
