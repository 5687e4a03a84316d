/*
 * Connects a UserProfileFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view by id under the given root and casts it into a field of the
 * fragment. For tappable views it also installs a debounced click listener that calls a fragment
 * method, and keeps that view in a field of this object. unbind() reverses the work: it nulls the
 * fragment fields the constructor set, then strips the listener from each kept view and drops it.
 * The constructor must run before the fragment reads those fields, and unbind() works once per
 * instance, because a second call throws.
 */
package com.evvalor.educomp.profile.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.ScrollableGridView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * An instance holds exactly the state unbind() needs: the fragment being bound, plus one reference
 * to each view that received a click listener.
 */
public class UserProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() treats null here as proof that it already
   * ran, and throws on that basis.
   */
  private UserProfileFragment target;

  /**
   * Each view field of this kind keeps one view that got a click listener in the constructor.
   * unbind() can then clear that listener after it has already nulled the fragment's own field for
   * the same view.
   */
  private View view7f0902fa;

  private View view7f0902e2;

  private View view7f0902b8;

  private View view7f090050;

  private View view7f0902f0;

  private View view7f090322;

  private View view7f090118;

  private View view7f090108;

  private View view7f0900dd;

  private View view7f090115;

  private View view7f090107;

  private View view7f090109;

  private View view7f090100;

  private View view7f0902c0;

  private View view7f09005a;

  private View view7f090212;

  /**
   * Set last in the constructor, for the same view object that was earlier stored into
   * mParentMobileNumber as a plain TextView.
   */
  private View view7f0902d3;

  /**
   * Expects source to be a root that contains every id looked up here. Utils.findRequiredView and
   * findRequiredViewAsType throw IllegalStateException when an id is missing, and the casting
   * calls throw when the view has another type. So a layout lacking any of these views fails
   * inside this constructor rather than at first use. The quoted strings only feed those error
   * messages.
   */
  public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
    // Stored so unbind() can reach the fragment. The listeners below capture the final parameter
    // instead of reading this field.
    this.target = target;

    // Reused for each clickable view: it holds the found view while it is cast into the fragment
    // field, copied into this object's field and given its listener.
    View view;
    // Plain bindings like this one only assign a fragment field and add no listener, so unbind()
    // just nulls the field again.
    target.mSchoolInfo = Utils.findRequiredViewAsType(source, R.id.school_info, "field 'mSchoolInfo'", LinearLayout.class);
    target.mLoginInfo = Utils.findRequiredViewAsType(source, R.id.login_info, "field 'mLoginInfo'", LinearLayout.class);
    target.mGurdianCode = Utils.findRequiredViewAsType(source, R.id.guardian_code, "field 'mGurdianCode'", LinearLayout.class);
    target.GCode = Utils.findRequiredViewAsType(source, R.id.GCodeText, "field 'GCode'", TextView.class);
    target.mStudentInfo = Utils.findRequiredViewAsType(source, R.id.student_info, "field 'mStudentInfo'", LinearLayout.class);
    target.mChildLink = Utils.findRequiredViewAsType(source, R.id.child_link, "field 'mChildLink'", RelativeLayout.class);
    target.mClassSectionSubject = Utils.findRequiredViewAsType(source, R.id.si_class_section_subject, "field 'mClassSectionSubject'", LinearLayout.class);
    // mView and mView2 stay typed as View, so no cast happens and only a missing id can make these
    // two lookups fail.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView2 = Utils.findRequiredView(source, R.id.view2, "field 'mView2'");
    target.mNameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'mNameLayout'", LinearLayout.class);
    target.mNameHint = Utils.findRequiredViewAsType(source, R.id.name_hint, "field 'mNameHint'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAddmissionNumberLayout = Utils.findRequiredViewAsType(source, R.id.addmission_number_layout, "field 'mAddmissionNumberLayout'", LinearLayout.class);
    target.mAddmissionHint = Utils.findRequiredViewAsType(source, R.id.addmission_no_hint, "field 'mAddmissionHint'", TextView.class);
    target.mAddmissionNumber = Utils.findRequiredViewAsType(source, R.id.addmission_number, "field 'mAddmissionNumber'", TextView.class);
    target.mDateOfBirthLayout = Utils.findRequiredViewAsType(source, R.id.date_of_birth_layout, "field 'mDateOfBirthLayout'", LinearLayout.class);
    target.mDateOfBirthHint = Utils.findRequiredViewAsType(source, R.id.date_of_birth_hint, "field 'mDateOfBirthHint'", TextView.class);
    target.mDateOfBirth = Utils.findRequiredViewAsType(source, R.id.date_of_birth, "field 'mDateOfBirth'", TextView.class);
    target.mRollNumberLayout = Utils.findRequiredViewAsType(source, R.id.roll_number_layout, "field 'mRollNumberLayout'", LinearLayout.class);
    target.mRollNumberHint = Utils.findRequiredViewAsType(source, R.id.roll_number_hint, "field 'mRollNumberHint'", TextView.class);
    target.mRollNumber = Utils.findRequiredViewAsType(source, R.id.roll_number, "field 'mRollNumber'", TextView.class);
    target.mGenderLayout = Utils.findRequiredViewAsType(source, R.id.gender_layout, "field 'mGenderLayout'", LinearLayout.class);
    target.mGnederHint = Utils.findRequiredViewAsType(source, R.id.gender_hint, "field 'mGnederHint'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", TextView.class);
    target.mEmailAddressLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailAddressLayout'", LinearLayout.class);
    target.mEmailAddressHint = Utils.findRequiredViewAsType(source, R.id.email_address_hint, "field 'mEmailAddressHint'", TextView.class);
    target.mEmailAddress = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'mEmailAddress'", TextView.class);
    target.mMobileNumber = Utils.findRequiredViewAsType(source, R.id.mobile_number, "field 'mMobileNumber'", TextView.class);
    target.mStudentMobileNumber = Utils.findRequiredViewAsType(source, R.id.student_mobile_number, "field 'mStudentMobileNumber'", TextView.class);
    // Clickable views take four steps in this order: find as a plain View, cast into the fragment
    // field, keep the uncast view here, then attach the listener. If the cast throws, the
    // constructor exits before any listener is attached to that view.
    view = Utils.findRequiredView(source, R.id.edit_personal_info, "field 'mEditPersonalInfo' and method 'onEditPersonalInfo'");
    target.mEditPersonalInfo = Utils.castView(view, R.id.edit_personal_info, "field 'mEditPersonalInfo'", ImageView.class);
    view7f0902fa = view;
    // ButterKnife's DebouncingOnClickListener runs doClick only while no other debounced click is
    // pending. After one click it blocks all of them until a re-enable step it posts to the main
    // thread has run, so a quick double tap calls onEditPersonalInfo() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured parameter rather than this.target. Each listener therefore
        // holds a reference to the fragment until unbind() removes it from its view.
        target.onEditPersonalInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_profile_pic, "field 'mChangeProfilePic' and method 'chnageProfilePicture'");
    // The field is typed ImageView, so the layout must use an ImageView or a subclass for
    // change_profile_pic, or the cast throws here.
    target.mChangeProfilePic = Utils.castView(view, R.id.change_profile_pic, "field 'mChangeProfilePic'", ImageView.class);
    view7f0902e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chnageProfilePicture();
      }
    });
    // mProfilePicture gets no listener; taps go through mChangeProfilePic above, which is bound
    // from a separate id.
    target.mProfilePicture = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'mProfilePicture'", ImageView.class);
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.userId, "field 'mUserId'", TextView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", TextView.class);
    target.mSchoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'mSchoolName'", TextView.class);
    // ScrollableGridView comes from the project's common utilities. The cast requires that class
    // or a subclass at these ids, so a plain GridView in the layout fails here.
    target.mStudyGoal = Utils.findRequiredViewAsType(source, R.id.studyGoal, "field 'mStudyGoal'", ScrollableGridView.class);
    target.mStudyPrefLayout = Utils.findRequiredViewAsType(source, R.id.study_preference_layout, "field 'mStudyPrefLayout'", LinearLayout.class);
    target.mStudyPreference = Utils.findRequiredViewAsType(source, R.id.study_preference, "field 'mStudyPreference'", TextView.class);
    target.mClassSection = Utils.findRequiredViewAsType(source, R.id.class_section, "field 'mClassSection'", ScrollableGridView.class);
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'mSubject'", ScrollableGridView.class);
    target.mClassteacher = Utils.findRequiredViewAsType(source, R.id.class_teacher_list, "field 'mClassteacher'", ScrollableGridView.class);
    target.mSubjectLayout = Utils.findRequiredViewAsType(source, R.id.subject_layout, "field 'mSubjectLayout'", LinearLayout.class);
    target.mClassTecher = Utils.findRequiredViewAsType(source, R.id.class_teacher, "field 'mClassTecher'", LinearLayout.class);
    target.mClassSec = Utils.findRequiredViewAsType(source, R.id.class_sec, "field 'mClassSec'", TextView.class);
    target.mClassSecHint = Utils.findRequiredViewAsType(source, R.id.class_hint, "field 'mClassSecHint'", TextView.class);
    target.mStudentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'mStudentName'", TextView.class);
    target.mStuClassSec = Utils.findRequiredViewAsType(source, R.id.stu_class_sect, "field 'mStuClassSec'", TextView.class);
    target.mStudentAddmissionNo = Utils.findRequiredViewAsType(source, R.id.stu_addmission_no, "field 'mStudentAddmissionNo'", TextView.class);
    target.mStudentGuardianCode = Utils.findRequiredViewAsType(source, R.id.stu_guardian_code, "field 'mStudentGuardianCode'", TextView.class);
    target.mParentInfoContainer = Utils.findRequiredViewAsType(source, R.id.parent_info_container, "field 'mParentInfoContainer'", LinearLayout.class);
    target.mGuardianCode = Utils.findRequiredViewAsType(source, R.id.guardian_code_edit, "field 'mGuardianCode'", EditText.class);
    target.mGcode = Utils.findRequiredViewAsType(source, R.id.Gcode_til, "field 'mGcode'", TextInputLayout.class);
    // The field, the handler and the id all have different names. The description string lists
    // both the field and the method, so a lookup error here points at mLink and OnlinkClick
    // together.
    view = Utils.findRequiredView(source, R.id.proceed_btn, "field 'mLink' and method 'OnlinkClick'");
    target.mLink = Utils.castView(view, R.id.proceed_btn, "field 'mLink'", Button.class);
    view7f0902b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnlinkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'mRegister' and method 'register'");
    // Cast to TextView, so a Button at this id would also pass, because Button extends TextView.
    target.mRegister = Utils.castView(view, R.id.register, "field 'mRegister'", TextView.class);
    view7f090050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_class_section, "field 'mEditClassSection' and method 'editClassSection'");
    target.mEditClassSection = Utils.castView(view, R.id.edit_class_section, "field 'mEditClassSection'", ImageView.class);
    view7f0902f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClassSection();
      }
    });
    target.mStudyGuestPrefLayout = Utils.findRequiredViewAsType(source, R.id.study_guest_preference_layout, "field 'mStudyGuestPrefLayout'", LinearLayout.class);
    target.mStudyGuestPreference = Utils.findRequiredViewAsType(source, R.id.study_guest_preference, "field 'mStudyGuestPreference'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_study_preference, "field 'mChangeStudyPreference' and method 'onEditStudyPreference'");
    target.mChangeStudyPreference = Utils.castView(view, R.id.edit_study_preference, "field 'mChangeStudyPreference'", ImageView.class);
    view7f090322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditStudyPreference();
      }
    });
    // The field is mEditSubjectTeacher and the handler is editSubjectSection(); each clickable
    // view in this run calls exactly one fragment method with no arguments.
    view = Utils.findRequiredView(source, R.id.edit_subject_teacher, "field 'mEditSubjectTeacher' and method 'editSubjectSection'");
    target.mEditSubjectTeacher = Utils.castView(view, R.id.edit_subject_teacher, "field 'mEditSubjectTeacher'", ImageView.class);
    view7f090118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editSubjectSection();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_class_teacher, "field 'mEditClassTeacher' and method 'editClassTeacher'");
    target.mEditClassTeacher = Utils.castView(view, R.id.edit_class_teacher, "field 'mEditClassTeacher'", ImageView.class);
    view7f090108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClassTeacher();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_password, "field 'mChangePassword' and method 'changePassword'");
    target.mChangePassword = Utils.castView(view, R.id.edit_password, "field 'mChangePassword'", ImageView.class);
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_login, "field 'mEditLogin' and method 'changeLoginId'");
    target.mEditLogin = Utils.castView(view, R.id.edit_login, "field 'mEditLogin'", ImageView.class);
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLoginId();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_mobile, "field 'mChangeNumber' and method 'changeMobileNumber'");
    target.mChangeNumber = Utils.castView(view, R.id.change_mobile, "field 'mChangeNumber'", ImageView.class);
    view7f090107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMobileNumber();
      }
    });
    // Names are used exactly as the fragment declares them. Renaming changeStudnetMobileNumber or
    // the field in the fragment without changing this call and its string breaks compilation or
    // the error text.
    view = Utils.findRequiredView(source, R.id.student_change_mobile, "field 'mStudentChangeNumber' and method 'changeStudnetMobileNumber'");
    target.mStudentChangeNumber = Utils.castView(view, R.id.student_change_mobile, "field 'mStudentChangeNumber'", ImageView.class);
    view7f090109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStudnetMobileNumber();
      }
    });
    // Order among plain lookups does not matter. What must stay together is each clickable view's
    // find, cast, store and listener sequence, so that unbind() finds a non-null view field for
    // every listener set.
    target.mEducationInfoView = Utils.findRequiredViewAsType(source, R.id.education_info_view, "field 'mEducationInfoView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_education_info, "field 'mEditEducationInfo' and method 'showEditClassDialog'");
    target.mEditEducationInfo = Utils.castView(view, R.id.edit_education_info, "field 'mEditEducationInfo'", ImageView.class);
    view7f090100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEditClassDialog();
      }
    });
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'tvClassName'", TextView.class);
    target.tvBoardName = Utils.findRequiredViewAsType(source, R.id.board_name, "field 'tvBoardName'", TextView.class);
    target.etSchoolCode = Utils.findRequiredViewAsType(source, R.id.et_school_code, "field 'etSchoolCode'", EditText.class);
    target.tilSchoolLink = Utils.findRequiredViewAsType(source, R.id.text_input_layout, "field 'tilSchoolLink'", TextInputLayout.class);
    // btnLink calls linkSchool(), which is distinct from mLink above; that one sits at proceed_btn
    // and calls OnlinkClick().
    view = Utils.findRequiredView(source, R.id.btn_link, "field 'btnLink' and method 'linkSchool'");
    target.btnLink = Utils.castView(view, R.id.btn_link, "field 'btnLink'", Button.class);
    view7f0902c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linkSchool();
      }
    });
    view = Utils.findRequiredView(source, R.id.student_edit_presonal_info, "field 'mEditStudentPersonalInfo' and method 'editStudentPersonalInfo'");
    target.mEditStudentPersonalInfo = Utils.castView(view, R.id.student_edit_presonal_info, "field 'mEditStudentPersonalInfo'", ImageView.class);
    view7f09005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editStudentPersonalInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_study_guest_preference, "field 'mEditGuestPersonalInfo' and method 'onEditStudyGuestPreference'");
    target.mEditGuestPersonalInfo = Utils.castView(view, R.id.edit_study_guest_preference, "field 'mEditGuestPersonalInfo'", ImageView.class);
    view7f090212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditStudyGuestPreference();
      }
    });
    // The student, own and parent mobile rows each bind a container layout and a separate plain
    // View by their own ids. Only the parent number text is later given a click listener of its
    // own.
    target.mStudentPersonalLayout = Utils.findRequiredViewAsType(source, R.id.student_personal_layout, "field 'mStudentPersonalLayout'", LinearLayout.class);
    target.mStudentMobileLayout = Utils.findRequiredViewAsType(source, R.id.student_mobile_number_layout, "field 'mStudentMobileLayout'", LinearLayout.class);
    target.mStudentView = Utils.findRequiredView(source, R.id.student_view, "field 'mStudentView'");
    target.mMobileLayout = Utils.findRequiredViewAsType(source, R.id.mobile_number_layout, "field 'mMobileLayout'", LinearLayout.class);
    target.mMobileView = Utils.findRequiredView(source, R.id.mobileView, "field 'mMobileView'");
    target.mParentMobileLayout = Utils.findRequiredViewAsType(source, R.id.parent_mobile_number_layout, "field 'mParentMobileLayout'", LinearLayout.class);
    target.mParentMobileView = Utils.findRequiredView(source, R.id.parentmobileView, "field 'mParentMobileView'");
    target.mParentMobileNumber = Utils.findRequiredViewAsType(source, R.id.parent_mobile_number, "field 'mParentMobileNumber'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    // Neither prefix text gets a listener, so both are only nulled in unbind() and never appear
    // among the kept view fields.
    target.mobile_prefix = Utils.findRequiredViewAsType(source, R.id.mobile_number_prefix, "field 'mobile_prefix'", TextView.class);
    target.parent_mobile_prefix = Utils.findRequiredViewAsType(source, R.id.parent_mobile_number_prefix, "field 'parent_mobile_prefix'", TextView.class);
    // Also bound for its click; the view field keeps it for unbind().
    view = Utils.findRequiredView(source, R.id.parent_mobile_number, "method 'parenChangeMobileNumber'");
    view7f0902d3 = view;
    // mParentMobileNumber was assigned from the same id earlier, so that field and this listener
    // refer to one view object.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.parenChangeMobileNumber();
      }
    });
  }

  /**
   * Must run at most once per instance. It leaves the fragment fields null, so fragment code that
   * reads them afterwards sees null.
   */
  @Override
  public void unbind() {
    // Copied to a local first, because the field is cleared two lines down while the fragment is
    // still needed for nulling its fields.
    UserProfileFragment target = this.target;
    // Example: the first call sees the fragment, clears this.target and continues. A second call
    // sees null and throws here, before it can dereference any of the view fields that the first
    // call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fragment fields drops the fragment's references to the views, so the view tree
    // can be collected even if the fragment object lives on.
    target.mSchoolInfo = null;
    target.mLoginInfo = null;
    target.mGurdianCode = null;
    target.GCode = null;
    target.mStudentInfo = null;
    target.mChildLink = null;
    target.mClassSectionSubject = null;
    target.mView = null;
    target.mView2 = null;
    target.mNameLayout = null;
    target.mNameHint = null;
    target.mName = null;
    target.mAddmissionNumberLayout = null;
    target.mAddmissionHint = null;
    target.mAddmissionNumber = null;
    target.mDateOfBirthLayout = null;
    target.mDateOfBirthHint = null;
    target.mDateOfBirth = null;
    target.mRollNumberLayout = null;
    target.mRollNumberHint = null;
    target.mRollNumber = null;
    target.mGenderLayout = null;
    target.mGnederHint = null;
    target.mGender = null;
    target.mEmailAddressLayout = null;
    target.mEmailAddressHint = null;
    target.mEmailAddress = null;
    target.mMobileNumber = null;
    target.mStudentMobileNumber = null;
    target.mEditPersonalInfo = null;
    target.mChangeProfilePic = null;
    target.mProfilePicture = null;
    target.mUserId = null;
    target.mPassword = null;
    target.mSchoolName = null;
    target.mStudyGoal = null;
    target.mStudyPrefLayout = null;
    target.mStudyPreference = null;
    target.mClassSection = null;
    target.mSubject = null;
    target.mClassteacher = null;
    target.mSubjectLayout = null;
    target.mClassTecher = null;
    target.mClassSec = null;
    target.mClassSecHint = null;
    target.mStudentName = null;
    target.mStuClassSec = null;
    target.mStudentAddmissionNo = null;
    target.mStudentGuardianCode = null;
    target.mParentInfoContainer = null;
    target.mGuardianCode = null;
    target.mGcode = null;
    target.mLink = null;
    target.mRegister = null;
    target.mEditClassSection = null;
    target.mStudyGuestPrefLayout = null;
    target.mStudyGuestPreference = null;
    target.mChangeStudyPreference = null;
    target.mEditSubjectTeacher = null;
    target.mEditClassTeacher = null;
    target.mChangePassword = null;
    target.mEditLogin = null;
    target.mChangeNumber = null;
    target.mStudentChangeNumber = null;
    target.mEducationInfoView = null;
    target.mEditEducationInfo = null;
    target.tvClassName = null;
    target.tvBoardName = null;
    target.etSchoolCode = null;
    target.tilSchoolLink = null;
    target.btnLink = null;
    target.mEditStudentPersonalInfo = null;
    target.mEditGuestPersonalInfo = null;
    target.mStudentPersonalLayout = null;
    target.mStudentMobileLayout = null;
    target.mStudentView = null;
    target.mMobileLayout = null;
    target.mMobileView = null;
    target.mParentMobileLayout = null;
    target.mParentMobileView = null;
    target.mParentMobileNumber = null;
    target.mScrollView = null;
    target.mobile_prefix = null;
    target.parent_mobile_prefix = null;

    // Each anonymous listener holds the fragment, so setting it to null breaks the link from view
    // to fragment. The fragment's own fields for these views are already null, which makes these
    // kept copies the only route to them here.
    view7f0902fa.setOnClickListener(null);
    view7f0902fa = null;
    view7f0902e2.setOnClickListener(null);
    view7f0902e2 = null;
    view7f0902b8.setOnClickListener(null);
    view7f0902b8 = null;
    view7f090050.setOnClickListener(null);
    view7f090050 = null;
    view7f0902f0.setOnClickListener(null);
    view7f0902f0 = null;
    view7f090322.setOnClickListener(null);
    view7f090322 = null;
    view7f090118.setOnClickListener(null);
    view7f090118 = null;
    view7f090108.setOnClickListener(null);
    view7f090108 = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
    view7f090107.setOnClickListener(null);
    view7f090107 = null;
    view7f090109.setOnClickListener(null);
    view7f090109 = null;
    view7f090100.setOnClickListener(null);
    view7f090100 = null;
    view7f0902c0.setOnClickListener(null);
    view7f0902c0 = null;
    view7f09005a.setOnClickListener(null);
    view7f09005a = null;
    view7f090212.setOnClickListener(null);
    view7f090212 = null;
    // Last pair, for the parent mobile number view. After it, every kept view and the target are
    // null, and any later unbind() call throws at the check above.
    view7f0902d3.setOnClickListener(null);
    view7f0902d3 = null;
  }
}
