/*
 * Binds the OTP dialog's views into its fields by id and releases them again. The constructor
 * looks up each view under `source` and casts it to the field's type. `unbind` nulls the fields
 * and may run only once per binding.
 */
package com.evvalor.educomp.newonboarding.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.FlipProgressBar;
import com.google.android.material.textfield.TextInputLayout;

public class EnterOTPDialog_ViewBinding implements Unbinder {
	private EnterOTPDialog target;

	public EnterOTPDialog_ViewBinding(EnterOTPDialog target, View source) {
		this.target = target;

		// `findRequiredViewAsType` throws `IllegalStateException` if the id is absent or the view
		// has another type, and the quoted field name goes into that message; so the layout must
		// contain every one of these ids.
		target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phn_number, "field 'mPhoneNumber'", TextView.class);
		target.mOTP = Utils.findRequiredViewAsType(source, R.id.edt_otp, "field 'mOTP'", EditText.class);
		target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", Button.class);
		target.mResendOtp = Utils.findRequiredViewAsType(source, R.id.resnd_otp, "field 'mResendOtp'", TextView.class);
		target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", ImageView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", FlipProgressBar.class);
		target.mCross = Utils.findRequiredViewAsType(source, R.id.cross, "field 'mCross'", ImageButton.class);
		target.tilOtp = Utils.findRequiredViewAsType(source, R.id.til_otp, "field 'tilOtp'", TextInputLayout.class);
	}

	@Override
	public void unbind() {
		EnterOTPDialog target = this.target;
		// A second `unbind` fails here, because the first call nulled `this.target`.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is detached before its fields are cleared, so a failure part way through
		// still counts as unbound.
		this.target = null;

		target.mPhoneNumber = null;
		target.mOTP = null;
		target.mNext = null;
		target.mResendOtp = null;
		target.mEdit = null;
		target.progressBar = null;
		target.mCross = null;
		target.tilOtp = null;
	}
}
