/*
 * Connects ClassItemAdapter.ClassAdapterVH to its layout. The constructor assigns the holder's
 * TextView, and unbind clears it again. Because unbind nulls the stored target, a second call
 * throws IllegalStateException.
 */
package com.evvalor.educomp.content.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class ClassItemAdapter$ClassAdapterVH_ViewBinding implements Unbinder {

    private ClassItemAdapter.ClassAdapterVH target;

    public ClassItemAdapter$ClassAdapterVH_ViewBinding(ClassItemAdapter.ClassAdapterVH target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or is not a TextView, and the quoted
        // field name is used in that error message.
        target.txt_class_type = Utils.findRequiredViewAsType(source, R.id.tv_content_class_model, "field 'txt_class_type'", TextView.class);
    }

    @Override
    public void unbind() {
        ClassItemAdapter.ClassAdapterVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_class_type = null;
    }
}
