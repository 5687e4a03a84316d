/*
 * Drives a real RecyclerView under Robolectric and records each page number the endless-scroll
 * listener asks for. A small anonymous adapter reports the count held in the rows field. showRows
 * changes that count, notifies the adapter and forces a layout, which is how new rows reach the
 * listener. The test walks through a first page loaded by the screen, a page arriving, and a reset
 * followed by a fresh first page. It checks that each load produces exactly one request.
 */
package com.evvalor.educomp.core.commonutilities;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.gamification.utility.utils.EndlessRecyclerViewScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The one endless-scroll listener the lists use: screens load their first page themselves (page 1;
 * the store asks page 0 for it), and the listener asks page 2 onwards as the end comes near.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EndlessScrollPagingTest {
    /**
     * Built on the Robolectric application context and never attached to a window, so it is laid
     * out only when layOut is called.
     */
    private final RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
    /**
     * Count the adapter reports from getItemCount; only showRows changes it.
     */
    private int rows;

    @Test
    public void asksTheNextPageOncePerLoadAndRestartsAfterReset() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(list.getContext());
        list.setLayoutManager(layoutManager);
        final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        };
        list.setAdapter(adapter);
        final List<Integer> pages = new ArrayList<>();
        // Records only the page number and ignores the row count and view, so the assertion
        // compares the sequence of pages asked for.
        EndlessRecyclerViewScrollListener listener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                pages.add(page);
            }
        };
        // Registered on the list so the scroll callbacks sent during layout passes also reach it,
        // not only the manual onScrolled call below.
        list.addOnScrollListener(listener);

        showRows(adapter, 3);   // the first page, loaded by the screen
        listener.onScrolled(list, 0, 10);  // scrolling on while page 2 loads asks nothing more
        showRows(adapter, 6);   // page 2 arrived
        listener.resetState();  // refresh: the screen reloads its first page
        showRows(adapter, 2);

        // Traced: page 2 after the first three rows are laid out, nothing during the manual
        // scroll, page 3 once six rows arrive, then page 2 again once resetState restarts the
        // count with two rows.
        assertEquals("[2, 3, 2]", pages.toString());
    }

    /**
     * Order matters: the count must change before notifyDataSetChanged, and the layout must run
     * before the next step, so the listener sees the new rows at once.
     */
    private void showRows(RecyclerView.Adapter<?> adapter, int count) {
        rows = count;
        adapter.notifyDataSetChanged();
        layOut();
    }

    /**
     * Measures exactly 480 by 800 and lays out at that size; a detached list gets no layout pass
     * unless the test forces one.
     */
    private void layOut() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
