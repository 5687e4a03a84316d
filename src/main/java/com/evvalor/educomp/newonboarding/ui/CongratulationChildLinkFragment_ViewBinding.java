/*
 * Connects CongratulationChildLinkFragment's view fields to the views in an inflated layout and
 * later releases them. The constructor looks up each of the ten ids in source through Butter
 * Knife's findRequiredViewAsType. That call throws an IllegalStateException naming the field when
 * an id is missing or its view has another type, so the layout must contain all ten. unbind sets
 * the same fields back to null and may be called only once.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.google.android.material.textfield.TextInputLayout;

public class CongratulationChildLinkFragment_ViewBinding implements Unbinder {
  private CongratulationChildLinkFragment target;

  public CongratulationChildLinkFragment_ViewBinding(CongratulationChildLinkFragment target,
      View source) {
    this.target = target;

    target.mlinkCode = Utils.findRequiredViewAsType(source, R.id.linkCode, "field 'mlinkCode'", EditText.class);
    target.mLater = Utils.findRequiredViewAsType(source, R.id.later, "field 'mLater'", Button.class);
    target.mLink = Utils.findRequiredViewAsType(source, R.id.link, "field 'mLink'", Button.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.register, "field 'mRegister'", TextView.class);
    target.mSchoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'mSchoolName'", TextView.class);
    target.mLink2 = Utils.findRequiredViewAsType(source, R.id.link2, "field 'mLink2'", Button.class);
    target.school_layout = Utils.findRequiredViewAsType(source, R.id.school_layout, "field 'school_layout'", LinearLayout.class);
    target.linkLaterLayout = Utils.findRequiredViewAsType(source, R.id.lay_btn_link_later, "field 'linkLaterLayout'", LinearLayout.class);
    target.linkLayout = Utils.findRequiredViewAsType(source, R.id.lay_btn_link, "field 'linkLayout'", LinearLayout.class);
    target.linkCodeTil = Utils.findRequiredViewAsType(source, R.id.linkcode_til, "field 'linkCodeTil'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    CongratulationChildLinkFragment target = this.target;
    // A second unbind fails here because the first one set target to null. Clearing it before the
    // fields also drops this binding's hold on the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlinkCode = null;
    target.mLater = null;
    target.mLink = null;
    target.mRegister = null;
    target.mSchoolName = null;
    target.mLink2 = null;
    target.school_layout = null;
    target.linkLaterLayout = null;
    target.linkLayout = null;
    target.linkCodeTil = null;
  }
}
