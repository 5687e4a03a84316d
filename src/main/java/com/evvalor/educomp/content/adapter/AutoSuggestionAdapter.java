/*
 * Feeds a RecyclerView of search suggestions, one text row per AutoSuggestionList, showing its
 * searchKey. Each bound row's view is tagged with its data object, and any row tap passes that
 * view to OnClickSearchChapter, which can read the suggestion back from the tag.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.AutoSuggestionList;
import com.evvalor.educomp.content.ui.OnClickSearchChapter;

import java.util.List;

public class AutoSuggestionAdapter extends RecyclerView.Adapter<AutoSuggestionAdapter.MyViewHolder> {


    private List<AutoSuggestionList> mSuggestionData;
    private Context context;
    private final String TAG = this.getClass().getName();
    /**
     * Receives every row click. Rows created before this is set would fail on click, so it must be
     * supplied in the constructor.
     */
    private OnClickSearchChapter mListener;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView name;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            // The whole row is clickable, not just the text.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mListener.onClickRecyclerViewItemSuggestion(v);
        }
    }


    public AutoSuggestionAdapter(List<AutoSuggestionList> suggestionData, Context context, OnClickSearchChapter mListener) {
        this.mSuggestionData = suggestionData;
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    public AutoSuggestionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.auto_suggestion_list_item, parent, false);

        return new AutoSuggestionAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AutoSuggestionAdapter.MyViewHolder holder, final int position) {
        final AutoSuggestionList data = mSuggestionData.get(position);
        // The tag is how the click listener learns which suggestion was tapped, since onClick gets
        // only the view.
        holder.itemView.setTag(data);
        holder.name.setText(data.searchKey);
    }


    @Override
    public int getItemCount() {
        // The list must not be null, because there is no guard here.
        return mSuggestionData.size();
    }
}
