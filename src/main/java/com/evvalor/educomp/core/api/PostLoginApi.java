/*
 * Declares the Retrofit HTTP endpoints used after login, covering school details and tiles, home
 * and live-class content, user profile and settings, sessions and licences, fee lookup,
 * doubt-forum data, and linking of parents, students, subjects and groups. Each method returns an
 * unexecuted Call that the caller must execute or enqueue, and the interface imposes no order
 * between calls. No state is kept here. Methods that need extra headers take a map that the caller
 * fills per request, merged with any static no-cache header. Some endpoint paths are shared by
 * more than one method, and the method chosen decides which response type the reply is decoded
 * into.
 */
package com.evvalor.educomp.core.api;

import com.evvalor.educomp.addressbook.model.io.AddressBookMainResponse;
import com.evvalor.educomp.addressbook.model.io.UserList;
import com.evvalor.educomp.bookstore.model.io.CheckLicenseResponse;
import com.evvalor.educomp.content.model.ChapterSubjectResponse;
import com.evvalor.educomp.content.model.ChapterTopicStartUrlResponse;
import com.evvalor.educomp.content.model.CheckEmailStatusResponse;
import com.evvalor.educomp.content.model.CheckSessionResponse;
import com.evvalor.educomp.content.model.CreateSessionRequest;
import com.evvalor.educomp.content.model.CreateSessionResponse;
import com.evvalor.educomp.content.model.FilterSortResponse;
import com.evvalor.educomp.content.model.LiveClassesResponse;
import com.evvalor.educomp.content.model.SubscriptionTransferRequest;
import com.evvalor.educomp.content.model.SubscriptionTransferResponse;
import com.evvalor.educomp.content.model.TabResponse;
import com.evvalor.educomp.content.model.UserPreferedLangugeResponse;
import com.evvalor.educomp.core.model.io.response.AyidResponse;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.ContactResponse;
import com.evvalor.educomp.core.model.io.response.GetSectionSubjectResponse;
import com.evvalor.educomp.core.model.io.response.LogOutResponse;
import com.evvalor.educomp.core.model.io.response.MenuDetailResponse;
import com.evvalor.educomp.core.model.io.response.SchoolDetailResponse;
import com.evvalor.educomp.core.model.io.response.SchoolStatusResponse;
import com.evvalor.educomp.feepayment.model.io.response.FeeDetailsResponse;
import com.evvalor.educomp.feepayment.model.io.response.GetAccountDetailResponse;
import com.evvalor.educomp.feepayment.model.io.response.GetFeeBySectionCodeResponse;
import com.evvalor.educomp.feepayment.model.io.response.GetSchoolsResponse;
import com.evvalor.educomp.feepayment.model.io.response.IdentifierResponse;
import com.evvalor.educomp.gamification.challange.models.UserWrapper;
import com.evvalor.educomp.home.model.AddLiveClassReminderRequest;
import com.evvalor.educomp.home.model.AddLiveClassReminderResponse;
import com.evvalor.educomp.home.model.AddUserBySchoolAndRoleRequest;
import com.evvalor.educomp.home.model.AppSettingResponse;
import com.evvalor.educomp.home.model.DynamicHomeResponse;
import com.evvalor.educomp.home.model.NewDoubtsResponse;
import com.evvalor.educomp.home.model.PreferenceListResponse;
import com.evvalor.educomp.home.model.io.GuestClassesResponse;
import com.evvalor.educomp.home.model.io.TrialCourseResponse;
import com.evvalor.educomp.home.model.io.VMCTileListResponse;
import com.evvalor.educomp.learn.model.SubscriptionResponse;
import com.evvalor.educomp.login.model.io.response.GetUserRolesResponse;
import com.evvalor.educomp.newonboarding.model.request.AddUserToGroupByGroupCodeRequest;
import com.evvalor.educomp.newonboarding.model.request.CreateAccountRequest;
import com.evvalor.educomp.newonboarding.model.request.LinkStudentToParentRequest;
import com.evvalor.educomp.newonboarding.model.request.LinkUuidToSubjectRequest;
import com.evvalor.educomp.newonboarding.model.request.UnLinkParentRequest;
import com.evvalor.educomp.newonboarding.model.response.GetUserByGuardianCodeResponse;
import com.evvalor.educomp.newonboarding.model.response.InviteOtherResponse;
import com.evvalor.educomp.newonboarding.model.response.LinkUuidToSchoolSubjectMasterResponse;
import com.evvalor.educomp.newonboarding.model.response.OnBoardResponse;
import com.evvalor.educomp.newonboarding.model.response.SchoolMasterSubjectListResponse;
import com.evvalor.educomp.newonboarding.model.response.UnLinkResponse;
import com.evvalor.educomp.onboarding.model.io.request.ChangeStudentTeacherGroupRequest;
import com.evvalor.educomp.onboarding.model.io.response.GetClassesBySchoolCodeResponse;
import com.evvalor.educomp.prelogin.model.io.response.GetUserByUuidResponse;
import com.evvalor.educomp.profile.model.UserProfileResponse;

