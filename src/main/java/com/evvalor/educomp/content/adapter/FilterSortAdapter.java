/*
 * Lists filter or sort options with single selection. selectedPos holds the chosen row. A click
 * records the row's position, reports its option through OnSubjectFilterSelection, and redraws
 * every row. Rows have three looks: the chosen row is purple with white text and an arrow, all
 * rows are light purple while nothing is chosen, and once a row is chosen the others turn white.
 * Separately, each option's own isSelected flag shows or hides a bar. updateData returns to the
 * no-selection look.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.FilterSortResponse;

import java.util.List;

public class FilterSortAdapter extends RecyclerView.Adapter<FilterSortAdapter.ViewHolder> {

    private List<FilterSortResponse.DataList> listData;
    Context context;
    private OnSubjectFilterSelection onClickFilter;

    /**
     * -1 means no row chosen yet; updateData also resets it to -1.
     */
    private int selectedPos = -1;

    public FilterSortAdapter(List<FilterSortResponse.DataList> data, OnSubjectFilterSelection onClickFilter, Context context) {
        this.listData = data;
        this.onClickFilter = onClickFilter;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.filter_sort_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterSortAdapter.ViewHolder holder, int position) {

        // Example with selectedPos 2: row 2 turns purple with the arrow, and rows 0, 1 and 3 turn
        // white with black text. With selectedPos -1, every row is light purple.
        if (selectedPos == position) {
            holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.color_purple));
            holder.textView.setTextColor(context.getResources().getColor(R.color.white));
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            if (selectedPos == -1) {
                holder.imageView.setVisibility(View.GONE);
                holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.light_purple));
                holder.textView.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                holder.imageView.setVisibility(View.GONE);
                holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.textView.setTextColor(context.getResources().getColor(R.color.black));
            }
        }

        if (listData != null && listData.size() > 0) {

            holder.textView.setText(listData.get(position).name);
            // The bar follows the data's isSelected flag, not selectedPos, so it can mark options
            // other than the highlighted one.
            if (listData.get(position).isSelected)
                holder.viewBar.setVisibility(View.VISIBLE);
            else holder.viewBar.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the highlight and redraws all rows; the isSelected flags in the data are left as they
     * are.
     */
    public void updateData() {
        selectedPos = -1;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // No null check here, so listData must be non-null even though onBindViewHolder guards
        // against null.
        return listData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView textView;
        private RelativeLayout relativeLayout;
        private View viewBar;


        public ViewHolder(View itemView) {
            super(itemView);

            viewBar = (View) itemView.findViewById(R.id.bar);
            imageView = itemView.findViewById(R.id.arrow);
            textView = itemView.findViewById(R.id.textView);

            relativeLayout = itemView.findViewById(R.id.relativeLayout);

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the item is removed or awaiting
                    // layout after a change; such clicks are ignored.
                    if (pos == RecyclerView.NO_POSITION) return;
                    // Recording the position before notifyDataSetChanged means the redraw moves
                    // the highlight and clears the previous row.
                    selectedPos = pos;
                    onClickFilter.onSubjectSelected(listData.get(pos));

                    notifyDataSetChanged();


                }
            });


        }

    }

    /**
     * Implemented by the screen that needs to know which option the user picked.
     */
    public interface OnSubjectFilterSelection {
        void onSubjectSelected(FilterSortResponse.DataList dataList);
    }

}
