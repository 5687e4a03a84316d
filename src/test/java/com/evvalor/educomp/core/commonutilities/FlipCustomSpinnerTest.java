/*
 * Checks that FlipCustomSpinner puts a "Select" hint row at position 0, ahead of the caller's
 * items, and shifts positions by one between the spinner and its listener. Each test builds the
 * spinner inside a set-up activity, gives it a two-item ArrayAdapter and idles the main looper
 * after each change so that queued layout and selection callbacks run before the asserts. The
 * second test checks that a change notification from the caller's adapter keeps the current pick.
 */
package com.evvalor.educomp.core.commonutilities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlipCustomSpinnerTest {

    @Test
    public void hintRowSitsBeforeTheListItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlipCustomSpinner spinner = new FlipCustomSpinner(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(spinner);
        final List<Integer> reported = new ArrayList<>();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                reported.add(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, Arrays.asList("Delhi", "Goa")));
        // Runs the work queued on the main looper, including layout and selection callbacks, so
        // reported holds the latest callback before it is read.
        shadowOf(getMainLooper()).idle();

        // The hint row: nothing chosen yet.
        assertEquals(0, spinner.getSelectedItemPosition());
        assertEquals("Select", spinner.getSelectedItem().toString());
        // The count is the caller's two items even though the hint occupies position 0, so valid
        // spinner positions run from 0 to the count.
        assertEquals(2, spinner.getCount());
        // While the hint is shown, the listener hears -1, which is the spinner position 0 minus
        // one.
        assertEquals(Integer.valueOf(-1), reported.get(reported.size() - 1));

        // Callers preselect list index i with setSelection(i + 1).
        spinner.setSelection(1 + 1);
        shadowOf(getMainLooper()).idle();

        assertEquals("Goa", spinner.getSelectedItem());
        // Spinner position 2 reaches the listener as 1, which is Goa's index in the caller's list.
        assertEquals(Integer.valueOf(1), reported.get(reported.size() - 1));
    }

    /** The last item stays picked when the caller's adapter reports a change. */
    @Test
    public void theLastItemStaysPickedWhenTheListChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlipCustomSpinner spinner = new FlipCustomSpinner(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(spinner);
        ArrayAdapter<String> cities = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, Arrays.asList("Delhi", "Goa"));
        spinner.setAdapter(cities);
        shadowOf(getMainLooper()).idle();
        spinner.setSelection(1 + 1);
        shadowOf(getMainLooper()).idle();

        // Fired on the caller's adapter, not on the spinner, so the spinner's own handling of that
        // change decides whether Goa stays picked or the hint returns.
        cities.notifyDataSetChanged();
        shadowOf(getMainLooper()).idle();

        assertEquals("Goa", spinner.getSelectedItem());
    }
}
