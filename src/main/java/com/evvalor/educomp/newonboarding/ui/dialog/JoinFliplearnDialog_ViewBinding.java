/*
 * Wires the join dialog's fields and its two click handlers, and undoes both on `unbind`. The
 * constructor finds each view under `source`: the cross view calls `close`, and the proceed button
 * calls `proceed`, each through a debouncing listener. The clickable views are kept in fields so
 * that `unbind` can detach their listeners after nulling the dialog's fields.
 */
package com.evvalor.educomp.newonboarding.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.NotificationLayout;
import com.evvalor.educomp.core.commonutilities.OptionRadioButton;
import com.evvalor.educomp.core.commonutilities.OptionRadioGroup;

public class JoinFliplearnDialog_ViewBinding implements Unbinder {
	private JoinFliplearnDialog target;

	/**
	 * These hold the views that got click listeners; `unbind` needs them, since it nulls the
	 * dialog's own fields first.
	 */
	private View mBackView;
	private View mProceedView;

	public JoinFliplearnDialog_ViewBinding(JoinFliplearnDialog target) {
		// `ButterKnife.bind(dialog)` reaches this constructor, which searches from the dialog
		// window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public JoinFliplearnDialog_ViewBinding(final JoinFliplearnDialog target, View source) {
		this.target = target;

		View view;
		// The description names both the field and the method, so a missing id reports what
		// depends on it.
		view = Utils.findRequiredView(source, R.id.cross, "field 'mBack' and method 'close'");
		target.mBack = Utils.castView(view, R.id.cross, "field 'mBack'", ImageButton.class);
		mBackView = view;
		// ButterKnife's debouncing listener drops further taps until the first is handled, so
		// `close` is not run twice by a double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.close();
			}
		});
		target.mJoinTypeGroup = Utils.findRequiredViewAsType(source, R.id.gender_group, "field 'mJoinTypeGroup'", OptionRadioGroup.class);
		target.mYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'mYes'", OptionRadioButton.class);
		target.mNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'mNo'", OptionRadioButton.class);
		view = Utils.findRequiredView(source, R.id.btn_proceed, "field 'mProceed' and method 'proceed'");
		target.mProceed = Utils.castView(view, R.id.btn_proceed, "field 'mProceed'", Button.class);
		mProceedView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.proceed();
			}
		});
		target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", NotificationLayout.class);
	}

	@Override
	public void unbind() {
		JoinFliplearnDialog target = this.target;
		// Calling `unbind` twice fails here, since the first call nulled `this.target`.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBack = null;
		target.mJoinTypeGroup = null;
		target.mYes = null;
		target.mNo = null;
		target.mProceed = null;
		target.errorLayout = null;

		// Clearing the listeners stops the views from calling back into a dialog that is no longer
		// bound.
		mBackView.setOnClickListener(null);
		mBackView = null;
		mProceedView.setOnClickListener(null);
		mProceedView = null;
	}
}
