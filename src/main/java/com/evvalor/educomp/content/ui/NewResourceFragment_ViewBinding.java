/*
 * Binds ten fields of the fragment to views in its layout by id and clears them on unbind. Every
 * lookup is required, so a layout lacking any of these ids makes the constructor throw. No
 * listeners are set, so unbind only nulls the fields. It may run only once, because it clears
 * target first and a second call then throws.
 */
package com.evvalor.educomp.content.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;

public class NewResourceFragment_ViewBinding implements Unbinder {
  private NewResourceFragment target;

  public NewResourceFragment_ViewBinding(NewResourceFragment target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_resource, "field 'recyclerView'", RecyclerView.class);
    target.tv_class_id = Utils.findRequiredViewAsType(source, R.id.tv_class_id, "field 'tv_class_id'", TextView.class);
    target.tv_chap_name = Utils.findRequiredViewAsType(source, R.id.tv_chap_name, "field 'tv_chap_name'", TextView.class);
    target.tv_topic_name = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tv_topic_name'", TextView.class);
    target.topicNameLayout = Utils.findRequiredViewAsType(source, R.id.topic_name_layout, "field 'topicNameLayout'", RelativeLayout.class);
    target.emptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'emptyDataView'", EmptyDataView.class);
    // transparentView is declared as a plain View, so view_bg gets no cast or type check.
    target.transparentView = Utils.findRequiredView(source, R.id.view_bg, "field 'transparentView'");
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.resource_parent_layout, "field 'parentLayout'", RelativeLayout.class);
    target.rocket = Utils.findRequiredViewAsType(source, R.id.rocket, "field 'rocket'", ImageView.class);
  }

  @Override
  public void unbind() {
    // After this runs, the fragment's fields are null, so any later use of them throws
    // NullPointerException until the fragment is bound again.
    NewResourceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.recyclerView = null;
    target.tv_class_id = null;
    target.tv_chap_name = null;
    target.tv_topic_name = null;
    target.topicNameLayout = null;
    target.emptyDataView = null;
    target.transparentView = null;
    target.parentLayout = null;
    target.rocket = null;
  }
}
