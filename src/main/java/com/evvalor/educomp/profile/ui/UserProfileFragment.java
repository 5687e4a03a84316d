/*
 * Shows and edits the signed-in user's profile, with a different layout for each school role code
 * held by UserAgent (STU, PAR, TEA, PRI/SAD) and a separate guest layout when no role exists.
 * onActivityCreated and refreshScreen create ProfilePresenter and SchoolCodePresenter, set section
 * visibility, then request data. The answers come back through the ProfileView callbacks
 * (getUserAccountView, showPreferenceListOptions, userByUuidResponse), which fill the views. A new
 * profile picture goes from the attachment picker through the cropper and compression to
 * initiateFileUpload, FileUploadTask, onAllUploadingFinished, sendUserData and
 * updateProfilePicture, ending in refresh. Static fields hold the study goal, template code and
 * edit-click flags, so every instance shares them.
 */
package com.evvalor.educomp.profile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.ScrollableGridView;
import com.evvalor.educomp.core.commonutilities.attachment.AttachmentPickerDialog;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.home.model.PreferenceListResponse;
import com.evvalor.educomp.home.model.io.InitiateFileUploadResponse;
import com.evvalor.educomp.home.model.io.UploadResponse;
import com.evvalor.educomp.home.task.FileUploadTask;
import com.evvalor.educomp.home.ui.dialog.ChooseStudyGoalDialog;
import com.evvalor.educomp.home.ui.dialog.GuestClassDialog;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.ui.LoginRoleSelectionActivity;
import com.evvalor.educomp.newonboarding.model.response.GetUserByGuardianCodeResponse;
import com.evvalor.educomp.newonboarding.presenter.SchoolCodePresenter;
import com.evvalor.educomp.newonboarding.ui.ActionPerform;
import com.evvalor.educomp.newonboarding.ui.AreYouSureDialog;
import com.evvalor.educomp.newonboarding.ui.CreateClassAndSectionFragment;
import com.evvalor.educomp.newonboarding.ui.MobilePasswordChangeDialog;
import com.evvalor.educomp.newonboarding.ui.SchoolCodeView;
import com.evvalor.educomp.newonboarding.ui.SelectClassAndSubject;
import com.evvalor.educomp.newonboarding.ui.SelectSubjectFragment;
import com.evvalor.educomp.newonboarding.ui.dialog.LinkDialog;
import com.evvalor.educomp.newonboarding.ui.newcomponents.CreateClassAndSectionActivity;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.newonboarding.ui.newcomponents.SchoolCodeActivity;
import com.evvalor.educomp.onboarding.model.UserDetails;
import com.evvalor.educomp.onboarding.model.io.request.UserRequestModel;
import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;
import com.evvalor.educomp.profile.adapter.ClassSectionAdapter;
import com.evvalor.educomp.profile.adapter.SubjectAdapter;
import com.evvalor.educomp.profile.model.Subject;
import com.evvalor.educomp.profile.model.UserProfileAccountView;
import com.evvalor.educomp.profile.model.UserProfileResponse;
import com.evvalor.educomp.profile.model.UserRoles;
import com.evvalor.educomp.profile.presenter.ProfilePresenter;
import com.evvalor.educomp.profile.view.ProfileView;
import com.evvalor.educomp.profile.view.RefreshProfile;
import com.evvalor.educomp.util.CalenderUtils;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.FileUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.RoundedCornerLayout;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserProfileFragment extends BaseFragment implements ProfileView, RefreshProfile,
        FileUploadTask.UploadingTaskCompleted, ActionPerform, RefreshCallBack, SchoolCodeView, ChooseStudyGoalDialog.OnSubmitListener {


    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request codes for ActivityMobileNumberChange. onActivityResult uses them to tell the user's
     * own number from the parent number.
     */
    private static final int MOBILE_NUMBER_CHANGE = 10001;
    private static final int MOBILE_PARENT_NUMBER_CHANGE = 10002;
    /**
     * Title of the study goal chosen in the last preference response, or null when none was
     * chosen. initializeGuestUser and setPersonalInfo show the study-preference rows only when it
     * is non-empty. It is static, so every instance shares it.
     */
    public static String selectedStudyGoal;
    /**
     * Set to true in onCreate whenever arguments are present. It is public and static, so code
     * outside this class can read it.
     */
    public static Boolean PROFILE_VIEW = false;
    /**
     * Template code of the selected study goal. showPreferenceListOptions passes it to the chooser
     * dialog, and onStudyGoalSubmit overwrites it with the newly submitted value.
     */
    public static int mTemplateCode = 0;
    /**
     * Set by the two edit-preference clicks. The next showPreferenceListOptions opens the chooser
     * dialog only if one of them is true, then clears both.
     */
    private static Boolean mStudyPrefClicked = false;
    private static Boolean mStudyGuestPrefClicked = false;
    @BindView(R.id.change_profile_pic)
    ImageView mChangeProfilePic;
    @BindView(R.id.schoolName)
    TextView mSchoolName;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.name_hint)
    TextView mNameHint;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.name_layout)
    LinearLayout mNameLayout;
    @BindView(R.id.gender_hint)
    TextView mGnederHint;
    @BindView(R.id.gender)
    TextView mGender;
    @BindView(R.id.gender_layout)
    LinearLayout mGenderLayout;
    @BindView(R.id.date_of_birth_hint)
    TextView mDateOfBirthHint;
    @BindView(R.id.date_of_birth)
    TextView mDateOfBirth;
    @BindView(R.id.date_of_birth_layout)
    LinearLayout mDateOfBirthLayout;
    @BindView(R.id.email_address_hint)
    TextView mEmailAddressHint;
    @BindView(R.id.email_address)
    TextView mEmailAddress;
    @BindView(R.id.email_layout)
    LinearLayout mEmailAddressLayout;
    @BindView(R.id.mobile_number_layout)
    LinearLayout mMobileLayout;
    @BindView(R.id.roll_number_hint)
    TextView mRollNumberHint;
    @BindView(R.id.roll_number)
    TextView mRollNumber;
    @BindView(R.id.roll_number_layout)
    LinearLayout mRollNumberLayout;
    @BindView(R.id.addmission_no_hint)
    TextView mAddmissionHint;
    @BindView(R.id.GCodeText)
    TextView GCode;
    @BindView(R.id.register)
    TextView mRegister;
    @BindView(R.id.addmission_number)
    TextView mAddmissionNumber;
    @BindView(R.id.addmission_number_layout)
    LinearLayout mAddmissionNumberLayout;
    @BindView(R.id.class_hint)
    TextView mClassSecHint;
    @BindView(R.id.class_sec)
    TextView mClassSec;
    @BindView(R.id.class_teacher)
    LinearLayout mClassTecher;
    @BindView(R.id.guardian_code_edit)
    EditText mGuardianCode;

    @BindView(R.id.Gcode_til)
    TextInputLayout mGcode;

    @BindView(R.id.view)
    View mView;
    @BindView(R.id.view2)
    View mView2;
    @BindView(R.id.guardian_code)
    LinearLayout mGurdianCode;
    @BindView(R.id.child_link)
    RelativeLayout mChildLink;
    @BindView(R.id.subject_layout)
    LinearLayout mSubjectLayout;
    @BindView(R.id.parent_info_container)
    LinearLayout mParentInfoContainer;
    @BindView(R.id.proceed_btn)
    Button mLink;
    @BindView(R.id.study_preference_layout)
    LinearLayout mStudyPrefLayout;
    @BindView(R.id.study_guest_preference_layout)
    LinearLayout mStudyGuestPrefLayout;
    @BindView(R.id.stu_guardian_code)
    TextView mStudentGuardianCode;
    @BindView(R.id.stu_addmission_no)
    TextView mStudentAddmissionNo;
    @BindView(R.id.student_name)
    TextView mStudentName;
    @BindView(R.id.student_mobile_number_layout)
    LinearLayout mStudentMobileLayout;
    @BindView(R.id.student_info)
    LinearLayout mStudentInfo;
    @BindView(R.id.school_info)
    LinearLayout mSchoolInfo;
    @BindView(R.id.stu_class_sect)
    TextView mStuClassSec;
    @BindView(R.id.student_personal_layout)
    LinearLayout mStudentPersonalLayout;
    @BindView(R.id.student_view)
    View mStudentView;
    @BindView(R.id.mobileView)
    View mMobileView;

    @BindView(R.id.class_teacher_list)
    ScrollableGridView mClassteacher;

    @BindView(R.id.class_section)
    ScrollableGridView mClassSection;

    @BindView(R.id.subject)
    ScrollableGridView mSubject;

    @BindView(R.id.si_class_section_subject)
    LinearLayout mClassSectionSubject;
    @BindView(R.id.profile_pic)
    ImageView mProfilePicture;

    @BindView(R.id.student_mobile_number)
    TextView mStudentMobileNumber;
    @BindView(R.id.mobile_number)
    TextView mMobileNumber;
    @BindView(R.id.mobile_number_prefix)
    TextView mobile_prefix;
    @BindView(R.id.board_name)
    TextView tvBoardName;
    @BindView(R.id.class_name)
    TextView tvClassName;
    @BindView(R.id.parentmobileView)
    View mParentMobileView;
    @BindView(R.id.parent_mobile_number_layout)
    LinearLayout mParentMobileLayout;
    @BindView(R.id.parent_mobile_number)
    TextView mParentMobileNumber;
    @BindView(R.id.parent_mobile_number_prefix)
    TextView parent_mobile_prefix;
    @BindView(R.id.change_mobile)
    ImageView mChangeNumber;
    @BindView(R.id.student_change_mobile)
    ImageView mStudentChangeNumber;
    @BindView(R.id.password)
    TextView mPassword;
    @BindView(R.id.edit_personal_info)
    ImageView mEditPersonalInfo;
    @BindView(R.id.edit_study_preference)
    ImageView mChangeStudyPreference;
    @BindView(R.id.edit_study_guest_preference)
    ImageView mEditGuestPersonalInfo;
    @BindView(R.id.edit_login)
    ImageView mEditLogin;
    @BindView(R.id.student_edit_presonal_info)
    ImageView mEditStudentPersonalInfo;
    @BindView(R.id.edit_education_info)
    ImageView mEditEducationInfo;
    @BindView(R.id.edit_class_teacher)
    ImageView mEditClassTeacher;
    @BindView(R.id.edit_class_section)
    ImageView mEditClassSection;
    @BindView(R.id.edit_subject_teacher)
    ImageView mEditSubjectTeacher;
    @BindView(R.id.edit_password)
    ImageView mChangePassword;
    @BindView(R.id.userId)
    TextView mUserId;

    @BindView(R.id.education_info_view)
    LinearLayout mEducationInfoView;

    @BindView(R.id.btn_link)
    Button btnLink;
    @BindView(R.id.et_school_code)
    EditText etSchoolCode;
    /**
     * Verifies the school code for guest users. It reads the code through getSchoolCode and
     * reports errors through setSchoolCodeError.
     */
    private SchoolCodePresenter mPresenter;

    @BindView(R.id.login_info)
    LinearLayout mLoginInfo;
    @BindView(R.id.text_input_layout)
    TextInputLayout tilSchoolLink;

    @BindView(R.id.studyGoal)
    ScrollableGridView mStudyGoal;
    @BindView(R.id.study_preference)
    TextView mStudyPreference;

    @BindView(R.id.study_guest_preference)
    TextView mStudyGuestPreference;
    private String mParam2;
    private String mCurrentPhotoPath;
    /**
     * Compressed, cropped image set in onActivityResult. initiateFileUpload hands it to
     * FileUploadTask, so it must be assigned before the upload is started.
     */
    private File mFile;
    private Uri mImageUri;
    private ProfilePresenter mProfilePresenter;
    private Context mContext;
    private String mUserRoleType;
    /**
     * Last account view returned by the presenter. It stays null until the first
     * getUserAccountView callback, and the edit dialogs and fragments receive it as is.
     */
    private UserProfileAccountView userAccountView;
    /**
     * Kept so that onAllUploadingFinished can read the upload response from this task.
     */
    private FileUploadTask fileUploadTask;
    private AreYouSureDialog mAreYouSure;
    /**
     * Tells actionOnYesClick which confirmation produced the yes. true means the
     * register-and-logout dialog; false means the guardian-link dialog.
     */
    private boolean isRegisterUser = false;
    /**
     * One-shot flag set by unLink. The next getUserAccountView clears it and shows the new
     * guardian code.
     */
    private boolean unLinkStatus = false;
    private LinkDialog linkDialog;
    /**
     * Index of the parent row whose delink was tapped. unLink removes the view at this index from
     * mParentInfoContainer.
     */
    private int mPostion;

    /**
     * Becomes true when UserAgent has no role. The code here only ever sets it to true, and it
     * switches refresh and the preference callbacks to the guest path.
     */
    private boolean isGuest = false;

    @Override
    public int getFragmentLayout() {
        return R.layout.user_profile_layout;
    }


    /**
     * param1 seeds mUserRoleType. onActivityCreated replaces it with the role's schoolRoleCode
     * whenever a role exists.
     */
    public static UserProfileFragment newInstance(String param1, String param2) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mUserRoleType and mParam2 stay null and PROFILE_VIEW keeps its
        // previous value.
        if (getArguments() != null) {
            mUserRoleType = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            PROFILE_VIEW = true;
        }
        RoundedCornerLayout roundedCornerLayout = new RoundedCornerLayout(getActivity());
        roundedCornerLayout.setCornerRadius(40F);


    }

    /**
     * Builds the list of preference titles and records the user's current goal. It opens the
     * chooser dialog only when the request came from an edit click. Automatic refreshes show no
     * dialog, but for a guest they re-render the guest view so the goal row picks up the new
     * title.
     */
    @Override
    public void showPreferenceListOptions(final PreferenceListResponse mPreferenceResponse) {
        ChooseStudyGoalDialog mChooseStudyGoalDialog = new ChooseStudyGoalDialog();
        List<String> preferenceList = new ArrayList<>();
        // A null response or an empty preferenceList leaves the title list empty; the dialog is
        // still configured with it.
        if ((mPreferenceResponse.response != null && mPreferenceResponse.response.preferenceList.size() > 0)) {
            for (int i = 0; i < mPreferenceResponse.response.preferenceList.size(); i++) {
                preferenceList.add(mPreferenceResponse.response.preferenceList.get(i).title);
            }
        }
        // With no logged-in user, selectedStudyGoal and mTemplateCode keep whatever they held
        // before.
        if (UserAgent.getInstance().getLoggedInUser() != null) {
            if (mPreferenceResponse.response != null && mPreferenceResponse.response.userSelectedPreferenceSet != null && !DisplayUtils.isEmptyOrNull(mPreferenceResponse.response.userSelectedPreferenceSet.title)) {
                selectedStudyGoal = mPreferenceResponse.response.userSelectedPreferenceSet.title;
                mTemplateCode = mPreferenceResponse.response.userSelectedPreferenceSet.template_code;
            } else {
                // mTemplateCode is not reset here, so the dialog still receives the previous code
                // when the user has no selection.
                selectedStudyGoal = null;
            }
        }
        mChooseStudyGoalDialog.setRadioButtonTitle(preferenceList);
        mChooseStudyGoalDialog.setArguments(mTemplateCode);
        mChooseStudyGoalDialog.setSubmitListener(this);
        mChooseStudyGoalDialog.setCancelable(false);
        if (mStudyPrefClicked || mStudyGuestPrefClicked) {
            mChooseStudyGoalDialog.show(getActivity().getFragmentManager(), "study_goal_update");
        } else {
            if (isGuest) {
                initializeGuestUser();
            }
        }
        // Both flags are cleared after every response, so only the response to an edit click opens
        // the dialog. For example, a later showHomeListPreferenceUpdated re-fetch will not reopen
        // it.
        mStudyPrefClicked = false;
        mStudyGuestPrefClicked = false;
    }

    /**
     * Creates the presenters before any request, because the requests and their callbacks use
     * them. It then picks a role layout, requests account data or guest data, and finally applies
     * the disable options. refreshScreen repeats the same steps.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mProfilePresenter = new ProfilePresenter(getActivity(), this);
        mPresenter = new SchoolCodePresenter(this, mActivity, false, this);
        UserRole userRole = UserAgent.getInstance().getUserRole();
        // The null check comes first so schoolRoleCode is never read on a missing role. Both
        // students and guests fetch the study-preference list.
        if ((userRole == null) || userRole.schoolRoleCode.equalsIgnoreCase("STU")) {
            mProfilePresenter.hitStudyPreferenceList();
        }
        if (userRole != null) {
            mUserRoleType = userRole.schoolRoleCode;

            if (mUserRoleType != null) {
                if (mUserRoleType.equalsIgnoreCase("STU")) {
                    intializeStudentView();

                } else if (mUserRoleType.equalsIgnoreCase("PAR")) {
                    inializeParentView();

                } else if (mUserRoleType.equalsIgnoreCase("TEA")) {
                    intializeTeacherView();

                } else if (mUserRoleType.equalsIgnoreCase("PRI") ||
                        mUserRoleType.equalsIgnoreCase("SAD")) {
                    intializePrincipleAndAdmin();

                }

            }
            // Every role, including one that matches no branch above, requests the account view;
            // its answer lands in getUserAccountView.
            mProfilePresenter.getUserAccountView();

        } else {
            // No role means a guest. The cached user is refreshed by UUID, and userByUuidResponse
            // then draws the guest layout.
            isGuest = true;
            mProfilePresenter.getUserByUUID();
        }
        // Static flag read by other screens. onDestroy sets it back to false.
        UserAgent.isFromEditScreen = true;
        // Called after the role initializers so that hiding driven by Utils.disableProfileOptions
        // overrides the visibility those initializers set.
        ifStu();
        ifTea();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    /**
     * Sends the chosen template code to the server and keeps it in the static field, so the next
     * chooser dialog preselects it.
     */
    @Override
    public void onStudyGoalSubmit(int mTemplateCode) {
        mProfilePresenter.UpdateUserSettingsByUuid(mTemplateCode);
        UserProfileFragment.mTemplateCode = mTemplateCode;

    }

    /**
     * Lays out a student profile with school, admission, roll number and birth date rows. If
     * DisplayUtils.editProfile renders as an empty string and the role code is guest, or if it
     * equals 1, only the class-teacher edit icon is revealed. Otherwise the separate student
     * personal block replaces the generic mobile row and edit icon.
     */
    private void intializeStudentView() {
        mClassSectionSubject.setVisibility(View.GONE);
        mView.setVisibility(View.VISIBLE);
        mGurdianCode.setVisibility(View.VISIBLE);
        mSchoolInfo.setVisibility(View.VISIBLE);
        mAddmissionNumberLayout.setVisibility(View.VISIBLE);
        mRollNumberLayout.setVisibility(View.VISIBLE);
        mDateOfBirthLayout.setVisibility(View.VISIBLE);
        mSubjectLayout.setVisibility(View.GONE);
        // Only reached from the STU branch, where the role has already been checked as non-null.
        UserRole userRole = UserAgent.getInstance().getUserRole();
        if ((DisplayUtils.ToString(DisplayUtils.editProfile).equals("") && userRole.roleCode.equalsIgnoreCase("guest"))
                || DisplayUtils.editProfile == 1) {
            mEditClassTeacher.setVisibility(View.VISIBLE);
        } else {
            mEditStudentPersonalInfo.setVisibility(View.VISIBLE);
            mStudentMobileLayout.setVisibility(View.VISIBLE);
            mStudentView.setVisibility(View.VISIBLE);
            mEditClassTeacher.setVisibility(View.GONE);
            mEditPersonalInfo.setVisibility(View.GONE);
            mStudentPersonalLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.bluewish_grey));
            mMobileLayout.setVisibility(View.GONE);
            mMobileView.setVisibility(View.GONE);
        }
    }

    /**
     * Teachers see the class-teacher grid; the study-preference section is hidden.
     */
    private void intializeTeacherView() {
        mClassteacher.setVisibility(View.VISIBLE);
        mStudyPrefLayout.setVisibility(View.GONE);

    }

    /**
     * Re-fetches the preference list without setting a click flag, so no dialog opens. Non-guests
     * also reload the account view so the new goal appears in setPersonalInfo.
     */
    @Override
    public void showHomeListPreferenceUpdated() {
        mProfilePresenter.hitStudyPreferenceList();
        if (!isGuest) {
            mProfilePresenter.getUserAccountView();
        }
    }

    /**
     * Parents get the school section and the guardian-code entry. Scrolling or editing the code
     * clears any error shown on the code field.
     */
    private void inializeParentView() {
        mSchoolInfo.setVisibility(View.VISIBLE);
        mClassSectionSubject.setVisibility(View.GONE);
        mStudyPrefLayout.setVisibility(View.GONE);
        mSubjectLayout.setVisibility(View.GONE);
        // setOnScrollChangeListener only exists from API 23, so older devices clear the error only
        // when the text changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View mainView, int i, int i1, int i2, int i3) {

                    setGaurdianCodeError(null, false);
                }
            });
        }

        mGuardianCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setGaurdianCodeError(null, false);
            }
        });

    }

    private void intializePrincipleAndAdmin() {
        mClassSectionSubject.setVisibility(View.GONE);
        mSubjectLayout.setVisibility(View.GONE);
        mClassTecher.setVisibility(View.GONE);
        mStudyPrefLayout.setVisibility(View.GONE);
    }


    /**
     * Fills the profile from the cached User rather than from a server response. It is also called
     * for signed-in users after a mobile number change.
     */
    public void initializeGuestUser() {
        mEducationInfoView.setVisibility(View.VISIBLE);
        mSchoolInfo.setVisibility(View.GONE);
        mClassSectionSubject.setVisibility(View.GONE);
        mSubjectLayout.setVisibility(View.GONE);
        mClassTecher.setVisibility(View.GONE);
        mStudyGuestPrefLayout.setVisibility(View.VISIBLE);
        User user = UserAgent.getInstance().getLoggedInUser();
        if (user != null) {
            mName.setText(user.firstName);
            mEmailAddress.setText(user.emailId);
            mGender.setText(user.gender);
            mUserId.setText(user.loginId);
            mobile_prefix.setText(user.mobilePrefix);
            mMobileNumber.setText(user.mobileNumber);
            String levelId = user.guestLevelId;
            String boardCode = user.boardCode;

            // For a student the parent mobile is filled in; any other role hides that row. With no
            // role this block is skipped and the guest branch below decides.
            if (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode != null) {
                if (UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU")) {
                    mParentMobileNumber.setText(user.parentPhone);
                    parent_mobile_prefix.setText(user.parentMobilePrefix);
                } else {
                    mParentMobileLayout.setVisibility(View.GONE);
                }
            }
            // Guests always see the parent mobile row with the cached parent number.
            if (isGuest) {
                mParentMobileLayout.setVisibility(View.VISIBLE);
                mParentMobileNumber.setText(user.parentPhone);
                parent_mobile_prefix.setText(user.parentMobilePrefix);

            }

            // An empty level id or board code on the user falls back to the shared preferences
            // keys "level_id" and "board_code".
            if (DisplayUtils.isEmptyOrNull(levelId)) {
                levelId = PreferenceUtils.getFromSharedPreferences("level_id");
            }
            if (DisplayUtils.isEmptyOrNull(boardCode)) {
                boardCode = PreferenceUtils.getFromSharedPreferences("board_code");
            }

            // The guest study-goal row is hidden when no goal is selected. It is not shown again
            // here, so the row stays hidden until a later layout call shows it.
            if (!DisplayUtils.isEmptyOrNull(selectedStudyGoal)) {
                mStudyGuestPreference.setText(selectedStudyGoal);
            } else {
                mStudyGuestPrefLayout.setVisibility(View.GONE);
            }


            // Utils.getClassName turns the level id into the displayed class name; the board code
            // is shown as is.
            tvClassName.setText(Utils.getClassName(levelId));
            tvBoardName.setText(boardCode);
            DisplayUtils.loadImageWithSvgPlaceHolder(getActivity(), user.profilePicture, R.drawable.ic_default_user, mProfilePicture);
        }
    }

    /**
     * Logs an analytics event and opens the personal info editor. userAccountView may still be
     * null if the account response has not arrived.
     */
    @OnClick(R.id.edit_personal_info)
    public void onEditPersonalInfo() {
        Utils.trackEvent(getActivity(), "Profile", "Profile", "Personal info change", logEventRequest);
        new EditPersonalInformation(getContext(), getFragmentManager(), this, userAccountView).show();
    }

    /**
     * Only sets the flag and re-fetches. The chooser dialog itself opens in
     * showPreferenceListOptions.
     */
    @OnClick(R.id.edit_study_preference)
    public void onEditStudyPreference() {
        mStudyPrefClicked = true;
        mProfilePresenter.hitStudyPreferenceList();
    }

    @OnClick(R.id.edit_study_guest_preference)
    public void onEditStudyGuestPreference() {
        mStudyGuestPrefClicked = true;
        mProfilePresenter.hitStudyPreferenceList();
    }

    /**
     * The picker is limited to one image without a document tile. It targets this fragment with
     * request code 1900, so its result arrives in onActivityResult.
     */
    @OnClick(R.id.change_profile_pic)
    public void chnageProfilePicture() {
        DisplayUtils.hideKeyboard(getActivity());
        AttachmentPickerDialog attachmentPickerDialog = new AttachmentPickerDialog();
        attachmentPickerDialog.setShowDocTile(false);
        attachmentPickerDialog.setMaxCount(1);
        attachmentPickerDialog.setTargetFragment(this, 1900);
        attachmentPickerDialog.show(getFragmentManager(), "");
    }

    @OnClick(R.id.edit_password)
    public void changePassword() {

        User user = UserAgent.getInstance().getLoggedInUser();
        // Reads uuid and mobileNumber from the cached user, so a logged-in user must be present.
        MobilePasswordChangeDialog mobilePasswordChangeDialog = new MobilePasswordChangeDialog(getContext(), user.uuid, user.mobileNumber, false);
        mobilePasswordChangeDialog.show();
    }

    @OnClick(R.id.edit_login)
    public void changeLoginId() {

        User user = UserAgent.getInstance().getLoggedInUser();
        ChangeLoginId changeLoginId = new ChangeLoginId(getActivity(), user.uuid, UserProfileFragment.this);
        changeLoginId.show();
    }

    /**
     * Tracks the click and opens the number-change screen. The new number comes back under
     * MOBILE_NUMBER_CHANGE.
     */
    @OnClick(R.id.change_mobile)
    public void changeMobileNumber() {
        Utils.trackEvent(getActivity(), "Profile", "Profile", "Mobile change click", logEventRequest);
        Intent intent = new Intent(getActivity(), ActivityMobileNumberChange.class);
        startActivityForResult(intent, MOBILE_NUMBER_CHANGE);
    }

    /**
     * The "parentPhone" extra and the separate request code let onActivityResult store the result
     * as the parent number.
     */
    @OnClick(R.id.parent_mobile_number)
    public void parenChangeMobileNumber() {
        Utils.trackEvent(getActivity(), "Profile", "Profile", "Mobile change click", logEventRequest);
        Intent intent = new Intent(getActivity(), ActivityMobileNumberChange.class);
        intent.putExtra("parentPhone", "parentPhone");
        startActivityForResult(intent, MOBILE_PARENT_NUMBER_CHANGE);
    }

    /**
     * Same flow as changeMobileNumber, without the analytics event.
     */
    @OnClick(R.id.student_change_mobile)
    public void changeStudnetMobileNumber() {
        Intent intent = new Intent(getActivity(), ActivityMobileNumberChange.class);
        startActivityForResult(intent, MOBILE_NUMBER_CHANGE);

    }

    /**
     * The presenter validates the guardian code field. On success it looks up the code, and the
     * answer comes back through showLinkDailog.
     */
    @OnClick(R.id.proceed_btn)
    public void OnlinkClick() {
        if (mProfilePresenter.validateFields()) {
            mProfilePresenter.getUserByGuardianCode(mGuardianCode.getText().toString());

        }
    }

    /**
     * Sets isRegisterUser before showing the dialog, so a yes in it logs out instead of linking.
     */
    @OnClick(R.id.register)
    public void register() {
        isRegisterUser = true;
        mAreYouSure = new AreYouSureDialog(getActivity(), this,
                "You need to logout to register your child." +
                        "\n\n Logout now?.");
        mAreYouSure.show();
    }

    /**
     * Clears the previous error first. The presenter reads the code through getSchoolCode and,
     * once it is verified, calls showSchoolConfirmScreen.
     */
    @OnClick(R.id.btn_link)
    public void linkSchool() {
        tilSchoolLink.setError(null);
        tilSchoolLink.setErrorEnabled(false);
        if (mPresenter.validateFields()) {
            mPresenter.verifySchoolCode();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns either a list of URIs under "gallery_array" or a single URI in
        // getData() (none when the camera had no file to save into). Both paths resolve a file path
        // and hand it to the cropper.
        if (requestCode == 1900 && data != null) {
            ArrayList<Uri> selectedUris = data.getParcelableArrayListExtra("gallery_array");
            if (selectedUris != null) {
                for (final Uri uri : selectedUris) {

                    // Each URI is handled 200 ms later on a Handler for the current thread's
                    // looper. The path resolution and the crop launch therefore run after
                    // onActivityResult returns.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Uri resultUri = Uri.parse(FileUtils.getGalleryIntentResultPath(getActivity(), uri));
                            File file = new File(resultUri.getPath());
                            receiveImageFromCameraOrGallery(file.getName(), file.getPath());
                        }
                    }, 200);
                }
            } else if (data.getData() != null) {
                Uri uri = Uri.parse(FileUtils.getGalleryIntentResultPath(getActivity(), data.getData()));
                File file = new File(FileUtils.getPath(getActivity(), uri));
                receiveImageFromCameraOrGallery(file.getName(), file.getPath());
            }
        } else if (requestCode == MOBILE_NUMBER_CHANGE && data != null) {
            UserAgent.getInstance().getLoggedInUser().mobileNumber = data.getStringExtra("mobileNumber");
            UserAgent.getInstance().getLoggedInUser().mobilePrefix = data.getStringExtra("prefix");
            initializeGuestUser();
        } else if (requestCode == MOBILE_PARENT_NUMBER_CHANGE && data != null) {
            // The parent number is both shown directly and cached, and initializeGuestUser then
            // re-applies it.
            UserAgent.getInstance().getLoggedInUser().parentMobilePrefix = data.getStringExtra("prefix");
            UserAgent.getInstance().getLoggedInUser().parentPhone = data.getStringExtra("parentMobileNumber");
            parent_mobile_prefix.setText(UserAgent.getInstance().getLoggedInUser().parentMobilePrefix);
            mParentMobileNumber.setText(UserAgent.getInstance().getLoggedInUser().parentPhone);
            initializeGuestUser();
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && data != null) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // A null crop result falls back to the intent's data URI.
                Uri resultUri = (result == null) ? data.getData() : result.getUri();
                String dataPath = Utils.compressImage(resultUri.getPath());
                mFile = new File(DisplayUtils.ToString(dataPath));
                resultUri = Uri.fromFile(mFile);
                DisplayUtils.loadImageWithSvgPlaceHolder(getActivity(), resultUri.getPath(), R.drawable.ic_default_user, mProfilePicture);
                // The upload continues when the presenter calls initiateFileUpload, which reads
                // the mFile set just above.
                mProfilePresenter.intiateFileUpload();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                showMessage(getString(R.string.some_problem_occured));
            }
        }
    }

    /**
     * Rebuilds one row per linked parent, labelled by position: with two parents the rows read
     * "Parent Information 1" and "Parent Information 2". Each delink link captures its own index
     * and uuid. A row is skipped when the fragment has no activity.
     */
    private void showParentInfo(ArrayList<UserDetails> userDetails) {
        mParentInfoContainer.removeAllViews();
        for (int i = 0; i <= userDetails.size() - 1; i++) {
            final UserDetails user = userDetails.get(i);
            if (getActivity() != null) {
                LayoutInflater inflater = (LayoutInflater)
                        getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View viewInfo = inflater.inflate(R.layout.parent_information,
                        mParentInfoContainer, false);
                TextView dlink = (TextView) viewInfo.findViewById(R.id.dlink);
                TextView parent = (TextView) viewInfo.findViewById(R.id.parent);
                TextView parName = (TextView) viewInfo.findViewById(R.id.par_name);
                TextView parMobile = (TextView) viewInfo.findViewById(R.id.par_mpbile);
                parent.setText("Parent Information " + (i + 1));
                parName.setText(user.firstName);
                parMobile.setText(user.mobileNumber);
                // Copied into a final local so each click listener keeps its own row index for
                // unLink.
                final int position = i;
                dlink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPostion = position;
                        ShowDelinkDialog(user.uuid);
                    }
                });
                mParentInfoContainer.addView(viewInfo);
            }
        }
    }

    @Override
    public void userByUuidResponse() {
        initializeGuestUser();
    }

    /**
     * Caches the account view for the edit dialogs and fills the screen. If a delink just
     * succeeded, it then shows the new guardian code, once, from the cached user.
     */
    @Override
    public void getUserAccountView(UserProfileResponse viewResponse) {
        userAccountView = viewResponse.userAccountView;
        ArrayList<UserDetails> userDetails = viewResponse.userDetails;
        setPersonalInfo(userAccountView, userDetails);
        if (unLinkStatus) {
            unLinkStatus = false;
            showNewGuardianCodeDialog(UserAgent.getInstance().getLoggedInUser().guardianCode);
        }
    }


    /**
     * The upload starts only when the server returned an asset set code. That code is stored on
     * FileUploadTask.mSetCode before the task is built. THREAD_POOL_EXECUTOR lets the task run
     * alongside other AsyncTasks instead of queueing on the serial executor.
     */
    @Override
    public void initiateFileUpload(InitiateFileUploadResponse initiateFileUploadResponse) {
        if (initiateFileUploadResponse.assetSet != null && initiateFileUploadResponse.assetSet.code != null) {
            FileUploadTask.mSetCode = initiateFileUploadResponse.assetSet.code;
            //create upload task to upload file and pass file.
            fileUploadTask = new FileUploadTask(mFile, this, true);
            fileUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * A successful picture update reloads the profile the same way as any other edit.
     */
    @Override
    public void updateProfilePicture(UpdateUserProfileResponse updateUserProfileResponse) {
        refresh(updateUserProfileResponse);
    }

    /**
     * Opens role selection as a new task and clears the old one. Finishing this activity means
     * back cannot return to the profile.
     */
    @Override
    public void showMultipleRolesScreen(ArrayList<UserRole> userRoles) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), LoginRoleSelectionActivity.class);
            intent.putParcelableArrayListExtra("user_roles", userRoles);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * In a school group (SCHG), parents and students go to class-and-section setup after
     * Utils.setSchoolDetail. Every other role goes to the home screen. Both paths clear the task
     * and finish this activity.
     */
    @Override
    public void showHomeScreen() {
        UserRole userRole = UserAgent.getInstance().getUserRole();

        if (userRole.groupTypeCode.equalsIgnoreCase("SCHG") &&
                ((userRole.schoolRoleCode.equalsIgnoreCase("PAR"))
                        || userRole.schoolRoleCode.equalsIgnoreCase("STU"))) {
            Intent intent = new Intent(mContext, CreateClassAndSectionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Utils.setSchoolDetail();
            startActivity(intent);
        } else {
            Intent intent = DisplayUtils.getNewHomeIntent(mContext);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        getActivity().finish();
    }

    @Override
    public void showMessage(String message) {
        DisplayUtils.showSnackBar(getView(), message);
    }


    /**
     * Fills the common rows, then the role-specific ones. It also copies the profile picture URL
     * into the cached user, so later views of the cached user show the same picture. School data
     * is always read from the first school entry and its first role.
     */
    public void setPersonalInfo(UserProfileAccountView userAccountView, ArrayList<UserDetails> userDetails) {


        mName.setText(userAccountView.firstName);
        mGender.setText(userAccountView.gender);
        mEmailAddress.setText(userAccountView.emailId);
        mUserId.setText(userAccountView.loginId);
        mobile_prefix.setText(DisplayUtils.ToString(userAccountView.mobilePrefix));
        mMobileNumber.setText(DisplayUtils.ToString(userAccountView.mobileNumber));
        UserAgent.getInstance().getLoggedInUser().profilePicture = userAccountView.profilePicture;
        DisplayUtils.loadImageWithSvgPlaceHolder(getActivity(), userAccountView.profilePicture, R.drawable.ic_default_user, mProfilePicture);
        // A role without a schoolRoleCode skips every role-specific block and only gets the common
        // rows, birth date and school name.
        if (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode != null) {
            if (UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU")) {
                parent_mobile_prefix.setText(DisplayUtils.ToString(userAccountView.parentMobilePrefix));
                mParentMobileNumber.setText(DisplayUtils.ToString(userAccountView.parentPhone));
            } else {
                // Every non-student role hides the parent mobile row.
                if (!UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU")) {
                    mParentMobileLayout.setVisibility(View.GONE);
                } else {
                    if (!isGuest) {
                        mParentMobileLayout.setVisibility(View.GONE);

                    }
                }
            }


            if (UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU")) {
                mobile_prefix.setText(DisplayUtils.ToString(userAccountView.mobilePrefix));
                mStudentMobileNumber.setText(userAccountView.mobileNumber);
                // The student study-preference row is shown only when showPreferenceListOptions
                // recorded a goal title.
                if (!DisplayUtils.isEmptyOrNull(selectedStudyGoal)) {

                    mStudyPrefLayout.setVisibility(View.VISIBLE);
                    mStudyPreference.setText(selectedStudyGoal);

                } else {
                    mStudyPrefLayout.setVisibility(View.GONE);
                }

                // Roll number, admission number and class come from the first school and its first
                // role. That role's level id is stored under "class_level_id" for other screens.
                if (userAccountView.school != null) {
                    mRollNumber.setText(userAccountView.school.get(0).roles.get(0).rollNumber);
                    mAddmissionNumber.setText(userAccountView.school.get(0).admissionNo);
                    mClassSecHint.setText("Class/Section");
                    mClassSec.setText(userAccountView.school.get(0).roles.get(0).displayName);
                    PreferenceUtils.addToSharedPreferences("class_level_id", userAccountView.school.get(0).roles.get(0).levelId);
                }
                // The guardian code comes from the cached user, not from the account response.
                GCode.setText(UserAgent.getInstance().getLoggedInUser().guardianCode);


                if (userDetails != null) {
                    showParentInfo(userDetails);
                }
            } else {
                mobile_prefix.setText(DisplayUtils.ToString(userAccountView.mobilePrefix));
                mMobileNumber.setText(userAccountView.mobileNumber);
            }
            // Teacher roles are split by code: SUBT roles fill the class-section grid, SECT roles
            // fill the class-teacher grid, and the first school's subjects fill the subject grid.
            if (UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("TEA") && getActivity() != null && userAccountView.school != null) {
                setClassSectionAdapter(getSubjectTeacher(userAccountView.school.get(0).roles));
                setSubjectAdapter(userAccountView.school.get(0).subjects);
                setClassTeacherAdapter(getClassTecher(userAccountView.school.get(0).roles));
            }

            // A parent without linked students sees the link controls. Otherwise only the first
            // linked student's name, admission number and guardian code are shown.
            if (UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR")) {
                if (userDetails == null) {
                    mChildLink.setVisibility(View.VISIBLE);
                    mEditClassTeacher.setVisibility(View.VISIBLE);
                } else {
                    mStudentInfo.setVisibility(View.VISIBLE);
                    mEditClassTeacher.setVisibility(View.GONE);
                    UserDetails mUserDetails = userDetails.get(0);
                    mStudentName.setText(mUserDetails.firstName);
                    mStudentAddmissionNo.setText(mUserDetails.admissionNo);
                    mStudentGuardianCode.setText(mUserDetails.guardianCode);
                }
                if (userAccountView.school != null) {
                    mStuClassSec.setText(userAccountView.school.get(0).roles.get(0).displayName);
                    mClassSec.setText(userAccountView.school.get(0).roles.get(0).displayName);
                }
                mClassSecHint.setText("Class/Section");

            }
        }
        // CalenderUtils turns the stored date into display form; with no date the previous text
        // stays.
        if (userAccountView.dateOfBirth != null) {
            mDateOfBirth.setText(CalenderUtils.getDisplayableDate(userAccountView.dateOfBirth));
        }
        if (userAccountView.school != null) {
            mSchoolName.setText(userAccountView.school.get(0).schoolName);
        }

    }

    /**
     * A null list leaves the grid's existing adapter in place. The same null rule holds for the
     * two adapter setters below.
     */
    private void setClassSectionAdapter(List<UserRoles> userRoles) {
        if (userRoles != null)
            mClassSection.setAdapter(new ClassSectionAdapter(getActivity(), userRoles, false));
    }

    private void setSubjectAdapter(List<Subject> mSubjectList) {
        if (mSubjectList != null)
            mSubject.setAdapter(new SubjectAdapter(getActivity(), mSubjectList, false));
    }

    private void setClassTeacherAdapter(List<UserRoles> userRoles) {
        if (userRoles != null)
            mClassteacher.setAdapter(new ClassSectionAdapter(getActivity(), userRoles, false));
    }


    /**
     * Replaces the cached user with the response's status when one is given. Signed-in users
     * reload the account view; guests reload preferences and redraw from the cache.
     */
    @Override
    public void refresh(UpdateUserProfileResponse updateUserProfileResponse) {
        if (updateUserProfileResponse != null)
            UserAgent.getInstance().setLoggedInUser(updateUserProfileResponse.status);
        if (!isGuest) {
            mProfilePresenter.getUserAccountView();
        } else {
            mProfilePresenter.hitStudyPreferenceList();
            initializeGuestUser();
        }
    }

    /**
     * Starting the cropper with this fragment sends its result back here under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    protected void receiveImageFromCameraOrGallery(String fileNmae, String mImagePath) {
        Uri uri = Uri.fromFile(new File(mImagePath));
        CropImage.activity(uri).start(getContext(), this);
    }

    @Override
    public void onUploadingFailed(File file, com.evvalor.educomp.core.model.Error error) {

    }

    /**
     * Success means the response status equals "true", ignoring case. On failure the loader is
     * hidden and a snackbar shows the server's message, or a generic one when there is none.
     */
    @Override
    public void onAllUploadingFinished() {
        UploadResponse uploadResponse = fileUploadTask.getmUploadResponse();
        if (uploadResponse != null && uploadResponse.status != null && uploadResponse.status.equalsIgnoreCase("true")) {
            sendUserData(uploadResponse);
        } else {
            hideLoader();
            if (getView() != null && uploadResponse != null && uploadResponse.error != null && uploadResponse.error.errorMessage != null) {
                DisplayUtils.showSnackBar(getView(), uploadResponse.error.errorMessage);
            } else if (getView() != null)
                DisplayUtils.showSnackBar(getView(), getActivity().getResources().getString(R.string.some_problem_occured));
        }
    }

    /**
     * The request carries only the uuid and the new picture URL. The URL is a fixed upload host
     * followed by the first asset's url; with no assets the picture field stays unset.
     */
    private void sendUserData(UploadResponse uploadResponse) {
        UserRequestModel userRequestModel = new UserRequestModel();
        User user = new User();
        userRequestModel.user = user;
        if (uploadResponse.files.assets != null && uploadResponse.files.assets.size() > 0) {

            user.profilePicture = "https://uploads.example/" + uploadResponse.files.assets.get(0).url;

        }
        if (UserAgent.getInstance().getLoggedInUser() != null) {
            user.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        }
        mProfilePresenter.updateProfilePic(userRequestModel);
    }


    /**
     * One callback serves both dialogs. After the register dialog the presenter logs out; after
     * the link dialog it links the guardian code typed in the field.
     */
    @Override
    public void actionOnYesClick() {
        if (isRegisterUser) {
            mProfilePresenter.logout();

        } else {
            mProfilePresenter.linkGaurdianCode(mGuardianCode.getText().toString());


        }
    }

    /**
     * Resets the register flag so a later link confirmation is not taken as a logout, and
     * dismisses whichever dialog is showing.
     */
    @Override
    public void actionOnNoClick() {
        isRegisterUser = false;
        if (mAreYouSure != null && mAreYouSure.isShowing()) {
            mAreYouSure.dismiss();
        }
        if (linkDialog != null && linkDialog.isShowing()) {
            linkDialog.dismiss();
        }
    }

    @Override
    public String getGaurdianCode() {
        return mGuardianCode.getText().toString();
    }

    /**
     * Passing (null, false) clears the field's error and hides its error space.
     */
    @Override
    public void setGaurdianCodeError(String message, boolean error) {
        mGcode.setError(message);
        mGcode.setErrorEnabled(error);

    }

    /**
     * Acts only while the register confirmation is showing: it logs the user out, dismisses the
     * dialog and finishes the activity.
     */
    @Override
    public void dismissDialog() {
        if (mAreYouSure != null && mAreYouSure.isShowing()) {
            UserAgent.getInstance().logout(getActivity());
            mAreYouSure.dismiss();
            getActivity().finish();

        }

    }

    @Override
    public void link() {
        ShowSuccessDialog();
    }

    /**
     * Builds the question from the student's names found for the code. With a first name but no
     * last name the text reads "The guardian code is for <first>" plus the question. With no user
     * the dialog opens with an empty message.
     */
    @Override
    public void showLinkDailog(GetUserByGuardianCodeResponse guardianCodeResponse) {
        String messageDailog = "";
        if (guardianCodeResponse.user != null) {
            messageDailog = "The guardian code is for ";
            if (guardianCodeResponse.user.firstName != null) {
                messageDailog += guardianCodeResponse.user.firstName;
            }
            if (guardianCodeResponse.user.lastName != null) {
                messageDailog += " " + guardianCodeResponse.user.lastName;
            }
            messageDailog += "\n\nDo you want to link with this student?";
        }

        linkDialog = new LinkDialog(getActivity(), this, messageDailog);
        linkDialog.show();
    }

    @Override
    public void dismissLinkDailog() {

        if (linkDialog != null && linkDialog.isShowing()) {
            linkDialog.dismiss();
        }
    }

    /**
     * After a successful delink it sets the one-shot flag, refreshes the cached user by UUID, and
     * removes the tapped row at once. It then reloads the account view, whose callback shows the
     * new guardian code. The flag is set before the reload so that callback can see it.
     */
    @Override
    public void unLink(boolean status) {
        if (status) {
            unLinkStatus = true;
            mProfilePresenter.getUserByUUID();
            mParentInfoContainer.removeViewAt(mPostion);
            mProfilePresenter.getUserAccountView();
        }
    }

    //Show Success Diailog
    public void ShowSuccessDialog() {
        // A single neutral button both closes the dialog and fetches the user roles for the next
        // screen.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setNeutralButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mProfilePresenter.getUserRoles();
            }
        });
        alertDialogBuilder.setTitle("Link Account");
        alertDialogBuilder.setMessage("The student has been linked to your account successfully");
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();

    }

    /**
     * Keeps only SECT roles; a null or empty list gives an empty result.
     */
    private ArrayList<UserRoles> getClassTecher(ArrayList<UserRoles> userRoles) {
        ArrayList<UserRoles> classTeacherRoles = new ArrayList<>();
        if (userRoles != null && userRoles.size() > 0) {
            for (UserRoles role : userRoles) {
                if (role.schoolRoleCode.equalsIgnoreCase("SECT")) {
                    classTeacherRoles.add(role);
                }
            }
        }
        return classTeacherRoles;
    }

    /**
     * Keeps only SUBT roles; a null or empty list gives an empty result.
     */
    private ArrayList<UserRoles> getSubjectTeacher(ArrayList<UserRoles> userRoles) {
        ArrayList<UserRoles> subjectTeacherRoles = new ArrayList<>();
        if (userRoles != null && userRoles.size() > 0) {
            for (UserRoles role : userRoles) {
                if (role.schoolRoleCode.equalsIgnoreCase("SUBT")) {
                    subjectTeacherRoles.add(role);
                }
            }
        }
        return subjectTeacherRoles;
    }

    /**
     * Only teachers get this editor. It opens in subject-teacher mode with the current roles
     * preselected, and reports back through refreshScreen.
     */
    @OnClick(R.id.edit_class_section)
    public void editClassSection() {
        UserAgent.isFromEditScreen = true;
        // Records the role for the onboarding screens and loads school details before either
        // editor fragment is built.
        if (UserAgent.getInstance() != null && UserAgent.getInstance().getUserRole() != null) {
            OnBoardingUtils.selectedRole = DisplayUtils.ToString(UserAgent.getInstance().getUserRole().schoolRoleCode);
        }
        Utils.setSchoolDetail();
        if (UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("TEA")) {
            SelectClassAndSubject mSelectClassAndSubject = new SelectClassAndSubject();
            mSelectClassAndSubject.setIsForClassTeacher(false);
            mSelectClassAndSubject.isFromEditProfile(true);
            mSelectClassAndSubject.setCallBack(this);
            if (userAccountView != null) {
                mSelectClassAndSubject.setAlresdySectionList(userAccountView.school.get(0).roles);
            }
            addFragmentToStack(mSelectClassAndSubject);
        }
    }

    /**
     * Teacher-only subject editor, preloaded with the first school's subjects when the account
     * view has arrived.
     */
    @OnClick(R.id.edit_subject_teacher)
    public void editSubjectSection() {
        UserAgent.isFromEditScreen = true;
        UserAgent.getInstance().getUserRole();
        OnBoardingUtils.selectedRole = DisplayUtils.ToString(UserAgent.getInstance().getUserRole().schoolRoleCode);
        Utils.setSchoolDetail();
        if (UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("TEA")) {
            SelectSubjectFragment mSelectSubjectFragment = new SelectSubjectFragment();
            mSelectSubjectFragment.setCallBack(this);
            mSelectSubjectFragment.isFromEditProfile(true);
            if(userAccountView!=null){
                mSelectSubjectFragment.setAlresdySelectedSubjectList(userAccountView.school.get(0).subjects);
            }
            addFragmentToStack(mSelectSubjectFragment);
        }
    }

    /**
     * A yes asks the presenter to unlink the given parent uuid, which leads to unLink. The dialog
     * cannot be cancelled or closed by an outside touch, so only its buttons dismiss it.
     */
    public void ShowDelinkDialog(final String uuid) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mProfilePresenter.unLinkGaurdian(uuid);
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setTitle("Delink Account");
        alertDialogBuilder.setMessage("Are you sure you want delink your parent  " +
                "and change guardian code. The linked parent will be informed of account delinking");
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // show alert
        alertDialog.show();

    }


    /**
     * Draws the new guardian code with one character view per character, so a four-character code
     * gives four boxes. Both the OK and cross buttons dismiss the dialog. Any exception, such as a
     * null code or a missing activity, is logged and no dialog is shown.
     */
    private void showNewGuardianCodeDialog(String gcode) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_new_guardian_code, null);
            builder.setView(dialogView);
            final AlertDialog alertDialog = builder.create();

            LinearLayout charContainer = dialogView.findViewById(R.id.charContainer);

            char[] chaArray = gcode.toCharArray();
            for (int i = 0; i < chaArray.length; i++) {
                View charView = inflater.inflate(R.layout.view_character, null);
                ((TextView) charView.findViewById(R.id.tvChar)).setText("" + chaArray[i]);
                charContainer.addView(charView);
            }

            dialogView.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            dialogView.findViewById(R.id.cross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            alertDialog.show();
        } catch (Exception e) {
            Log.e("UserFragment", "" + e);
        }
    }

    /**
     * Students and parents get the class-and-section editor. The current section is preselected
     * when the first role's group type is SECG. Teachers get the class-teacher editor with their
     * existing roles.
     */
    @OnClick(R.id.edit_class_teacher)
    public void editClassTeacher() {
        OnBoardingUtils.selectedRole = DisplayUtils.ToString(UserAgent.getInstance().getUserRole().schoolRoleCode);
        Utils.setSchoolDetail();
        UserAgent.isFromEditScreen = true;
        if (UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU") || UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR")) {
            CreateClassAndSectionFragment createClassAndSectionFragment = new CreateClassAndSectionFragment();
            createClassAndSectionFragment.isFromEditProfile(true);
            createClassAndSectionFragment.setCallBack(this);
            if (userAccountView != null && userAccountView.school != null && userAccountView.school.get(0).roles.get(0).groupTypeCode.equalsIgnoreCase("SECG")) {
                createClassAndSectionFragment.setSelectedSectionCode(userAccountView.school.get(0).roles.get(0).groupCode);
            }

            addFragmentToStack(createClassAndSectionFragment);
        } else if (UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("TEA")) {
            SelectClassAndSubject mSelectClassAndSubject = new SelectClassAndSubject();
            mSelectClassAndSubject.setIsForClassTeacher(true);
            mSelectClassAndSubject.isFromEditProfile(true);
            mSelectClassAndSubject.setCallBack(this);
            if (userAccountView != null) {
                mSelectClassAndSubject.setAlresdySectionList(userAccountView.school.get(0).roles);
            }
            addFragmentToStack(mSelectClassAndSubject);
        }

    }

    /**
     * Opens the guest class dialog in its "edit_profile" mode.
     */
    @OnClick(R.id.edit_education_info)
    public void showEditClassDialog() {
        GuestClassDialog classDialog = new GuestClassDialog(this);
        Bundle bundle = new Bundle();
        bundle.putString(GuestClassDialog.FRAGMENT_TYPE, "edit_profile");
        classDialog.setArguments(bundle);
        classDialog.show(getActivity().getFragmentManager(),
                GuestClassDialog.TAG);
    }

    /**
     * Same editor as onEditPersonalInfo, opened from the student personal block and without the
     * analytics event.
     */
    @OnClick(R.id.student_edit_presonal_info)
    public void editStudentPersonalInfo() {
        new EditPersonalInformation(getContext(), getFragmentManager(), this, userAccountView).show();
    }

    /**
     * Callback from the edit fragments. It shows the class/section saved under "class_section",
     * then recreates both presenters and repeats the role layout and data requests of
     * onActivityCreated.
     */
    @Override
    public void refreshScreen() {
        Log.e("", "");
        mClassSec.setText(DisplayUtils.ToString(PreferenceUtils.getFromSharedPreferences("class_section")));
        mProfilePresenter = new ProfilePresenter(getActivity(), this);
        mPresenter = new SchoolCodePresenter(this, mActivity, false, this);
        UserRole userRole = UserAgent.getInstance().getUserRole();
        if ((userRole == null) || userRole.schoolRoleCode.equalsIgnoreCase("STU")) {
            mProfilePresenter.hitStudyPreferenceList();
        }
        if (userRole != null) {
            mUserRoleType = userRole.schoolRoleCode;

            if (mUserRoleType != null) {
                if (mUserRoleType.equalsIgnoreCase("STU")) {
                    intializeStudentView();

                } else if (mUserRoleType.equalsIgnoreCase("PAR")) {
                    inializeParentView();

                } else if (mUserRoleType.equalsIgnoreCase("TEA")) {
                    intializeTeacherView();

                } else if (mUserRoleType.equalsIgnoreCase("PRI") ||
                        mUserRoleType.equalsIgnoreCase("SAD")) {
                    intializePrincipleAndAdmin();

                }

            }
            mProfilePresenter.getUserAccountView();

        } else {
            isGuest = true;
            mProfilePresenter.getUserByUUID();
        }
        UserAgent.isFromEditScreen = true;
        ifStu();
        ifTea();
    }

    /**
     * Clears the static edit-screen flag set when this screen was created or refreshed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UserAgent.isFromEditScreen = false;
    }

    @Override
    public String getSchoolCode() {
        return etSchoolCode.getText().toString();
    }

    @Override
    public void setSchoolCodeError(String message) {
        tilSchoolLink.setErrorEnabled(true);
        tilSchoolLink.setError(message);
    }

    @Override
    public void showSchoolConfirmScreen() {
        // Opens school confirmation and marks it as a guest linking a school through the extra.
        Intent intent = new Intent(mActivity, SchoolCodeActivity.class);
        intent.putExtra("IS_GUEST_LINK_SCHOOL", true);
        startActivity(intent);
    }


    /**
     * Logs an analytics event every time the fragment stops, not only on the first visit.
     */
    @Override
    public void onStop() {
        super.onStop();
        Utils.trackEvent(getActivity(), "Edit Profile", "Edit Profile", "Profile", logEventRequest);
    }

    /**
     * Hides edit icons according to the keys in Utils.disableProfileOptions.STU: "personal_info"
     * hides personal editing, "login_info" hides login and password editing, and "school_info"
     * hides the three school editors. The role check uses exact-case equals.
     */
    public void ifStu() {
        if (mUserRoleType != null && mUserRoleType.equals("STU")) {
            if (Utils.disableProfileOptions != null && Utils.disableProfileOptions.STU != null && Utils.disableProfileOptions.STU.size() > 0) {
                if (Utils.disableProfileOptions.STU.contains("personal_info"))
                    mEditPersonalInfo.setVisibility(View.GONE);
                if (Utils.disableProfileOptions.STU.contains("login_info")) {
                    mEditLogin.setVisibility(View.GONE);
                    mChangePassword.setVisibility(View.GONE);
                }
                if (Utils.disableProfileOptions.STU.contains("school_info")) {
                    mEditClassSection.setVisibility(View.GONE);
                    mEditSubjectTeacher.setVisibility(View.GONE);
                    mEditClassTeacher.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Applies the same three keys from Utils.disableProfileOptions.TEA to teachers, again with an
     * exact-case role match.
     */
    public void ifTea() {
        if (mUserRoleType != null && mUserRoleType.equals("TEA")) {
            if (Utils.disableProfileOptions != null && Utils.disableProfileOptions.TEA != null && Utils.disableProfileOptions.TEA.size() > 0) {
                if (Utils.disableProfileOptions.TEA.contains("personal_info"))
                    mEditPersonalInfo.setVisibility(View.GONE);
                if (Utils.disableProfileOptions.TEA.contains("login_info")) {
                    mEditLogin.setVisibility(View.GONE);
                    mChangePassword.setVisibility(View.GONE);
                }
                if (Utils.disableProfileOptions.TEA.contains("school_info")) {
                    mEditClassSection.setVisibility(View.GONE);
                    mEditSubjectTeacher.setVisibility(View.GONE);
                    mEditClassTeacher.setVisibility(View.GONE);
                }
            }
        }
    }

}
