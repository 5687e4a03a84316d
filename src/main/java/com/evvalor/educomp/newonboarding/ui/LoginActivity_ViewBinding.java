/*
 * Connects LoginActivity's view fields to the views in its layout with ButterKnife and wires the
 * settings icon's tap to onSettingsClick. A binding is made once, from the activity's window or
 * from a given root view, and unbind later reverses it. Each lookup throws if its id is missing or
 * the view has the wrong type, naming the field in the message, so a layout change shows up when
 * binding rather than as a later null.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * Kept so unbind can detach the click listener from the settings view after the activity's field
   * is cleared.
   */
  private View viewSettingsImage;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mSpinnerInternational = Utils.findRequiredViewAsType(source, R.id.productSpinner, "field 'mSpinnerInternational'", Spinner.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorText'", TextView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'mLogin'", Button.class);
    target.mForgotUserId = Utils.findRequiredViewAsType(source, R.id.forgotuserid, "field 'mForgotUserId'", TextView.class);
    target.mForgotPassword = Utils.findRequiredViewAsType(source, R.id.forgotpasswordtxt, "field 'mForgotPassword'", TextView.class);
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.userId, "field 'mUserId'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPassword'", EditText.class);
    target.mlayoutJoinFliplearn = Utils.findRequiredViewAsType(source, R.id.join_fliplearn, "field 'mlayoutJoinFliplearn'", TextView.class);
    target.mTerms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'mTerms'", TextView.class);
    target.mPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'mPrivacyPolicy'", TextView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tvShow, "field 'tvShow'", TextView.class);
    target.mUserIdTil = Utils.findRequiredViewAsType(source, R.id.user_id_til, "field 'mUserIdTil'", TextInputLayout.class);
    target.mPasswordTil = Utils.findRequiredViewAsType(source, R.id.password_til, "field 'mPasswordTil'", TextInputLayout.class);
    target.mPhoneTil = Utils.findRequiredViewAsType(source, R.id.phone_numLayout, "field 'mPhoneTil'", TextInputLayout.class);
    target.mGo = Utils.findRequiredViewAsType(source, R.id.btnGo, "field 'mGo'", Button.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", EditText.class);
    target.idLayout = Utils.findRequiredViewAsType(source, R.id.IdLayout, "field 'idLayout'", LinearLayout.class);
    target.phone_layout = Utils.findRequiredViewAsType(source, R.id.Phone_layout, "field 'phone_layout'", LinearLayout.class);
    // The settings view is looked up once as a plain View and then cast, because it serves both
    // the field and the click handler; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.settings_image, "field 'settingsIcon' and method 'onSettingsClick'");
    target.settingsIcon = Utils.castView(view, R.id.settings_image, "field 'settingsIcon'", ImageView.class);
    viewSettingsImage = view;
    // ButterKnife's debouncing listener drops further taps until the main thread has handled the
    // current one, so a quick burst reaches onSettingsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSettingsClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail at once instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the activity no longer holds its old views once the
    // binding is released.
    target.mSpinnerInternational = null;
    target.mErrorText = null;
    target.mLogin = null;
    target.mForgotUserId = null;
    target.mForgotPassword = null;
    target.mUserId = null;
    target.mPassword = null;
    target.mlayoutJoinFliplearn = null;
    target.mTerms = null;
    target.mPrivacyPolicy = null;
    target.tvShow = null;
    target.mUserIdTil = null;
    target.mPasswordTil = null;
    target.mPhoneTil = null;
    target.mGo = null;
    target.mPhoneNumber = null;
    target.idLayout = null;
    target.phone_layout = null;
    target.settingsIcon = null;

    // The anonymous listener holds the activity, so removing it breaks the link from the view back
    // to the activity.
    viewSettingsImage.setOnClickListener(null);
    viewSettingsImage = null;
  }
}
