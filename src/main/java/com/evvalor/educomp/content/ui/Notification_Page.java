/*
 * Binds the ListView to the shared Constants.notificationModelList through an anonymous
 * ArrayAdapter whose count and items are read from that list on every call, with positions
 * reversed so the last appended notification is row 0. Each row uses the platform's two-line item
 * layout, with the title on the first line and the description on the second.
 */
package com.evvalor.educomp.content.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.util.Constants;

/**
 * Lists the pushes received while the app runs (Constants.notificationModelList, filled by
 * NotificationGeneratingService), newest first; an empty list shows a note instead.
 */
public class Notification_Page extends ToolBarActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_notification_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ListView list = findViewById(R.id.notification_list);
        // The ListView shows notification_empty instead of rows whenever the adapter's count is
        // zero.
        list.setEmptyView(findViewById(R.id.notification_empty));
        list.setAdapter(new ArrayAdapter<NotificationModel>(this, android.R.layout.simple_list_item_2, android.R.id.text1, Constants.notificationModelList) {
            @Override
            public int getCount() {
                // Counted from the shared list itself so the count always matches the index
                // arithmetic in getItem.
                return Constants.notificationModelList.size();
            }

            @Override
            public NotificationModel getItem(int position) {
                // Reverses the order: with 3 items, position 0 reads index 2 (the newest appended)
                // and position 2 reads index 0.
                return Constants.notificationModelList.get(getCount() - 1 - position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses simple_list_item_2 and fills text1 from the
                // item's toString(); the next two lines overwrite text1 and text2 with the title
                // and description.
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).title);
                ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).description);
                return view;
            }
        });
    }

    @Override
    public String setToolBarTitle() {
        return getString(R.string.notification_page_title);
    }
}
