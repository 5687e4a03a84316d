/*
 * Adapts a list of LeftMenuItem to rows in the left drawer. Each row shows the item's title string
 * resource, with its icon drawable at the start of the text. A click tags the row view with its
 * item and passes the view to the OnClickItems listener. updateMenuList swaps in a new list and
 * redraws every row. ButterKnife fills the holder's TextView when the holder is built.
 */
package com.evvalor.educomp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.home.model.LeftMenuItem;

import java.util.List;

public class LeftDrawerAdapter extends RecyclerView.Adapter<LeftDrawerAdapter.LeftMenuViewHolder> {
    private List<LeftMenuItem> menuList;
    private final Context context;
    private OnClickItems clickListener;

    public LeftDrawerAdapter(Context context, List<LeftMenuItem> menuItemList, OnClickItems listener) {
        this.context = context;
        this.menuList = menuItemList;
        this.clickListener = listener;
    }

    @Override
    public LeftDrawerAdapter.LeftMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.left_drawer_item, parent, false);
        return new LeftMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LeftMenuViewHolder holder, int position) {
        final LeftMenuItem item = menuList.get(position);
        // item.title is a string resource id, resolved through the context given to the
        // constructor.
        holder.itemTV.setText(context.getString(item.title));
        // A 0 in the other three places means no drawable on those sides.
        holder.itemTV.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is set before the callback, so the listener can get the item back with
                // view.getTag().
                view.setTag(item);
                clickListener.onClickRecyclerViewItem(view);
            }
        });
    }

    public void updateMenuList(List<LeftMenuItem> menuItemList) {
        this.menuList = menuItemList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return menuList != null ? menuList.size() : 0;
    }


    public class LeftMenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.drawer_item_text)
        TextView itemTV;

        public LeftMenuViewHolder(View itemView) {
            super(itemView);
            // Binds the @BindView fields through the generated LeftMenuViewHolder binding.
            ButterKnife.bind(this, itemView);
        }
    }
}
