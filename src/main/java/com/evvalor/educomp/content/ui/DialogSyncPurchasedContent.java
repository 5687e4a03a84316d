/*
 * A dialog that asks whether to move a purchased subscription to the shown student. The caller
 * supplies the user and licence data through setUser and setLicenseResponse before the view is
 * created, and initViews then shows the student's name and class on a radio option. Pressing yes
 * with the option checked asks SubjectPresenter to transfer the subscription, using the user's
 * uuid and the licence's SKU code. Pressing yes unchecked shows an error layout, and tapping the
 * option hides it again. The dialog acts as the presenter's SubjectView so it can drive a progress
 * dialog and snackbar messages, and it leaves the list and status callbacks empty.
 */
package com.evvalor.educomp.content.ui;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.CheckLicenseResponse;
import com.evvalor.educomp.content.model.ClassListItemData;
import com.evvalor.educomp.content.model.PopularVideosResponse;
import com.evvalor.educomp.content.model.PracticeStatusResponse;
import com.evvalor.educomp.content.model.SubjectListDataItem;
import com.evvalor.educomp.content.presenter.SubjectPresenter;
import com.evvalor.educomp.core.commonutilities.NotificationLayout;
import com.evvalor.educomp.core.commonutilities.OptionRadioButton;
import com.evvalor.educomp.newonboarding.ui.dialog.AppPrograssDialog;
import com.evvalor.educomp.onboarding.model.UserDetails;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DialogSyncPurchasedContent extends DialogFragment implements View.OnClickListener, SubjectView {

    public static final int DIALOG_FRAGMENT = 1;

    private Context mContext;
    private UserDetails mUserDetail;


    @BindView(R.id.cross)
    ImageButton mCross;

    @BindView(R.id.btn_yes)
    Button mYes;

    @BindView(R.id.btn_no)
    Button mNo;


    @BindView(R.id.radio_student)
    OptionRadioButton mRadioStudent;
    ContentSubjectFragments mContentFragment;


    @BindView(R.id.error_layout)
    NotificationLayout errorLayout;


    private SubjectPresenter subjectPresenter;

    AppPrograssDialog appPrograssDialog;

    public DialogSyncPurchasedContent(ContentSubjectFragments mContentFragment) {
       this.mContentFragment=mContentFragment;
    }

    /**
     * A no-argument constructor lets the framework recreate the fragment, for example after a
     * configuration change.
     */
    public DialogSyncPurchasedContent() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sync_purchased_content_dialog, container, false);
        // The title is removed and the window background made transparent, so only the inflated
        // layout's own shape is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Views are bound to the inflated view before initViews uses them.
        ButterKnife.bind(this, view);
        initViews();
        // The presenter exists only from this point, so onClick relies on onCreateView having run.
        subjectPresenter = new SubjectPresenter(getActivity(), this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void initViews() {
        // setUser must have been called before the view is created, or the option keeps its layout
        // defaults. The class name comes from the shared preference "class_level_id", not from the
        // user object.
        if (mUserDetail != null) {
            mRadioStudent.setMainText(Utils.getUserFullName(mUserDetail.firstName, mUserDetail.middleName, mUserDetail.lastName));
            mRadioStudent.setSubText(Utils.getClassName(PreferenceUtils.getFromSharedPreferences("class_level_id")));
        }

        mCross.setOnClickListener(this);
        mYes.setOnClickListener(this);
        mNo.setOnClickListener(this);
        mRadioStudent.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_yes) {
            // The transfer goes ahead only when the student option is checked, and it reads
            // mLicenseData, so setLicenseResponse must have been called before yes is tapped.
            if (mRadioStudent.isChecked()) {
                subjectPresenter.transferSubscription(mUserDetail.uuid,mLicenseData.skuCode);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
            }

        } else if (v.getId() == R.id.btn_no) {
               dismiss();
        } else if (v.getId() == R.id.cross) {
              dismiss();
        } else if (v.getId() == R.id.radio_student) {
               // Selecting the option clears any earlier "not selected" error.
               errorLayout.setVisibility(View.GONE);
        }
    }


    /**
     * initViews reads this value once, when the view is created, so it must be set before the
     * dialog is shown.
     */
    public void setUser(UserDetails userDetails) {
        this.mUserDetail = userDetails;
    }

    private CheckLicenseResponse.LicenseData mLicenseData;
    public void setLicenseResponse(CheckLicenseResponse.LicenseData licenseData) {
        this.mLicenseData = licenseData;
    }


    @Override
    public void setPracticeStatusForClass(PracticeStatusResponse practiceStatusResponse) {

    }

    @Override
    public void showLoader() {
        // Each call makes a new progress dialog on this dialog's own context so it appears above
        // it; hideLoader dismisses the most recent one.
        appPrograssDialog = new AppPrograssDialog(getDialog().getContext());
        appPrograssDialog.show();
    }

    @Override
    public void hideLoader() {
        appPrograssDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        // The snackbar is attached to this fragment's root view.
        DisplayUtils.showSnackBar(getView(), message);
    }

    @Override
    public void showPopularVideos(List<PopularVideosResponse.PopularVideos> data) {

    }

    @Override
    public void showSubjectList(ArrayList<SubjectListDataItem> subjectListData) {

    }

    @Override
    public void showUserContentClasses(ArrayList<ClassListItemData> classListData) {

    }
}
