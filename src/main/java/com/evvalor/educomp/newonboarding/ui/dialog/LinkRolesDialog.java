/*
 * A fragment-based confirm dialog that also serves as the view for `HomePresenter`. `onCreate`
 * reads the title from the arguments and builds the presenter with the host activity.
 * `onCreateView`, which runs after it, inflates the layout and applies that title. Tapping yes
 * hands control to the presenter. Of the view callbacks, only the loader, multiple-role and
 * home-screen ones act. Both screen callbacks start a new activity as the root of a cleared task
 * and finish the host. The remaining callbacks are empty, and `getGaurdianCode` returns null.
 */
package com.evvalor.educomp.newonboarding.ui.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.home.task.HomePresenter;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.ui.LoginRoleSelectionActivity;
import com.evvalor.educomp.newonboarding.model.response.GetUserByGuardianCodeResponse;
import com.evvalor.educomp.newonboarding.ui.CongratulationChildLinkView;
import com.evvalor.educomp.newonboarding.ui.newcomponents.CreateClassAndSectionActivity;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

/**
 * Confirmation dialog for linking a role. Yes asks HomePresenter to link the account. No clears
 * the pending link role and closes. The Context passed in must be an Activity, because onCreate
 * and showHomeScreen cast it; a dialog the system re-creates uses the activity it is attached to.
 */
public class LinkRolesDialog extends DialogFragment implements CongratulationChildLinkView, View.OnClickListener {
    private TextView mYes, mNo;
    private TextView mTitle;
    private String alertText = null;
    private Context mContext;

    private HomePresenter mPresenter;

    FrameLayout progressBar;

    /**
     * The argument key under which the two-argument constructor stores the title, and from which
     * `onCreate` reads it back.
     */
    private static final String ALERT_TEXT = "alert_text";

    /**
     * The system re-creates a shown dialog with this constructor (after the screen turns, or the
     * app's process is restored); onCreate reads its text back from the arguments and takes the
     * activity it is attached to.
     */
    public LinkRolesDialog() {
    }

    /**
     * The text travels in the arguments bundle because that bundle is restored when the dialog is
     * re-created; `mContext` is not.
     */
    public LinkRolesDialog(Context context, String text) {
        this.mContext = context;
        Bundle arguments = new Bundle();
        arguments.putString(ALERT_TEXT, text);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        // The dialog window's default background is replaced with a transparent one, so only the
        // inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.are_you_sure_dialog, container, false);
        ButterKnife.bind(this, view);
        mYes = (TextView) view.findViewById(R.id.yes);
        mNo = (TextView) view.findViewById(R.id.no);
        mTitle = (TextView) view.findViewById(R.id.title);
        progressBar = (FrameLayout) view.findViewById(R.id.loader_progress_layout);
        mYes.setOnClickListener(this);
        mNo.setOnClickListener(this);
        // `alertText` is already set here, because `onCreate` runs before `onCreateView`.
        if (mTitle != null && this.alertText != null)
            mTitle.setText(this.alertText);
        return view;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertText = getArguments().getString(ALERT_TEXT);
        // `mContext` is set only by the two-argument constructor; a re-created dialog falls back
        // to the activity it is attached to.
        if (mContext == null) {
            mContext = getActivity();
        }
        // The cast needs an `Activity`, so a non-activity `Context` fails here.
        mPresenter = new HomePresenter(this, (Activity) mContext);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.yes) {
            actionOnYesClick();
        } else if (v.getId() == R.id.no) {
            actionOnNoClick();
        }
    }


    public void actionOnYesClick() {
        // The dialog is not dismissed here; the outcome comes back through the view callbacks
        // below.
        mPresenter.linkAccount();
    }

    public void actionOnNoClick() {
        // Declining clears the pending link role on the shared `UserAgent` instance before
        // closing.
        UserAgent.getInstance().setLinkRole(null);
        // Dismisses only if the dialog is still showing.
        if(getDialog().isShowing()){
            getDialog().dismiss();
        }
    }

    @Override
    public void dismissLinkDailog() {

    }

    @Override
    public void showLinkDailog(GetUserByGuardianCodeResponse getUserByCodeResponse) {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showMultipleRolesScreen(ArrayList<UserRole> roles) {
        // This path uses the attached activity, not `mContext`.
        Intent intent = new Intent(getActivity(), LoginRoleSelectionActivity.class);
        intent.putParcelableArrayListExtra("user_roles", roles);
        // `NEW_TASK` together with `CLEAR_TASK` clears the back stack, so the role chooser becomes
        // the task root and back does not return to the old screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showHomeScreen() {
        UserRole userRole = UserAgent.getInstance().getUserRole();

        // The codes are compared ignoring case. For example, group "schg" with role "stu" opens
        // `CreateClassAndSectionActivity`, while group "SCHG" with any role other than PAR or STU
        // goes to the home intent.
        if (userRole.groupTypeCode.equalsIgnoreCase("SCHG") &&
                (userRole.schoolRoleCode.equalsIgnoreCase("PAR") || userRole.schoolRoleCode.equalsIgnoreCase("STU"))) {
            Intent intent = new Intent(mContext, CreateClassAndSectionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // `setSchoolDetail` runs only on this branch, before the activity starts.
            Utils.setSchoolDetail();
            startActivity(intent);
        } else {
            Intent intent = DisplayUtils.getNewHomeIntent(mContext);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        ((Activity) mContext).finish();
    }

    @Override
    public void link() {

    }

    @Override
    public void unLink(boolean isLinked) {

    }

    @Override
    public void setGaurdianCodeError(String messsage, boolean enable) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public String getGaurdianCode() {
        return null;
    }

    @Override
    public void showLoader() {
        // `progressBar` is still null before `onCreateView` has run, so the check skips the call
        // then.
        if(progressBar!= null){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoader() {
        // `isShown` is false when the bar or any ancestor is hidden or the view is detached; in
        // that case nothing changes.
        if(progressBar!= null && progressBar.isShown()){
            progressBar.setVisibility(View.GONE);
        }
    }
}
