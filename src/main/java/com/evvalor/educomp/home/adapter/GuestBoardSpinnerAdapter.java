/*
 * Feeds a Spinner with board entries from BoardListResponse and shows each boardName. Rows come
 * only from mBoards because the base ArrayAdapter is built with no items, and getCount guards
 * against a null list or context. getView draws the closed spinner in black or white text
 * according to isBlackText. getCustomView draws the open list with the platform's dropdown row,
 * and position 0 is shown but cannot be picked.
 */
package com.evvalor.educomp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.BoardListResponse;

import java.util.List;

public class GuestBoardSpinnerAdapter extends ArrayAdapter<BoardListResponse.BoardListData> {

    private List<BoardListResponse.BoardListData> mBoards;
    private Context mContext;
    private boolean isBlackText;

    public GuestBoardSpinnerAdapter(Context context, int textViewResourceId, List<BoardListResponse.BoardListData> boards,boolean isBlackText)
    {
        super(context, textViewResourceId);
        this.mBoards = boards;
        this.mContext = context;
        this.isBlackText = isBlackText;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        if(mBoards!= null && mContext!= null)
            return mBoards.size();
        else
            return 0;
    }

    public View getCustomView(final int position, View view, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View rowView = inflater.inflate(
                android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView label = (TextView) rowView.findViewById(android.R.id.text1);
        label.setText(mBoards.get(position).boardName);
        return rowView;
    }

    /**
     * Swaps in a new list and redraws. A null list leaves the spinner with zero rows through
     * getCount.
     */
    public void notifyDataSetChanged(List<BoardListResponse.BoardListData> boardListData)
    {
        mBoards = boardListData;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the closed-spinner row only when no view is offered for reuse. The colour and
        // text are set on every call, so a reused view always shows the current board.
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            convertView = inflater.inflate(
                    android.R.layout.simple_spinner_item, null, false);
        }
        BoardListResponse.BoardListData data = mBoards.get(position);
        TextView label = (TextView) convertView.findViewById(android.R.id.text1);
        if(this.isBlackText) {
            label.setTextColor(mContext.getResources().getColor(R.color.black));
        }else{
            label.setTextColor(mContext.getResources().getColor(R.color.white));

        }
        label.setText(data.boardName);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 0 stays in the list and can appear in the closed view, but the dropdown cannot
        // select it. Every other position defers to BaseAdapter, which returns true.
        if(position == 0){
            // Disable the first item from Spinner
            return false;
        }
        else{
            return super.isEnabled(position);
        }
    }
}
