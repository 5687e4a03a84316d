/*
 * Binds AttendanceSelectionFragment's mRecyclerView to the view with id selection_recyclerview,
 * failing if that view is missing or of another type. unbind clears that field again.
 */
package com.evvalor.educomp.attendance.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class AttendanceSelectionFragment_ViewBinding implements Unbinder {
    private AttendanceSelectionFragment target;

    public AttendanceSelectionFragment_ViewBinding(AttendanceSelectionFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.selection_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AttendanceSelectionFragment target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
