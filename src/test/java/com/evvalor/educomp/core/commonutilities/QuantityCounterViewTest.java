/*
 * Places a QuantityCounterView in a set-up activity, bounds its count with setMin and setMax, and
 * taps its plus and minus buttons by label through the shared tap helper. The listener records
 * each change as a sign and the new count. The test then checks that taps beyond either bound
 * report nothing, and that setCanUpdate(false) disables both buttons.
 */
package com.evvalor.educomp.core.commonutilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static com.evvalor.educomp.testing.AppTestCase.tap;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.evvalor.educomp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuantityCounterViewTest {

    @Test
    public void countStaysWithinMinAndMax() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final QuantityCounterView counter = new QuantityCounterView(screen, Robolectric.buildAttributeSet().build());
        screen.setContentView(counter);
        final List<String> changes = new ArrayList<>();
        counter.setOnQuantityCounterChangeListener(new QuantityCounterView.OnQuantityCounterChangeListener() {
            @Override
            public void onAddQuantity(View view, int quantity) {
                // The listener is handed the counter view itself, not the button that was tapped.
                assertSame(counter, view);
                changes.add("+" + quantity);
            }

            @Override
            public void onSubtractQuantity(View view, int quantity) {
                assertSame(counter, view);
                changes.add("-" + quantity);
            }
        });
        // A minimum above the count raises the count.
        counter.setMin(2);
        counter.setMax(3);
        assertEquals(2, counter.getCount());

        // Traced from 2 with max 3: the first plus gives 3 and reports "+3", the second does
        // nothing at the max, the first minus gives 2 and reports "-2", and the second does
        // nothing at the min.
        tap(counter, "+");
        tap(counter, "+");
        tap(counter, "-");
        tap(counter, "-");
        assertEquals(2, counter.getCount());
        assertEquals("[+3, -2]", changes.toString());

        counter.setCanUpdate(false);
        // The buttons are found by their ids inside the counter, so a layout change that renames
        // them breaks these lookups.
        assertFalse(counter.findViewById(R.id.quantity_counter_plus).isEnabled());
        assertFalse(counter.findViewById(R.id.quantity_counter_minus).isEnabled());
    }
}