import java.util.HashMap;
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

public interface PostLoginApi {

    /**
     * Get updated features/menus
     *
     * @return MenuDetailResponse as response in case of success.
     */


    @GET("school/getMenuDetailsBySchoolCode")
    Call<MenuDetailResponse> getMenuDetails(@Query("schoolCode") String schoolCode);




    /**
     * Shares its path with getSchoolDetailsByCodeForLearn, but decodes the reply as
     * SchoolStatusResponse. The primitive isGuest is always sent, as the query text true or false.
     */
    @GET("school/getSchoolDetailsBySchoolCode/{schoolCode}")
    @Headers("Cache-Control: no-cache")
    Call<SchoolStatusResponse> getSchoolDetailsByCode(@Path("schoolCode") String code, @Query("isGuest") boolean isGuest);

    /**
     * Uses a different path from the two getSchoolDetailsBySchoolCode methods and returns
     * SchoolDetailResponse. A null code makes Retrofit throw.
     */
    @GET("school/getSchoolBySchoolCode/{schoolCode}")
    @Headers("Cache-Control: no-cache")
    Call<SchoolDetailResponse> getSchoolDetail(@Path("schoolCode") String code);

    /**
     * Reuses the getSchoolDetailsBySchoolCode path with a type query and caller headers, and
     * decodes the reply as SubscriptionResponse. A null type leaves that query out.
     */
    @GET("school/getSchoolDetailsBySchoolCode/{schoolCode}")
    @Headers("Cache-Control: no-cache")
    Call<SubscriptionResponse> getSchoolDetailsByCodeForLearn(@Path("schoolCode") String code, @Query("type") String type, @HeaderMap Map<String, String> headers);


    /**
     * Also decodes into SubscriptionResponse, but schoolCode and roleCode travel as query
     * parameters rather than in the path.
     */
    @GET("school/tiles")
    @Headers("Cache-Control: no-cache")
    Call<SubscriptionResponse> getSchoolDetailsByCodeForTile(@Query("schoolCode") String schoolCode, @Query("roleCode") String roleCode, @HeaderMap Map<String, String> headers);

    /**
     * The header parameter is declared as HashMap, so callers must pass that concrete type.
     * returnSubjects and returnTeachers are primitive booleans and are therefore always sent.
     */
    @GET("class/getClassSectionSubjectDetails")
    @Headers("Cache-Control: no-cache")
    Call<GetClassesBySchoolCodeResponse> getClassSectionSubjectList(@HeaderMap HashMap<String, String> headers, @Query("schoolCode") String schoolCode, @Query("ayid") String ayid, @Query("returnSubjects") boolean returnSubjects,
                                                                    @Query("returnTeachers") boolean returnTeachers);

