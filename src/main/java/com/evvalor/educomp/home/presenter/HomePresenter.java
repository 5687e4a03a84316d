/*
 * Drives the home screen's network traffic. Each public method builds headers or a request body
 * from the current UserAgent session, role and logged-in user, sends one call through a
 * NetworkManager API and enqueues this presenter as the callback. Every reply comes back to
 * handleResponse, which dispatches on the response's runtime type. It either forwards the data to
 * the HomeView or SubsView, or writes it into UserAgent, shared preferences or static fields on
 * other screens. Some replies chain further work: a school detail reply stores itself and requests
 * the academic-year list, and that list's reply is matched against the stored school. Two boolean
 * fields carry a caller's choice from a request method to its reply, so a reply sees the value set
 * by the most recent call.
 */
package com.evvalor.educomp.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.bookstore.model.io.CheckLicenseResponse;
import com.evvalor.educomp.content.model.CheckEmailStatusResponse;
import com.evvalor.educomp.content.model.LiveClassesResponse;
import com.evvalor.educomp.content.model.SubsView;
import com.evvalor.educomp.content.model.UserPreferedLanguage;
import com.evvalor.educomp.content.model.UserPreferedLangugeResponse;
import com.evvalor.educomp.content.ui.ContentSubjectFragments;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.CoachMarksManager;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.AyidDeatails;
import com.evvalor.educomp.core.model.io.response.AyidResponse;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.CoachMarksResponse;
import com.evvalor.educomp.core.model.io.response.LogOutResponse;
import com.evvalor.educomp.core.model.io.response.MenuDetailResponse;
import com.evvalor.educomp.core.model.io.response.MessageListResponse;
import com.evvalor.educomp.core.model.io.response.SchoolDetailResponse;
import com.evvalor.educomp.core.model.io.response.SchoolStatusResponse;
import com.evvalor.educomp.home.model.AddLiveClassReminderRequest;
import com.evvalor.educomp.home.model.AddLiveClassReminderResponse;
import com.evvalor.educomp.home.model.AppSettingResponse;
import com.evvalor.educomp.home.model.DynamicHomeResponse;
import com.evvalor.educomp.home.model.NewDoubtsResponse;
import com.evvalor.educomp.home.model.PreferenceListResponse;
import com.evvalor.educomp.home.model.io.TrialCourseResponse;
import com.evvalor.educomp.home.model.io.VMCTileListResponse;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.home.ui.HomeView;
import com.evvalor.educomp.learningsubscription.model.SubscriptionProgramResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.model.io.response.GetUserRolesResponse;
import com.evvalor.educomp.login.ui.LoginRoleSelectionFragment;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.model.response.SchoolMasterSubjectListResponse;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.onboarding.model.io.response.StaticContent;
import com.evvalor.educomp.prelogin.model.io.response.GetUserByUuidResponse;
import com.evvalor.educomp.profile.model.UserProfileResponse;
import com.evvalor.educomp.profile.ui.UserProfileFragment;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

/**
 * Extends NetworkHandler so that this instance can be passed as the callback to every enqueue
 * call; each overridden handle method also calls into the base class.
 */
public class HomePresenter extends NetworkHandler {
    private HomeView mHomeView;
    private Context mContext;
    /**
     * Receives the loader and the subscription product list; it is used only by getProgramFilters
     * and the SubscriptionProgramResponse branch.
     */
    private SubsView mSubsView;
    /**
     * Set by the SchoolDetailResponse branch so that handleAyidResponse, which runs on the later
     * academic-year reply, can fill in the session year and show the school again.
     */
    private SchoolDetailResponse schoolDetailResponse;
    private GetUserByUuidResponse getUserByUuidResponse;
    /**
     * isCheckLicense is set by the two license checks and read when a CheckLicenseResponse
     * arrives. isCheckLicenseAccount is set by getUserAccountView and read when a
     * UserProfileResponse arrives.
     */
    private boolean isCheckLicense, isCheckLicenseAccount;

    private ContentSubjectFragments object;


    /**
     * The activity is passed to the base handler and also kept as mContext, which the error paths
     * use to load the fallback menu JSON from assets.
     */
    public HomePresenter(HomeView view, Activity activity, SubsView subsView) {
        super(activity, view);
        this.mHomeView = view;
        this.mContext = activity;
        this.mSubsView = subsView;
    }

    /**
     * The loader shown here is hidden by the MenuDetailResponse branch, or by handleError or
     * handleFailure, which show tabs loaded from a bundled asset instead.
     */
    public void getDynamicMenuDetails(String menuCode) {
        mHomeView.showLoader();

        NetworkManager.getPostLoginApi().getMenuDetails(menuCode).enqueue(this);
    }

