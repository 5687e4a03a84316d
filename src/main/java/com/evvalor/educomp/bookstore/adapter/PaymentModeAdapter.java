/*
 * Lists payment gateways as radio buttons with a single choice. The chosen row is remembered only
 * as lastSelectedPosition. Each click records that position, hands the row view (tagged with its
 * PgList) to the OnClickItems listener, and rebinds all rows so only that position stays checked.
 */
package com.evvalor.educomp.bookstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.PgList;
import com.evvalor.educomp.diary.model.OnClickItems;

import java.util.List;

public class PaymentModeAdapter extends RecyclerView.Adapter<PaymentModeAdapter.MyViewHolder> {
    private Context context;
    /**
     * -1 means nothing is selected, so no row is checked on first display.
     */
    private int lastSelectedPosition = -1;
    private List<PgList> mArraylist;
    private OnClickItems onClickItems;

    public PaymentModeAdapter(Context context, List<PgList> mArraylist, OnClickItems onClickItems) {
        this.context = context;
        this.mArraylist = mArraylist;
        this.onClickItems = onClickItems;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButton;

        public MyViewHolder(View view) {
            super(view);
            radioButton = (RadioButton) view.findViewById(R.id.rb_payment_mode);
            view.findViewById(R.id.row_layout);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_payment_mode, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PgList mList = mArraylist.get(position);
        holder.radioButton.setText(mList.pgName);
        holder.radioButton.setChecked(lastSelectedPosition == position);
        // Tagging the row with its PgList lets the listener read the chosen gateway from the view
        // it is handed.
        holder.itemView.setTag(mList);
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bound position,
                // because the row may have moved since it was bound.
                lastSelectedPosition = holder.getAdapterPosition();
                onClickItems.onClickRecyclerViewItem(holder.itemView);
                // Rebinding every row clears the previous selection, since each bind checks a
                // button only where its position equals lastSelectedPosition.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.mArraylist.size();
    }


}