    /**
     * There is no query or body, so the header map is the only per-call input.
     */
    @GET("appSetting")
    @Headers("Cache-Control: no-cache")
    Call<AppSettingResponse> getDefaultSettings(@HeaderMap Map<String, String> headers);

    /**
     * Get trail course live class URL
     *
     * @return TrialCourseResponse as response in case of success.
     */
    @GET("user/freeTrialCourseEnrollment")
    @Headers("Cache-Control: no-cache")
    Call<TrialCourseResponse> getTrialCourseURL(@Query("classLevelId") String classLevelId,
                                                @Query("uuid") String uuid);

    /*
     * Get class levels available to guest users
     *
     * @return GuestClassesResponse as response in case of success.
     */

    @GET("classlevel/getClassLevels")
    @Headers("Cache-Control: no-cache")
    Call<GuestClassesResponse> getGuestClasses();

    /*
     * get live classes from server
     * LiveClasses as response in case of success.
     */
    @GET("user/getLiveClasses")
    @Headers("Cache-Control: no-cache")
    Call<LiveClassesResponse> getLiveClasses(@Query("classLevelId") String classLevelId,
                                             @Query("uuid") String uuid,
                                             @Query("freeTrial") boolean freeTrail,
                                             @Query("liveClassId") String liveClassId);

    /**
     * Get VMC tiles based on user info
     *
     * @return VMCTileListResponse as response in case of success.
     */

    @GET("getVMCtileList")
    @Headers("Cache-Control: no-cache")
    Call<VMCTileListResponse> getVMCOptions(@Query("freeTrial") Boolean freeTrial);

    /**
     * Get users preference response
     *
     * @return PreferenceListResponse as response in case of success.
     */

    @GET("getHomeListPreferenceList")
    @Headers("Cache-Control: no-cache")
    Call<PreferenceListResponse> getPreferenceList(@HeaderMap Map<String, String> headers);

    /**
     * A null classLevelId is left out of the URL by Retrofit, while the headers are added per
     * call.
     */
    @GET("getHomeList")
    @Headers("Cache-Control: no-cache")
    Call<DynamicHomeResponse> getDynamicHome(@Query("classLevelId") String classLevelId, @HeaderMap Map<String, String> headers);



    /**
     * Posts to the same user/userOnboard_v2 path as OnboardingApi.createAccount, but adds caller
     * headers and decodes the reply as OnBoardResponse.
     */
    @POST("user/userOnboard_v2")
    @Headers("Cache-Control: no-cache")
    Call<OnBoardResponse> linkAccount(@HeaderMap Map<String, String> headers,
                                      @Body CreateAccountRequest createAccountRequest);

    /**
     * Sends a PUT with no body, query or header map, only the static no-cache header.
     */
    @PUT("user/logout")
    @Headers("Cache-Control: no-cache")
    Call<LogOutResponse> logOut();

    /**
     * The trailing true is a fixed path segment, so every call sends it unchanged and only the
     * uuid segment varies.
     */
    @GET("user/getUserByUuid/{uuid}/true")
    @Headers("Cache-Control: no-cache")
    Call<GetUserByUuidResponse> getUserDetailByUuid(@Path("uuid") String uuid);

    /**
     * Overloaded below with returnSorting and uuid queries on the same path. This form sends
     * headers alone.
     */
    @GET("user/getUserProfileAccountView")
    @Headers("Cache-Control: no-cache")
    Call<UserProfileResponse> getUserAccountProfileView(@HeaderMap Map<String, String> headerMap);


    /**
     * uuid is sent as a query parameter here, unlike getUserDetailByUuid, which puts it in the
     * path.
     */
    @GET("user/getUserAccountView")
    @Headers("Cache-Control: no-cache")
    Call<GetAccountDetailResponse> getAccountDetail(@Query("uuid") String uuid,
                                                    @HeaderMap Map<String, String> headers);


