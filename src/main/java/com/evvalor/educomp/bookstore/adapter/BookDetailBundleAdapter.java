/*
 * Lists the items of a book bundle, one row per entry, each showing a one-based serial number and
 * the item name.
 */
package com.evvalor.educomp.bookstore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.BundleItemDetails;

import java.util.ArrayList;

public class BookDetailBundleAdapter
        extends RecyclerView.Adapter<BookDetailBundleAdapter.MyViewHolder> {

    /**
     * Bundle entries in display order. This is the same list object given to the constructor.
     */
    private ArrayList<BundleItemDetails> mDataSet;


    public BookDetailBundleAdapter(ArrayList<BundleItemDetails> data) {
        this.mDataSet = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.book_store_bundle_item_detail_layout,
                        parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Serial numbers count from 1, so position 0 shows "1" and position 4 shows "5".
        // Concatenating with the empty string turns the int into text, so setText does not read it
        // as a resource id.
        holder.itemNumber.setText(""+(position+1));
        holder.itemDescription.setText(mDataSet.get(position).itemName);
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the constructor's list, so the number of rows follows
        // that list's size.
        return mDataSet.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView itemNumber;
        private TextView itemDescription;

        public MyViewHolder(View view) {
            super(view);
            itemNumber = (TextView) view.findViewById(R.id.item_serial_number);
            itemDescription = (TextView) view.findViewById(R.id.item_description);


        }
    }
}
