/*
 * Lists program components, one row each, showing the title with a right drawable when isEnabled
 * is true and a cross drawable otherwise. The arrow image is always hidden. Tapping a row's
 * relativeLayout stores its position in selectedPos and redraws all rows. updateData swaps in a
 * new list reference and redraws.
 */
package com.evvalor.educomp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.FilterSortResponse;
import com.evvalor.educomp.learningsubscription.model.ProductGuruResponse;

import java.util.List;

public class PakageMoreAdapter extends RecyclerView.Adapter<PakageMoreAdapter.ViewHolder> {
    private List<ProductGuruResponse.programComponents> listData;
    private OnSubjectFilterSelection onClickFilter;
    /**
     * -1 until a row has been tapped.
     */
    private int selectedPos = -1;

    public PakageMoreAdapter(List<ProductGuruResponse.programComponents> listData) {
        this.listData = listData;
    }

    /**
     * The adapter keeps the given list itself; later changes to that list appear on the next
     * redraw.
     */
    public void updateData(List<ProductGuruResponse.programComponents> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.filter_sort_item, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The icon sits at the start of the text: R.drawable.right when enabled, R.drawable.cross
        // when not.
        if (listData.get(position).isEnabled) {
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.right, 0, 0, 0);
        } else {
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cross, 0, 0, 0);
        }
        holder.textView.setText(listData.get(position).title);
        // The arrow is hidden on every bind, so recycled rows never show it.
        holder.imageView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, because size() is called on it directly.
        return listData.size();
    }

    /**
     * Callback type for choosing a FilterSortResponse.DataList.
     */
    public interface OnSubjectFilterSelection {
        void onSubjectSelected(FilterSortResponse.DataList dataList);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View viewBar;
        private ImageView imageView;
        private TextView textView;
        private RelativeLayout relativeLayout;

        public ViewHolder(View view) {
            super(view);
            viewBar = view.findViewById(R.id.bar);
            imageView = view.findViewById(R.id.arrow);
            textView = view.findViewById(R.id.textView);
            relativeLayout = view.findViewById(R.id.relativeLayout);

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the tapped holder's current adapter position, then redraws every row.
                    selectedPos = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }
}
