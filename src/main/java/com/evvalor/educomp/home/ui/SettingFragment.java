/*
 * Settings screen with rows for notifications, diagnostics, adding an account, logging out and
 * clearing the cache, each click leading to a screen launch, a dialog or a presenter call. The
 * view fields are filled by SettingFragment_ViewBinding. onActivityCreated builds the
 * HomePresenter and sets the icons, version text and cache size. The fragment implements three
 * view interfaces so presenters can call back into it, but only logout and showMultipleRolesScreen
 * have bodies; every other callback is empty. Logging out goes through a confirmation dialog, then
 * HomePresenter.logout, while this fragment's own logout hands the work to UserAgent.
 */
package com.evvalor.educomp.home.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.CheckLicenseResponse;
import com.evvalor.educomp.content.model.LiveClassesResponse;
import com.evvalor.educomp.content.model.SubsView;
import com.evvalor.educomp.content.ui.Notification_Page;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.MenuDetailResponse;
import com.evvalor.educomp.core.model.io.response.SchoolDetailResponse;
import com.evvalor.educomp.core.model.io.response.SchoolStatusResponse;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diagnostic.DiagnosticActivity;
import com.evvalor.educomp.home.model.DynamicHomeResponse;
import com.evvalor.educomp.home.model.NewDoubtsResponse;
import com.evvalor.educomp.home.model.PreferenceListResponse;
import com.evvalor.educomp.home.model.io.TrialCourseResponse;
import com.evvalor.educomp.home.model.io.VMCTileListResponse;
import com.evvalor.educomp.home.presenter.HomePresenter;
import com.evvalor.educomp.learningsubscription.model.SubscriptionProgramResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.newonboarding.presenter.RoleSelectionPresenter;
import com.evvalor.educomp.newonboarding.ui.RoleSelectionView;
import com.evvalor.educomp.newonboarding.ui.dialog.AddAccountDialog;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.newonboarding.ui.newcomponents.SchoolCodeActivity;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseFragment implements RoleSelectionView, HomeView, SubsView {

    @BindView(R.id.notification)
    TextView mNotifications;
    @BindView(R.id.diagnostic)
    TextView mDiagnostic;
    @BindView(R.id.add_account)
    TextView mAddAccount;
    @BindView(R.id.logout)
    TextView mLogout;
    @BindView(R.id.version)
    TextView mVersion;
    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.clear_cache)
    TextView cacheClear;
    @BindView(R.id.cache_layout)
    RelativeLayout cacheLayout;

    /**
     * Set only in onActivityCreated; the logout dialog's Yes handler dereferences it, so it must
     * not be used before that method has run.
     */
    private HomePresenter mHomePresenter;

    @Override
    public int getFragmentLayout() {
        return R.layout.setting_activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHomePresenter = new HomePresenter(this, getActivity(), this);
        final UserRole userRole = UserAgent.getInstance().getUserRole();
        // A missing role or a role code of "STU" in any letter case hides Add Account. The null
        // check must come first so the equalsIgnoreCase call is never made on a null role; a role
        // whose schoolRoleCode is null would still throw here.
        if (userRole == null || userRole.schoolRoleCode.equalsIgnoreCase("STU")) {
            mAddAccount.setVisibility(View.GONE);
        } else {
            mAddAccount.setVisibility(View.VISIBLE);
        }
        mVersion.setText("Version 6.0.8");
        // The four arguments are left, top, right and bottom, so each icon sits to the left of its
        // text. VectorDrawableCompat lets vector resources load on older platforms.
        mAddAccount.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(getResources(), R.drawable.add_account, null), null, null, null);
        mDiagnostic.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(getResources(), R.drawable.ic_diagnostic, null), null, null, null);
        mLogout.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(getResources(), R.drawable.ic_logout, null), null, null, null);
        cacheClear.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(getResources(), R.drawable.ic_settings, null), null, null, null);
        mNotifications.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(getResources(), R.drawable.ic_bell, null), null, null, null);

        // The size is filled in only while attached to an activity with a cache directory;
        // otherwise the label keeps whatever text the layout gives it.
        if (getActivity() != null && getActivity().getCacheDir() != null) {
            cacheSize.setText(Utils.getCacheSize(getActivity()));
        }

    }

    /**
     * These role-selection callbacks are deliberately empty because this screen shows no role list
     * or profile data.
     */
    @Override
    public void userRoles(ArrayList<UserRole> mUserRoles) {

    }

    @Override
    public void refreshProfileHandle(String apiResponse) {

    }

    @Override
    public void setClassSectionScreen(ArrayList<UserRole> mUserRoles) {

    }

    /**
     * Called through the view interfaces; it passes the fragment's context to UserAgent, which
     * carries out the actual sign-out.
     */
    @Override
    public void logout() {
        UserAgent.getInstance().logout(getContext());
    }

    @OnClick(R.id.diagnostic)
    public void onDiagnosticClick() {
        Intent diagnosticActivityIntent = new Intent(getContext(), DiagnosticActivity.class);
        startActivity(diagnosticActivityIntent);
    }

    @OnClick(R.id.notification)
    public void onNotificationClick() {
        Intent intentNoti = new Intent(getContext(), Notification_Page.class);
        startActivity(intentNoti);
    }

    @OnClick(R.id.add_account)
    public void onAddAccountClick() {
        // Onboarding state is refreshed first. With an existing role, the roles are fetched
        // through a RoleSelectionPresenter that reports back to this fragment. Without a role, the
        // school-code screen opens with IS_ADD_ACCOUNT set to true so it knows it is adding an
        // account.
        OnBoardingUtils.refresh();
        if (UserAgent.getInstance().getUserRole() != null) {
            new RoleSelectionPresenter(this, getActivity()).getUserRoles(false);
        } else {
            Intent schoolCodeActivity = new Intent(getContext(), SchoolCodeActivity.class);
            schoolCodeActivity.putExtra("IS_ADD_ACCOUNT", true);
            startActivity(schoolCodeActivity);
        }
    }

    @OnClick(R.id.logout)
    public void onLogoutClick() {
        // Nothing is logged out until the user confirms. Yes records a tracking event and then
        // calls the presenter. No has an empty handler, so the button only dismisses the dialog.
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utils.trackEvent(getContext(), "Wall", "Wall", "Logout", logEventRequest);
                mHomePresenter.logout();
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.setTitle(getString(R.string.logout_title));
        alertDialog.setMessage(getString(R.string.are_you_sure_logout));
        alertDialog.create().show();
    }


    @OnClick(R.id.cache_layout)
    public void onClearCacheClick() {
        if (getActivity() != null) {
            // The loader covers a fixed 2000 ms wait after deleteCache before the size is read
            // again. The wait time does not depend on how long the deletion takes.
            showLoader();
            Utils.deleteCache(getActivity());
            // new Handler() binds to the looper of the calling thread, which is the main thread
            // for a click, so run() is allowed to touch views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have been detached during the two-second delay. Without
                    // this check, hideLoader and getCacheSize would run against a null activity.
                    if (getActivity() != null && isAdded()) {
                        hideLoader();
                        cacheSize.setText(Utils.getCacheSize(getActivity()));
                    }
                }
            }, 2000);
        }
    }


    /**
     * These home, subscription and onboarding callbacks are left empty because this screen
     * displays none of their data.
     */
    @Override
    public void showSchoolDetail(SchoolDetailResponse data) {

    }

    @Override
    public void updateSchoolStatus(SchoolStatusResponse.SchoolStatus currentSchoolStatus) {

    }

    @Override
    public void showPreferenceListOptions(PreferenceListResponse preferenceList) {

    }

    @Override
    public void showHomeListPreferenceUpdated() {

    }

    @Override
    public void showVMCOptions(List<VMCTileListResponse.VMCTile> mList) {

    }

    @Override
    public void showLiveClasses(LiveClassesResponse.LiveClasses classes) {

    }

    @Override
    public void showLiveClassReminder() {

    }

    @Override
    public void showMultipleRolesScreen(ArrayList<UserRole> mUserRoles) {
        // The role list can arrive after the fragment has left the screen, so the dialog is shown
        // only while attached. It cannot be dismissed by an outside touch or by the back button,
        // so the user has to finish inside it.
        if (getActivity() != null && isAdded()) {
            AddAccountDialog addAccountDialog = new AddAccountDialog(getActivity(), mUserRoles);
            addAccountDialog.setCanceledOnTouchOutside(false);
            addAccountDialog.setCancelable(false);
            addAccountDialog.show();
        }
    }

    @Override
    public void showDynamicHomeItems(DynamicHomeResponse response) {

    }

    @Override
    public void showDynamicHomeTabs(MenuDetailResponse response) {

    }

    @Override
    public void showTrialClassEnrollmentURL(TrialCourseResponse body) {

    }

    @Override
    public void newDoubtResponse(NewDoubtsResponse body) {

    }

    @Override
    public void adminNotOnBoardDialog() {

    }

    @Override
    public void productResponse(SubscriptionProgramResponse body) {

    }

    @Override
    public void ResponseLicenceForParent(CheckLicenseResponse body) {

    }

    @Override
    public void checkEmailStatus(int status) {

    }
}
