/*
 * Finds the required ExpandableListView in the inflated layout and stores it in
 * MessagesAddressBookFragment's mExpListView; unbind clears that field and the target reference.
 */
package com.evvalor.educomp.messages.ui;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class MessagesAddressBookFragment_ViewBinding implements Unbinder {
  private MessagesAddressBookFragment target;

  public MessagesAddressBookFragment_ViewBinding(MessagesAddressBookFragment target, View source) {
    this.target = target;

    target.mExpListView = Utils.findRequiredViewAsType(source, R.id.student_address_book_expandable_list_view, "field 'mExpListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    MessagesAddressBookFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpListView = null;
  }
}
