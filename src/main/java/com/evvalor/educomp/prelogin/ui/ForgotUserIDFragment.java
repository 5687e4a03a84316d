/*
 * Lists the users passed in the launching intent, lets one be picked by radio button, and asks
 * PreLoginPresenter to send that user's login ID to their mobile. The adapter draws the rows and
 * points each radio button at this fragment's onCheckedChanged. onCheckedChanged records the pick
 * in mSelectedUser and the checked button in lastCheckedRB. The adapter also reads and updates
 * both fields when it rebinds recycled rows.
 */
package com.evvalor.educomp.prelogin.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.prelogin.presenter.PreLoginPresenter;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;

public class ForgotUserIDFragment extends BaseFragment implements View.OnClickListener, RadioButton.OnCheckedChangeListener,PreLoginView {


    ForgotUserIdAdapter mForgotUserIdAdapter;
    @BindView(R.id.recycler_view_users)
    RecyclerView mUsersList;
    @BindView(R.id.send_code)
    Button mNext;
    @BindView(R.id.first_heading)
    TextView mHeading;
    /**
     * The button now shown as checked. It is unchecked on the next pick, which keeps a single
     * selection across rows that share no RadioGroup.
     */
    RadioButton lastCheckedRB = null;
    private ArrayList<User> mUserList;
    User mSelectedUser=null;

    private PreLoginPresenter mPreLoginPresenter;
    @Override
    public int getFragmentLayout() {
        return R.layout.forgot_user_id;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCurrentScreen = 29;

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The activity must be started with extras, because a missing bundle throws here. A
        // missing list leaves mUserList null, and the adapter then shows zero rows.
        mUserList = getActivity().getIntent().getExtras().getParcelableArrayList(ForgotUserIDActivity.EXTRA_USERS_LIST);
        mNext.setOnClickListener(this);
        mForgotUserIdAdapter = new ForgotUserIdAdapter(mUserList, getActivity(), this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mUsersList.setLayoutManager(mLayoutManager);
        mUsersList.setItemAnimator(new DefaultItemAnimator());
        mUsersList.setAdapter(mForgotUserIdAdapter);
        mPreLoginPresenter=new PreLoginPresenter(this,getActivity());
        setTypeFace();
    }

    public void setTypeFace() {
        mNext.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mHeading.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.send_code) {
           // Nothing is sent without a pick; a prompt is shown through showMessage instead.
           if (mSelectedUser!=null){
               mPreLoginPresenter.sendLoginIdOnMobile(mSelectedUser.uuid);
           }else
               showMessage("Select atleast one User.");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (lastCheckedRB != null) {
            // The callback ignores b, so unchecking the old button runs this method again for that
            // button. That inner call stores the old button and user, and the two assignments
            // below then overwrite them with the new pick.
            lastCheckedRB.setChecked(false);
        }
        lastCheckedRB = (RadioButton) compoundButton;
        mSelectedUser = (User) compoundButton.getTag();
    }

    @Override
    public void showOTPDialog() {

    }

    @Override
    public void setStaticData(String res) {

    }

    @Override
    public String getMobileNumber() {
        return null;
    }

    @Override
    public String getUserID() {
        return null;
    }
}
