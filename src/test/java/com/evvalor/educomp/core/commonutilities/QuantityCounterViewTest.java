package com.evvalor.educomp.core.commonutilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;

import com.evvalor.educomp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuantityCounterViewTest {

    @Test
    public void countStaysWithinMinAndMax() {
        final QuantityCounterView counter = new QuantityCounterView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        final List<String> changes = new ArrayList<>();
        counter.setOnQuantityCounterChangeListener(new QuantityCounterView.OnQuantityCounterChangeListener() {
            @Override
            public void onAddQuantity(View view, int quantity) {
                assertSame(counter, view);
                changes.add("+" + quantity);
            }

            @Override
            public void onSubtractQuantity(View view, int quantity) {
                assertSame(counter, view);
                changes.add("-" + quantity);
            }
        });
        View plus = counter.findViewById(R.id.quantity_counter_plus);
        View minus = counter.findViewById(R.id.quantity_counter_minus);

        // A minimum above the count raises the count.
        counter.setMin(2);
        counter.setMax(3);
        assertEquals(2, counter.getCount());

        plus.performClick();
        plus.performClick();
        minus.performClick();
        minus.performClick();
        assertEquals(2, counter.getCount());
        assertEquals("[+3, -2]", changes.toString());

        counter.setCanUpdate(false);
        plus.performClick();
        assertEquals(2, counter.getCount());
    }
}
