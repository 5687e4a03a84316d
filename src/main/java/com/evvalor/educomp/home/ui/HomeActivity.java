/*
 * Builds the logged-in home screen: a toolbar, a left navigation drawer and a tabbed ViewPager
 * whose pages come from a server menu or, for users without a school role, from a fixed Learn and
 * Wall pair. On creation it hands itself to a HomePresenter as its views and fires requests for
 * coach marks, menu tabs, school data, roles and licenses, and the overridden view methods below
 * take those results. Tab titles live in tabTexts, kept in step by position with the static
 * adapter, and setUpTabLayout turns them into custom tab views. Flags such as showMessageOption,
 * isWallShown, myWallPos and isHomeRefresh carry state between callbacks. setUpToolbar must run
 * before setUpDrawerLayout and showSchoolDetail, which both use mToolbar.
 */
package com.evvalor.educomp.home.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.ui.views.AttendanceSelctionActivity;
import com.evvalor.educomp.bookstore.model.io.CheckLicenseResponse;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.content.model.LiveClassesResponse;
import com.evvalor.educomp.content.model.SubsView;
import com.evvalor.educomp.content.ui.ContentBrowserViewAcivity;
import com.evvalor.educomp.content.ui.ContentMainClassActvity;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.ToolbarItemTarget;
import com.evvalor.educomp.core.model.io.response.CoachMarksResponse;
import com.evvalor.educomp.core.model.io.response.MenuDetailResponse;
import com.evvalor.educomp.core.model.io.response.SchoolDetail;
import com.evvalor.educomp.core.model.io.response.SchoolDetailResponse;
import com.evvalor.educomp.core.model.io.response.SchoolStatusResponse;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.feepayment.ui.FeePaymentActivity;
import com.evvalor.educomp.gamification.firstSplash.ui.FirstTimeSplashForQuizActivity;
import com.evvalor.educomp.gamification.utility.utils.FcmNotificationResponse;
import com.evvalor.educomp.home.adapter.HomePagerAdapter;
import com.evvalor.educomp.home.model.DynamicHomeResponse;
import com.evvalor.educomp.home.model.LeftMenuItem;
import com.evvalor.educomp.home.model.NewDoubtsResponse;
import com.evvalor.educomp.home.model.PreferenceListResponse;
import com.evvalor.educomp.home.model.io.TrialCourseResponse;
import com.evvalor.educomp.home.model.io.VMCTileListResponse;
import com.evvalor.educomp.home.presenter.HomePresenter;
import com.evvalor.educomp.home.ui.dialog.BlankFragment;
import com.evvalor.educomp.home.ui.dialog.GuestClassDialog;
import com.evvalor.educomp.inviteothers.ui.InviteOthersActivity;
import com.evvalor.educomp.learn.model.SubscriptionResponse;
import com.evvalor.educomp.learn.ui.LearnTabFragment;
import com.evvalor.educomp.learn.ui.LearnTabView;
import com.evvalor.educomp.learningsubscription.model.SubscriptionProgramResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.ui.LoginRoleSelectionActivity;
import com.evvalor.educomp.myorders.ui.MyOrdersActivity;
import com.evvalor.educomp.newonboarding.ui.RoleSelectionView;
import com.evvalor.educomp.newonboarding.ui.dialog.AddAccountDialog;
import com.evvalor.educomp.newonboarding.ui.newcomponents.CongratulationChildLinkActivity;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.newonboarding.ui.newcomponents.SchoolCodeActivity;
import com.evvalor.educomp.notification.NotificationHandler;
import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;
import com.evvalor.educomp.profile.model.UserProfileResponse;
import com.evvalor.educomp.profile.ui.ActivityMobileNumberChange;
import com.evvalor.educomp.profile.ui.UserProfileFragment;
import com.evvalor.educomp.profile.view.RefreshProfile;
import com.evvalor.educomp.smartclasspro.Activity.SmartClassProActivity;
import com.evvalor.educomp.smartclasspro.fragments.SCPRO_ClassListFragment;
import com.evvalor.educomp.tutorf.ui.TutorFActivity;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.RunTimePermission;
import com.evvalor.educomp.util.Utils;
import com.evvalor.educomp.wall.ui.WallFragment;
import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements several view interfaces at once; many of their methods have empty bodies below, so
 * those results change nothing on this screen.
 */
