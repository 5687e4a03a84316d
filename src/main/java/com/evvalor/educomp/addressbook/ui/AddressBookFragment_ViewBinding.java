/*
 * Looks up the fragment's done button, view pager and tab layout by id and assigns them to its
 * fields. unbind sets those fields back to null and throws if it is called a second time. Required
 * lookups fail when a view is missing or has a different type.
 */
package com.evvalor.educomp.addressbook.ui;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.google.android.material.tabs.TabLayout;

public class AddressBookFragment_ViewBinding implements Unbinder {
  private AddressBookFragment target;

  public AddressBookFragment_ViewBinding(AddressBookFragment target, View source) {
    this.target = target;

    target.mDoneButton = Utils.findRequiredViewAsType(source, R.id.button_done, "field 'mDoneButton'", Button.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    AddressBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDoneButton = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
