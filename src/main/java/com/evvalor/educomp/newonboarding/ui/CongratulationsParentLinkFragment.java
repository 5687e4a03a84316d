/*
 * Shows the logged-in user's guardian code one character per box, along with the onboarding
 * school, and a next button that continues to the user's roles. It implements
 * CongratulationChildLinkView so it can use CongratulationChildLinkPresenter. The link and dialog
 * callbacks are empty because this screen has no code input or dialogs. getGaurdianCode returns
 * the stored code instead of field text. The roles lead either to role selection or to the home
 * screen, both started in a fresh task.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.ui.LoginRoleSelectionActivity;
import com.evvalor.educomp.newonboarding.model.response.GetUserByGuardianCodeResponse;
import com.evvalor.educomp.newonboarding.presenter.CongratulationChildLinkPresenter;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;

public class CongratulationsParentLinkFragment extends BaseFragment implements CongratulationChildLinkView, View.OnClickListener {
    @BindView(R.id.next)
    Button mNext;
    
    @BindView(R.id.charContainer)
    LinearLayout mCharContainer;
    private CongratulationChildLinkPresenter mPresenter;
    @BindView(R.id.schoolName)
    TextView mSchoolName;

    @BindView(R.id.school_layout)
    LinearLayout school_layout;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(mActivity);
     
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once, so a change to the static
        // OnBoardingUtils.mSchoolDetails made while another screen was on top shows when this one
        // returns. The banner text is "name, address".
        if(OnBoardingUtils.mSchoolDetails!=null){
            school_layout.setVisibility(View.VISIBLE);
            mSchoolName.setText(OnBoardingUtils.mSchoolDetails.school.name+", "+OnBoardingUtils.mSchoolDetails.school.address);
        }else{
            school_layout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        mPresenter = new CongratulationChildLinkPresenter(this, mActivity);
        mNext.setOnClickListener(this);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        // one character box per guardian code character
        char[] chars = UserAgent.getInstance().getLoggedInUser().guardianCode.toCharArray();
        // A six-character code adds six view_character boxes in order, each holding one character;
        // an empty code adds none.
        for (int i = 0; i < chars.length ; i++) {
            View layout = inflater.inflate(R.layout.view_character,
                    null);

            TextView text = (TextView) layout.findViewById(R.id.tvChar);

            text.setText(""+chars[i]);
            mCharContainer.addView(layout);
        }

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.congratulation_parent_link_fragment;
    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.next){
            // Clears the static OnBoardingUtils.schoolDetails before the presenter fetches the
            // roles.
            OnBoardingUtils.schoolDetails=null;
            mPresenter.getUserRoles();
        }
    }

    /**
     * No-op: nothing on this screen links a student or opens a dialog.
     */
    @Override
    public void link() {

    }

    @Override
    public void unLink(boolean status) {

    }

    @Override
    public void showLinkDailog(GetUserByGuardianCodeResponse guardianCodeResponse) {

    }

    @Override
    public void dismissLinkDailog() {

    }

    @Override
    public void showMultipleRolesScreen(ArrayList<UserRole> accounts) {
        if (mActivity != null && isAdded()) {
            Intent intent = new Intent(mActivity, LoginRoleSelectionActivity.class);
            intent.putParcelableArrayListExtra("user_roles", accounts);
            // This clears the whole task, whereas the child-link screen uses CLEAR_TOP, so role
            // selection becomes the only activity in the new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            mActivity.finish();
        }
    }

    @Override
    public void showHomeScreen() {
        if (mActivity != null && isAdded()) {
            // The activity is not finished here, because CLEAR_TASK with NEW_TASK already removes
            // the old task's activities when home starts.
            Intent intent = DisplayUtils.getNewHomeIntent(mActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void dismissDialog() {

    }

   

    @Override
    public String getGaurdianCode() {
        
        // Returns the logged-in user's stored code, since this screen has no input field.
        return UserAgent.getInstance().getLoggedInUser().guardianCode;
    }

    @Override
    public void setGaurdianCodeError(String error, boolean state) {

    }
}
