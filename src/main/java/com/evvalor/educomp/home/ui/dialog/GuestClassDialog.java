/*
 * Lets a guest pick a class and a board, plus a name outside edit_profile mode, and submits them
 * through a GuestPresenter that gets this dialog as its view. initViews reads the fragment type
 * from the arguments, builds the presenter and asks it for the class and board lists. setClassList
 * and setBoardsList then fill the spinners and, in edit-profile mode, preselect the saved values.
 * Spinner selections store the chosen ids, which the getters expose. refreshView writes the class
 * and board into the logged-in user and shared preferences and then dismisses. While no level is
 * saved anywhere, the dialog cannot be cancelled and its close button is hidden.
 */
package com.evvalor.educomp.home.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.BoardListResponse;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.evvalor.educomp.home.adapter.GuestBoardSpinnerAdapter;
import com.evvalor.educomp.home.adapter.GuestClassSpinnerAdapter;
import com.evvalor.educomp.home.presenter.GuestPresenter;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.newonboarding.ui.dialog.AppPrograssDialog;
import com.evvalor.educomp.onboarding.model.Class;
import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;
import com.evvalor.educomp.prelogin.ui.GuestClassView;
import com.evvalor.educomp.profile.ui.UserProfileFragment;
import com.evvalor.educomp.profile.view.RefreshProfile;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class GuestClassDialog extends DialogFragment implements GuestClassView, View.OnClickListener, AdapterView.OnItemSelectedListener {
    public static String TAG = GuestClassDialog.class.getName();
    public static String FRAGMENT_TYPE = "type";
    public static String FRAGME = "type";
    @BindView(R.id.proceed_btn)
    Button mProceedBtn;
    @BindView(R.id.spinnerClass)
    FlipCustomSpinner mSpinnerClass;
    @BindView(R.id.spinnerBoard)
    FlipCustomSpinner mSpinnerBoard;
    @BindView(R.id.cross)
    ImageButton mCrossBtn;
    @BindView(R.id.loader_progress_layout)
    FrameLayout progressBar;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.name_til)
    TextInputLayout mName_til;


    @BindView(R.id.label)
    TextView mLabel;
    private AppPrograssDialog appPrograssDialog;
    private List<Class> classes;
    private List<BoardListResponse.BoardListData> boards;
    private GuestPresenter guestPresenter;
    private String mSelectedClassId;
    private String mSelectedBoardId;
    private String mFragmentType;
    private String mSelectedClassName;
    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null and
     * onDismiss refreshes nothing.
     */
    private RefreshProfile mRefreshProfile;

    public GuestClassDialog() {
        // Required empty public constructor
    }

    /**
     * Fragments recreated by the framework go through the public no-argument constructor, so this
     * refresh target is not restored after recreation.
     */
    public GuestClassDialog(RefreshProfile profile) {
        mRefreshProfile = profile;
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When neither the user's guestLevelId nor the saved level_id is set, the dialog is made
        // non-cancelable so the guest must pick a class; this assumes a logged-in user object
        // exists.
        if (DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().guestLevelId)
                && DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("level_id"))) {
            setCancelable(false);
        }
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window animation comes from the DialogAnimation style.
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.guest_class_dialog, container, false);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        Bundle arg = getArguments();
        if (arg != null) {
            this.mFragmentType = arg.getString(FRAGMENT_TYPE);
        }
        // The arguments must carry FRAGMENT_TYPE, because a null type makes this equals call
        // throw; edit_profile mode hides the name field.
        if (mFragmentType.equals("edit_profile")) {
            mName_til.setVisibility(View.GONE);
            mLabel.setText("We need the following information to \n display relevant learning material");

        } else {
            mName_til.setVisibility(View.VISIBLE);
            mLabel.setText("Get ready to embark \n on your learning journey");

        }
        // Both list requests are issued every time the views are built, and their results arrive
        // through setClassList and setBoardsList.
        guestPresenter = new GuestPresenter(this, getActivity());
        guestPresenter.getClassList();
        guestPresenter.getBoardList();
        // Uses the same test as onCreateDialog, so the close button is hidden exactly when the
        // dialog is not cancelable.
        if (DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().guestLevelId)
                && DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("level_id"))) {
            mCrossBtn.setVisibility(View.GONE);
        } else {
            mCrossBtn.setVisibility(View.VISIBLE);
        }
        mProceedBtn.setOnClickListener(this);
        mCrossBtn.setOnClickListener(this);

        // Both spinners share one selection listener, and onItemSelected tells them apart by
        // adapter type.
        mSpinnerClass.setOnItemSelectedListener(this);
        mSpinnerBoard.setOnItemSelectedListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.proceed_btn) {
            // In edit_profile mode only validateFields is checked and the name is ignored; the
            // return keeps the name checks below from running.
            if (mFragmentType.equals("edit_profile")) {
                if (guestPresenter.validateFields()) {
                    guestPresenter.updateGuestClassDetail();
                }
                return;
            }

            // Outside edit_profile mode, the name error is shown whenever validateField fails.
            if(!guestPresenter.validateField()){
                mName_til.setErrorEnabled(true);
                mName_til.setError("Name cannot be blank");
            }

            // Submission needs both checks to pass; the name error set above stays visible until
            // the field is edited elsewhere.
            if (guestPresenter.validateFields() && guestPresenter.validateField()) {
                guestPresenter.updateGuestClassDetail();
            }
        } else if (v.getId() == R.id.cross) {
            dismiss();
        }
    }

    @Override
    public void setClassList(List<Class> classes) {
        // The list is kept even when the fragment is detached, because onItemSelected and the
        // preselection loop read it.
        this.classes = classes;
        if (getActivity() != null && isAdded()) {
            GuestClassSpinnerAdapter adapter = new GuestClassSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, classes, true);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinnerClass.setAdapter(adapter);
        }

        // Preselect the saved class when editing the profile
        if (mFragmentType.equals(Constants.EDIT_PROFILE_GUEST_DIALOG)) {
            String levelCode = null;
            if (UserAgent.getInstance().getLoggedInUser() != null && !DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().guestLevelId))
                levelCode = UserAgent.getInstance().getLoggedInUser().guestLevelId;
            else
                levelCode = PreferenceUtils.getFromSharedPreferences("level_id");

            // With no saved level, the spinner keeps its default position.
            if (DisplayUtils.isEmptyOrNull(levelCode))
                return;

            boolean bContainClass = false;
            int position = -1;
            for (int i = 0; i <= classes.size() - 1; i++) {
                Class clsObj = classes.get(i);
                if (clsObj.levelId.equals(levelCode)) {
                    bContainClass = true;
                    position = i;
                    break;
                }
            }
            if (bContainClass) {
                // The spinner position is offset by one from the list index, so a match at list
                // index 2 selects spinner position 3; without a match nothing is selected.
                mSpinnerClass.setSelection(position + 1);
            }
        }
    }

    @Override
    public void setBoardsList(List<BoardListResponse.BoardListData> boards) {
        this.boards = boards;
        // Unlike the class list, the board preselection sits inside the attached check, so a
        // detached dialog skips it.
        if (getActivity() != null && isAdded()) {
            GuestBoardSpinnerAdapter adapter = new GuestBoardSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, this.boards, true);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinnerBoard.setAdapter(adapter);

            if (mFragmentType.equals(Constants.EDIT_PROFILE_GUEST_DIALOG)) {
                String boardCode = null;
                // The user's boardCode comes first, and the saved board_code preference is used
                // only when it is empty.
                if (UserAgent.getInstance().getLoggedInUser() != null && !DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().boardCode))
                    boardCode = UserAgent.getInstance().getLoggedInUser().boardCode;
                else
                    boardCode = PreferenceUtils.getFromSharedPreferences("board_code");

                if (DisplayUtils.isEmptyOrNull(boardCode))
                    return;

                boolean bContainBoard = false;
                int position = -1;
                for (int i = 0; i <= this.boards.size() - 1; i++) {
                    BoardListResponse.BoardListData boardObj = this.boards.get(i);
                    if (boardObj.boardCode.equals(boardCode)) {
                        bContainBoard = true;
                        position = i;
                        break;
                    }
                }
                if (bContainBoard)
                    mSpinnerBoard.setSelection(position + 1);
            }
        }
    }

    @Override
    public int getSelectedSectionPos() {
        int pos = 0;
        if (mSpinnerClass.getSelectedItemPosition() == 0) {
            showMessage(getString(R.string.select_class));
            Utils.trackEvent(getActivity(), "Profile", "Profile", "Change class", null);
            return pos;
        }
        if (mSpinnerBoard.getSelectedItemPosition() == 0) {
            showMessage(getString(R.string.select_board));
            return pos;

        }
        return -1;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        FlipCustomSpinner spinner = (FlipCustomSpinner) parent;
        if (spinner.getAdapter() instanceof GuestClassSpinnerAdapter) {
            if (mSpinnerClass.getSelectedItemPosition() != 0) {
                mSelectedClassId = classes.get(position).levelId;
                mSelectedClassName = classes.get(position).levelName;
            }
        } else if (spinner.getAdapter() instanceof GuestBoardSpinnerAdapter) {
            if (mSpinnerBoard.getSelectedItemPosition() != 0) {
                mSelectedBoardId = boards.get(position).boardCode;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void showLoader() {
        // Shows the loader overlay from the layout; hideLoader removes it from layout with GONE.
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoader() {
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void showMessage(String msg) {
        // The snackbar attaches to the fragment's root view, so it needs the view to have been
        // created.
        DisplayUtils.showSnackBar(getView(), msg);
    }

    @Override
    public String getSelectedClassId() {
        return mSelectedClassId;
    }

    @Override
    public String getSelectedBoard() {
        return mSelectedBoardId;
    }

    @Override
    public String getFragmentType() {
        return mFragmentType;
    }

    @Override
    public String getName() {
        // Returns the name field's text as a string and is used by the presenter in non-edit mode.
        return DisplayUtils.ToString(mName.getText());
    }

    @Override
    public void refreshView(UpdateUserProfileResponse response) {
        // The response argument is not read. The stored level_id makes later openings cancelable
        // and shows the close button, because onCreateDialog and initViews check that key.
        UserAgent.getInstance().getLoggedInUser().guestLevelName = mSelectedClassName;
        UserAgent.getInstance().getLoggedInUser().boardCode = mSelectedBoardId;
        PreferenceUtils.addToSharedPreferences("board_code", UserAgent.getInstance().getLoggedInUser().boardCode);
        PreferenceUtils.addToSharedPreferences("level_id", mSelectedClassId);

        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only hosts of these three types are told to refresh, and the call happens before the
        // framework's own dismiss handling.
        if (mRefreshProfile instanceof HomeActivity || mRefreshProfile instanceof HomeScreen || mRefreshProfile instanceof UserProfileFragment)
            mRefreshProfile.refresh(null);
        super.onDismiss(dialog);
    }


}