    /**
     * Does nothing without a logged-in user. The class level comes from the "class_level_id"
     * preference, which handleGetUserByUuidResponse and handleUserAccountResponse write, so it
     * reflects whichever of those replies was handled last.
     */
    public void getProgramFilters() {
        if (UserAgent.getInstance().getLoggedInUser() != null) {
            mSubsView.showLoader();
            NetworkManager.getMarketPlaceApi().getProgramFilters(PreferenceUtils.getFromSharedPreferences("class_level_id"), HomeScreen.GURU_SUBSCRIPTION_CATID).enqueue(this);
        }
    }

    /**
     * The profileCode header carries the role's baseProfile and is left out when no role is set;
     * the reply's emailExists flag is passed to the view.
     */
    public void hitCheckEmailStatus() {
        HashMap<String, String> header = new HashMap<>();
        UserRole role = UserAgent.getInstance().getUserRole();
        if (role != null) {
            header.put("profileCode", role.baseProfile);
        }
        NetworkManager.getPostLoginApi().getEmailStatus(header).enqueue(this);
    }

    /**
     * Sends the logged-in user's loginId and the current session token in a StaticContent body.
     * Both are read without null checks, so a logged-in user and a session must exist before this
     * is called.
     */
    public void extentedSessiontoken() {

        HashMap<String, String> header = new HashMap<>();
        UserRole role = UserAgent.getInstance().getUserRole();
        StaticContent staticContent = new StaticContent();

        staticContent.loginId = UserAgent.getInstance().getLoggedInUser().loginId;
        staticContent.sessionToken = UserAgent.getInstance().getSession().sessionToken;

        NetworkManager.getOnBoardingApi().getExtendSessionToken(staticContent).enqueue(this);
    }

    /**
     * All five arguments are copied into the request body as given, and the profileCode header is
     * added only when a role exists. A reminder reply makes the view show its confirmation.
     */
    public void hitLiveClassReminder(String classTime, String liveClassId, String uuid, Boolean freeTrial, String classLevelId) {
        HashMap<String, String> header = new HashMap<>();
        UserRole role = UserAgent.getInstance().getUserRole();
        if (role != null) {
            header.put("profileCode", role.baseProfile);
        }
        AddLiveClassReminderRequest request = new AddLiveClassReminderRequest();
        request.classTime = classTime;
        request.liveClassId = liveClassId;
        request.uuid = uuid;
        request.classLevelId = classLevelId;
        request.freeTrial = freeTrial;

        NetworkManager.getPostLoginApi().addLiveClassReminder(header, request).enqueue(this);
    }



    public void getSchoolDetails(String schoolCode, boolean isDetailed) {
        NetworkManager.getPostLoginApi().getSchoolDetailsByCode(schoolCode, isDetailed).enqueue(this);
    }

    /**
     * Unlike most methods here, profileCode carries the role's profileCode rather than
     * baseProfile. A missing role or user is sent as an empty string instead of leaving the header
     * out. The session token is read without a null check, so a session must exist.
     */
    public void getNewDoubts() {
        HashMap<String, String> header = new HashMap<>();

        if (UserAgent.getInstance() != null) {
            if (UserAgent.getInstance().getUserRole() != null) {
                header.put("profileCode", DisplayUtils.ToString(UserAgent.getInstance().getUserRole().profileCode));
            } else {
                header.put("profileCode", "");

            }
            if (UserAgent.getInstance().getLoggedInUser() != null) {
                header.put("loginId", UserAgent.getInstance().getLoggedInUser().loginId);
            } else {
                header.put("loginId", "");

            }
            header.put("sessionToken", UserAgent.getInstance().getSession().sessionToken);
            NetworkManager.getPostLoginApi().newDoubts(header).enqueue(this);
        }
    }

    public void getSchool(String schoolCode) {
        NetworkManager.getPostLoginApi().getSchoolDetail(schoolCode).enqueue(this);
    }

    /**
     * Both license checks send the same request except for the product name: "prime" here and
     * "practice" below. With the flag true, the reply goes to the view for the parent flow; with
     * it false, handleLicenseResponse stores the status in a static field.
     */
    public void checkForUsersLicense(String uuid, boolean isCheckLicense) {
        this.isCheckLicense = isCheckLicense;
        NetworkManager.getPostLoginApi().checkLicense(uuid, "prime").enqueue(this);
    }

    public void checkForUsersLicenseForPractice(String uuid, boolean isCheckLicense) {
        this.isCheckLicense = isCheckLicense;
        NetworkManager.getPostLoginApi().checkLicense(uuid, "practice").enqueue(this);
    }

    /**
     * The reply is cached in device preferences only when it holds at least one coach mark.
     */
    public void getCoachMarks() {
        NetworkManager.getPreLoginApi().getCoachMarksData().enqueue(this);
    }