    /**
     * Each of the three values is a query parameter that Retrofit omits when null.
     */
    @GET("quiz/assessmentUrl")
    @Headers("Cache-Control: no-cache")
    Call<ChapterTopicStartUrlResponse> getAssesmentUrl(@Query("schoolCode") String schoolCode, @Query("topicCode") String topicCode, @Query("assessmentLevel") String assessmentLevel);


    @POST("user/createPrimeSession")
    @Headers("Cache-Control: no-cache")
    Call<CreateSessionResponse> createSession(@Body CreateSessionRequest createSessionRequest);


    /**
     * accessToken travels in the URL query string, not in a header or body.
     */
    @GET("user/checkPrimeSession")
    @Headers("Cache-Control: no-cache")
    Call<CheckSessionResponse> checkSession(@Query("accessToken") String accessToken,
                                            @Query("productCode") String productCode);


    /**
     * The leading slash resolves this path from the host root, ignoring any path in the base URL.
     */
    @GET("/user/getUserSettingsByUuid/{uuid}")
    @Headers("Cache-Control: no-cache")
    Call<UserPreferedLangugeResponse> getUserSettingsByUuid(@Path("uuid") String uuid);


    /**
     * Also rooted at the host. The body type is the same UserPreferedLangugeResponse that
     * getUserSettingsByUuid returns, so a fetched object can be edited and posted back.
     */
    @POST("/user/updateUserSettingsByUuid")
    @Headers("Cache-Control: no-cache")
    Call<UserPreferedLangugeResponse> updateUserSettingsByUuid(@Body UserPreferedLangugeResponse userPreferedLangugeResponse);

    @GET("getContacts")
    @Headers("Cache-Control: no-cache")
    Call<ContactResponse> getContact();


    /**
     * A null uuids value makes Retrofit throw, while a null product is left out of the query.
     */
    @GET("user/checkUserLicence/{uuids}")
    @Headers("Cache-Control: no-cache")
    Call<CheckLicenseResponse> checkLicense(@Path("uuids") String uuids, @Query("product") String product);


    /**
     * productCode and deviceCode are both query parameters, and either one is dropped from the URL
     * when null.
     */
    @GET("user/checkDeviceLimit")
    @Headers("Cache-Control: no-cache")
    Call<UsersData> checkDeviceLimit(@Query("productCode") String productCode,
                                     @Query("deviceCode") String deviceCode);


    /**
     * Rooted at the host. The classCode argument is sent under the query name LevelId. pageNum is
     * a primitive int and is always sent, while pageSize is a String and is dropped when null.
     */
    @GET("/user/getUserList")
    @Headers("Cache-Control: no-cache")
    Call<UserWrapper> getUserList(@Query("LevelId") String classCode,
                                  @Query("role") String role,
                                  @Query("type") String type,
                                  @Query("schoolCode") String schoolCode, @Query("ayid") String ayid, @Query("searchText") String searchText, @Query("pageNum") int pageNum, @Query("pageSize") String pageSize, @HeaderMap Map<String, String> headers);


    @GET("/group/getUserProfiles")
    @Headers("Cache-Control: no-cache")
    Call<GetUserRolesResponse> getUserRoles();


    @POST("user/addLiveClassReminder")
    @Headers("Cache-Control: no-cache")
    Call<AddLiveClassReminderResponse> addLiveClassReminder(@HeaderMap Map<String, String> headers,
                                                            @Body AddLiveClassReminderRequest addLiveClassReminderRequest);


    /**
     * Same path as the header-only overload above. Java picks this form when the boolean and uuid
     * arguments are given, and returnSorting is always sent.
     */
    @GET("user/getUserProfileAccountView")
    @Headers("Cache-Control: no-cache")
    Call<UserProfileResponse> getUserAccountProfileView(@HeaderMap Map<String, String> headerMap,
                                                        @Query("returnSorting") boolean returnSorting,
                                                        @Query("uuid") String uuid);


