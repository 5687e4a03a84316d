/*
 * Binds the dialog's text field and search button by id and clears both on unbind. A missing id
 * throws during binding. A second unbind throws, because target is nulled first.
 */
package com.evvalor.educomp.content.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class ForumSearchByTextDialog_ViewBinding implements Unbinder {
  private ForumSearchByTextDialog target;

  public ForumSearchByTextDialog_ViewBinding(ForumSearchByTextDialog target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.edt_text, "field 'titleText'", EditText.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchButton'", Button.class);
  }

  @Override
  public void unbind() {
    ForumSearchByTextDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.searchButton = null;
  }
}
