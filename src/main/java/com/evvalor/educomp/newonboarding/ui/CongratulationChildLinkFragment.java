/*
 * Runs a screen where the signed-in user either links a student by entering a guardian code or
 * skips linking. The lookup and linking are done by CongratulationChildLinkPresenter, which
 * reports back through the CongratulationChildLinkView callbacks. The isForLink flag is the shared
 * state that tells actionOnYesClick which confirmation was answered: the guardian-code
 * confirmation links the code, and the register prompt logs out. onActivityCreated reads the bound
 * views to choose the button row and the school banner. Navigation ends in role selection, a
 * class-and-section screen or the home screen, and each of these finishes this activity.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.ui.LoginRoleSelectionActivity;
import com.evvalor.educomp.newonboarding.model.response.GetUserByGuardianCodeResponse;
import com.evvalor.educomp.newonboarding.presenter.CongratulationChildLinkPresenter;
import com.evvalor.educomp.newonboarding.ui.dialog.LinkDialog;
import com.evvalor.educomp.newonboarding.ui.newcomponents.CreateClassAndSectionActivity;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class CongratulationChildLinkFragment extends BaseFragment implements CongratulationChildLinkView, View.OnClickListener, ActionPerform {
    @BindView(R.id.linkCode)
    EditText mlinkCode;
    @BindView(R.id.later)
    Button mLater;
    @BindView(R.id.link)
    Button mLink;
    @BindView(R.id.register)
    TextView mRegister;
    private CongratulationChildLinkPresenter mPresenter;
    AreYouSureDialog dialog;
    LinkDialog linkDialog;
    @BindView(R.id.schoolName)
    TextView mSchoolName;
    @BindView(R.id.link2)
    Button mLink2;
     @BindView(R.id.school_layout)
    LinearLayout school_layout;
     @BindView(R.id.lay_btn_link_later)
    LinearLayout linkLaterLayout;
     @BindView(R.id.lay_btn_link)
    LinearLayout linkLayout;
     @BindView(R.id.linkcode_til)
    TextInputLayout linkCodeTil;
    /**
     * Set true only on the two link paths. actionOnYesClick reads it to choose between linking the
     * code and logging out, and actionOnNoClick resets it to false.
     */
    boolean isForLink;
    /**
     * Must be set before onActivityCreated runs, since it is read only there: true shows
     * linkLayout and the "Link Student" title, false shows linkLaterLayout.
     */
    private boolean isParentLink;

    public void setIsParentLink(boolean isParentLink){
        this.isParentLink = isParentLink;
    }

    public void isFromAddAccount(boolean value){
        this.isFromAddAccount = value;
    }
    boolean isFromAddAccount;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(isParentLink){
            setTitle("Link Student");
            linkLayout.setVisibility(View.VISIBLE);
            linkLaterLayout.setVisibility(View.GONE);
        }else {
            linkLayout.setVisibility(View.GONE);
            linkLaterLayout.setVisibility(View.VISIBLE);
        }
        
        // OnBoardingUtils.mSchoolDetails is static state shared across onboarding screens. When it
        // is present the banner joins name and address, so a name "School A" and address "Main
        // Road" show "School A, Main Road".
        if(OnBoardingUtils.mSchoolDetails!=null){
            school_layout.setVisibility(View.VISIBLE);
            mSchoolName.setText(OnBoardingUtils.mSchoolDetails.school.name+", "+OnBoardingUtils.mSchoolDetails.school.address);
        }else{
            school_layout.setVisibility(View.GONE);
        }
        initViews();
    }

    private void initViews() {
        // The presenter is created before any click listener is attached, so onClick never runs
        // with a null mPresenter.
        mPresenter = new CongratulationChildLinkPresenter(this, mActivity);
        mLater.setOnClickListener(this);
        mLink.setOnClickListener(this);
        mLink2.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mlinkCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The error is cleared as soon as the field holds any text. Deleting back to empty
                // leaves it cleared rather than raising it again.
                if (s.toString().length()>0){
                    setGaurdianCodeError(null,false);
                }
            }
        });

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.congratulations_child_link_fragment;
    }


    @Override
    public void onClick(View v) {
        // isForLink must be true when the user later answers yes, so that actionOnYesClick links
        // the code instead of logging out.
        if (v.getId()==R.id.link){
            if (mPresenter.validateFields()) {
                isForLink = true;
                mPresenter.getUserByGuardianCode(mlinkCode.getText().toString());
            }
        }else if(v.getId() == R.id.link2){
            // Here the flag is raised before validation, so it stays true even when validation
            // fails. For the other link button it is raised only after validation passes.
            isForLink = true;
            if (mPresenter.validateFields()) {
                mPresenter.getUserByGuardianCode(mlinkCode.getText().toString());
            }
        }
        else if (v.getId()==R.id.later){
            isForLink = false;
            // Skipping clears the static OnBoardingUtils.schoolDetails before asking the presenter
            // for the user's roles.
            OnBoardingUtils.schoolDetails=null;
            mPresenter.getUserRoles();
        }else if(v.getId()==R.id.register){
            
            // The flag is cleared first so that answering yes in the dialog below runs the
            // presenter's logout instead of linking.
            isForLink = false;
            dialog = new AreYouSureDialog(mActivity,this,"You need to logout to register your child.\n\n Logout now?");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public String getGaurdianCode() {
        return mlinkCode.getText().toString();
    }

    @Override
    public void setGaurdianCodeError(String error, boolean state) {
        linkCodeTil.setErrorEnabled(state);
        linkCodeTil.setError(error);
    }

    @Override
    public void dismissDialog() {
        // Only when the logout confirmation is still showing does this log the user out through
        // UserAgent and finish the activity; otherwise it does nothing.
        if(dialog!=null){
            if(dialog.isShowing()){
                UserAgent.getInstance().logout(mActivity);
                dialog.dismiss();
                mActivity.finish();
            }
        }
    }

    @Override
    public void link() {
        // Shows a confirmation that cannot be cancelled; its Ok button continues with the role
        // lookup.
        ShowSuccessDialog();

    }

    @Override
    public void unLink(boolean status) {
    }

    @Override
    public void showLinkDailog(GetUserByGuardianCodeResponse guardianCodeResponse) {
        // With no user in the response the dialog gets an empty message. A missing first or last
        // name is skipped, so a response with only a last name gives "The guardian code is for "
        // followed by a space and the last name.
        String message = "";
        if (guardianCodeResponse.user!=null){
            message= "The guardian code is for ";
            if (guardianCodeResponse.user.firstName!=null){
                message = message+guardianCodeResponse.user.firstName;
            }
            if (guardianCodeResponse.user.lastName!=null){
                message = message+" "+guardianCodeResponse.user.lastName;
            }
            message = message+"\n\nDo you want to link with this student?";
        }
        linkDialog = new LinkDialog(mActivity,this,message);
        linkDialog.setCanceledOnTouchOutside(false);
        linkDialog.show();
    }

    @Override
    public void dismissLinkDailog() {
        if(linkDialog!=null){
            if(linkDialog.isShowing()){
                linkDialog.dismiss();
            }
        }
    }

    @Override
    public void showMultipleRolesScreen(ArrayList<UserRole> accounts) {
        // Does nothing once the fragment is no longer added to an activity. The roles travel under
        // the "user_roles" extra, and CLEAR_TOP removes activities above an existing
        // role-selection screen.
        if (mActivity != null && isAdded()) {
            Intent intent = new Intent(mActivity, LoginRoleSelectionActivity.class);
            intent.putParcelableArrayListExtra("user_roles", accounts);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            mActivity.finish();
        }
    }

    @Override
    public void showHomeScreen() {
        if (mActivity != null && isAdded()) {
            UserRole currentRole = UserAgent.getInstance().getUserRole();
            
            // Codes are compared case-insensitively. Group type "SCHG" with school role "PAR" or
            // "STU" goes to the class-and-section screen after Utils.setSchoolDetail(), and any
            // other role goes to the new home screen. Both intents clear the task, so back cannot
            // return here.
            if(currentRole.groupTypeCode.equalsIgnoreCase("SCHG")&&
                    (currentRole.schoolRoleCode.equalsIgnoreCase("PAR")||currentRole.schoolRoleCode.equalsIgnoreCase("STU"))){
                Intent intent = new Intent(mActivity, CreateClassAndSectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Utils.setSchoolDetail();
                startActivity(intent);
            }else{
                Intent intent = DisplayUtils.getNewHomeIntent(mActivity);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            
            mActivity.finish();
        }
    }

    @Override
    public void actionOnYesClick() {
        // This one method serves both the link and the register confirmations. isForLink decides
        // whether to link the code currently typed in the field or to log out.
        if (isForLink){
            mPresenter.linkGaurdianCode(mlinkCode.getText().toString());
        }else{
            mPresenter.logout();
        }
    }
    @Override
    public void actionOnNoClick() {
        // Dismisses whichever of the two dialogs is open and resets the flag, so a later yes
        // cannot link unintentionally.
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
        if(linkDialog!=null){
            if(linkDialog.isShowing()){
                linkDialog.dismiss();
            }
        }
        isForLink = false;

    }
    public void ShowSuccessDialog() {

        // Both cancel routes are blocked below, so Ok is the only way out, and it always continues
        // with the role lookup.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        
        builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.getUserRoles();
            }

        });
       
        builder.setTitle("Link Account");
        builder.setMessage("The student has been linked to your account successfully") ;
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

   
}