    @GET("section/getFeeBySectionCodes/{sectionCode}")
    @Headers("Cache-Control: no-cache")
    Call<GetFeeBySectionCodeResponse> getFeeBySectionCode(@Path("sectionCode") String sectionCode);


    @GET("getFeeEnabledSchoolList")
    @Headers("Cache-Control: no-cache")
    Call<GetSchoolsResponse> getSchools();


    /**
     * getIdentifier takes only a schoolCode, while getFeeDetails below needs both a uniqueCode and
     * a schoolCode.
     */
    @GET("fee/getSchoolIdentifierHead")
    @Headers("Cache-Control: no-cache")
    Call<IdentifierResponse> getIdentifier(@Query("schoolCode") String schoolCode);


    @GET("fee/getStudentActiveFeeByIdentifier")
    @Headers("Cache-Control: no-cache")
    Call<FeeDetailsResponse> getFeeDetails(@Query("uniqueCode") String uniqueCode,
                                           @Query("schoolCode") String schoolCode);

    /**
     * Declares no static no-cache header, uses PUT with a request body, and requires a HashMap for
     * its headers.
     */
    @PUT("user/transferUserLicense")
    Call<SubscriptionTransferResponse> transferSubscription(@Body SubscriptionTransferRequest subscriptionTransferRequest, @HeaderMap HashMap<String, String> headerMap);


    /**
     * Get users enrolled subjects and section
     *
     * @return GetSectionSubjectResponse as response in case of success.
     */
    @GET("subject/getSchoolMasterSubjectList")
    @Headers("Cache-Control: no-cache")
    Call<GetSectionSubjectResponse> getSectionSubjects(@HeaderMap Map<String, String> headers, @Query("schoolCode") String schoolCode, @Query("ayid") String ayid);


    /**
     * The HashMap of headers is the only input of this request.
     */
    @GET("group/getSchoolAddressBook")
    @Headers("Cache-Control: no-cache")
    Call<AddressBookMainResponse> getSchoolAddressBook(@HeaderMap HashMap<String, String> headers);

    /**
     * This call and the next two doubt-forum calls declare no no-cache header, so they do not ask
     * caches to revalidate.
     */
    @GET("getDoubtForumTabs")
    Call<TabResponse> getDoubtForumTabs(@HeaderMap Map<String, String> headers);

    @GET("me/new-doubts")
    Call<NewDoubtsResponse> newDoubts(@HeaderMap Map<String, String> headers);

    @GET("getDoubtForumSortFilter")
    Call<FilterSortResponse> getDoubtForumSortFilter(@HeaderMap Map<String, String> headers);

    /**
     * Unlike the surrounding doubt-forum calls, this one sends no-cache. It takes no email
     * parameter, so the request carries only the header map.
     */
    @GET("checkEmailExist")
    @Headers("Cache-Control: no-cache")
    Call<CheckEmailStatusResponse> getEmailStatus(@HeaderMap Map<String, String> headers);

    @GET("getGuruSubjectList")
    Call<ChapterSubjectResponse> getGuruSubjectList(@HeaderMap Map<String, String> headers);

    /**
     * subjectId is an int path segment, so it is always present. The classCode argument is sent as
     * the classLevelId query.
     */
    @GET("getGuruChapterListBySubjectId/{subjectId}")
    Call<ChapterSubjectResponse> getGuruChapterListBySubjectId(@HeaderMap Map<String, String> headers, @Path("subjectId") int subjectId, @Query("classLevelId") String classCode);

    /**
     * The two primitive boolean flags are always sent, and groupCode and usersType are dropped
     * when null. The headers must be a HashMap.
     */
    @GET("user/getUsersByGroupAndRole")
    @Headers("Cache-Control: no-cache")
    Call<UserList> getUserListByGroupCode(@HeaderMap HashMap<String, String> headers,
                                          @Query("groupCode") String groupCode,
                                          @Query("usersType") String usersType,
                                          @Query("schoolOnly") boolean schoolOnly,
                                          @Query("uuidOnly") boolean uuidOnly);