public class HomeActivity extends BaseActivity implements OnClickItems, HomeView, RoleSelectionView, RefreshProfile, LearnTabView, SubsView {
    /**
     * Request code for the mobile number screen; onActivityResult matches only this code and
     * ignores the result code, so the prompt date is stored whether or not the user finished.
     */
    private static final int MOBILE_NUMBER_CHANGE = 101;
    public static UserProfileResponse accountDetailResponse;
    private HomePresenter mHomePresenter;
    /**
     * Drawer fragment created in setUpDrawerLayout; it stays null before that, which is why
     * showSchoolDetail checks it before passing the school detail on.
     */
    private LeftDrawerFragment
            fragment;
    private TabLayout mTabLayout;
    private Toolbar mToolbar;
    private ViewPager mViewPager;
    /**
     * selectedTabIcons, unSelectedTabIcons and tabTexts are filled in the same loop, so index i in
     * each refers to tab i.
     */
    private ArrayList<Integer> selectedTabIcons = new ArrayList<>();
    private ArrayList<Integer> unSelectedTabIcons = new ArrayList<>();
    /**
     * setUpTabLayout reads tabTexts.get(i) for every tab, so this list needs at least as many
     * entries as the adapter has pages.
     */
    private ArrayList<String> tabTexts = new ArrayList<>();
    private SchoolDetail schoolDetail;
    /**
     * Set to true only in updateSchoolStatus when message chat status is "1"; onCreateOptionsMenu
     * and getElementTarget read it to show and target the message item.
     */
    private boolean showMessageOption = false;
    /**
     * isWallShown and myWallPos locate the wall tab for coach marks; for menu tabs [learn,
     * fliplearn_wall] the loop stores myWallPos = 1.
     */
    private boolean isWallShown = false;
    private int myWallPos = 0;
    /**
     * Static and replaced with a new instance on every showDynamicHomeTabs call.
     */
    public static HomePagerAdapter adapter;
    public static CheckLicenseResponse checkLicenseResponse;
    /**
     * Marks the userRoles request made by the daily profile refresh, so the userRoles callback
     * only stores quiz flags instead of opening role selection.
     */
    private boolean isHomeRefresh = false;
    /**
     * Holds the listener last built by setUpTabLayout so the next call can remove it first;
     * setUpTabLayout runs again from refresh and refreshProfileHandle, and without this the
     * listeners would pile up.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener;
    public static String mPrimeLicense, mEdacLicence;
    /**
     * Runs the check on every scroll callback while a page moves; storage permission is requested
     * only when the page at the current position is a SCPRO_ClassListFragment and the permission
     * is not yet granted.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            if (mViewPager != null && mViewPager.getAdapter() != null) {
                if (((FragmentStatePagerAdapter) mViewPager.getAdapter()).getItem(position) instanceof SCPRO_ClassListFragment) {
                    if (!RunTimePermission.checkPermission(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        RunTimePermission.getSinglePermission(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }
            }


        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * When the network comes back, school data is requested again only if a presenter exists and
     * the pager still has no adapter; the presenter is null when no user was logged in at
     * creation.
     */
    @Override
    public void onNetworkUpdate(boolean connected) {
        super.onNetworkUpdate(connected);
        if (connected) {
            if (mHomePresenter != null) {
                if (mViewPager == null || mViewPager.getAdapter() == null) {
                    getSchoolRelatedData();
                }
            }
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Home Landing", System.currentTimeMillis() + "");
        initialiseHome();

    }

    /**
     * With no logged-in user it only logs out and leaves mHomePresenter null. Otherwise the
     * presenter is created first because every later step uses it; a missing school role takes the
     * guest tab path at once through showDynamicHomeTabs(null). setUpToolbar runs before
     * setUpDrawerLayout because the drawer toggle is built with mToolbar.
     */
    private void initialiseHome() {
        if (UserAgent.getInstance().getLoggedInUser() == null) {
            UserAgent.getInstance().logout(this);
        } else {
            mHomePresenter = new HomePresenter(this, this, this);
            mHomePresenter.getCoachMarks();
            if (UserAgent.getInstance().getUserRole() != null) {
                mHomePresenter.getDynamicMenuDetails(UserAgent.getInstance().getUserRole().schoolCode);
            } else {
                showDynamicHomeTabs(null);
            }
            getSchoolRelatedData();
            setUpToolbar();
            setUpDrawerLayout();
            mHomePresenter.getSubjectsForAdminOnBoard();
            checkForUserMobile();
            checkNewDateForRefreshProfile();
            // Only a role whose schoolRoleCode is exactly "PAR" (case-sensitive equals) triggers
            // the account view request here.
            if (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode.equals("PAR")) {
                mHomePresenter.getUserAccountView(false);
            }
            if (UserAgent.getInstance().getLoggedInUser() != null) {
                mHomePresenter.checkForUsersLicense(UserAgent.getInstance().getLoggedInUser().uuid, false);
            }
        }
    }

    /**
     * With a school role, school, school details and messages are all fetched for that role's
     * school code; without one, only school details are fetched for the fixed code with the second
     * argument true.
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
     * Prompts at most once per day: the screen opens only when the user has no mobile number and
     * the stored "mobile_update_date" differs from today's date; onActivityResult then stores
     * today, so a second launch the same day skips the prompt.
     */
    private void checkForUserMobile() {
        if (UserAgent.getInstance().getLoggedInUser() != null && DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().mobileNumber)
                && !Utils.getCurrentDate().equalsIgnoreCase(PreferenceUtils.getFromSharedPreferences("mobile_update_date"))) {
            Intent intent = new Intent(this, ActivityMobileNumberChange.class);
            intent.putExtra("CALLING_FROM", true);
            startActivityForResult(intent, MOBILE_NUMBER_CHANGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MOBILE_NUMBER_CHANGE) {
            PreferenceUtils.addToSharedPreferences("mobile_update_date", Utils.getCurrentDate());
        }
    }

    /**
     * Builds a fresh adapter on every call and fills it either from the server tab list or, when
     * the response is null or has no tabs, from the guest pair in loadFragmentForGuest.
     */
    @Override
    public void showDynamicHomeTabs(MenuDetailResponse response) {
        mViewPager = (ViewPager) findViewById(R.id.home_viewpager);
        adapter = new HomePagerAdapter(getSupportFragmentManager());
        // The access type preference is written on every call, before and regardless of which tab
        // path is taken.
        PreferenceUtils.addToSharedPreferences(PreferenceUtils.ACCESS_TYPE, Constants.SD_CARD_ACCESS_TYPE);
        if (response != null && response.menuTabDetails != null && response.menuTabDetails.size() > 0) {
            // The three lists are cleared only on this path; the guest path appends to whatever
            // they already hold.
            tabTexts.clear();
            selectedTabIcons.clear();
            unSelectedTabIcons.clear();
            for (MenuDetailResponse.TabDetails details : response.menuTabDetails) {
                tabTexts.add(details.displayName);
                selectedTabIcons.add(DisplayUtils.getSelectedTabIcon(details.menuKey));
                unSelectedTabIcons.add(DisplayUtils.getUnSelectedTabIcon(details.menuKey));
                adapter.addFragment(DisplayUtils.getTabFragment(details), details.displayName);
                // The wall position is the index in the server list; with the wall as third entry,
                // myWallPos becomes 2.
                if (details.menuKey.equalsIgnoreCase("fliplearn_wall")) {
                    isWallShown = true;
                    myWallPos = response.menuTabDetails.indexOf(details);
                }
            }
            // Boolean.valueOf is true only for the text "true" in any case and false for null, so
            // a missing preference adds no extra tab.
            if (Boolean.valueOf(PreferenceUtils.getFromSharedPreferences("samrtclass_pro_user"))) {
                tabTexts.add(getString(R.string.samrtclass_pro_title));
                selectedTabIcons.add(DisplayUtils.getSelectedTabIcon("scpro_wall"));
                unSelectedTabIcons.add(DisplayUtils.getUnSelectedTabIcon("scpro_wall"));
                // The smart class page starts as an empty BlankFragment; the tab listener in
                // setUpTabLayout puts SCPRO_ClassListFragment into it when that tab is selected.
                adapter.addFragment(new BlankFragment(), getString(R.string.samrtclass_pro_title));
            }
        } else {
            loadFragmentForGuest(adapter);
        }
        mViewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // when swiped back.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // Must follow setAdapter, because setUpTabLayout builds one tab per page of the pager's
        // adapter.
        setUpTabLayout();
    }

    /**
     * Adds the Learn and Wall pages when a class level and board are known, from the user record
     * first and then from stored preferences.
     */
    private void loadFragmentForGuest(HomePagerAdapter adapter) {
        if (DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().guestLevelId) || DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().boardCode)) {
            if (DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("level_id")) || DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("board_code"))) {
                // When neither source has both values, only the class dialog is shown and no page
                // is added, so the pager stays empty and setUpTabLayout hides the tab bar (0 tabs
                // ≤ 1); refresh later appends the same two pages to the existing adapter.
                GuestClassDialog dialog = new GuestClassDialog(this);
                Bundle args = new Bundle();
                args.putString(GuestClassDialog.FRAGMENT_TYPE, Constants.EDIT_PROFILE_GUEST_DIALOG);
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), GuestClassDialog.TAG);
            } else {
                tabTexts.add(getString(R.string.learn_title));
                tabTexts.add(getString(R.string.my_wall));
                adapter.addFragment(new LearnTabFragment(), getString(R.string.learn_title));
                adapter.addFragment(new WallFragment(), getString(R.string.my_wall));
            }
        } else {
            tabTexts.add(getString(R.string.learn_title));
            tabTexts.add(getString(R.string.my_wall));
            adapter.addFragment(new LearnTabFragment(), getString(R.string.learn_title));
            adapter.addFragment(new WallFragment(), getString(R.string.my_wall));
        }
        // Set on every path, even when no page was added; getElementTarget checks myWallPos
        // against the tab count before using it.
        myWallPos = 1;
        isWallShown = true;

    }


    /**
     * Puts a new LeftDrawerFragment into the drawer container and makes this activity its click
     * listener, so drawer taps arrive in onClickRecyclerViewItem.
     */
    private void setUpDrawerLayout() {
        fragment = new LeftDrawerFragment();
        fragment.setItemClickListener(this);
        FragmentTransaction fragmentTransaction= getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.navigationDrawer, fragment, "");
        fragmentTransaction.commit();
        // Initialize the Left Navigation Drawer

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the hamburger icon to mToolbar, which must already be set by
        // setUpToolbar; syncState draws the icon for the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        actionBarDrawerToggle.syncState();
    }

    /**
     * The title shows the role's school name, or the app title when there is no school role.
     */
    private void setUpToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        if (UserAgent.getInstance().getUserRole() != null) {
            ((TextView) mToolbar.findViewById(R.id.toolbarTitle)).setText(UserAgent.getInstance().getUserRole().schoolName);
        } else {
            ((TextView) mToolbar.findViewById(R.id.toolbarTitle)).setText(getResources().getString(R.string.fliplearn_title));
        }
    }

    /**
     * setupWithViewPager creates one tab per adapter page. With one tab or none the bar is hidden
     * and disabled and no custom views or listener are attached; with two or more each tab gets an
     * inflated TextView titled from tabTexts.
     */
    private void setUpTabLayout() {
        mTabLayout = (TabLayout) findViewById(R.id.home_tabs_layout);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setSmoothScrollingEnabled(true);
        if (mTabLayout.getTabCount() > 1) {
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
        if (mTabLayout.getTabCount() <= 1) {
            mTabLayout.setVisibility(View.GONE);
            mTabLayout.setEnabled(false);
        } else {
            mTabLayout.setEnabled(true);
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                // The inflated layout root is cast straight to TextView, so tab_layout must have a
                // TextView as its root.
                TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
                // Each tab view gets a position-based id so the listener can find it again
                tabOne.setId(i + R.id.tab_home_otherwise);
                // With three tabs, the third view gets id R.id.tab_home_otherwise + 2 and the text
                // tabTexts.get(2).
                tabOne.setText(tabTexts.get(i));
                if (mTabLayout.getTabAt(i) != null)
                    mTabLayout.getTabAt(i).setCustomView(tabOne);
            }

        }

        // Colours the chosen tab white and the one being left grey; the smart class tab also fills
        // its BlankFragment on first selection.
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    // The custom view is the TextView itself, and findViewById on a view returns
                    // that view when its own id matches the computed id.
                    TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.tab_home_otherwise + tab.getPosition());
                    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                    // The smart class tab is recognised by its displayed title, so any tab showing
                    // that same text triggers the fill.
                    if (tabText.getText().toString().equals(getResources().getString(R.string.samrtclass_pro_title))) {
                        if (fragmentList != null && fragmentList.size() > 0) {
                            for (Fragment fragment : fragmentList) {
                                // Each BlankFragment in the activity's fragment list gets a new
                                // SCPRO_ClassListFragment only when its container does not already
                                // hold one, so selecting the tab again does not replace it.
                                if (fragment instanceof BlankFragment && !(fragment.getChildFragmentManager().findFragmentById(R.id.activity_container) instanceof SCPRO_ClassListFragment)) {
                                    fragment.getChildFragmentManager().beginTransaction().replace(R.id.activity_container, new SCPRO_ClassListFragment()).commit();
                                }
                            }
                        }
                    }
                    tabText.setTextColor(getResources().getColor(R.color.white));

                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.tab_home_otherwise + tab.getPosition());
                    tabText.setTextColor(getResources().getColor(R.color.unselected_tab_color));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // The listener is stored even when the bar is disabled, but it is registered, and the
        // coach mark created, only when there are at least two tabs.
        if (mTabSelectedListener != null) {
            mTabLayout.removeOnTabSelectedListener(mTabSelectedListener);
        }
        mTabSelectedListener = listener;
        if (mTabLayout.isEnabled()) {
            mTabLayout.addOnTabSelectedListener(listener);
            // Called by hand because the first tab was already selected before the listener was
            // added, so without this it would keep the default text colour.
            listener.onTabSelected(mTabLayout.getTabAt(0));
            createCoachMark(this);
        }
    }

    /**
     * Every return to the screen rechecks the license, runs the once-a-day profile refresh check
     * and redraws the menu and drawer header.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserAgent.getInstance().getLoggedInUser() != null) {
            mHomePresenter.checkForUsersLicense(DisplayUtils.ToString(UserAgent.getInstance().getLoggedInUser().uuid), false);
        }
        checkNewDateForRefreshProfile();
        updateHeadersAndMenu();
    }

    /**
     * Invalidating the options menu makes onCreateOptionsMenu run again with the current
     * showMessageOption and badge counts, and the drawer header is refreshed if the drawer
     * fragment is in place.
     */
    private void updateHeadersAndMenu() {
        supportInvalidateOptionsMenu();
        BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.navigationDrawer);
        if (baseFragment instanceof LeftDrawerFragment) {
            ((LeftDrawerFragment) baseFragment).updateHeaderView();
        }
        // A pending deep link is read from Branch's latest referring params; the redirect happens,
        // and the flag is cleared, only when the user has logged in and the parsed event type is
        // not empty, so otherwise the link stays pending for a later call.
        if (PreferenceUtils.getDeviceSharedPreferences("has_deeplink", false)) {
            FcmNotificationResponse fcmnotificationResponse = (FcmNotificationResponse) Utils.convertJsonToObject(Branch.getInstance().getLatestReferringParams().toString(), FcmNotificationResponse.class);
            if (UserAgent.getInstance().getHasLoggedIn() && fcmnotificationResponse != null && !DisplayUtils.isEmptyOrNull(fcmnotificationResponse.eventType)) {
                new NotificationHandler().redirectToActivity(this, fcmnotificationResponse);
                PreferenceUtils.addToDeviceSharedPreferences("has_deeplink", false);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_home_toolbar, menu);
        // The cart item gets its badge but is always hidden; the message item is shown with the
        // chat count badge only when showMessageOption is true, and otherwise keeps its visibility
        // from the menu resource.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);

            if (menuItem.getItemId() == R.id.action_cart) {
                DisplayUtils.setBadgeCount(this, (LayerDrawable) menuItem.getIcon(), PreferenceUtils.getFromSharedPreferences("cartitemcount"));
                menuItem.setVisible(false);
            }
            if (menuItem.getItemId() == R.id.action_message && showMessageOption) {
                menuItem.setVisible(true);
                DisplayUtils.setBadgeCount(this, (LayerDrawable) menuItem.getIcon(), PreferenceUtils.getFromSharedPreferences("chat_count"));
                createCoachMark(this);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Copies school feature switches into preferences and then redraws the menu, so a message
     * status of "1" makes the message item appear.
     */
    @Override
    public void updateSchoolStatus(SchoolStatusResponse.SchoolStatus schoolStatus) {
        if (Boolean.valueOf(PreferenceUtils.getFromSharedPreferences("learn_tab")) && !PreferenceUtils.isWhatsNewShown(this)) {
            PreferenceUtils.setWhatsNewShown(this, true);
        }
        try {
            if (schoolStatus != null) {
                PreferenceUtils.addToSharedPreferences("att_enabled", schoolStatus.attendanceStatus);
                PreferenceUtils.addToSharedPreferences("fee_enabled", schoolStatus.feeStatus);
            }
            // If messageChatStatus or quizStatus is null, equalsIgnoreCase throws inside the try;
            // the catch prints the trace and the flags later in the block are not written.
            if (schoolStatus != null && schoolStatus.messageChatStatus.equalsIgnoreCase("1")) {
                showMessageOption = true;
            }
            // Only "1" and "0" change the stored quiz flag; any other value leaves the previous
            // "quiz_enabled" as it was.
            if (schoolStatus != null && schoolStatus.quizStatus.equalsIgnoreCase("1")) {
                PreferenceUtils.addToSharedPreferences("quiz_enabled", "true");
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

    /**
     * The date argument is not read. When the pager has an adapter, pages are refreshed, tab views
     * and the listener are rebuilt, and the first tab is shown.
     */
    @Override
    public void refreshProfileHandle(String date) {
        updateHeadersAndMenu();
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
            setUpTabLayout();
            mViewPager.setCurrentItem(0);
        }

    }

    @Override
    public void ResponseLicenceForParent(CheckLicenseResponse response) {
        checkLicenseResponse = response;

    }


    /**
     * Back closes the left drawer first, then the right one, then returns to the first tab; only
     * when on tab 0 with both drawers closed does it leave the screen. From tab 2 the first press
     * goes to tab 0 and the second exits.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = ((DrawerLayout) findViewById(R.id.drawer_layout));
        if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (drawer != null && drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else if (mTabLayout != null && mTabLayout.getSelectedTabPosition() != 0) {
            mViewPager.setCurrentItem(0, true);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * The clicked view's tag must hold a LeftMenuItem, whose id picks the case. Most cases only
     * build an intent that is started after the switch; switch account, the guest dialogs and
     * unknown ids leave it null. The drawer is closed in every case.
     */
    @Override
    public void onClickRecyclerViewItem(View view) {
        LeftMenuItem menuItem = (LeftMenuItem) view.getTag();
        Intent menuIntent = null;
        Bundle bundle = new Bundle();
        switch (menuItem.id) {
            case R.id.setting:
                menuIntent = new Intent(this, SettingActivity.class);
                break;
            case R.id.link_parent:
                // Onboarding state and the stored school details are reset so the link flow starts
                // empty.
                OnBoardingUtils.refresh();
                OnBoardingUtils.mSchoolDetails = null;
                menuIntent = new Intent(this, CongratulationChildLinkActivity.class);
                menuIntent.putExtra("IS_ADD_ACCOUNT", false);
                menuIntent.putExtra("IS_PARENT_LINK", true);
                break;
            case R.id.join_your_school:
                OnBoardingUtils.refresh();
                menuIntent = new Intent(this, SchoolCodeActivity.class);
                menuIntent.putExtra("IS_ADD_ACCOUNT", true);
                break;
            case R.id.action_contact:
                menuIntent = new Intent(this, ContactUsActivity.class);
                break;
            case R.id.action_book_store:
                bundle.putInt("category_id", 44);
                menuIntent = new Intent(this, MarketPlaceMainActivity.class);
                menuIntent.putExtras(bundle);
                break;
            case R.id.action_switch_account:
                // Only asks for the role list; with isHomeRefresh false, userRoles below opens
                // role selection when more than one role comes back.
                mHomePresenter.userRoles();
                break;
            case R.id.invite:
                menuIntent = new Intent(this, InviteOthersActivity.class);
                break;
            case R.id.action_fee_payment:
                menuIntent = new Intent(this, FeePaymentActivity.class);
                break;
            case R.id.action_attendance:
                menuIntent = new Intent(this, AttendanceSelctionActivity.class);
                break;
            case R.id.action_smart_class:
                PreferenceUtils.addToSharedPreferences(PreferenceUtils.ACCESS_TYPE, Constants.SD_CARD_ACCESS_TYPE);
                menuIntent = new Intent(this, SmartClassProActivity.class);
                break;
            // With a role, "PAR" or "STU" get one fragment type and every other role the other.
            // Without a role the user needs a class level from the user record or preferences;
            // with neither only the guest dialog is shown.
            case R.id.action_content_learn:
                PreferenceUtils.addToSharedPreferences("content_product", "1001");
                UserRole role = UserAgent.getInstance().getUserRole();
                if (role != null) {
                    if (role.schoolRoleCode.equalsIgnoreCase("PAR") || role.schoolRoleCode.equalsIgnoreCase("STU")) {
                        bundle.putInt("fragment_type", 47);
                    } else {
                        bundle.putInt("fragment_type", 44);
                    }
                    menuIntent = new Intent(this, ContentMainClassActvity.class);
                    menuIntent.putExtras(bundle);
                } else {
                    // guestLevelId is tested with == null here, so an empty string counts as set,
                    // unlike the isEmptyOrNull checks elsewhere.
                    if (UserAgent.getInstance().getLoggedInUser().guestLevelId == null && DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("level_id"))) {
                        InitializeDialog(Constants.B2C_GUEST_DIALOG);
                    } else {
                        // The fragment type depends only on whether "class_level_id" is stored as
                        // non-empty text.
                        if (!PreferenceUtils.getFromSharedPreferences("class_level_id").equals("")) {
                            bundle.putInt("fragment_type", 47);
                        } else {
                            bundle.putInt("fragment_type", 44);
                        }
                        menuIntent = new Intent(this, ContentMainClassActvity.class);
                        menuIntent.putExtras(bundle);
                    }

                }
                break;
            case R.id.fliplean_subscription:
                // Records the analytics event before choosing the category; roles "TEA", "SAD" and
                // "PRI" get one category, all others, including users with no role, get the other.
                mSendReportToGoogle.trackGAEvent(this, "Purchase Flow", "Click", "Buy Button - Hamburger");
                PreferenceUtils.addToSharedPreferences("content_product", "1001");
                if (UserAgent.getInstance().getUserRole() != null &&
                        (UserAgent.getInstance().getUserRole().schoolRoleCode.equals("TEA") ||
                                UserAgent.getInstance().getUserRole().schoolRoleCode.equals("SAD") ||
                                UserAgent.getInstance().getUserRole().schoolRoleCode.equals("PRI"))) {
                    bundle.putInt("category_id", 66);
                } else {
                    bundle.putInt("category_id", 47);
                }
                menuIntent = new Intent(this, MarketPlaceMainActivity.class);
                menuIntent.putExtras(bundle);
                break;
            case R.id.action_my_orders:
                menuIntent = new Intent(this, MyOrdersActivity.class);
                break;
            case R.id.tutor_session:
                bundle.putInt("category_id", 49);
                menuIntent = new Intent(this, MarketPlaceMainActivity.class);
                menuIntent.putExtras(bundle);
                break;
            // Staff roles ("PRI", "SAD", "TEA") open the quiz browser only when the dashboard
            // preference is "1". Otherwise gamification data is set first; "PAR" and "STU" go to
            // the quiz splash, other roles to the content screen with both extras, and users
            // without a role either get the class dialog or the splash.
            case R.id.action_gamification:
                UserRole role1 = UserAgent.getInstance().getUserRole();
                if ((role1 != null) && (role1.schoolRoleCode.equalsIgnoreCase("PRI") || role1.schoolRoleCode.equalsIgnoreCase("SAD") || role1.schoolRoleCode.equalsIgnoreCase("TEA"))
                        && PreferenceUtils.getFromSharedPreferences("quiz_dashboard_enabled").equalsIgnoreCase("1")) {
                    menuIntent = new Intent(this, ContentBrowserViewAcivity.class);
                    menuIntent.putExtra("sourcetype", "quiz");
                } else {
                    Utils.setGamificationData(this);
                    if (role1 != null) {
                        if (role1.schoolRoleCode.equalsIgnoreCase("PAR") || role1.schoolRoleCode.equalsIgnoreCase("STU")) {
                            menuIntent = new Intent(this, FirstTimeSplashForQuizActivity.class);
                        } else {
                            menuIntent = new Intent(this, ContentMainClassActvity.class);
                            bundle.putInt("fragment_type", 44);
                            bundle.putInt("learn_type", 62);
                            menuIntent.putExtras(bundle);
                        }
                    } else {
                        if (DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().guestLevelId) && DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("level_id"))) {
                            DisplayUtils.initializeChooseClassDialog(Constants.QUIZ_GUEST_DIALOG, this);
                        } else {
                            menuIntent = new Intent(this, FirstTimeSplashForQuizActivity.class);
                        }
                    }
                }
                break;
            case R.id.action_tutor:

                menuIntent = new Intent(this, TutorFActivity.class);

                break;
            default:
                break;
        }


        if (menuIntent != null) {
            startActivity(menuIntent);
        }
        //closes navigation drawer
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);

    }

    /**
     * Hides the keyboard when a touch ends outside the field that had focus before the event was
     * dispatched.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        View w = getCurrentFocus();
        if (v instanceof EditText && w != null) {
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Turns screen coordinates into the parent's coordinates: with the field at screen x
            // 100 and left 20, a tap at raw x 50 gives x = 50 + 20 - 100 = -30, which is left of
            // 20 and so outside.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];

            if (event.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom()))
                DisplayUtils.hideKeyboard(this);
        }
        return ret;
    }

    @Override
    public void showMessage(String msg) {
        DisplayUtils.showSnackBar(getWindow().findViewById(android.R.id.content), msg);
    }

    @Override
    public void logout() {
        UserAgent.getInstance().logout(this);
    }

    /**
     * Has two modes. After a daily refresh it clears isHomeRefresh, stores today's date, copies
     * the quiz value of the role matching the current profile code, role code and uuid into
     * "learn_tab" and "quiz_enabled", and returns without navigating. Otherwise more than one role
     * opens role selection in a new task that clears this one, and a single role only records that
     * switching is off.
     */
    @Override
    public void userRoles(ArrayList<UserRole> userRoleses) {
        if (isHomeRefresh) {
            isHomeRefresh = false;
            PreferenceUtils.addToSharedPreferences("profile_update_date", Utils.getCurrentDate());
            if (userRoleses != null && userRoleses.size() > 0) {
                for (int i = 0; i < userRoleses.size(); i++) {
                    if (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().profileCode.equals(DisplayUtils.ToString(userRoleses.get(i).profileCode)) &&
                            UserAgent.getInstance().getUserRole().schoolRoleCode.equals(userRoleses.get(i).schoolRoleCode) && UserAgent.getInstance().getUserRole().uuid.equals(userRoleses.get(i).uuid)) {
                        PreferenceUtils.addToSharedPreferences("learn_tab", userRoleses.get(i).quiz);
                        PreferenceUtils.addToSharedPreferences("quiz_enabled", userRoleses.get(i).quiz);
                        break;
                    }
                }
            }
            return;
        }
        if (userRoleses.size() > 1) {
            PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(true));
            Intent intent = new Intent(this, LoginRoleSelectionActivity.class);
            intent.putParcelableArrayListExtra("user_roles", userRoleses);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(false));
        }
    }

    /**
     * Shows a plain notice with an Ok button that only closes it.
     */
    @Override
    public void adminNotOnBoardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setTitle("");
        builder.setMessage("Your school is not on boarded.\n\nPlease setup your school from web panel.");
        builder.create().show();
    }

    /**
     * SMS and email flags are stored only when the server sent a value, so an empty value keeps
     * the previous setting. The logo is loaded only while the activity is not finishing, and the
     * detail is passed to the drawer even when it is null.
     */
    @Override
    public void showSchoolDetail(SchoolDetailResponse response) {
        schoolDetail = response.school;
        if (schoolDetail != null && schoolDetail.details != null) {
            if (!DisplayUtils.isEmptyOrNull(schoolDetail.details.smsStatus)) {
                PreferenceUtils.addToSharedPreferences("is_sms_enable", schoolDetail.details.smsStatus);
            }

            if (!DisplayUtils.isEmptyOrNull(schoolDetail.details.emailStatus)) {
                PreferenceUtils.addToSharedPreferences("is_email_enable", schoolDetail.details.emailStatus);
            }
            // Reads the toolbar image through mToolbar, which setUpToolbar must already have set.
            CircleImageView toolbarImage = (CircleImageView) mToolbar.findViewById(R.id.toolBarImage);
            if (!DisplayUtils.isEmptyOrNull(schoolDetail.logo) && !isFinishing()) {
                toolbarImage.setVisibility(View.VISIBLE);
                DisplayUtils.loadImageIntoImageView(this, schoolDetail.logo, toolbarImage);
            } else {
                toolbarImage.setVisibility(View.GONE);
            }
        }
        if (fragment != null) {
            fragment.setSchoolDetail(schoolDetail);
        }
    }

    @Override
    public void linkYourChild(String msg) {

    }

    /**
     * The add-account dialog cannot be dismissed by back or an outside touch.
     */
    @Override
    public void showMultipleRolesScreen(ArrayList<UserRole> userRoles) {
        if (getApplicationContext() != null) {
            AddAccountDialog addAccountDialog = new AddAccountDialog(this, userRoles);
            addAccountDialog.setCanceledOnTouchOutside(false);
            addAccountDialog.setCancelable(false);
            addAccountDialog.show();
        }
    }

    @Override
    public void setClassSectionScreen(ArrayList<UserRole> userRoles) {

    }

    /**
     * Shows the guest class dialog with the given type as its FRAGMENT_TYPE argument, through the
     * platform fragment manager.
     */
    public void InitializeDialog(String type) {
        GuestClassDialog guestClassDialog = new GuestClassDialog();
        Bundle bundle = new Bundle();
        bundle.putString(GuestClassDialog.FRAGMENT_TYPE, type);
        guestClassDialog.setArguments(bundle);
        guestClassDialog.show(getFragmentManager(), GuestClassDialog.TAG);
    }

    @Override
    public void showLiveClasses(LiveClassesResponse.LiveClasses classes) {

    }

    @Override
    public void showLiveClassReminder() {

    }

    /**
     * Appends the Learn and Wall titles and pages to the existing adapter and rebuilds the tabs;
     * myWallPos = 1 matches the wall page only when the adapter was empty before, as after the
     * guest dialog path. The titles are appended even when there is no adapter.
     */
    @Override
    public void refresh(UpdateUserProfileResponse updateUserProfileResponse) {
        updateHeadersAndMenu();
        tabTexts.add(getString(R.string.learn_title));
        tabTexts.add(getString(R.string.my_wall));
        if (mViewPager.getAdapter() != null) {
            ((HomePagerAdapter) mViewPager.getAdapter()).addFragment(new LearnTabFragment(), getString(R.string.learn_title));
            ((HomePagerAdapter) mViewPager.getAdapter()).addFragment(new WallFragment(), getString(R.string.my_wall));
            myWallPos = 1;
            isWallShown = true;
            mViewPager.getAdapter().notifyDataSetChanged();
            setUpTabLayout();
        }
    }

    @Override
    public void updateUI(List<SubscriptionResponse.SubscriptionResult> mSubscriptionResultList) {

    }

    @Override
    public void TilesUI(List<SubscriptionResponse.SubscriptionResultTile> mSubscriptionResultList) {

    }

    @Override
    public void productResponse(SubscriptionProgramResponse subscriptionProgramResponse) {

    }

    @Override
    public void checkEmailStatus(int status) {

    }

    @Override
    public void newDoubtResponse(NewDoubtsResponse newDoubtSize) {

    }

    /**
     * For the wall element it targets the wall tab's custom view when myWallPos is a valid tab
     * with one, and otherwise the whole tab bar. For the message element it targets the toolbar
     * menu item at index 0, only when messages are enabled and some menu item is visible; anything
     * else goes to the base class.
     */
    @Override
    public Target getElementTarget(CoachMarksResponse.CtaList ieCoachList) {
        if (!DisplayUtils.isEmptyOrNull(ieCoachList.elementId) && ieCoachList.elementId.equalsIgnoreCase("element_wall") && isWallShown) {
            if (mTabLayout != null) {
                if (myWallPos < mTabLayout.getTabCount() && mTabLayout.getTabAt(myWallPos) != null && mTabLayout.getTabAt(myWallPos).getCustomView() != null)
                    return new ViewTarget(mTabLayout.getTabAt(myWallPos).getCustomView().getId(), this);
                else
                    return new ViewTarget(mTabLayout.getId(), this);
            }
        }
        if (!DisplayUtils.isEmptyOrNull(ieCoachList.elementId) && ieCoachList.elementId.equalsIgnoreCase("element_message")) {
            if (mToolbar != null && showMessageOption && mToolbar.getMenu().hasVisibleItems()) {
                return new ToolbarItemTarget(mToolbar, mToolbar.getMenu().getItem(0).getItemId(), 0);
            }
        }
        return super.getElementTarget(ieCoachList);
    }

    @Override
    public String getPageNameForCoachMarks() {
        return "wall";
    }

    /**
     * Reads only the first entry's home list and keeps items titled "Doubt Forum", "FLIP QA" or
     * "BBPS", copying icon, message, title, action URL and subtitle into a SubscriptionResult. All
     * three share one cat_code and differ in id. Results go into the static Utils.learnList;
     * nothing here clears it, so each call appends again.
     */
    @Override
    public void showDynamicHomeItems(DynamicHomeResponse response) {
        for (int i = 0; i <response.response.get(0).homeList.itemList.size() ; i++) {
            if(response.response.get(0).homeList.itemList.get(i).title!=null &&
                    (response.response.get(0).homeList.itemList.get(i).title.equals("Doubt Forum")
                            || response.response.get(0).homeList.itemList.get(i).title.equals("FLIP QA")
                            ||response.response.get(0).homeList.itemList.get(i).title.equals("BBPS"))){
                SubscriptionResponse.SubscriptionResult subscriptionResult=new SubscriptionResponse.SubscriptionResult();
                subscriptionResult.image=response.response.get(0).homeList.itemList.get(i).icon;
                subscriptionResult.name=response.response.get(0).homeList.itemList.get(i).message;
                subscriptionResult.displayName=response.response.get(0).homeList.itemList.get(i).title;
                subscriptionResult.vendorUrl=response.response.get(0).homeList.itemList.get(i).actionUrl;
                subscriptionResult.description=response.response.get(0).homeList.itemList.get(i).subTitle;
                if(response.response.get(0).homeList.itemList.get(i).title.equals("Doubt Forum")){
                    subscriptionResult.cat_code=1009;
                    subscriptionResult.id=60;
                }
                if(response.response.get(0).homeList.itemList.get(i).title.equals("FLIP QA")){
                    subscriptionResult.cat_code=1009;
                    subscriptionResult.id=24;
                }
                if(response.response.get(0).homeList.itemList.get(i).title.equals("BBPS")){
                    subscriptionResult.cat_code=1009;
                    subscriptionResult.id=0;
                }
                Utils.learnList.add(subscriptionResult);
            }

        }
        Log.e("","");
    }

    @Override
    public void showPreferenceListOptions(PreferenceListResponse preferenceListResponse) {

    }

    @Override
    public void showHomeListPreferenceUpdated() {

    }

    @Override
    public void showVMCOptions(List<VMCTileListResponse.VMCTile> VMCTile) {

    }

    @Override
    public void showTrialClassEnrollmentURL(TrialCourseResponse trialClasses) {

    }

    /**
     * Runs once per calendar day, or at once when the profile screen has set PROFILE_VIEW, storing
     * today's date first so later resumes the same day skip it. With a role, isHomeRefresh is set
     * before the roles request so the userRoles callback takes its refresh branch; without one,
     * the user is reloaded by uuid.
     */
    private void checkNewDateForRefreshProfile() {
        if (!Utils.getCurrentDate().equalsIgnoreCase(PreferenceUtils.getFromSharedPreferences("profile_update_date")) || UserProfileFragment.PROFILE_VIEW) {
            UserProfileFragment.PROFILE_VIEW = false;
            PreferenceUtils.addToSharedPreferences("profile_update_date", Utils.getCurrentDate());
            if (UserAgent.getInstance().getUserRole() != null) {
                mHomePresenter.getUserAccountView(true);
                isHomeRefresh = true;
                mHomePresenter.userRoles();
            } else {
                if (mHomePresenter != null) {
                    mHomePresenter.getUserByUUID();
                }
            }
        }
    }
}
