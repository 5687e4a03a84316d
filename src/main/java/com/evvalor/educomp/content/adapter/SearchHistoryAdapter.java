/*
 * Lists past search keys in a RecyclerView, one text row per SearchHistoryModel. Taps go to an
 * OnClickSearchChapter listener. Bind stores the model as the row view's tag. The holder's click
 * handler hands that row view to onClickRecyclerViewItemHistory, so the listener reads the tag to
 * learn which entry was tapped.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.SearchHistoryModel;
import com.evvalor.educomp.content.ui.OnClickSearchChapter;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.MyViewHolder> {
    private final String TAG = this.getClass().getName();
    OnClickSearchChapter mListener;
    private Context context;
    private List<SearchHistoryModel> mSearchData;

    public SearchHistoryAdapter(ArrayList<SearchHistoryModel> mSearchData, Context context, OnClickSearchChapter mListener) {
        this.mSearchData = mSearchData;
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SearchHistoryModel historyItem = mSearchData.get(position);
        // This tag is the only way the click listener can identify the item.
        holder.itemView.setTag(historyItem);

        holder.name.setText(historyItem.searchKey);
    }

    @Override
    public int getItemCount() {
        // The list is used without a null check, so it must be non-null.
        return mSearchData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView name;


        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);


            // The listener is set once per holder. The current item comes from the tag at click
            // time, so recycling needs no new listener.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mListener.onClickRecyclerViewItemHistory(v);

        }
    }
}
