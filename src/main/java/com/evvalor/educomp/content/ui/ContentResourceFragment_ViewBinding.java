/*
 * Finds each of the fragment's six bound views by id in the given root view and assigns it to the
 * matching field, then sets those fields back to null on unbind. The constructor must run before
 * the fragment uses the fields. The quoted field name identifies which view is missing or of the
 * wrong type.
 */
package com.evvalor.educomp.content.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;

public class ContentResourceFragment_ViewBinding implements Unbinder {
    private ContentResourceFragment target;

    public ContentResourceFragment_ViewBinding(ContentResourceFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_resource, "field 'recyclerView'", RecyclerView.class);
        target.tv_class_id = Utils.findRequiredViewAsType(source, R.id.tv_class_id, "field 'tv_class_id'", TextView.class);
        target.tv_chap_name = Utils.findRequiredViewAsType(source, R.id.tv_chap_name, "field 'tv_chap_name'", TextView.class);
        target.tv_topic_name = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tv_topic_name'", TextView.class);
        target.topicNameLayout = Utils.findRequiredViewAsType(source, R.id.topic_name_layout, "field 'topicNameLayout'", LinearLayout.class);
        target.emptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'emptyDataView'", EmptyDataView.class);
    }

    @Override
    public void unbind() {
        ContentResourceFragment target = this.target;
        // target is null after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so the binder no longer holds the fragment once its
        // fields are cleared.
        this.target = null;

        target.recyclerView = null;
        target.tv_class_id = null;
        target.tv_chap_name = null;
        target.tv_topic_name = null;
        target.topicNameLayout = null;
        target.emptyDataView = null;
    }
}
