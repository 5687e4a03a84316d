/*
 * Declares the Retrofit HTTP endpoints used before login: account creation for regular and guest
 * users, password setup, school lookup by invite code, state and city lookups, mobile login,
 * login-id and OTP checks, session-token extension and profile update. Retrofit generates the
 * implementation, and each method only describes a request. The returned Call sends nothing until
 * the caller executes or enqueues it. Every method here declares a static Cache-Control: no-cache
 * header, which asks any HTTP cache to revalidate rather than reuse a stored reply. Paths without
 * a leading slash resolve against the base URL of the Retrofit instance that creates this service.
 */
package com.evvalor.educomp.core.api;

import com.evvalor.educomp.content.model.MobileValidationResponse;
import com.evvalor.educomp.content.model.PopularVideosResponse;
import com.evvalor.educomp.core.model.io.response.CityResponse;
import com.evvalor.educomp.core.model.io.response.StateResponse;
import com.evvalor.educomp.core.model.io.response.VerifyOtpResponse;
import com.evvalor.educomp.login.model.io.request.LoginRequest;
import com.evvalor.educomp.login.model.io.response.LoginResponse;
import com.evvalor.educomp.newonboarding.model.request.CreateAccountRequest;
import com.evvalor.educomp.newonboarding.model.request.IsCodeValidForMobileRequest;
import com.evvalor.educomp.newonboarding.model.response.CreateAccountResponse;
import com.evvalor.educomp.newonboarding.model.response.SchoolInfoResponse;
import com.evvalor.educomp.newonboarding.model.response.SendVerificationCodeResponse;
import com.evvalor.educomp.onboarding.model.CreatePasswordModel;
import com.evvalor.educomp.onboarding.model.io.request.UserRequestModel;
import com.evvalor.educomp.onboarding.model.io.response.CreateUserPasswordResponse;
import com.evvalor.educomp.onboarding.model.io.response.IsLoginIdExists;
import com.evvalor.educomp.onboarding.model.io.response.StaticContent;
import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OnboardingApi {
    /**
     * createAccount, createGuestUser and registerGuestUserForMobileNumber all send the same
     * CreateAccountRequest body and decode into CreateAccountResponse. Only the endpoint path
     * decides which server flow runs.
     */
    @POST("user/userOnboard_v2")
    @Headers("Cache-Control: no-cache")
    Call<CreateAccountResponse> createAccount(@Body CreateAccountRequest request);

    @POST("user/createGuestUser")
    @Headers("Cache-Control: no-cache")
    Call<CreateAccountResponse> createGuestUser(@Body CreateAccountRequest request);

    @POST("user/registerGuestUserForMobileNumber")
    @Headers("Cache-Control: no-cache")
    Call<CreateAccountResponse> registerGuestUserForMobileNumber(@Body CreateAccountRequest request);

    @PUT("user/setUserPassword")
    @Headers("Cache-Control: no-cache")
    Call<CreateUserPasswordResponse> createUserPassword(@Body CreatePasswordModel createPasswordModel);

    /**
     * The invite code is URL-encoded into the path by Retrofit, and a null value makes Retrofit
     * throw while building the request.
     */
    @GET("school/getSchoolDetailBySchoolInviteCode/{inviteCode}")
    @Headers("Cache-Control: no-cache")
    Call<SchoolInfoResponse> getSchoolBySchoolCode(@Path("inviteCode") String inviteCode);

    @GET("state/getStatesByCountryId/{countryId}")
    @Headers("Cache-Control: no-cache")
    Call<StateResponse> getStateByCountryId(@Path("countryId") String countryId);

    @GET("city/getCityByStateId/{stateId}")
    @Headers("Cache-Control: no-cache")
    Call<CityResponse> getCityByStateId(@Path("stateId") String stateId);

    @POST("user/loginWithMobile")
    @Headers("Cache-Control: no-cache")
    Call<LoginResponse> loginWithMobile(@Body LoginRequest loginRequest);

    @GET("user/checkifLoginIdExists/{loginId}")
    @Headers("Cache-Control: no-cache")
    Call<IsLoginIdExists> isLoginIdExist(@Path("loginId") String loginId);

    @POST("user/isCodeValidForUser")
    @Headers("Cache-Control: no-cache")
    Call<SendVerificationCodeResponse> isCodeValidForMobile(@Body IsCodeValidForMobileRequest isCodeValidForMobileRequest);


    /**
     * mobileNo goes into the path, while verifyFor and countryCode become query parameters.
     * Retrofit leaves out a query parameter whose value is null.
     */
    @GET("user/sendMobileVerificationCode/{mobileNo}")
    @Headers("Cache-Control: no-cache")
    Call<VerifyOtpResponse> getOtpByMobileNumber(@Path("mobileNo") String mobileNo,
                                                 @Query("verifyFor") String verifyFor,
                                                 @Query("countryCode") String countryCode);

    /**
     * The leading slash resolves this path from the host root, dropping any path segment of the
     * base URL. The uuid argument is sent under the query name classId.
     */
    @GET("/getPopularVideos")
    @Headers("Cache-Control: no-cache")
    Call<PopularVideosResponse> getPopularVideosData(@Query("classId") String uuid, @Query("board") String board,
                                                     @HeaderMap Map<String, String> headers);

    /**
     * Sends a StaticContent body and reads the reply back into the same type.
     */
    @POST("user/extendSessionToken")
    @Headers("Cache-Control: no-cache")
    Call<StaticContent> getExtendSessionToken(@Body StaticContent staticContent);

    @GET("getMobileValidationRules")
    @Headers("Cache-Control: no-cache")
    Call<MobileValidationResponse> getMobileValidationRules();

    /**
     * Per-call headers are merged with the static no-cache header, and Retrofit rejects a null
     * header map.
     */
    @POST("user/setUserProfile")
    @Headers("Cache-Control: no-cache")
    Call<UpdateUserProfileResponse> setUserProfile(@HeaderMap Map<String, String> headers, @Body UserRequestModel userRequestModel);


}
