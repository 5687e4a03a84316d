/*
 * Binds the home activity's views to its fields and later releases them. The constructor looks up
 * each view by resource id and casts it to the field's type, filling the activity's fields.
 * unbind() clears those fields again and must be called at most once per binding.
 */
package com.evvalor.educomp.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the activity whose fields were filled, so unbind() knows which fields to null; a null
 * value marks a binding that has already been cleared.
 */
public class HomeScreen_ViewBinding implements Unbinder {
  private HomeScreen target;

  @UiThread
  public HomeScreen_ViewBinding(HomeScreen target) {
    // With no root given, the window's decor view is used, so every lookup searches the whole
    // activity window rather than a single sub-tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeScreen_ViewBinding(HomeScreen target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if the id is absent from the layout or the view
    // is not of the requested class, so a layout change that drops or retypes one of these views
    // breaks the activity at bind time instead of later.
    target.homeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_home, "field 'homeRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.new_toolbar, "field 'mToolbar'", Toolbar.class);
    target.helloUser = Utils.findRequiredViewAsType(source, R.id.hello_user, "field 'helloUser'", TextView.class);
    target.schoolLogo = Utils.findRequiredViewAsType(source, R.id.toolBarImage, "field 'schoolLogo'", CircleImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolBarTitle'", TextView.class);
    target.gifLoader = Utils.findRequiredViewAsType(source, R.id.gif_loader, "field 'gifLoader'", GifImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
    target.backdropAstro = Utils.findRequiredViewAsType(source, R.id.backdrop_astro, "field 'backdropAstro'", ImageView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", EmptyDataView.class);
    target.learningText = Utils.findRequiredViewAsType(source, R.id.learning_text, "field 'learningText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeScreen target = this.target;
    // Guards against a second unbind; by then the fields are already null and the binding has
    // nothing left to release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind call is rejected
    // by the check above.
    this.target = null;

    target.homeRecyclerView = null;
    target.mToolbar = null;
    target.helloUser = null;
    target.schoolLogo = null;
    target.toolBarTitle = null;
    target.gifLoader = null;
    target.appBarLayout = null;
    target.backdrop = null;
    target.backdropAstro = null;
    target.noDataView = null;
    target.learningText = null;
  }
}
