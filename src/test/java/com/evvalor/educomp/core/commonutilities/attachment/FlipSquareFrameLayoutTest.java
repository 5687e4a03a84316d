/*
 * Measures a FlipSquareFrameLayout that has the fpsv_matchHeightToWidth attribute set, holding a
 * single child 120 pixels wide. The parent specs mimic a wrap-content width inside a vertical
 * scroll. The test checks that the height copies the wrapped width and that the child's
 * match-parent height resolves against it.
 */
package com.evvalor.educomp.core.commonutilities.attachment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvalor.educomp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlipSquareFrameLayoutTest {

    /** Wrap-content width in a vertical scroll: the square takes the content's width, and so does its child's height. */
    @Test
    public void heightMatchesTheWrappedWidthInAScroll() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlipSquareFrameLayout square = new FlipSquareFrameLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.fpsv_matchHeightToWidth, "true").build());
        View child = new View(activity);
        square.addView(child, new FrameLayout.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
        // AT_MOST 300 lets the width shrink to the child's 120, and UNSPECIFIED is the height spec
        // a vertical scroll gives, so there is no parent height to fall back on.
        square.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Using the AndThState values means that any measured-state flag, such as too-small, would
        // change these numbers and fail the match.
        assertEquals("120x120", square.getMeasuredWidthAndState() + "x" + square.getMeasuredHeightAndState());
        // The child's MATCH_PARENT height takes the square's 120, not the unbounded scroll height.
        assertEquals(120, child.getMeasuredHeight());
    }
}
