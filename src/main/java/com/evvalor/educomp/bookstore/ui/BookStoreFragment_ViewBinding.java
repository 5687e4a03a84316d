/*
 * Links BookStoreFragment's four view fields to the views in its layout. The constructor looks up
 * each id in the source view, checks the view's type and assigns it, and fails if a view is
 * missing. unbind clears the fields so the fragment no longer holds the views.
 */
package com.evvalor.educomp.bookstore.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BookStoreFragment_ViewBinding implements Unbinder {
  private BookStoreFragment target;

  public BookStoreFragment_ViewBinding(BookStoreFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_book_store, "field 'recyclerView'", RecyclerView.class);
    target.mStoreRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_store, "field 'mStoreRefresh'", SwipeRefreshLayout.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_record_found, "field 'noDataText'", TextView.class);
    target.filterFab = Utils.findRequiredViewAsType(source, R.id.filter_fab, "field 'filterFab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    BookStoreFragment target = this.target;
    // A second unbind call throws instead of clearing twice; the target is dropped first so the
    // binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mStoreRefresh = null;
    target.noDataText = null;
    target.filterFab = null;
  }
}
