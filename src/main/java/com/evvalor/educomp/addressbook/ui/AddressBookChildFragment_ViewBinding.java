/*
 * Looks up the fragment's expandable list view in the inflated layout and assigns it to the
 * fragment, then clears it on unbind; unbinding twice throws IllegalStateException.
 */
package com.evvalor.educomp.addressbook.ui;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

/**
 * Class is use for Binding the UI views.
 */

public class AddressBookChildFragment_ViewBinding implements Unbinder {
  private AddressBookChildFragment target;

  public AddressBookChildFragment_ViewBinding(AddressBookChildFragment target, View source) {
    this.target = target;

    target.mExpListView = Utils.findRequiredViewAsType(source, R.id.student_address_book_expandable_list_view,
            "field 'mExpListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    AddressBookChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind hit the check above.
    this.target = null;
    target.mExpListView = null;
  }
}
