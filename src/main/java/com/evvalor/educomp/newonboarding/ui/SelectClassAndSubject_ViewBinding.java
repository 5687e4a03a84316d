/*
 * Binds the seven annotated views of SelectClassAndSubject by id and sets them back to null on
 * unbind. findRequiredViewAsType fails when an id is missing or has another type, so the inflated
 * layout must hold all seven. That includes both the Next button and the Save/Skip row, since the
 * fragment switches between them by mode.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class SelectClassAndSubject_ViewBinding implements Unbinder {
  private SelectClassAndSubject target;

  public SelectClassAndSubject_ViewBinding(SelectClassAndSubject target, View source) {
    this.target = target;

    target.mItems = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mItems'", RecyclerView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.mSkipSaveLayout = Utils.findRequiredViewAsType(source, R.id.skip_save_layout, "field 'mSkipSaveLayout'", LinearLayout.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'btnSkip'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitle'", TextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectClassAndSubject target = this.target;
    // Unbinding twice throws, because target is set to null here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItems = null;
    target.next = null;
    target.mSkipSaveLayout = null;
    target.btnSkip = null;
    target.btnSave = null;
    target.mTitle = null;
    target.imgLogo = null;
  }
}
