package com.evvalor.educomp.core.commonutilities;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView nested as a child row of another one: it measures to the full height of
 * its groups and children, since the outer list does the scrolling.
 */
public class SecondLevelExpandableListView extends ExpandableListView {

    public SecondLevelExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
