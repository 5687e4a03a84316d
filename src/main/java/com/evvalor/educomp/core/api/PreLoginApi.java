/*
 * Declares the Retrofit endpoints used before a user session exists: login, device token
 * registration, user lookup by login id or mobile number, forgot-password code and reset, static
 * content, coach marks and popular videos. Retrofit builds the implementation, and each returned
 * Call sends nothing until execute or enqueue is called on it.
 */
package com.evvalor.educomp.core.api;

import com.evvalor.educomp.content.model.PopularVideosResponse;
import com.evvalor.educomp.core.model.io.request.TokenRegisterRequest;
import com.evvalor.educomp.core.model.io.response.CoachMarksResponse;
import com.evvalor.educomp.core.model.io.response.TokenResponse;
import com.evvalor.educomp.core.model.io.response.VerifyOtpResponse;
import com.evvalor.educomp.login.model.io.request.LoginRequest;
import com.evvalor.educomp.login.model.io.response.LoginResponse;
import com.evvalor.educomp.onboarding.model.io.response.StaticContent;
import com.evvalor.educomp.prelogin.model.io.request.ForgotPasswordRequest;
import com.evvalor.educomp.prelogin.model.io.response.ForgetPasswordResponse;
import com.evvalor.educomp.prelogin.model.io.response.ForgotPasswordResponse;
import com.evvalor.educomp.prelogin.model.io.response.GetUserDetailResponse;
import com.evvalor.educomp.prelogin.model.io.response.UserListMobileNumberResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PreLoginApi {

    /**
     * The Cache-Control: no-cache request header makes any HTTP cache on the way revalidate with
     * the server instead of answering from a stored copy.
     */
    @Headers("Cache-Control: no-cache")
    @POST("user/login")
    Call<LoginResponse> doLogin(@Body LoginRequest loginRequest);

    @Headers("Cache-Control: no-cache")
    @POST("user/registerDevice")
    Call<TokenResponse> registerDeviceToken(@Body TokenRegisterRequest tokenRegisterRequest);

    /**
     * The login id becomes one path segment, and Retrofit percent-encodes it, so a slash inside
     * the value stays in that segment.
     */
    @Headers("Cache-Control: no-cache")
    @GET("user/getUserByLoginId/{LoginId}")
    Call<GetUserDetailResponse> getUserDetailByLoginId(@Path("LoginId") String loginId);

    @Headers("Cache-Control: no-cache")
    @GET("staticContent/getStaticContent/{key}")
    Call<StaticContent> getStaticContent(@Path("key") String key);

    /**
     * Any of the four query values passed as null is left out of the URL by Retrofit rather than
     * sent empty.
     */
    @Headers("Cache-Control: no-cache")
    @GET("user/getAllUsersByMobile_v2")
    Call<UserListMobileNumberResponse> getUsersByMobileNumberResponse(@Query("mobileNumber") String mobileNumber, @Query("otp") String otp, @Query("verifyFor") String verifyFor, @Query("countryCode") String countryCode);


    @Headers("Cache-Control: no-cache")
    @GET("user/sendForgetVerificationCode/{userId}")
    Call<ForgotPasswordResponse> getForgotPasswordStatusResponse(@Path("userId") String userId);

    @Headers("Cache-Control: no-cache")
    @PUT("user/setForgetUserPassword")
    Call<ForgetPasswordResponse> forgetPassword(@Body ForgotPasswordRequest forgotPasswordRequest);

    /**
     * The leading slash resolves this path from the host root and drops any path part of the base
     * URL, and this request carries no no-cache header.
     */
    @GET("/getPopularVideos")
    Call<PopularVideosResponse> getPopularVideosData(@Query("classId") String classId, @Query("board") String board);

    @Headers("Cache-Control: no-cache")
    @GET("coachmark")
    Call<CoachMarksResponse> getCoachMarksData();

    @Headers("Cache-Control: no-cache")
    @GET("user/sendLoginidOnMobile/{uuid}")
    Call<VerifyOtpResponse> sendLoginIdOnMobile(@Path("uuid") String uuid);

}
