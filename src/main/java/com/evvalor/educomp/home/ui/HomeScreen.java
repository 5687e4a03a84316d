/*
 * Runs the main home screen: it builds a list of row objects from a dynamic home-layout response
 * and fills each row as separate presenter callbacks arrive. onCreate binds the views, and
 * initViews creates the presenters, toolbar and drawer. getHomeDataFromApi, reached from
 * reconnection, retry, preference changes and profile refresh, asks for the layout, licenses,
 * subscription categories and school data. showDynamicHomeItems then rebuilds homeDynamicList and
 * fires one request per row, and callbacks such as showSubjectList, showWallData and updateUI find
 * their row by RowType and notify the adapter. Static flags and per-day dates in shared
 * preferences decide when the study-goal, mobile-number and email prompts may appear.
 */
package com.evvalor.educomp.home.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.app.DialogFragment;
import android.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.ui.views.AttendanceSelctionActivity;
import com.evvalor.educomp.bookstore.model.io.CheckLicenseResponse;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.content.model.ClassListItemData;
import com.evvalor.educomp.content.model.HomeBannerType;
import com.evvalor.educomp.content.model.LiveClassesResponse;
import com.evvalor.educomp.content.model.PopularVideosResponse;
import com.evvalor.educomp.content.model.PracticeStatusResponse;
import com.evvalor.educomp.content.model.SubjectListDataItem;
import com.evvalor.educomp.content.model.SubsView;
import com.evvalor.educomp.content.presenter.SubjectPresenter;
import com.evvalor.educomp.content.ui.ContentBrowserViewAcivity;
import com.evvalor.educomp.content.ui.ContentMainClassActvity;
import com.evvalor.educomp.content.ui.SubjectView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.core.model.io.response.MenuDetailResponse;
import com.evvalor.educomp.core.model.io.response.MessageResponse;
import com.evvalor.educomp.core.model.io.response.SchoolDetail;
import com.evvalor.educomp.core.model.io.response.SchoolDetailResponse;
import com.evvalor.educomp.core.model.io.response.SchoolStatusResponse;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.feepayment.ui.FeePaymentActivity;
import com.evvalor.educomp.gamification.firstSplash.ui.FirstTimeSplashForQuizActivity;
import com.evvalor.educomp.gamification.utility.utils.FcmNotificationResponse;
import com.evvalor.educomp.home.adapter.FlipLearnHomeAdapter;
import com.evvalor.educomp.home.adapter.HomeViewHolderFactory;
import com.evvalor.educomp.home.model.DynamicHomeResponse;
import com.evvalor.educomp.home.model.HomeGuruClassesType;
import com.evvalor.educomp.home.model.HomeNoticeBoardType;
import com.evvalor.educomp.home.model.HomePopularVideosType;
import com.evvalor.educomp.home.model.HomeSubjectType;
import com.evvalor.educomp.home.model.HomeVmcQuizType;
import com.evvalor.educomp.home.model.LeftMenuItem;
import com.evvalor.educomp.home.model.NewDoubtsResponse;
import com.evvalor.educomp.home.model.PreferenceListResponse;
import com.evvalor.educomp.home.model.io.TrialCourseResponse;
import com.evvalor.educomp.home.model.io.VMCTileListResponse;
import com.evvalor.educomp.home.presenter.HomePresenter;
import com.evvalor.educomp.home.ui.dialog.ChooseStudyGoalDialog;
import com.evvalor.educomp.home.ui.dialog.EmailUpdateDialog;
import com.evvalor.educomp.home.ui.dialog.GuestClassDialog;
import com.evvalor.educomp.home.ui.dialog.GuruDialog;
import com.evvalor.educomp.home.ui.dialog.GuruSubcrptionDialog;
import com.evvalor.educomp.inviteothers.ui.InviteOthersActivity;
import com.evvalor.educomp.learn.model.SubscriptionResponse;
import com.evvalor.educomp.learn.presenter.LearnTabPresenter;
import com.evvalor.educomp.learn.ui.LearnTabView;
import com.evvalor.educomp.learningsubscription.model.SubscriptionProgramResponse;
import com.evvalor.educomp.learningsubscription.ui.SubscriptionActivity;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.ui.LoginRoleSelectionActivity;
import com.evvalor.educomp.myorders.ui.MyOrdersActivity;
import com.evvalor.educomp.newonboarding.ui.newcomponents.CongratulationChildLinkActivity;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.newonboarding.ui.newcomponents.SchoolCodeActivity;
import com.evvalor.educomp.notification.NotificationHandler;
import com.evvalor.educomp.onboarding.model.io.request.UserRequestModel;
import com.evvalor.educomp.onboarding.model.io.response.IsLoginIdExists;
import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;
import com.evvalor.educomp.profile.presenter.EditPersonalInfoPresenter;
import com.evvalor.educomp.profile.ui.ActivityMobileNumberChange;
import com.evvalor.educomp.profile.ui.UserProfileFragment;
import com.evvalor.educomp.profile.view.EditPersonalView;
import com.evvalor.educomp.profile.view.RefreshProfile;
import com.evvalor.educomp.smartclasspro.Activity.SmartClassProActivity;
import com.evvalor.educomp.tags.model.CommentListResponse;
import com.evvalor.educomp.tutorf.ui.TutorFActivity;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.NetworkUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;
import com.evvalor.educomp.wall.presenter.WallPresenter;
import com.evvalor.educomp.wall.ui.WallView;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements many view and listener interfaces so that every presenter and dialog here calls back
 * into this one activity; several callbacks have empty bodies and do nothing on this screen.
 */
public class HomeScreen extends BaseActivity implements SubjectView, WallView, SubsView, HomeView, LearnTabView, RefreshProfile, EditPersonalView, EmailUpdateDialog.OnSubmitListener, ChooseStudyGoalDialog.OnSubmitListener, DialogInterface.OnDismissListener, HomeGuruClassesType.callBackHomeViewClick, OnClickItems  {
    @BindView(R.id.new_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_home)
    RecyclerView homeRecyclerView;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;

    @BindView(R.id.toolbarTitle)
    TextView toolBarTitle;

    @BindView(R.id.backdrop)
    ImageView backdrop;

    @BindView(R.id.backdrop_astro)
    ImageView backdropAstro;

    /**
     * Made visible when a load starts while online; hidden by updateUI when a non-empty
     * subscription list arrives, by refresh, and by a three-second timer started in onResume.
     */
    @BindView(R.id.gif_loader)
    GifImageView gifLoader;

    /**
     * Created in setUpDrawerLayout; showSchoolDetail passes the school details to it whenever they
     * arrive.
     */
    private LeftDrawerFragment leftDrawerFragment;

    private WallPresenter wallPresenter;
    private SubjectPresenter subjectPresenter;
    private LearnTabPresenter learnPresenter;
    /**
     * Built in initViews, and nearly every method dereferences it, so initViews must run before
     * them; onNetworkUpdate checks it for null because it can be called before initViews has run.
     */
    private HomePresenter mHomePresenter;

    /**
     * Hidden as soon as any row receives data or a load starts; showMessage shows it only when the
     * adapter has no rows.
     */
    @BindView(R.id.no_data_view)
    EmptyDataView noDataView;
    @BindView(R.id.learning_text)
    TextView learningText;

