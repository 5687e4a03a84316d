/*
 * Looks up each view of the personal-information edit screen by resource id and stores it in the
 * matching field of the target activity. The close, date-of-birth and save views are also wired to
 * the target's methods through debounced click listeners. The one-argument constructor searches
 * the window's decor view, and the two-argument one searches any given root view. Calling unbind
 * nulls the target's fields and detaches the three listeners, and it may be called only once.
 */
package com.evvalor.educomp.profile.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.google.android.material.textfield.TextInputLayout;

public class EditPersonalInformation_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; once this is null the binding counts as cleared.
   */
  private EditPersonalInformation target;

  /**
   * Only the three clickable views are kept here, so that unbind can remove their listeners; the
   * other bound views have no listener and need no reference.
   */
  private View backView;

  private View dateOfBirthView;

  private View saveView;

  /**
   * The decor view is the lookup root, so the activity's content must already be set, or the
   * required lookups throw.
   */
  public EditPersonalInformation_ViewBinding(EditPersonalInformation target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPersonalInformation_ViewBinding(final EditPersonalInformation target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error; the same view is then cast to the field's type and kept for later
    // listener removal.
    view = Utils.findRequiredView(source, R.id.cross, "field 'mBack' and method 'close'");
    target.mBack = Utils.castView(view, R.id.cross, "field 'mBack'", ImageButton.class);
    backView = view;
    // A debouncing listener ignores clicks that arrive while an earlier click is still being
    // handled, so quick repeated taps lead to a single close call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mUserName'", EditText.class);
    target.nameTil = Utils.findRequiredViewAsType(source, R.id.layout_student_name, "field 'nameTil'", TextInputLayout.class);
    target.mGenderGroup = Utils.findRequiredViewAsType(source, R.id.gender_group, "field 'mGenderGroup'", RadioGroup.class);
    target.mMale = Utils.findRequiredViewAsType(source, R.id.male, "field 'mMale'", RadioButton.class);
    target.mFemale = Utils.findRequiredViewAsType(source, R.id.female, "field 'mFemale'", RadioButton.class);
    // The date field is both bound as text and made clickable, so tapping it calls setDOB rather
    // than relying only on typed input.
    view = Utils.findRequiredView(source, R.id.date_of_birth, "field 'mDateOfBirth' and method 'setDOB'");
    target.mDateOfBirth = Utils.castView(view, R.id.date_of_birth, "field 'mDateOfBirth'", EditText.class);
    dateOfBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDOB();
      }
    });
    target.emailTil = Utils.findRequiredViewAsType(source, R.id.layout_email, "field 'emailTil'", TextInputLayout.class);
    target.mEmailAddress = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailAddress'", EditText.class);
    target.mAddmissionNumber = Utils.findRequiredViewAsType(source, R.id.addmission_number, "field 'mAddmissionNumber'", EditText.class);
    target.admissionTIL = Utils.findRequiredViewAsType(source, R.id.layout_addmission_number, "field 'admissionTIL'", TextInputLayout.class);
    target.rollNumTIL = Utils.findRequiredViewAsType(source, R.id.layout_roll_number, "field 'rollNumTIL'", TextInputLayout.class);
    target.mRollNumber = Utils.findRequiredViewAsType(source, R.id.roll_number, "field 'mRollNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'save'");
    target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    EditPersonalInformation target = this.target;
    // The first call set target to null, so a second call throws instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field lets the activity drop its references to views it no longer owns.
    target.mBack = null;
    target.mUserName = null;
    target.nameTil = null;
    target.mGenderGroup = null;
    target.mMale = null;
    target.mFemale = null;
    target.mDateOfBirth = null;
    target.emailTil = null;
    target.mEmailAddress = null;
    target.mAddmissionNumber = null;
    target.admissionTIL = null;
    target.rollNumTIL = null;
    target.mRollNumber = null;
    target.mSave = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding the
    // activity alive.
    backView.setOnClickListener(null);
    backView = null;
    dateOfBirthView.setOnClickListener(null);
    dateOfBirthView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
