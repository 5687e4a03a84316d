/*
 * Butter Knife view binding for the subscription listing screen: the constructor looks up the
 * recycler view, empty-state view and banner image in the given layout and assigns them to the
 * fragment's fields. unbind clears those fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.evvalor.educomp.learningsubscription.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;

public class SubscriptionListingFragment_ViewBinding implements Unbinder {
    private SubscriptionListingFragment target;

    public SubscriptionListingFragment_ViewBinding(SubscriptionListingFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or the view has the wrong type, so
        // the layout must contain all three.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.selection_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'emptyView'", EmptyDataView.class);
        target.bannerImage = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'bannerImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        SubscriptionListingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.emptyView = null;
        target.bannerImage = null;
    }
}
