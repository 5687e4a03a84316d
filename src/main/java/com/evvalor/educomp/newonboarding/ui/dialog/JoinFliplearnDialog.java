/*
 * A dialog that asks whether the user is joining with a school, then starts the matching
 * onboarding screen. Choosing yes opens `SchoolCodeActivity` with `IS_ADD_ACCOUNT`. Choosing no
 * opens `VerifyMobileNumberActivity` with `IS_GUEST`. Either choice first clears static selections
 * held in `OnBoardingUtils`. If nothing is chosen, an error layout is shown, and it hides again on
 * the next selection change. The generated binding wires the views and routes clicks to `proceed`
 * and `close`.
 */
package com.evvalor.educomp.newonboarding.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.NotificationLayout;
import com.evvalor.educomp.core.commonutilities.OptionRadioButton;
import com.evvalor.educomp.core.commonutilities.OptionRadioGroup;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.newonboarding.ui.newcomponents.SchoolCodeActivity;
import com.evvalor.educomp.newonboarding.ui.newcomponents.VerifyMobileNumberActivity;

public class JoinFliplearnDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.gender_group)
    OptionRadioGroup mJoinTypeGroup;
    @BindView(R.id.rb_yes)
    OptionRadioButton mYes;
    @BindView(R.id.rb_no)
    OptionRadioButton mNo;
    @BindView(R.id.btn_proceed)
    Button mProceed;
    @BindView(R.id.error_layout)
    NotificationLayout errorLayout;
    @BindView(R.id.cross)
    ImageButton mBack;
    private Context mContext;

    public JoinFliplearnDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before `setContentView`; Android throws if content
        // has already been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_join_fliplearn);
        // Binding runs after `setContentView` because the generated binding searches the window's
        // decor view, which holds the views only once the layout is set.
        ButterKnife.bind(this);
        mJoinTypeGroup.setOnCheckedChangeListener(new OptionRadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(View group, View radioButton, boolean isChecked, int position ) {
                // Any change of selection hides the error left by an earlier proceed that had no
                // choice.
                errorLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    @OnClick(R.id.btn_proceed)
    public void proceed() {
        if (mYes.isChecked()){
            // The static school details are cleared, so the school-code screen starts without a
            // school left from an earlier pass.
            OnBoardingUtils.schoolDetails = null;
            Intent registerIntent = new Intent(mContext, SchoolCodeActivity.class);
            registerIntent.putExtra("IS_ADD_ACCOUNT", true);
            mContext.startActivity(registerIntent);
            dismiss();
        } else if (mNo.isChecked()){
            OnBoardingUtils.schoolDetails = null;
            // The guest path also clears the selected role, besides the school details.
            OnBoardingUtils.selectedRole = null;
            Intent registerIntent = new Intent(mContext, VerifyMobileNumberActivity.class);
            registerIntent.putExtra("IS_GUEST", true);
            mContext.startActivity(registerIntent);
            dismiss();
        } else{
            // With neither option checked, the dialog stays open and only the error layout is
            // shown.
            errorLayout.setVisibility(View.VISIBLE);
        }
    }
    @OnClick(R.id.cross)
    public void close(){
        dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