    /**
     * Sends only when a role exists, with the role's profileCode as the header and the fixed
     * arguments 1 and 10. The reply's unread total is stored under "chat_count".
     */
    public void getMessagesList() {
        if (UserAgent.getInstance().getUserRole() != null) {
            HashMap<String, String> header = new HashMap<>();
            header.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);

            NetworkManager.getMessageApi().getOneToOneMessageList(1, 10, header).enqueue(this);
        }
    }

    public void getAyidList() {

        NetworkManager.getPostLoginApi().getAyidList().enqueue(this);
    }

    /**
     * Local state is reset before the request goes out, so it is cleared even when the call fails.
     * In that case handleError or handleFailure log the user out locally through UserAgent.
     */
    public void logout() {
        OnBoardingUtils.mSchoolDetails = null;
        OnBoardingUtils.refresh();
        mHomeView.showLoader();
        LoginRoleSelectionFragment.UserRolesExists = false;
        NetworkManager.getPostLoginApi().logOut().enqueue(this);
    }

    /**
     * The loader shown here is hidden in the GetUserRolesResponse branch, which passes the role
     * list to the view.
     */
    public void userRoles() {
        mHomeView.showLoader();
        NetworkManager.getPostLoginApi().getUserRoles().enqueue(this);
    }

    /**
     * Skipped when there is no session; the reply replaces the logged-in user in
     * handleGetUserByUuidResponse.
     */
    public void getUserByUUID() {
        if (UserAgent.getInstance().getSession() != null) {
            String uuid = UserAgent.getInstance().getSession().uuid;
            NetworkManager.getPostLoginApi().getUserDetailByUuid(uuid).enqueue(this);
        }

    }

    /**
     * The flag is stored before the session check, so it changes even when no request is sent.
     * When true, the request names the logged-in user's uuid, and the reply rewrites that user and
     * role. When false, the reply is only parked in HomeActivity.accountDetailResponse.
     */
    public void getUserAccountView(boolean isCurrentUser) {
        isCheckLicenseAccount = isCurrentUser;
        if (UserAgent.getInstance().getSession() != null) {
            HashMap<String, String> header = new HashMap<>();
            UserRole role = UserAgent.getInstance().getUserRole();
            if (role != null) {
                header.put("profileCode", role.baseProfile);
            }
            if (isCheckLicenseAccount) {
                NetworkManager.getPostLoginApi().getUserAccountProfileView(header, true, UserAgent.getInstance().getLoggedInUser().uuid).enqueue(this);
            } else {
                NetworkManager.getPostLoginApi().getUserAccountProfileView(header).enqueue(this);
            }
        }
    }

    /**
     * Only a role whose schoolRoleCode is "SAD", ignoring case, requests the school's subject list
     * for its ayid. An empty or absent list in the reply opens the admin-not-onboarded dialog.
     */
    public void getSubjectsForAdminOnBoard() {
        if (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("SAD")) {
            NetworkManager.getPostLoginApi().getSchoolMasterSubjectList( UserAgent.getInstance().getUserRole().schoolCode, UserAgent.getInstance().getUserRole().ayid).enqueue(this);
        }
    }

    /**
     * The role headers and the uuid header are each added only when their source exists, so with
     * no role and no user the header map is sent empty.
     */
    public void hitDefaultSettingApi() {
        HashMap<String, String> header = new HashMap<>();
        UserRole role = UserAgent.getInstance().getUserRole();
        if (role != null) {
            header.put("profileCode", role.baseProfile);
            header.put("schoolCode", role.schoolCode);
        }
        if (UserAgent.getInstance().getLoggedInUser() != null) {
            header.put("uuid", UserAgent.getInstance().getLoggedInUser().uuid);
        }
        NetworkManager.getPostLoginApi().getDefaultSettings(header).enqueue(this);
    }

    public void hitLiveClassesApi(String classLevelId, String subjectId, boolean isFreeTrial, String ayid) {
        NetworkManager.getPostLoginApi().getLiveClasses(classLevelId, subjectId, isFreeTrial, ayid).enqueue(this);
    }


    /**
     * The loader shown here is hidden at the end of handleResponse or in the error and failure
     * paths.
     */
    public void hitLiveClassEnrollmentApi(String vcCourseId, String programId) {
        mHomeView.showLoader();
        NetworkManager.getPostLoginApi().getTrialCourseURL(vcCourseId, programId).enqueue(this);
    }


    public void hitLiveClassOptions(Boolean freeTrial) {
        NetworkManager.getPostLoginApi().getVMCOptions(freeTrial).enqueue(this);
    }

    /**
     * Builds the same headers as hitDefaultSettingApi and adds the class level from the
     * "class_level_id" preference.
     */
    public void hitDynamicHomeApi() {
        HashMap<String, String> header = new HashMap<>();
        UserRole role = UserAgent.getInstance().getUserRole();
        if (role != null) {
            header.put("profileCode", role.baseProfile);
            header.put("schoolCode", role.schoolCode);
        }
        if (UserAgent.getInstance().getLoggedInUser() != null) {
            header.put("uuid", UserAgent.getInstance().getLoggedInUser().uuid);
        }
        NetworkManager.getPostLoginApi().getDynamicHome(PreferenceUtils.getFromSharedPreferences("class_level_id"), header).enqueue(this);
    }

    /**
     * Here a missing role sends an empty profileCode instead of leaving the header out.
     */
    public void hitStudyPreferenceList() {
        HashMap<String, String> header = new HashMap<>();
        UserRole role = UserAgent.getInstance().getUserRole();
        if (role != null) {
            header.put("profileCode", role.baseProfile);
        }else {
            header.put("profileCode", "");
        }
        NetworkManager.getPostLoginApi().getPreferenceList(header).enqueue(this);
    }

    /**
     * Builds a nested body holding a single user setting whose key is "homeListPreference" and
     * whose value is the template code as text; for example, 3 becomes "3". The code is written to
     * the static UserProfileFragment.mTemplateCode before the request, so it changes even if the
     * update fails.
     */
    public void UpdateUserSettingsByUuid(int mTemplateCode) {
        mHomeView.showLoader();
        UserPreferedLangugeResponse userPreferedLange = new UserPreferedLangugeResponse();
        UserPreferedLanguage language = new UserPreferedLanguage();
        language.setUuid(UserAgent.getInstance().getLoggedInUser().uuid);
        ArrayList<UserPreferedLanguage.DefaultLang> userSettingList = new ArrayList<>();
        UserPreferedLanguage.DefaultLang defaultLang = new UserPreferedLanguage.DefaultLang();
        defaultLang.setKey("homeListPreference");
        defaultLang.setValue(Integer.toString(mTemplateCode));
        UserProfileFragment.mTemplateCode = mTemplateCode;
        userSettingList.add(defaultLang);
        language.setUserSetting(userSettingList);
        userPreferedLange.setDefaultLang(language);
        NetworkManager.getPostLoginApi().updateUserSettingsByUuid(userPreferedLange).enqueue(this);
    }

    // <editor-fold desc="Network Code">
    @Override
    public boolean handleResponse(Request request, BaseResponse baseResponse) {

        // The types from here to PreferenceListResponse are tested as one else-if chain; the type
        // tests after that chain are separate if statements.
        if (baseResponse instanceof LogOutResponse) {
            mHomeView.hideLoader();
            handleLogout();
        } else if (baseResponse instanceof GetUserRolesResponse) {
            mHomeView.hideLoader();
            handleUserRoles((GetUserRolesResponse) baseResponse);
        } else if (baseResponse instanceof SchoolMasterSubjectListResponse) {
            SchoolMasterSubjectListResponse response = (SchoolMasterSubjectListResponse) baseResponse;
            // A null subject list and an empty one are both treated as not onboarded.
            if ((response.subjects == null || response.subjects.size() < 1)) {
                mHomeView.adminNotOnBoardDialog();
            }
        } else if (baseResponse instanceof SchoolDetailResponse) {
            schoolDetailResponse = (SchoolDetailResponse) baseResponse;
            // The school's editProfile value is copied into the static DisplayUtils.editProfile
            // whether or not a role is set.
            DisplayUtils.editProfile = schoolDetailResponse.school.editProfile;
            if (UserAgent.getInstance().getUserRole() != null) {
                // When the school reports no board, the role falls back to "CBSE" for both board
                // and boardName.
                if (!DisplayUtils.isEmptyOrNull(schoolDetailResponse.school.board)) {
                    UserAgent.getInstance().getUserRole().board = DisplayUtils.ToString(schoolDetailResponse.school.board);
                    UserAgent.getInstance().getUserRole().boardName = DisplayUtils.ToString(schoolDetailResponse.school.boardName);
                } else {
                    UserAgent.getInstance().getUserRole().board = "CBSE";
                    UserAgent.getInstance().getUserRole().boardName = "CBSE";
                }
            }
            // The school is shown now without a session year. handleAyidResponse shows it again
            // once the academic-year list arrives and a matching year is found.
            getAyidList();
            mHomeView.showSchoolDetail(schoolDetailResponse);
        } else if (baseResponse instanceof AyidResponse) {
            AyidResponse ayidResponse = (AyidResponse) baseResponse;
            handleAyidResponse(ayidResponse.ayidDetail);
        } else if (baseResponse instanceof MenuDetailResponse) {
            mHomeView.hideLoader();
            MenuDetailResponse response = (MenuDetailResponse) baseResponse;
            mHomeView.showDynamicHomeTabs(response);
        } else if (baseResponse instanceof SchoolStatusResponse) {
            SchoolStatusResponse response = (SchoolStatusResponse) baseResponse;
            if (response.school != null) {
                // The school's disableProfileOptions JSON is parsed into the static
                // Utils.disableProfileOptions. The view is updated only when messageChatStatus is
                // not empty.
                Utils.disableProfileOptions = (SchoolStatusResponse.DisableProfileOptions) Utils.convertJsonToObject(response.school.disableProfileOptions, SchoolStatusResponse.DisableProfileOptions.class);
                PreferenceUtils.addToSharedPreferences("ncertEbookStatus", response.school.ncertEbookStatus);
                PreferenceUtils.addToSharedPreferences("flip_edge", response.school.flipEdgeDocButtonStatus);
                if (!DisplayUtils.isEmptyOrNull(response.school.messageChatStatus)) {
                    mHomeView.updateSchoolStatus(response.school);
                }
            }
        } else if (baseResponse instanceof CoachMarksResponse) {
            CoachMarksResponse response = (CoachMarksResponse) baseResponse;
            if (response.coachMark != null && response.coachMark.size() > 0) {
                // Stored as JSON in device-level preferences, after which CoachMarksManager
                // rebuilds its maps from that data.
                PreferenceUtils.addToDeviceSharedPreferences("coach_marks_data", Utils.convertObjectToJson(response));
                CoachMarksManager.getInstance().createMapsForCoachMarks();
            }
        } else if (baseResponse instanceof GetUserByUuidResponse) {
            handleGetUserByUuidResponse((GetUserByUuidResponse) baseResponse);
        } else if (baseResponse instanceof AppSettingResponse) {
            handleAppSettingResponse((AppSettingResponse) baseResponse);
        } else if (baseResponse instanceof DynamicHomeResponse) {
            mHomeView.showDynamicHomeItems((DynamicHomeResponse) baseResponse);
        } else if (baseResponse instanceof PreferenceListResponse) {
            mHomeView.showPreferenceListOptions((PreferenceListResponse) baseResponse);
        }
        if(baseResponse instanceof VMCTileListResponse){
            VMCTileListResponse vmcTileListResponse=(VMCTileListResponse) baseResponse;
            mHomeView.showVMCOptions(vmcTileListResponse.response.itemList);
        }

        if(baseResponse instanceof TrialCourseResponse){
            mHomeView.showTrialClassEnrollmentURL((TrialCourseResponse) baseResponse);
        }

        // The path taken depends on isCheckLicense as set by the most recent call to
        // checkForUsersLicense or checkForUsersLicenseForPractice.
        if (baseResponse instanceof CheckLicenseResponse) {
            if (isCheckLicense) {
                mHomeView.ResponseLicenceForParent((CheckLicenseResponse) baseResponse);
            } else {
                handleLicenseResponse((CheckLicenseResponse) baseResponse);
            }
        }

        if (baseResponse instanceof LiveClassesResponse) {
            LiveClassesResponse liveClassesResponse = (LiveClassesResponse) baseResponse;
            // Only the first live class's joinurl is saved, and only when it is non-empty;
            // otherwise the earlier stored URL is kept. The full response still goes to the view
            // when the list is empty.
            if (liveClassesResponse.response.liveclass != null && liveClassesResponse.response.liveclass.size() > 0) {
                if (!DisplayUtils.isEmptyOrNull(liveClassesResponse.response.liveclass.get(0).joinurl)) {
                    PreferenceUtils.addToSharedPreferences("joinurl", liveClassesResponse.response.liveclass.get(0).joinurl);
                }
            }
            mHomeView.showLiveClasses(liveClassesResponse.response);

        }
        if (baseResponse instanceof MessageListResponse) {
            MessageListResponse messageListResponse = (MessageListResponse) baseResponse;
            if (messageListResponse.response != null) {
                // The unread count is stored as text by concatenating it with an empty string. The
                // view is then called with null in place of school data.
                PreferenceUtils.addToSharedPreferences("chat_count", "" + (messageListResponse.response.unreadMessageUserTotalCount));
                mHomeView.updateSchoolStatus(null);
            }
        }
        if (baseResponse instanceof CheckEmailStatusResponse) {
            CheckEmailStatusResponse emailStatus = (CheckEmailStatusResponse) baseResponse;
            if (emailStatus.response != null) {
                mHomeView.checkEmailStatus(emailStatus.response.emailExists);
            }
        }

        if (baseResponse instanceof AddLiveClassReminderResponse) {
            mHomeView.showLiveClassReminder();


        }
       else if (baseResponse instanceof UserPreferedLangugeResponse) {
            UserPreferedLangugeResponse userPreferedLangugeReponse = (UserPreferedLangugeResponse) baseResponse;

            // Calls showHomeListPreferenceUpdated once for each setting whose key is
            // "homeListPreference", so a reply with two such entries calls it twice.
            for (int i=0;i<userPreferedLangugeReponse.getDefaultLang().getUserSetting().size();i++){
                if (userPreferedLangugeReponse.getDefaultLang().getUserSetting().get(i).getKey().equals("homeListPreference")){
                    mHomeView.showHomeListPreferenceUpdated();
                }
            }

            Log.d("","");

        }

        if (baseResponse instanceof UserProfileResponse) {
            mHomeView.hideLoader();
            // Passes the flag stored by getUserAccountView, which decides whether the profile
            // rewrites the logged-in user.
            handleUserAccountResponse((UserProfileResponse) baseResponse, isCheckLicenseAccount);
        }
        if (baseResponse instanceof NewDoubtsResponse) {
            mHomeView.hideLoader();
            mHomeView.newDoubtResponse((NewDoubtsResponse) baseResponse);
        }
        if (baseResponse instanceof SubscriptionProgramResponse) {
            mHomeView.hideLoader();
            mSubsView.productResponse((SubscriptionProgramResponse) baseResponse);
            // Returning true here means this reply skips the final hideLoader and the base class's
            // handleResponse.
            return true;
        }
        // Every other reply, whether or not a branch above handled it, hides the home loader and
        // is then passed to the base class.
        mHomeView.hideLoader();
        return super.handleResponse(request, baseResponse);
    }

    /**
     * Calls the base handler first, then hides the loader. A failed logout still logs the user out
     * locally, and a failed menu request shows tabs read from the bundled menuTabDetails.json
     * asset. The method always returns true.
     */
    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        super.handleError(request, error);
        mHomeView.hideLoader();

        if (request.url().toString().contains("logout")) {
            UserAgent.getInstance().logout(FliplearnApp.getInstance());
        } else if (request.url().toString().contains("getMenuDetails")) {
            MenuDetailResponse response = (MenuDetailResponse) Utils.convertJsonToObject(Utils.loadJSONFromAsset(mContext, "menuTabDetails.json"), MenuDetailResponse.class);
            mHomeView.showDynamicHomeTabs(response);
        }
        return true;
    }

    /**
     * Takes the same steps as handleError, for requests that fail with an exception rather than an
     * error reply.
     */
    @Override
    public boolean handleFailure(Request request, Exception exception) {
        super.handleFailure(request, exception);
        mHomeView.hideLoader();

        if (request.url().toString().contains("logout")) {
            UserAgent.getInstance().logout(FliplearnApp.getInstance());
        } else if (request.url().toString().contains("getMenuDetails")) {
            MenuDetailResponse response = (MenuDetailResponse) Utils.convertJsonToObject(Utils.loadJSONFromAsset(mContext, "menuTabDetails.json"), MenuDetailResponse.class);
            mHomeView.showDynamicHomeTabs(response);
        }
        return true;
    }
    // </editor-fold>

    private void handleUserAccountResponse(UserProfileResponse userProfileResponse, boolean isCurrentUser) {
        mHomeView.hideLoader();
        // When false, the profile is only stored in HomeActivity.accountDetailResponse and the
        // logged-in user is left unchanged.
        if (isCurrentUser) {
            if (UserAgent.getInstance().getLoggedInUser() != null) {
                User currentUser = UserAgent.getInstance().getLoggedInUser();
                // Copies the account view's fields onto the existing logged-in user object, which
                // setLoggedInUser saves back below.
                currentUser.profilePicture = userProfileResponse.userAccountView.profilePicture;
                currentUser.loginId = userProfileResponse.userAccountView.loginId;
                currentUser.firstName = userProfileResponse.userAccountView.firstName;
                currentUser.lastName = userProfileResponse.userAccountView.lastName;
                currentUser.gender = userProfileResponse.userAccountView.gender;
                currentUser.middleName = userProfileResponse.userAccountView.middleName;
                currentUser.uuid = userProfileResponse.userAccountView.uuid;
                currentUser.emailId = userProfileResponse.userAccountView.emailId;
                currentUser.stateId = userProfileResponse.userAccountView.stateId;
                currentUser.status = userProfileResponse.userAccountView.status;
                currentUser.dateOfBirth = userProfileResponse.userAccountView.dateOfBirth;
                currentUser.mobileNumber = userProfileResponse.userAccountView.mobileNumber;
                currentUser.status = userProfileResponse.userAccountView.status;
                // Role matching runs only when a role is set and the profile has at least one
                // school entry, and only that first school entry is searched.
                if (UserAgent.getInstance().getUserRole() != null && userProfileResponse.userAccountView.school != null && userProfileResponse.userAccountView.school.size() > 0) {

                    // Only student and parent roles are matched against the profile's roles
                    for (int i = 0; i < userProfileResponse.userAccountView.school.get(0).roles.size(); i++) {
                        // An entry matches when it has the same schoolRoleCode and a uuid equal to
                        // the current role's uuid parsed as a long. For a parent, the groupCode
                        // must match as well; a student skips that check. For example, a current
                        // role PAR with uuid "42" and group "G1" matches an entry PAR, 42, G1 but
                        // not PAR, 42, G2.
                        if (UserAgent.getInstance().getUserRole().schoolRoleCode.equals("STU") || UserAgent.getInstance().getUserRole().schoolRoleCode.equals("PAR")) {
                            if (UserAgent.getInstance().getUserRole().schoolRoleCode.equals(userProfileResponse.userAccountView.school.get(0).roles.get(i).schoolRoleCode)) {
                                if (Long.parseLong(UserAgent.getInstance().getUserRole().uuid) == userProfileResponse.userAccountView.school.get(0).roles.get(i).uuid) {
                                    if (UserAgent.getInstance().getUserRole().schoolRoleCode.equals("STU") || UserAgent.getInstance().getUserRole().groupCode.equals(userProfileResponse.userAccountView.school.get(0).roles.get(i).groupCode)) {
                                        currentUser.classLevelId = userProfileResponse.userAccountView.school.get(0).roles.get(i).levelId;
                                        // The class_level_id preference is updated only when the
                                        // level id is non-empty, so an empty level keeps the value
                                        // stored earlier.
                                        if (!DisplayUtils.isEmptyOrNull(currentUser.classLevelId)) {
                                            PreferenceUtils.addToSharedPreferences("class_level_id", currentUser.classLevelId);
                                        }
                                        currentUser.admissionNo = userProfileResponse.userAccountView.school.get(0).admissionNo;
                                        UserRole role = UserAgent.getInstance().getUserRole();
                                        // Entry 0 supplies groupCode and schoolRoleCode first, but
                                        // both are reassigned from entry i just below, so the role
                                        // ends with entry i's values.
                                        role.groupCode = userProfileResponse.userAccountView.school.get(0).roles.get(0).groupCode;
                                        role.schoolRoleCode = userProfileResponse.userAccountView.school.get(0).roles.get(0).schoolRoleCode;
                                        role.baseProfile = UserAgent.getInstance().getUserRole().baseProfile;
                                        role.groupCode = userProfileResponse.userAccountView.school.get(0).roles.get(i).groupCode;
                                        role.schoolName = userProfileResponse.userAccountView.school.get(0).schoolName;
                                        role.schoolRoleCode = userProfileResponse.userAccountView.school.get(0).roles.get(i).schoolRoleCode;
                                        role.schoolCode = userProfileResponse.userAccountView.school.get(0).roles.get(i).schoolCode;
                                        role.ayid = userProfileResponse.userAccountView.school.get(0).roles.get(i).ayid;
                                        role.groupName = userProfileResponse.userAccountView.school.get(0).roles.get(i).groupName;
                                        role.groupTypeCode = userProfileResponse.userAccountView.school.get(0).roles.get(i).groupTypeCode;
                                        role.profileName = userProfileResponse.userAccountView.school.get(0).roles.get(i).profileName;
                                        role.rollNumber = userProfileResponse.userAccountView.school.get(0).roles.get(i).rollNumber;

                                        UserAgent.getInstance().setUserRole(role);
                                        // The first matching entry ends the loop, so later entries
                                        // are never applied.
                                        break;
                                    }
                                }
                            }
                        }

                    }
                }
                // The user is saved and the profile refreshed whenever a logged-in user exists,
                // even if no role entry matched.
                UserAgent.getInstance().setLoggedInUser(currentUser);
                mHomeView.refreshProfileHandle("");
            }
        } else {
            HomeActivity.accountDetailResponse = userProfileResponse;
        }
    }

    private void handleGetUserByUuidResponse(GetUserByUuidResponse baseResponse) {
        // Keeps the reply in a field. Without an error, the first user in the list becomes the
        // logged-in user. "learn_tab" and "quiz_enabled" both get that user's isQuizEnabled, and
        // "class_level_id" gets guestLevelId, which getProgramFilters and hitDynamicHomeApi later
        // read. With an error, only the message is shown.
        getUserByUuidResponse = baseResponse;
        if (getUserByUuidResponse.error == null) {
            UserAgent.getInstance().setLoggedInUser(getUserByUuidResponse.user.get(0));

            PreferenceUtils.addToSharedPreferences("learn_tab", getUserByUuidResponse.user.get(0).isQuizEnabled);
            PreferenceUtils.addToSharedPreferences("quiz_enabled", getUserByUuidResponse.user.get(0).isQuizEnabled);
            PreferenceUtils.addToSharedPreferences("class_level_id", getUserByUuidResponse.user.get(0).guestLevelId);
            mHomeView.refreshProfileHandle(DisplayUtils.ToString(getUserByUuidResponse.user.get(0).firstName));
        } else {
            mHomeView.showMessage(getUserByUuidResponse.error.errorMessage);

        }

    }

    private void handleLogout() {
        mHomeView.logout();
    }

    private void handleUserRoles(GetUserRolesResponse baseResponse) {
        ArrayList<UserRole> userRoles = baseResponse.response;
        mHomeView.userRoles(userRoles);
    }

    private void handleAyidResponse(ArrayList<AyidDeatails> ayidDeatails) {
        // Relies on schoolDetailResponse having been stored by the SchoolDetailResponse branch,
        // which is what requests this list. Returns early when the school or its ayid is missing.
        // Each numeric ayid is compared as text, ignoring case, with the school's ayid; the first
        // match sets sessionYear and shows the school again.
        if (schoolDetailResponse.school == null || schoolDetailResponse.school.ayid == null) {
            return;
        }
        for (AyidDeatails ayidDeatail : ayidDeatails) {
            if (schoolDetailResponse.school.ayid.equalsIgnoreCase(String.valueOf(ayidDeatail.ayid))) {
                schoolDetailResponse.school.sessionYear = ayidDeatail.sessionYear;
                mHomeView.showSchoolDetail(schoolDetailResponse);
                break;
            }
        }

    }

    private void handleLicenseResponse(CheckLicenseResponse checkLicenseResponse) {
        // Only the first license entry is read. A product of "practice" sets
        // HomeScreen.mLicenceForPractice, and any other product, including null, sets
        // HomeActivity.mPrimeLicense. The status is turned into text by concatenating it with an
        // empty string.
        if (checkLicenseResponse != null && !checkLicenseResponse.response.isEmpty()) {
            if (checkLicenseResponse.response.get(0).product != null && checkLicenseResponse.response.get(0).product.equals("practice")) {

                HomeScreen.mLicenceForPractice = "" + checkLicenseResponse.response.get(0).status;
            } else {
                HomeActivity.mPrimeLicense = "" + checkLicenseResponse.response.get(0).status;
            }
        }
    }

    private void handleAppSettingResponse(AppSettingResponse baseResponse) {
        // Only the first settings entry is used, and nothing is written for a null or empty list.
        if (baseResponse != null && baseResponse.response != null && baseResponse.response.size() > 0) {
            // With caching on, "cache_ttl" is always overwritten, while "cache_ttl_for_licence"
            // holds an expiry in epoch seconds and is reset only when absent or already passed.
            // For example, with cacheTtl 3600 and a current time of 1,000,000 s, it becomes
            // 1,003,600, and later replies leave it alone until that moment.
            if (baseResponse.response.get(0).cacheEnabled) {
                PreferenceUtils.addToDeviceSharedPreferences("cache_ttl", String.valueOf(baseResponse.response.get(0).cacheTtl));
                if (PreferenceUtils.getDeviceSharedPreferences("cache_ttl_for_licence") == null
                        || Long.parseLong(PreferenceUtils.getDeviceSharedPreferences("cache_ttl_for_licence")) <= (System.currentTimeMillis() / 1000)) {
                    PreferenceUtils.addToDeviceSharedPreferences("cache_ttl_for_licence", String.valueOf(baseResponse.response.get(0).cacheTtl + (System.currentTimeMillis() / 1000)));
                }
            } else {
                // With caching off, both keys are set to "0", which the expiry check above also
                // treats as already passed.
                PreferenceUtils.addToDeviceSharedPreferences("cache_ttl", "0");
                PreferenceUtils.addToDeviceSharedPreferences("cache_ttl_for_licence", "0");
            }
            // Falls back to Constants.TIME_TO_GET_URL when the reply has no join-class time.
            if (!DisplayUtils.isEmptyOrNull(baseResponse.response.get(0).joinClassTime)) {
                PreferenceUtils.addToDeviceSharedPreferences("joinclass_time", String.valueOf(baseResponse.response.get(0).joinClassTime));
            } else {
                PreferenceUtils.addToDeviceSharedPreferences("joinclass_time", String.valueOf(Constants.TIME_TO_GET_URL));
            }
        }
    }
}
