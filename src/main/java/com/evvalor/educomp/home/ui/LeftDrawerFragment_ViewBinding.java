/*
 * Binds the drawer fragment's views to its fields and wires two click handlers. The school block
 * is both a field and a click target, and the header is only a click target. Each handler forwards
 * to the matching fragment method. unbind() nulls the fields and detaches both listeners, and may
 * run only once.
 */
package com.evvalor.educomp.home.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LeftDrawerFragment_ViewBinding implements Unbinder {
  private LeftDrawerFragment target;

  /**
   * Remembers the school-block view so unbind can remove its click listener.
   */
  private View view7f0906c2;

  /**
   * Remembers the header view so unbind can remove its click listener.
   */
  private View view7f090442;

  @UiThread
  public LeftDrawerFragment_ViewBinding(final LeftDrawerFragment target, View source) {
    this.target = target;

    View view;
    target.menuRecycler = Utils.findRequiredViewAsType(source, R.id.left_menu_list, "field 'menuRecycler'", RecyclerView.class);
    target.profileDP = Utils.findRequiredViewAsType(source, R.id.profile_pic_icon, "field 'profileDP'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mUserName'", TextView.class);
    target.mUserRole = Utils.findRequiredViewAsType(source, R.id.role, "field 'mUserRole'", TextView.class);
    target.tvSchoolDetail = Utils.findRequiredViewAsType(source, R.id.tvSchoolDetail, "field 'tvSchoolDetail'", TextView.class);
    target.ivSchoolLogo = Utils.findRequiredViewAsType(source, R.id.ivSchoolLogo, "field 'ivSchoolLogo'", CircleImageView.class);
    // The view is looked up once, then both cast into the field and given the click handler, so
    // one missing id fails for both.
    view = Utils.findRequiredView(source, R.id.schoolDetailView, "field 'schoolDetailView' and method 'showSchoolDetail'");
    target.schoolDetailView = Utils.castView(view, R.id.schoolDetailView, "field 'schoolDetailView'", LinearLayout.class);
    view7f0906c2 = view;
    // The debouncing listener drops repeated rapid clicks, so a quick double tap does not open two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSchoolDetail();
      }
    });
    // The header has no field; it is looked up only to attach the click that opens the profile
    // screen.
    view = Utils.findRequiredView(source, R.id.left_menu_header, "method 'onProfileHeaderClick'");
    view7f090442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileHeaderClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftDrawerFragment target = this.target;
    // A second unbind is rejected because the listener views have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuRecycler = null;
    target.profileDP = null;
    target.mUserName = null;
    target.mUserRole = null;
    target.tvSchoolDetail = null;
    target.ivSchoolLogo = null;
    target.schoolDetailView = null;

    // Detaching the listeners stops them from calling the fragment after its view is gone.
    view7f0906c2.setOnClickListener(null);
    view7f0906c2 = null;
    view7f090442.setOnClickListener(null);
    view7f090442 = null;
  }
}
