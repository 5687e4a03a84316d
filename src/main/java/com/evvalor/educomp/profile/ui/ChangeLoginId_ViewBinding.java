/*
 * Binds ChangeLoginId's annotated fields to the views with matching ids and routes the close and
 * save clicks to its close and changeLoginId methods. The two clickable views are kept so unbind
 * can detach their listeners and clear every bound field. Both click handlers use ButterKnife's
 * debouncing listener, which ignores a click that comes right after another.
 */
package com.evvalor.educomp.profile.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.google.android.material.textfield.TextInputLayout;

public class ChangeLoginId_ViewBinding implements Unbinder {
  private ChangeLoginId target;

  private View mBackView;

  private View mSaveView;

  public ChangeLoginId_ViewBinding(ChangeLoginId target) {
    // Looks up views in the dialog's decor view, so the content layout must already be set;
    // ChangeLoginId binds only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeLoginId_ViewBinding(final ChangeLoginId target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.cross, "field 'mBack' and method 'close'");
    target.mBack = Utils.castView(view, R.id.cross, "field 'mBack'", ImageButton.class);
    // Kept only so unbind can remove this listener.
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_login_id, "field 'mSave' and method 'changeLoginId'");
    target.mSave = Utils.castView(view, R.id.change_login_id, "field 'mSave'", Button.class);
    mSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLoginId();
      }
    });
    target.mLoginId = Utils.findRequiredViewAsType(source, R.id.login_id, "field 'mLoginId'", EditText.class);
    target.tilLoginId = Utils.findRequiredViewAsType(source, R.id.layout_old, "field 'tilLoginId'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    ChangeLoginId target = this.target;
    // A second unbind call throws, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mSave = null;
    target.mLoginId = null;
    target.tilLoginId = null;

    // Removing the listeners stops later clicks from reaching a dialog that no longer holds its
    // views.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mSaveView.setOnClickListener(null);
    mSaveView = null;
  }
}