    /**
     * Pairs with linkParentToStudent below: both post to group endpoints with caller headers, but
     * unlinking decodes into UnLinkResponse while linking gets only BaseResponse.
     */
    @POST("group/unlinkParentToStudent")
    @Headers("Cache-Control: no-cache")
    Call<UnLinkResponse> unlinkParentFromStudent(@HeaderMap Map<String, String> headers,
                                                 @Body UnLinkParentRequest linkStudentToParentRequest);

    /**
     * Besides the guardian code in the path, only the static no-cache header is declared.
     */
    @GET("user/getUserByGuardianCode/{GuardianCode}")
    @Headers("Cache-Control: no-cache")
    Call<GetUserByGuardianCodeResponse> getUserByGuardianCode(@Path("GuardianCode") String guardianCode);

    @POST("group/linkParentToStudent")
    @Headers("Cache-Control: no-cache")
    Call<BaseResponse> linkParentToStudent(@HeaderMap Map<String, String> headers,
                                           @Body LinkStudentToParentRequest linkStudentToParentRequest);

    /**
     * This method and unLinkUuidToSchoolSubjectMaster below share the LinkUuidToSubjectRequest
     * body type. Only the path and result type differ.
     */
    @POST("subject/linkUuidToSchoolSubjectMaster")
    @Headers("Cache-Control: no-cache")
    Call<LinkUuidToSchoolSubjectMasterResponse> linkUuidToSchoolSubjectMaster(@HeaderMap Map<String, String> headers,
                                                                              @Body LinkUuidToSubjectRequest linkUuidToSubjectRequest);


    @POST("subject/unlinkUuidToSchoolSubjectMaster")
    @Headers("Cache-Control: no-cache")
    Call<BaseResponse> unLinkUuidToSchoolSubjectMaster(@HeaderMap Map<String, String> headers,
                                                       @Body LinkUuidToSubjectRequest linkUuidToSubjectRequest);

    /**
     * A PUT without a header map, so the change is described entirely by the request body.
     */
    @PUT("group/changeSectionForStudentTeacher")
    @Headers("Cache-Control: no-cache")
    Call<BaseResponse> changeStudentTeacherGroup(@Body ChangeStudentTeacherGroupRequest changeStudentTeacherGroupRequest);


    /**
     * roles is one query string, and a null ayid or roles is left out of the URL.
     */
    @GET("school/getInviteCodesForRoles")
    @Headers("Cache-Control: no-cache")
    Call<InviteOtherResponse> getInviteCodesForRoles(@Query("schoolCode") String schoolCode, @Query("ayid") String ayid, @Query("roles") String roles);


    /**
     * Declares neither no-cache nor any parameters, so every call builds the same request.
     */
    @GET("school/getAyidList")
    Call<AyidResponse> getAyidList();

    @POST("group/addUserBySchoolAndRole")
    @Headers("Cache-Control: no-cache")
    Call<BaseResponse> addUserBySchoolAndRole(@HeaderMap Map<String, String> headers, @Body AddUserBySchoolAndRoleRequest addUserBySchoolAndRoleRequest);

    /**
     * Same path as getSectionSubjects, but without a header map and decoded as
     * SchoolMasterSubjectListResponse.
     */
    @GET("subject/getSchoolMasterSubjectList")
    @Headers("Cache-Control: no-cache")
    Call<SchoolMasterSubjectListResponse> getSchoolMasterSubjectList(@Query("schoolCode") String schoolCode, @Query("ayid") String ayid);

    /**
     * Posts only the body, with no header map.
     */
    @POST("group/addUserToGroupByGroupCode")
    @Headers("Cache-Control: no-cache")
    Call<BaseResponse> addUserToGroupByGroupCode(@Body AddUserToGroupByGroupCodeRequest addUserToGroupRequest);



}
