/*
 * Binds NotificationQuizFragment's views for ButterKnife. The constructor finds each required view
 * in the inflated layout by id and assigns it to the matching field. unbind sets those fields and
 * the stored target back to null, so a second unbind throws IllegalStateException.
 */
package com.evvalor.educomp.gamification.notification.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;

public class NotificationQuizFragment_ViewBinding implements Unbinder {
    private NotificationQuizFragment target;

    public NotificationQuizFragment_ViewBinding(NotificationQuizFragment target, View source) {
        this.target = target;

        // Each id must match the @BindView on the same field; findRequiredViewAsType fails, naming
        // the quoted field, when the view is missing or of another class.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextViewPlus.class);
        target.noNotifications = Utils.findRequiredViewAsType(source, R.id.noNotifications, "field 'noNotifications'", TextViewPlus.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notification_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.dialog_bg = Utils.findRequiredViewAsType(source, R.id.dialog_bg, "field 'dialog_bg'", RelativeLayout.class);
        target.loader = Utils.findRequiredViewAsType(source, R.id.gif_loader, "field 'loader'", ImageView.class);
    }

    @Override
    public void unbind() {
        NotificationQuizFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.noNotifications = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.dialog_bg = null;
        target.loader = null;
    }
}