    @BindView(R.id.toolBarImage)
    CircleImageView schoolLogo;
    @BindView(R.id.hello_user)
    TextView helloUser;
    /**
     * Set in onStart and cleared in showPreferenceListOptions; while it is true, updateUI asks for
     * the study preference list for subscribed users instead of going straight to the popups.
     */
    boolean isDialogCalled = false;
    /**
     * Created once, in the first getDynamicHomeData call, over homeDynamicList; later calls reuse
     * the same adapter and only notify it.
     */
    private FlipLearnHomeAdapter homeAdapter;
    /**
     * One-shot override for the next enrollment response: getTrialCourseSSOURL(String) sets it,
     * and showTrialClassEnrollmentURL uses it in place of the server URL and then clears it.
     */
    private String guruJoinUrl;
    /**
     * Set only to true, by updateSchoolStatus when chat status is "1", so once enabled it stays on
     * for this instance; onCreateOptionsMenu reads it to show the message item.
     */
    private boolean showMessageOption;
    /**
     * Request code for the mobile-number screen started by checkForUserMobile, matched in
     * onActivityResult.
     */
    private static final int MOBILE_NUMBER_CHANGE = 101;
    private SchoolDetail schoolDetail;
    private boolean isLiveClassClick;
    /**
     * Rows in display order; showDynamicHomeItems clears and refills it, and onNetworkUpdate
     * treats a size of zero as nothing loaded yet.
     */
    List<HomeViewHolderFactory.RowType> homeDynamicList = new ArrayList<>();
    private EditPersonalInfoPresenter mEditPersonalInfoPresenter;
    private Boolean mEmailExists;
    public static String mLicenceForPractice;
    public static final String GURU_SUBSCRIPTION_CATID = String.valueOf(61);
    /**
     * Read by the subscription case of the drawer menu; starts as true, which routes to the
     * marketplace instead of SubscriptionActivity.
     */
    public static Boolean mLicence = true;
    /**
     * Tells the userRoles callback that the roles request came from a profile refresh, which
     * copies quiz flags, rather than from the switch-account item, which may open role selection.
     */
    private boolean isHomeRefresh=false;
    /**
     * Public static result of showPreferenceListOptions: false when the study-goal dialog was
     * offered and true when it was not.
     */
    public static Boolean checkPopUpDisplay=false;
    /**
     * Static, so it survives across instances of the screen; initViews and the daily refresh reset
     * it to false, and initializeChooseStudyDialog sets it to true when the dialog is shown,
     * allowing one dialog per reset. It stays null until initViews runs.
     */
    private static Boolean chooseDialogInitialized;
    /**
     * Null until getHomeDataFromApi or the daily refresh sets it to true; updateUI scans
     * subscriptions for the subscribed category before choosing popups only while it is true.
     */
    private static Boolean checkForStudyUpdate;
    /**
     * Set when a deep link asks for the email popup; checkEmailStatus reads it to switch into its
     * forced mode and clears it again.
     */
    private static Boolean isNotificationTriggered=false;
    /**
     * Set by InitializeDialog; guests without a level get the mobile, email and study-goal prompts
     * only after the guest class dialog has been shown.
     */
    private static Boolean dialogGuestInitialized=false;
    /**
     * Three states: null means no subscription list has arrived in this process, so
     * getHomeDataFromApi still requests it; updateUI sets it to false and then to true if a
     * subscription has the matching category code.
     */
    public static Boolean isVMCUser;
    /**
     * initViews sets it to 1, and showDynamicHomeItems overwrites it when the response carries a
     * preferenceSet key; with 1, subscribed users go straight to the prompts instead of the
     * preference list.
     */
    private static int isPreferenceSet;
    /**
     * Becomes true once any dynamic home response has arrived; updateUI combines it with
     * isPreferenceSet to decide whether to fetch the preference list.
     */
    private static Boolean getHomeList=false;
    ChooseStudyGoalDialog dialog;
    @Override
    public void changePersonalInfo(UpdateUserProfileResponse updateUserProfileResponse) {
        //show Toast to user about update status
        Toast.makeText(HomeScreen.this, "Email address update is complete", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onStudyGoalSubmit(int prefId) {
        mHomePresenter.UpdateUserSettingsByUuid(prefId);
        updateHeadersAndMenu();
        getHomeDataFromApi();
    }

    @Override
    public void checkEmailStatus(int emailStatus) {
        if (!isNotificationTriggered) {
            Log.d("sharedPrefDate", PreferenceUtils.getFromSharedPreferences("email_update_date"));
            if (!Utils.getCurrentDate().equalsIgnoreCase(PreferenceUtils.getFromSharedPreferences("email_update_date"))) {
                if (emailStatus == 0) {
                    PreferenceUtils.addToSharedPreferences("email_update_date", Utils.getCurrentDate());
                    EmailUpdateDialog dialog = new EmailUpdateDialog();
                    dialog.setSubmitListener(this);
                    dialog.show(getFragmentManager(), "email_update");
                }
            }
        } else {
            isNotificationTriggered = false;
            if (emailStatus != 1) {
                PreferenceUtils.addToSharedPreferences("email_update_date", Utils.getCurrentDate());
                EmailUpdateDialog dialog = new EmailUpdateDialog();
                dialog.setSubmitListener(this);
                dialog.setCancelable(false);
                dialog.show(getFragmentManager(), "email_update");
            }
        }
    }

    @Override
    public void showHomeListPreferenceUpdated() {
        checkNewDateForRefreshProfile();
        checkForUserMobile();
        checkForUserEmailID();
    }

    @Override
    public void newDoubtResponse(NewDoubtsResponse newDoubtsResponse) {
        ((HomeVmcQuizType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.FORUM_ROW_TYPE)).setNewDoubt(newDoubtsResponse);
        homeAdapter.notifyDataSetChanged();
    }

    public void addLiveClassReminder(String classTime, String liveClassId, String uuid) {
        // The fourth argument is true unless the stored isVmcSubscribed value is exactly "1".
        mHomePresenter.hitLiveClassReminder(classTime, liveClassId,
                uuid, !PreferenceUtils.getFromSharedPreferences("isVmcSubscribed").equals("1"), PreferenceUtils.getFromSharedPreferences("class_level_id"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MOBILE_NUMBER_CHANGE:
                PreferenceUtils.addToSharedPreferences("mobile_update_date", Utils.getCurrentDate());
                break;
        }
    }
    @Override
    public void onNetworkUpdate(boolean isConnected) {
        super.onNetworkUpdate(isConnected);
        if (isConnected) {
            if (mHomePresenter != null) {
                if(homeDynamicList.size()==0){
                    if(homeRecyclerView == null || homeRecyclerView.getAdapter() == null || homeRecyclerView.getAdapter().getItemCount() == 0) {
                        if (UserAgent.getInstance().getLoggedInUser() != null) {
                            mHomePresenter.checkForUsersLicenseForPractice(DisplayUtils.ToString(UserAgent.getInstance().getLoggedInUser().uuid), false);
                        }
                        getHomeDataFromApi();
                    }
                }
            }
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.layout_home_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
         Utils.trackEvent(this, "Student_Home", "Student_Home", "Landing", logEventRequest);
        mHomePresenter.extentedSessiontoken();

    }

    @Override
    public void onSubmit(String emailId) {
        PreferenceUtils.addToSharedPreferences("email_update_date", Utils.getCurrentDate());
        UserRequestModel userRequestModel = new UserRequestModel();
        User userModel = new User();
        if (UserAgent.getInstance().getLoggedInUser() != null) {
            userModel = UserAgent.getInstance().getLoggedInUser();
            userModel.mobileNumber = null;
            userModel.emailId = emailId;
            userRequestModel.user = userModel;
            mEditPersonalInfoPresenter.changeProfile(userRequestModel);
        }
    }

    private void initViews() {
        // Resets static state that may remain from an earlier instance of this screen before the
        // presenters are built.
        chooseDialogInitialized = false;
        isPreferenceSet=1;
        wallPresenter = new WallPresenter(this, this);
        mHomePresenter = new HomePresenter(this, this, this);
        subjectPresenter = new SubjectPresenter(this, this);
        learnPresenter = new LearnTabPresenter(this, this);
        mEditPersonalInfoPresenter=new EditPersonalInfoPresenter(this,this);
        setUpToolBar();
        setUpDrawerLayout();
        mHomePresenter.getCoachMarks();



        homeRecyclerView.setLayoutManager(new LinearLayoutManager(HomeScreen.this));
        // The retry text on the empty view reruns the full home load.
        noDataView.setTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHomeDataFromApi();

            }
        });
        // Listens on the shared preference file for class and board changes; onDestroy unregisters
        // the same listener.
        SharedPreferences pref = getSharedPreferences(PreferenceUtils.PREF_FILE, MODE_PRIVATE);
        pref.registerOnSharedPreferenceChangeListener(sharedPrefListener);
        // Offline, the load runs at once so the empty view can report the failure; online, the
        // first load is left to onResume's daily check and onNetworkUpdate.
        if (!NetworkUtils.isConnected(this)) {
            getHomeDataFromApi();
        }

    }

    /**
     * Guests with no role are first offered the class dialog if they lack a class or board. The
     * loader is shown only when online. The subscription list is requested only while isVMCUser is
     * still null, and the school data and daily profile check run on every call.
     */
    private void getHomeDataFromApi() {
        if (UserAgent.getInstance().getUserRole() == null ) {
            handleGuestUserLogic();
        }
        if (NetworkUtils.isConnected(this)) {
            gifLoader.setVisibility(View.VISIBLE);
        }
        noDataView.setVisibility(View.GONE);
        getDynamicHomeData();
        if (UserAgent.getInstance().getLoggedInUser() != null && isVMCUser==null) {
            getVmcRowData();
            checkForStudyUpdate=true;
        }
            getSchoolRelatedData();
            checkNewDateForRefreshProfile();

    }
    /**
     * Guests without any level get the mobile and email prompts only after the guest dialog has
     * been shown. Other logged-in users get them when unsubscribed, or when subscribed with
     * isPreferenceSet equal to 1. Nothing happens while isVMCUser is still null.
     */
    public void showPopUps(){
        if(UserAgent.getInstance().getLoggedInUser()!= null && DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().guestLevelId) && DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("level_id"))){
            if(dialogGuestInitialized){
                checkForUserMobile();
                checkForUserEmailID();
            }
        }else if(UserAgent.getInstance().getLoggedInUser()!= null && isVMCUser != null) {
            if (isVMCUser &&  isPreferenceSet==1) {
                checkForUserMobile();
                checkForUserEmailID();
            }
            else if (!isVMCUser) {
                checkForUserMobile();
                checkForUserEmailID();
            }
        }
    }
    /**
     * The first call creates the adapter and attaches it to the list; later calls only fire the
     * layout and license requests, and the adapter keeps being notified as rows change.
     */
    private void getDynamicHomeData() {
        mHomePresenter.hitDynamicHomeApi();
        if (UserAgent.getInstance().getLoggedInUser() != null) {
            mHomePresenter.checkForUsersLicenseForPractice(DisplayUtils.ToString(UserAgent.getInstance().getLoggedInUser().uuid), false);
            mHomePresenter.checkForUsersLicense(DisplayUtils.ToString(UserAgent.getInstance().getLoggedInUser().uuid), false);
        }
        if (homeAdapter == null) {
            homeAdapter = new FlipLearnHomeAdapter(homeDynamicList);
            homeRecyclerView.setAdapter(homeAdapter);
            if (homeRecyclerView != null && homeRecyclerView.getAdapter() != null && homeRecyclerView.getAdapter().getItemCount() > 0) {
                homeRecyclerView.scrollToPosition(0);
            }
        }

    }


    /**
     * Both wall requests send the same arguments except the tag filter; showWallData routes each
     * reply by the type of its first message.
     */
    private void getNoticeBoardData() {

        wallPresenter.getWallData(1, 5, "#album|#homework|#announcement|#flipSchool", true, false);
    }

    private void getWallData() {
        wallPresenter.getWallData(1, 5, "#fliplearn", true, false);
    }

    /**
     * Skips the request when either the class level or the uuid is empty.
     */
    public void getLiveClasses(String classLevelId, String uuid, String productcode) {
        if (!DisplayUtils.isEmptyOrNull(classLevelId) && !DisplayUtils.isEmptyOrNull(uuid)) {
            mHomePresenter.hitLiveClassesApi(classLevelId, uuid, !PreferenceUtils.getFromSharedPreferences("isVmcSubscribed").equals("1"), productcode);
        }
    }

    @Override
    public void showPreferenceListOptions(PreferenceListResponse preferenceListResponse) {
        checkPopUpDisplay= true;
        if(UserAgent.getInstance().getLoggedInUser() != null && DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().guestLevelId) && DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("level_id"))){
            if(dialogGuestInitialized){
                if(isVMCUser!=null) {
                    if (isVMCUser) {
                        checkPopUpDisplay=false;
                        initializeChooseStudyDialog(preferenceListResponse);
                    } else {
                        checkPopUpDisplay=true;
                    }
                }
            }
        }else if(UserAgent.getInstance().getLoggedInUser()!= null){
                if(isVMCUser != null) {
                    if (isVMCUser) {
                        checkPopUpDisplay=false;
                        initializeChooseStudyDialog(preferenceListResponse);
                    } else {
                       checkPopUpDisplay=true;
                    }
            }
        }else {
            checkPopUpDisplay=true;
        }
        isDialogCalled = false;
        if (null != preferenceListResponse.response.userSelectedPreferenceSet) {
            UserProfileFragment.mTemplateCode = preferenceListResponse.response.userSelectedPreferenceSet.template_code;
        }
    }

    /**
     * Shows the dialog only when the flag is false rather than null, and the template code is 0;
     * it then sets the flag so no second dialog appears until the flag is reset. For example,
     * before initViews the flag is null and nothing is shown.
     */
    void initializeChooseStudyDialog(PreferenceListResponse preferenceListResponse){
        if(chooseDialogInitialized != null)
            Log.d("chooseDialog",Boolean.toString(chooseDialogInitialized));
        if (null != preferenceListResponse.response.userSelectedPreferenceSet) {
            UserProfileFragment.mTemplateCode =
                    preferenceListResponse.response.userSelectedPreferenceSet.template_code;
        }
        if (null != chooseDialogInitialized && !chooseDialogInitialized && UserProfileFragment.mTemplateCode==0) {
            chooseDialogInitialized = true;
            //initialize Study goal dialog
            ChooseStudyGoalDialog dialog = new ChooseStudyGoalDialog();
            List<String> optionList = new ArrayList<>();
            // Radio options follow the order of preferenceList, one title per entry; an empty list
            // gives a dialog with no options.
            if (preferenceListResponse.response != null && preferenceListResponse.response.preferenceList.size() > 0) {
                for (int i = 0; i < preferenceListResponse.response.preferenceList.size(); i++) {
                    optionList.add(preferenceListResponse.response.preferenceList.get(i).title);
                }
            }
            dialog.setRadioButtonTitle(optionList);
            dialog.setSubmitListener(this);
            dialog.show(getFragmentManager(), "study_goal_update");

        }
    }
    @Override
    public void showLiveClasses(LiveClassesResponse.LiveClasses liveClasses) {
        if (liveClasses != null && (liveClasses.liveclass != null || liveClasses.video != null || liveClasses.quiz != null)) {
                noDataView.setVisibility(View.GONE);
                if (homeAdapter != null && homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.GURUCLASSES_ROW_TYPE) != null) {
                    ((HomeGuruClassesType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.GURUCLASSES_ROW_TYPE)).setLiveClassesData(liveClasses);
                    homeAdapter.notifyDataSetChanged();
                }
            }
    }


    @Override
    public void showTrialClassEnrollmentURL(TrialCourseResponse trialCourseOrGuruResponse) {
        if (trialCourseOrGuruResponse != null && trialCourseOrGuruResponse.response != null &&
                trialCourseOrGuruResponse.response.size() > 0)  {
            String url = trialCourseOrGuruResponse.response.get(0).ssoUrl;
            if(!DisplayUtils.isEmptyOrNull(guruJoinUrl)) {
                url = guruJoinUrl;
                guruJoinUrl = null;
            }
            if (!DisplayUtils.isEmptyOrNull(url)) {
                Utils.trackEvent(this, "Student_Home", "Student_Home", "CLICKING_ON_SCHOOL_SERVICE_ICON", logEventRequest);

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            }

        }
    }

    @Override
    public void showVMCOptions(List<VMCTileListResponse.VMCTile> vmcTileList) {
        ((HomeGuruClassesType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.GURUCLASSES_ROW_TYPE)).setVMCOptionsData((ArrayList<VMCTileListResponse.VMCTile>) vmcTileList);

        homeAdapter.notifyDataSetChanged();
    }

    /**
     * Falls back to the stored class level when the argument is empty; its one caller here already
     * passes the stored value.
     */
    private void getPopularVideos(String classLevelId) {
        if (!DisplayUtils.isEmptyOrNull(classLevelId))
            subjectPresenter.getPopularVideos(classLevelId);
        else {
            subjectPresenter.getPopularVideos(PreferenceUtils.getFromSharedPreferences("class_level_id"));
        }
    }

    /**
     * School students and parents use the stored class and the role's board, which defaults to
     * "CBSE" when the role has none; other school roles request nothing. Users without a role use
     * their own board code.
     */
    private void getSubjectList() {

        if (UserAgent.getInstance().getUserRole() != null) {
            UserRole userRole = UserAgent.getInstance().getUserRole();
            if (userRole.schoolRoleCode.equalsIgnoreCase("STU") || userRole.schoolRoleCode.equalsIgnoreCase("PAR")) {
                String userClassId = PreferenceUtils.getFromSharedPreferences("class_level_id");
                String board = "CBSE";
                if (!DisplayUtils.isEmptyOrNull(userRole.board)) {
                    board = userRole.board;
                }
                subjectPresenter.getNextPreviousClass(userClassId, board);
            }
        } else if (UserAgent.getInstance().getLoggedInUser() != null) {
            subjectPresenter.getNextPreviousClass(PreferenceUtils.getFromSharedPreferences("class_level_id"), UserAgent.getInstance().getLoggedInUser().boardCode);
        }
    }

    private void getVmcRowData() {
        learnPresenter.getCategoryList(true);
    }

    /**
     * With a school role, the role's school code drives the status, details and message requests;
     * without one, details are asked for a fixed code with the second argument true.
     */
    private void getSchoolRelatedData() {
        mHomePresenter.hitDefaultSettingApi();
        if (UserAgent.getInstance().getUserRole() != null) {
            mHomePresenter.getSchool(UserAgent.getInstance().getUserRole().schoolCode);
            mHomePresenter.getSchoolDetails(UserAgent.getInstance().getUserRole().schoolCode, false);
            mHomePresenter.getMessagesList();
        } else {
            mHomePresenter.getSchoolDetails("100000001", true);
        }
    }


    /**
     * Opens the mobile-number screen at most once a day and only when the user has no mobile
     * number; the date is stored before the screen starts.
     */
    private void checkForUserMobile() {
        if (UserAgent.getInstance().getLoggedInUser() != null && DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().mobileNumber)) {
            if (!Utils.getCurrentDate().equalsIgnoreCase(PreferenceUtils.getFromSharedPreferences("mobile_update_date"))) {
                PreferenceUtils.addToSharedPreferences("mobile_update_date", Utils.getCurrentDate());
                Intent intent = new Intent(this, ActivityMobileNumberChange.class);
                intent.putExtra("CALLING_FROM", true);
                startActivityForResult(intent, MOBILE_NUMBER_CHANGE);
            }
        }
    }

    /**
     * Dismisses any open study-goal dialog first so that the email dialog is not stacked on top of
     * it.
     */
    private void checkForUserEmailID() {
            checkPrevDialog();
            mHomePresenter.hitCheckEmailStatus();
    }

    public void checkPrevDialog(){
        // Finds the dialog by the tag it was shown with in initializeChooseStudyDialog.
        Fragment prev = getFragmentManager().findFragmentByTag("study_goal_update");
        if (null != prev) {
            DialogFragment alertDialog = (DialogFragment) prev;
            alertDialog.dismiss();
        }
    }
    /**
     * Runs at most once per day, or whenever the profile screen set PROFILE_VIEW. It resets the
     * study-goal flags so that the dialog can appear again, then reloads the profile and rows.
     */
    private void checkNewDateForRefreshProfile() {
        if (!Utils.getCurrentDate().equalsIgnoreCase(PreferenceUtils.getFromSharedPreferences("profile_update_date")) || UserProfileFragment.PROFILE_VIEW == true) {
            UserProfileFragment.PROFILE_VIEW = false;
            PreferenceUtils.addToSharedPreferences("profile_update_date", Utils.getCurrentDate());
            chooseDialogInitialized = false;
            checkForStudyUpdate = true;
            if (UserAgent.getInstance().getUserRole() != null) {
                mHomePresenter.getUserAccountView(true);
                getDynamicHomeData();
                isHomeRefresh=true;
                mHomePresenter.userRoles();

            } else {
                getDynamicHomeData();
                mHomePresenter.getUserByUUID();
            }
            // The rows loaded here keep onNetworkUpdate from its full load, so the school status
            // and message count are asked here too.
            getSchoolRelatedData();
        }
    }

    /**
     * Same profile reload as the daily check, without the date test and the row reload.
     */
    private void RefreshProfile() {
        if (UserAgent.getInstance().getUserRole() != null) {
            mHomePresenter.getUserAccountView(true);
            isHomeRefresh=true;
            mHomePresenter.userRoles();
        } else {
            mHomePresenter.getUserByUUID();
        }
    }

    @Override
    public void showDynamicHomeItems(DynamicHomeResponse dynamicHomeResponse) {
        getHomeList=true;
        homeDynamicList.clear();
        if (null != dynamicHomeResponse && dynamicHomeResponse.response != null && dynamicHomeResponse.response.size() > 0) {
            String homeItemJson = Utils.convertObjectToJson(dynamicHomeResponse.response.get(0));
            if(homeItemJson.contains("preferenceSet")) {
                isPreferenceSet = dynamicHomeResponse.response.get(0).preferenceSet;
            }
            DynamicHomeResponse.HomeItems homeItems = dynamicHomeResponse.response.get(0).homeList;
            if(!DisplayUtils.isEmptyOrNull(homeItems.bannerImage)) {
                // The banner URLs are kept as view tags so that showUserContentClasses can later
                // pass them to the subjects row.
                backdrop.setTag(homeItems.bannerImage);
                DisplayUtils.loadImageIntoImageViewFitCenter(this, homeItems.bannerImage, backdrop);
            }
            if(!DisplayUtils.isEmptyOrNull(homeItems.bannerIcon)) {
                backdropAstro.setTag(homeItems.bannerIcon);
                DisplayUtils.loadImageIntoImageViewFitCenter(this, homeItems.bannerIcon, backdropAstro);
            }
            if (UserAgent.getInstance().getUserRole() != null) {
                learningText.setText(DisplayUtils.ToString(homeItems.headerTextForStudent));
            }else{
                learningText.setText(DisplayUtils.ToString(homeItems.headerTextForGuest));
            }
            // The sale popup appears at most once a day and shows only the first popup entry.
            if(homeItems.salePopup != null && homeItems.salePopup.size() > 0 && !Utils.getCurrentDate().equalsIgnoreCase(PreferenceUtils.getFromSharedPreferences("sale_popup_update_date"))) {
                PreferenceUtils.addToSharedPreferences("sale_popup_update_date", Utils.getCurrentDate());
                DisplayUtils.showSalePopup(this, homeItems.salePopup.get(0));
            }
            for (DynamicHomeResponse.HomeItemList homeList : homeItems.itemList) {
                if (!DisplayUtils.isEmptyOrNull(homeList.item)) {
                    if (homeList.item.equalsIgnoreCase("subjects")) {
                        homeDynamicList.add(new HomeSubjectType(this));
                        getSubjectList();
                    } else if (homeList.item.equalsIgnoreCase("noticeboard") && UserAgent.getInstance().getUserRole() != null) {
                        homeDynamicList.add(new HomeNoticeBoardType(this, HomeViewHolderFactory.RowType.NOTICEBOARD_ROW_TYPE));
                        getNoticeBoardData();
                    } else if (homeList.item.equalsIgnoreCase("mywall")) {
                        homeDynamicList.add(new HomeNoticeBoardType(this, HomeViewHolderFactory.RowType.WALL_ROW_TYPE));
                        getWallData();
                    } else if (homeList.item.equalsIgnoreCase("popular_videos")) {
                        homeDynamicList.add(new HomePopularVideosType(this));
                        getPopularVideos(PreferenceUtils.getFromSharedPreferences("class_level_id"));
                    } else if (homeList.item.equalsIgnoreCase("vmc")) {
                        getVmcRowData();
                        homeDynamicList.add(new HomeGuruClassesType(this));
                        ((HomeGuruClassesType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.GURUCLASSES_ROW_TYPE)).setVMCStaticData(homeList);
                    } else if (homeList.item.equalsIgnoreCase("quiz")) {
                        homeDynamicList.add(new HomeVmcQuizType(this, HomeViewHolderFactory.RowType.QUIZ_ROW_TYPE));
                        ((HomeVmcQuizType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.QUIZ_ROW_TYPE)).setQuizStaticData(homeList);
                        showQuizData();
                    } else if (homeList.item.equalsIgnoreCase("school_services")) {
                        homeDynamicList.add(new HomeVmcQuizType(this, HomeViewHolderFactory.RowType.SERVICES_ROW_TYPE));
                        ((HomeVmcQuizType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.SERVICES_ROW_TYPE)).setServicesData(homeList);
                    } else if (homeList.item.equalsIgnoreCase("doubt_forum")) {
                        homeDynamicList.add(new HomeVmcQuizType(this, HomeViewHolderFactory.RowType.FORUM_ROW_TYPE));
                        ((HomeVmcQuizType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.FORUM_ROW_TYPE)).setForumData(homeList);
                        mHomePresenter.getNewDoubts();
                    } else if (homeList.item.equalsIgnoreCase("sale_banner")){
                        if(homeItems.saleBanner != null && homeItems.saleBanner.size() > 0) {
                            homeDynamicList.add(new HomeBannerType(this, HomeViewHolderFactory.RowType.BANNERS_ROW_TYPE));
                            ((HomeBannerType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.BANNERS_ROW_TYPE)).setBannerData(homeItems.saleBanner, homeList.title);
                        }
                    }
                }
            }
        }
        // A null or empty response still clears the list, and this notify then shows an empty
        // home.
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSubjectList(ArrayList<SubjectListDataItem> subjectList) {
        if (subjectList != null && subjectList.size() > 0) {
            noDataView.setVisibility(View.GONE);
            if (homeAdapter != null && homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.SUBJECTS_ROW_TYPE) != null) {
                ((HomeSubjectType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.SUBJECTS_ROW_TYPE)).setSubjectListData(subjectList);
                homeRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        homeAdapter.notifyDataSetChanged();
                        homeRecyclerView.scrollToPosition(0);
                    }
                });

            }
        }
    }

    @Override
    public void showUserContentClasses(ArrayList<ClassListItemData> classList) {
        if (homeAdapter != null && homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.SUBJECTS_ROW_TYPE) != null) {
            ((HomeSubjectType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.SUBJECTS_ROW_TYPE)).setContentClasses(classList, true);
            ((HomeSubjectType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.SUBJECTS_ROW_TYPE)).setHomeData((String) backdrop.getTag(), (String) backdropAstro.getTag());
            homeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A class change asks for both that class's subjects and its practice status.
     */
    public void onContentClassChanged(ClassListItemData classListItemData) {
        subjectPresenter.getNewSubjectList(classListItemData.getClassId());
        subjectPresenter.getPracticeStatusForClass(classListItemData.getClassId());
    }

    public void getVMCOptions(Boolean isSubscription) {
        // Inverts the flag: a subscribed user asks for the options with false.
        mHomePresenter.hitLiveClassOptions(!isSubscription);
    }

    public void getTrialCourseSSOURL() {
        // Needs a logged-in user for the uuid; the response opens the server URL.
        mHomePresenter.hitLiveClassEnrollmentApi(PreferenceUtils.getFromSharedPreferences("class_level_id"), UserAgent.getInstance().getLoggedInUser().uuid);
    }

    public void getTrialCourseSSOURL(String joinUrl) {
        // Keeps the given URL so that showTrialClassEnrollmentURL opens it instead of the server's
        // URL.
        guruJoinUrl = joinUrl;
        mHomePresenter.hitLiveClassEnrollmentApi(PreferenceUtils.getFromSharedPreferences("class_level_id"), UserAgent.getInstance().getLoggedInUser().uuid);
    }

    public void getSubjectsList(ClassListItemData classItem, boolean isPracticeTab) {
        if (isPracticeTab) {
            subjectPresenter.getNewSubjectListForPractice(classItem.getClassId());
        } else {
            subjectPresenter.getNewSubjectList(classItem.getClassId());
        }
    }

    @Override
    public void setPracticeStatusForClass(PracticeStatusResponse practiceStatus) {
        if (homeAdapter != null && homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.SUBJECTS_ROW_TYPE) != null) {
            ((HomeSubjectType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.SUBJECTS_ROW_TYPE)).setClassesPracticeStatus(practiceStatus.classCode, practiceStatus.response);
            homeRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    homeAdapter.notifyDataSetChanged();
                    homeRecyclerView.scrollToPosition(0);
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    homeAdapter.notifyDataSetChanged();
                    homeRecyclerView.scrollToPosition(0);
                }
            }, 2000);
        }
    }

    @Override
    public void showWallData(MessageResponse messageResponse) {
        if (messageResponse.message != null && messageResponse.message.size() > 0) {
            noDataView.setVisibility(View.GONE);
            if (messageResponse.message.get(0).type.equalsIgnoreCase("#fliplearn")) {
                if (homeAdapter != null && homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.WALL_ROW_TYPE) != null) {
                    ((HomeNoticeBoardType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.WALL_ROW_TYPE)).setWallData(messageResponse.message);
                    homeAdapter.notifyDataSetChanged();
                }
            } else {
                if (homeAdapter != null && homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.NOTICEBOARD_ROW_TYPE) != null) {
                    ((HomeNoticeBoardType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.NOTICEBOARD_ROW_TYPE)).setWallData(messageResponse.message);
                    homeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void showPopularVideos(List<PopularVideosResponse.PopularVideos> videoList) {
        if (videoList != null && videoList.size() > 0) {
            noDataView.setVisibility(View.GONE);
            if (homeAdapter != null && homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.POPULAR_VIDEOS_ROW_TYPE) != null) {
                ((HomePopularVideosType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.POPULAR_VIDEOS_ROW_TYPE)).setVideosData((ArrayList<PopularVideosResponse.PopularVideos>) videoList);
                homeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isDialogCalled=true;

    }

    @Override
    public void updateUI(List<SubscriptionResponse.SubscriptionResult> list) {
        isVMCUser=false;
        if(UserAgent.getInstance().getLoggedInUser()!=null)
            getLiveClasses(PreferenceUtils.getFromSharedPreferences("class_level_id"), UserAgent.getInstance().getLoggedInUser().uuid,null);
        if(UserAgent.getInstance().getLoggedInUser()!=null && checkForStudyUpdate!=null && checkForStudyUpdate) {
            for (SubscriptionResponse.SubscriptionResult subscriptionResult : list) {
                if (subscriptionResult.cat_code == Integer.parseInt("1005")) {
                    isVMCUser = true;
                    break;
                }
            }
        }
        if (isVMCUser != null) {
            if (isVMCUser) {
                // The preference list is fetched when the home layout reported a preference set
                // other than 1, or when onStart has armed isDialogCalled; otherwise the prompts
                // run directly.
                if ((getHomeList && isPreferenceSet != 1) || isDialogCalled )
                    mHomePresenter.hitStudyPreferenceList();
                else {
                    showPopUps();
                }

            } else if (!isVMCUser) {
                showPopUps();
            }
        }
        if (list != null && list.size() > 0) {
            for (SubscriptionResponse.SubscriptionResult subscriptionResult : list) {
                if (subscriptionResult.cat_code == Integer.parseInt("1005")) {
                    isVMCUser = true;
                    break;
                }
            }
            // Hides the loader and empty view only when at least one subscription came back.
            gifLoader.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            if (homeAdapter != null && homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.VMC_ROW_TYPE) != null) {
                ((HomeVmcQuizType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.VMC_ROW_TYPE)).setVMCData(list);
                homeAdapter.notifyDataSetChanged();
            }
            if (homeAdapter != null && homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.GURUCLASSES_ROW_TYPE) != null) {
                ((HomeGuruClassesType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.GURUCLASSES_ROW_TYPE)).setVMCData(list, this);
                // Options are requested using the first subscription's isSubscription value.
                getVMCOptions(list.get(0).isSubscription);
                homeAdapter.notifyDataSetChanged();
            }
            if (homeAdapter != null && homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.FORUM_ROW_TYPE) != null) {
                ((HomeVmcQuizType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.FORUM_ROW_TYPE)).setForumData(true);
                homeAdapter.notifyDataSetChanged();
            }

        }
        // Returns to the top after any change, provided the list has items.
        if (homeRecyclerView != null && homeRecyclerView.getAdapter() != null && homeRecyclerView.getAdapter().getItemCount() > 0) {
            homeRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Runs only when both quiz_enabled is "true" and learn_tab parses as true; it builds one local
     * quiz entry from string resources and id 62 instead of server data.
     */
    private void showQuizData() {
        if (PreferenceUtils.getFromSharedPreferences("quiz_enabled").equalsIgnoreCase("true") && Boolean.valueOf(PreferenceUtils.getFromSharedPreferences("learn_tab"))) {
            List<SubscriptionResponse.SubscriptionResult> quzSubscription = new ArrayList<>();
            SubscriptionResponse.SubscriptionResult result = new SubscriptionResponse.SubscriptionResult();
            result.id = 62;
            result.displayName = getResources().getString(R.string.quiz_title);
            result.description = getResources().getString(R.string.quiz_description);
            result.image = "int/php53EejK1496738218.png";
            quzSubscription.add(result);
            if (homeAdapter != null && homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.QUIZ_ROW_TYPE) != null) {
                ((HomeVmcQuizType) homeAdapter.getRowTypeObject(HomeViewHolderFactory.RowType.QUIZ_ROW_TYPE)).setQuizData(quzSubscription);
                homeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showSchoolDetail(SchoolDetailResponse schoolDetailResponse) {
        schoolDetail = schoolDetailResponse.school;
        if (schoolDetail != null && schoolDetail.details != null) {
            if (!DisplayUtils.isEmptyOrNull(schoolDetail.details.smsStatus)) {
                PreferenceUtils.addToSharedPreferences("is_sms_enable", schoolDetail.details.smsStatus);
            }
            if (!DisplayUtils.isEmptyOrNull(schoolDetail.details.emailStatus)) {
                PreferenceUtils.addToSharedPreferences("is_email_enable", schoolDetail.details.emailStatus);
            }
            CircleImageView navLogoView = (CircleImageView) mToolbar.findViewById(R.id.toolBarImage);
            if (!DisplayUtils.isEmptyOrNull(schoolDetail.logo) && !isFinishing()) {
                navLogoView.setVisibility(View.VISIBLE);
                DisplayUtils.loadImageIntoImageView(this, schoolDetail.logo, navLogoView);
            } else {
                navLogoView.setVisibility(View.GONE);
            }
        }
        if (leftDrawerFragment != null) {
            leftDrawerFragment.setSchoolDetail(schoolDetail);
        }
    }

    @Override
    public void onClickRecyclerViewItem(View view) {
        LeftMenuItem menuItem = (LeftMenuItem) view.getTag();
        Intent intent = null;
        Bundle bundle = new Bundle();
        switch (menuItem.id) {
            case R.id.invite:
                intent = new Intent(this, InviteOthersActivity.class);
                break;
            case R.id.action_attendance:
                intent = new Intent(this, AttendanceSelctionActivity.class);
                break;
            case R.id.action_smart_class:
                PreferenceUtils.addToSharedPreferences(PreferenceUtils.ACCESS_TYPE, Constants.SD_CARD_ACCESS_TYPE);
                intent = new Intent(this, SmartClassProActivity.class);
                break;
            case R.id.action_fee_payment:
                intent = new Intent(this, FeePaymentActivity.class);
                break;
            case R.id.action_book_store:
                bundle.putInt("category_id", 44);
                intent = new Intent(this, MarketPlaceMainActivity.class);
                intent.putExtras(bundle);
                break;
            case R.id.action_content_learn:
                // School students and parents open content with type 47 and other roles with 44; a
                // guest without a level gets the guest dialog, and any other user gets 47 when a
                // class level is stored.
                UserRole userRole = UserAgent.getInstance().getUserRole();
                if (null != userRole) {
                    if (userRole.schoolRoleCode.equalsIgnoreCase("PAR") ||
                            userRole.schoolRoleCode.equalsIgnoreCase("STU")) {
                        bundle.putInt("fragment_type", 47);
                    } else {
                        bundle.putInt("fragment_type", 44);
                    }
                    intent = new Intent(this, ContentMainClassActvity.class);
                    intent.putExtras(bundle);
                } else if(UserAgent.getInstance().getLoggedInUser()!=null && DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().guestLevelId) && DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("level_id"))){
                    InitializeDialog(Constants.B2C_GUEST_DIALOG);
                }else{
                    if (!PreferenceUtils.getFromSharedPreferences("class_level_id").equals(""))
                        bundle.putInt("fragment_type", 47);
                    else
                        bundle.putInt("fragment_type", 44);
                    intent = new Intent(this, ContentMainClassActvity.class);
                    intent.putExtras(bundle);
                }
                break;
            case R.id.action_gamification:
                userRole = UserAgent.getInstance().getUserRole();
                // Principals, school admins and teachers go to the quiz browser when the dashboard
                // flag is "1"; everyone else goes through the gamification set-up first.
                if (userRole != null && (userRole.schoolRoleCode.equalsIgnoreCase("PRI") ||
                        userRole.schoolRoleCode.equalsIgnoreCase("SAD") || userRole.schoolRoleCode.equalsIgnoreCase("TEA")) && PreferenceUtils.getFromSharedPreferences("quiz_dashboard_enabled").equalsIgnoreCase("1")) {
                    intent = new Intent(this, ContentBrowserViewAcivity.class);
                    intent.putExtra("sourcetype", "quiz");
                } else {
                    Utils.setGamificationData(HomeScreen.this);
                    if (userRole != null) {
                        if (userRole.schoolRoleCode.equalsIgnoreCase("PAR") ||
                                userRole.schoolRoleCode.equalsIgnoreCase("STU")) {
                            intent = new Intent(this, FirstTimeSplashForQuizActivity.class);
                        } else {
                            intent = new Intent(this, ContentMainClassActvity.class);
                            bundle.putInt("fragment_type", 44);
                            bundle.putInt("learn_type", 62);
                            intent.putExtras(bundle);
                        }
                    } else if(UserAgent.getInstance().getLoggedInUser()!= null && DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().guestLevelId) && DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("level_id"))){
                        DisplayUtils.initializeChooseClassDialog(Constants.QUIZ_GUEST_DIALOG, this);
                    } else
                        intent = new Intent(this, FirstTimeSplashForQuizActivity.class);
                }
                break;
            case R.id.action_contact:
                intent = new Intent(this, ContactUsActivity.class);
                break;
            case R.id.setting:
                intent = new Intent(this, SettingActivity.class);
                break;
            case R.id.action_my_orders:
                intent = new Intent(this, MyOrdersActivity.class);
                break;
            case R.id.tutor_session:
                bundle.putInt("category_id", 49);
                intent = new Intent(this, MarketPlaceMainActivity.class);
                intent.putExtras(bundle);
                break;
            case R.id.action_tutor:
                intent = new Intent(this, TutorFActivity.class);
                break;
            case R.id.fliplean_subscription:
                mSendReportToGoogle.trackGAEvent(HomeScreen.this, "Purchase Flow", "Click", "Buy Button - Hamburger");
                // For class level 9 or above with a template code other than 1, the licence flag
                // decides: true opens the marketplace with 47, and false always opens
                // SubscriptionActivity. For example, class "10", template 0 and no licence give
                // SubscriptionActivity. The break sits inside this branch.
                if (UserProfileFragment.mTemplateCode != 1 &&
                        DisplayUtils.ToInt32(PreferenceUtils.getFromSharedPreferences("class_level_id")) >= 9) {
                    if (mLicence) {
                        bundle.putInt("category_id", 47);
                        intent = new Intent(this, MarketPlaceMainActivity.class);
                        intent.putExtras(bundle);
                    } else if (UserProfileFragment.mTemplateCode == 2 || UserProfileFragment.mTemplateCode == 0 || !mLicence) {
                        intent = new Intent(this, SubscriptionActivity.class);
                    }
                    break;
                }
                // Reached when the class is below 9 or the template code is 1; teachers, school
                // admins and principals get category 66 and all others 47.
                PreferenceUtils.addToSharedPreferences("content_product", "1001");
                if(UserAgent.getInstance().getUserRole() != null && (UserAgent.getInstance().getUserRole().schoolRoleCode.equals("TEA") || UserAgent.getInstance().getUserRole().schoolRoleCode.equals("SAD") || UserAgent.getInstance().getUserRole().schoolRoleCode.equals("PRI"))){
                    bundle.putInt("category_id", 66);
                }else{
                    bundle.putInt("category_id", 47);
                }

                intent = new Intent(this, MarketPlaceMainActivity.class);
                intent.putExtras(bundle);
                break;
            case R.id.join_your_school:
                OnBoardingUtils.refresh();
                intent = new Intent(this, SchoolCodeActivity.class);
                intent.putExtra("IS_ADD_ACCOUNT", true);
                break;
            case R.id.link_parent:
                OnBoardingUtils.refresh();
                OnBoardingUtils.mSchoolDetails = null;
                intent = new Intent(this, CongratulationChildLinkActivity.class);
                intent.putExtra("IS_ADD_ACCOUNT", false);
                intent.putExtra("IS_PARENT_LINK", true);
                break;

            case R.id.action_switch_account:
                // The reply arrives in userRoles with isHomeRefresh false, which can open role
                // selection.
                mHomePresenter.userRoles();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Marks the guest dialog as shown before showing it; the marking is what later lets showPopUps
     * and showPreferenceListOptions prompt guests.
     */
    public void InitializeDialog(String guestType)
    {
        dialogGuestInitialized = true;
        GuestClassDialog dialog = new GuestClassDialog();
        Bundle bundle = new Bundle();
        bundle.putString(GuestClassDialog.FRAGMENT_TYPE, guestType);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), GuestClassDialog.TAG);
    }

    @Override
    public void userRoles(ArrayList<UserRole> userRoles) {
        if(isHomeRefresh) {
            isHomeRefresh=false;
            PreferenceUtils.addToSharedPreferences("profile_update_date", Utils.getCurrentDate());
            if (userRoles != null && userRoles.size()>0) {
                for (int i = 0; i < userRoles.size(); i++) {
                    if (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().profileCode.equals(DisplayUtils.ToString(userRoles.get(i).profileCode)) && UserAgent.getInstance().getUserRole().schoolRoleCode.equals(userRoles.get(i).schoolRoleCode) && UserAgent.getInstance().getUserRole().uuid.equals(userRoles.get(i).uuid)) {
                        PreferenceUtils.addToSharedPreferences("learn_tab", userRoles.get(i).quiz);
                        PreferenceUtils.addToSharedPreferences("quiz_enabled", userRoles.get(i).quiz);
                        break;
                    }
                }
            }
        }
        else {
            if (userRoles.size() > 1) {
                PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(true));
                Intent intent = new Intent(HomeScreen.this, LoginRoleSelectionActivity.class);
                intent.putParcelableArrayListExtra("user_roles", userRoles);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(false));
            }
        }
    }


    @Override
    public void updateSchoolStatus(SchoolStatusResponse.SchoolStatus schoolStatus) {
        if (Boolean.valueOf(PreferenceUtils.getFromSharedPreferences("learn_tab")) && !PreferenceUtils.isWhatsNewShown(HomeScreen.this)) {
            PreferenceUtils.setWhatsNewShown(HomeScreen.this, true);
        }
        try {
            if (null != schoolStatus) {
                PreferenceUtils.addToSharedPreferences("att_enabled", schoolStatus.attendanceStatus);
                PreferenceUtils.addToSharedPreferences("fee_enabled", schoolStatus.feeStatus);
            }
            if (null != schoolStatus && schoolStatus.messageChatStatus.equalsIgnoreCase("1")) {
                showMessageOption = true;
            }
            if (schoolStatus != null && schoolStatus.quizStatus.equalsIgnoreCase("1")) {
                PreferenceUtils.addToSharedPreferences("quiz_enabled", "true");
                showQuizData();
            } else if (schoolStatus != null && schoolStatus.quizStatus.equalsIgnoreCase("0")) {
                PreferenceUtils.addToSharedPreferences("quiz_enabled", "false");
            }
            if (schoolStatus != null && schoolStatus.quizDashboardStatus != null) {
                PreferenceUtils.addToSharedPreferences("quiz_dashboard_enabled", schoolStatus.quizDashboardStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateHeadersAndMenu();
    }

    private void updateHeadersAndMenu() {

        // Invalidating the menu runs onCreateOptionsMenu again, so the message item and its badge
        // follow the latest school status.
        supportInvalidateOptionsMenu();
        BaseFragment navigationDrawerFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.navigationDrawer);
        if (navigationDrawerFragment instanceof LeftDrawerFragment) {
            ((LeftDrawerFragment) navigationDrawerFragment).updateHeaderView();
        }
        // Deep-link handling waits until a guest has both class and board. SHOW_EMAIL_POPUP
        // switches checkEmailStatus into its forced mode. Any other event is redirected once. In
        // both cases has_deeplink is then cleared.
        if (PreferenceUtils.getDeviceSharedPreferences("has_deeplink", false) && guestUserHasClassBoard()) {
            // Reads the latest Branch referring parameters as JSON into the notification model.
            FcmNotificationResponse fcmNotificationResponse = (FcmNotificationResponse) Utils.convertJsonToObject(Branch.getInstance().getLatestReferringParams().toString(), FcmNotificationResponse.class);
            if (UserAgent.getInstance().getHasLoggedIn() && fcmNotificationResponse != null && !DisplayUtils.isEmptyOrNull(fcmNotificationResponse.eventType)) {
                if (!DisplayUtils.isEmptyOrNull(fcmNotificationResponse.eventType) && fcmNotificationResponse.eventType.equalsIgnoreCase("SHOW_EMAIL_POPUP")) {
                    isNotificationTriggered = true;
                    new LogEventRequest().params = fcmNotificationResponse.toString();
                    Utils.trackEvent(this, "Student_Home", "Home Screen", "Email popup displayed", null);
                    checkForUserEmailID();
                } else {
                    new NotificationHandler().redirectToActivity(this, fcmNotificationResponse);
                }
                PreferenceUtils.addToDeviceSharedPreferences("has_deeplink", false);
            }
        }
    }

    @Override
    public void refreshProfileHandle(String name) {
        if (helloUser.getText().toString().equals("Hello ,")) {
            helloUser.setText("Hello " + name + ",");
        }
    }

    /**
     * Reacts only to writes of the board or class keys, and reloads only when both values are
     * non-empty, so a class change without a board does nothing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener sharedPrefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (!DisplayUtils.isEmptyOrNull(key) && (key.equalsIgnoreCase("board_code") || key.equalsIgnoreCase("class_level_id"))) {
                if (!DisplayUtils.isEmptyOrNull(sharedPreferences.getString("board_code", "")) && !DisplayUtils.isEmptyOrNull(sharedPreferences.getString("class_level_id", ""))) {
                    mHomePresenter.checkForUsersLicenseForPractice(DisplayUtils.ToString(UserAgent.getInstance().getLoggedInUser().uuid), false);
                    getHomeDataFromApi();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        checkNewDateForRefreshProfile();
        updateHeadersAndMenu();


        getWallData();
        getLiveClassesData();
        getNoticeBoardData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gifLoader.setVisibility(View.GONE);
            }
        },3000);
    }
    @Override
    protected void onDestroy() {
        // Unregisters the listener added in initViews so the preference file no longer calls into
        // this destroyed screen.
        getSharedPreferences(PreferenceUtils.PREF_FILE, MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(sharedPrefListener);
        super.onDestroy();
    }

    /**
     * Prefers the stored class level and falls back to the user's own classLevelId; without a
     * logged-in user nothing is requested.
     */
    public void getLiveClassesData(){
        if(!DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("class_level_id"))
                && UserAgent.getInstance().getLoggedInUser() != null)
            getLiveClasses(PreferenceUtils.getFromSharedPreferences("class_level_id"),UserAgent.getInstance().getLoggedInUser().uuid,null);
        else if (UserAgent.getInstance().getLoggedInUser() != null) {
            getLiveClasses(UserAgent.getInstance().getLoggedInUser().classLevelId,UserAgent.getInstance().getLoggedInUser().uuid,null);
        }
    }

    /**
     * Any exception thrown while showing the dialog is caught and ignored.
     */
    private void handleGuestUserLogic() {
        if (!guestUserHasClassBoard()) {
            GuestClassDialog dialog = new GuestClassDialog(this);
            Bundle bundle = new Bundle();
            bundle.putString(GuestClassDialog.FRAGMENT_TYPE, Constants.EDIT_PROFILE_GUEST_DIALOG);
            dialog.setArguments(bundle);
            try {
                dialog.show(getFragmentManager(), GuestClassDialog.TAG);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * True when there is no logged-in user, when the user has both a guest level and a board, or
     * when preferences hold both level and board. For example, a user with a guest level but no
     * board, and an empty stored board, gives false.
     */
    private boolean guestUserHasClassBoard() {
        if (UserAgent.getInstance().getLoggedInUser() == null || (!DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().guestLevelId) && !DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().boardCode)) || (!DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("level_id")) && !DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("board_code")))) {
            return true;
        }
        return false;
    }

    @Override
    public void refresh(UpdateUserProfileResponse updateUserProfileResponse) {
        RefreshProfile();
        updateHeadersAndMenu();
        getHomeDataFromApi();
        gifLoader.setVisibility(View.GONE);
    }

    @Override
    public void showLiveClassReminder() {
        Toast.makeText(HomeScreen.this, "Redirecting to set reminder", Toast.LENGTH_SHORT).show();
        homeAdapter.notifyDataSetChanged();
        getLiveClasses(PreferenceUtils.getFromSharedPreferences("class_level_id"), UserAgent.getInstance().getLoggedInUser().uuid, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_home_toolbar_new, menu);

        MenuItem cartMenuItem;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.action_cart) {
                cartMenuItem = item;
                final LayerDrawable icon = (LayerDrawable) item.getIcon();
                DisplayUtils.setBadgeCount(this, icon, PreferenceUtils.getFromSharedPreferences("cartitemcount"));
                cartMenuItem.setVisible(false);
            }
            if (item.getItemId() == R.id.action_message && showMessageOption) {
                item.setVisible(true);
                cartMenuItem = item;
                final LayerDrawable icon = (LayerDrawable) item.getIcon();
                String messageCount = PreferenceUtils.getFromSharedPreferences("chat_count");
                DisplayUtils.setBadgeCount(this, icon, messageCount);
                createCoachMark(this);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The title shows the school name for users with a role and a string resource otherwise.
     */
    private void setUpToolBar() {

        setSupportActionBar(mToolbar);
        if (UserAgent.getInstance().getUserRole() != null) {
            TextView titleTxt = (TextView) mToolbar.findViewById(R.id.toolbarTitle);
            titleTxt.setText(UserAgent.getInstance().getUserRole().schoolName);
        } else {
            TextView titleTxt = (TextView) mToolbar.findViewById(R.id.toolbarTitle);
            titleTxt.setText(getResources().getString(R.string.fliplearn_title));
        }

        if (UserAgent.getInstance().getLoggedInUser() != null) {
            String title = "Hello " + DisplayUtils.ToString(UserAgent.getInstance().getLoggedInUser().firstName) + ",";

            // Now we create a Spannable object from the above string that way we can
            // use the setSpan method and span it.
            SpannableStringBuilder str = new SpannableStringBuilder(title);
            // Index 6 is the length of "Hello ", so only the name and the comma are bold; a
            // four-letter name gives a title of length 11 and a bold span from 6 to 11.
            str.setSpan(new StyleSpan(Typeface.BOLD), 6, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helloUser.setText(str);
        }
    }


    /**
     * The default drawer icon is turned off and a hamburger icon is used instead, so the
     * navigation click must open the start drawer itself.
     */
    private void setUpDrawerLayout() {
        leftDrawerFragment = new LeftDrawerFragment();
        leftDrawerFragment.setItemClickListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.navigationDrawer, leftDrawerFragment, "");
        transaction.commit();
        final DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.hamburger);
        mDrawerToggle.syncState();
    }

    @Override
    public void logout() {
        UserAgent.getInstance().logout(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (drawer != null && drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Empty: the interface requires it and this screen shows no comments.
     */
    @Override
    public void showCommentsList(CommentListResponse listResponse) {

    }

    @Override
    public void showMessage(String message) {
        if (homeRecyclerView != null && homeRecyclerView.getAdapter() != null && homeRecyclerView.getAdapter().getItemCount() != 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setSubText("This was a temporary glitch, we are working hard to improve your experience.");
            noDataView.setClickableText("Tap to retry");
            noDataView.setMainText("Content could not be fetched");
        }
        if (message.contains("network")) {
            noDataView.setClickableText("Tap to retry");
            noDataView.setSubText("Check your internet connection and try again.");
            noDataView.setMainText("Weak internet connection");
        }
    }

    @Override
    public void showDynamicHomeTabs(MenuDetailResponse menuDetailResponse) {

    }

    @Override
    public void productResponse(SubscriptionProgramResponse productResponse) {
        ProgramResponsehandler(productResponse);
    }
    /**
     * Counts default program durations across all products. With at least one default, class level
     * above 10 opens the subscription dialog and lower levels open SubscriptionActivity; with
     * none, SubscriptionActivity opens as well. For example, level "11" with one default gives the
     * dialog. A null response shows the no-products message.
     */
    public void ProgramResponsehandler(SubscriptionProgramResponse productResponse){
        if (productResponse != null && productResponse.response != null) {
            int isdefaultcount=0;
            for (int i = 0; i < productResponse.response.size(); i++) {
                for (int j = 0; j < productResponse.response.get(i).programDuration.size(); j++) {
                    if(productResponse.response.get(i).programDuration.get(j).isDefault)
                        isdefaultcount++;
                }
            }
            if(isdefaultcount>0){
                if(DisplayUtils.ToInt32(UserAgent.getInstance().getLoggedInUser().classLevelId)>10){
                    GuruSubcrptionDialog dialog = new GuruSubcrptionDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString(GuestClassDialog.FRAGMENT_TYPE, Constants.EDIT_PROFILE_GUEST_DIALOG);
                    bundle.putParcelable("response", productResponse);
                    dialog.setArguments(bundle);
                    dialog.show(getFragmentManager(), GuruDialog.TAG);
                }
                else {
                    Intent intent = new Intent(this, SubscriptionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("response", productResponse);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
            else{
                Intent intent = new Intent(this, SubscriptionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("response", productResponse);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
        else {
            showMessage("No Products found");
        }
    }



    @Override
    public void linkYourChild(String profileId) {

    }

    @Override
    public void isLoginIdExist(IsLoginIdExists body) {


    }

    @Override
    public void changePassword(String response) {

    }

    @Override
    public void TilesUI(List<SubscriptionResponse.SubscriptionResultTile> resultCatCodeDistincts) {

    }

    @Override
    public void adminNotOnBoardDialog() {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void ResponseLicenceForParent(CheckLicenseResponse response) {

    }

    @Override
    public void callBackClickHome() {
        mHomePresenter.getProgramFilters();

    }

}
