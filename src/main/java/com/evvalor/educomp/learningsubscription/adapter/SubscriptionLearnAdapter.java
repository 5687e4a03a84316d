/*
 * Lists store products as RecyclerView rows showing the title, price, short description, and the
 * first tag with its background colour. The list is held by reference and swapped whole through
 * updateProductList. A row tap stores the row's MergedResponse in the view's tag and passes the
 * view to the OnClickItems listener. getSelectedProducts reads each item's isSelected flag, which
 * this adapter never changes itself.
 */
package com.evvalor.educomp.learningsubscription.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.learningsubscription.model.MergedResponse;
import com.evvalor.educomp.learningsubscription.ui.SubscriptionLearnView;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionLearnAdapter extends RecyclerView.Adapter<SubscriptionLearnAdapter.MyViewHolder> {
    private List<MergedResponse> productsList;
    /**
     * Used only to read R.string.inr_ for the price prefix.
     */
    private Context context;
    private SubscriptionLearnView mSubscriptionLearnView;
    private OnClickItems clickListener;

    public SubscriptionLearnAdapter(Context context, List<MergedResponse> productsList, SubscriptionLearnView mSubscriptionLearnView, OnClickItems clickListener) {
        this.context = context;
        this.productsList = productsList;
        this.mSubscriptionLearnView = mSubscriptionLearnView;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public SubscriptionLearnAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.learn_subscription_view, parent, false);
        ButterKnife.bind(this, itemView);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SubscriptionLearnAdapter.MyViewHolder holder, int position) {
        final MergedResponse productItem = productsList.get(position);
        holder.productTitle.setText(productItem.storeItem.title);
        // The prefix and the formatted price are joined with a space.
        holder.productPrice.setText(context.getString(R.string.inr_) + " " + DisplayUtils.formatPrice(productItem.storeItem.price));

        // An empty description clears whatever text the recycled row already had.
        if (!DisplayUtils.isEmptyOrNull(productItem.storeItem.short_description)) {
            holder.classText.setText(productItem.storeItem.short_description);
        } else {
            holder.classText.setText("");
        }
        // Only the first tag is shown; with no tags the tag view is hidden, so a recycled row
        // loses the previous item's tag.
        if (productItem.storeItem.tags != null && productItem.storeItem.tags.size() > 0) {
            holder.tagText.setVisibility(View.VISIBLE);
            holder.tagText.setText(productItem.storeItem.tags.get(0).text);
            // A colour needs at least six characters, and a '#' is added when it is missing, so
            // FF5722 becomes #FF5722. Color.parseColor throws IllegalArgumentException for text it
            // cannot read, such as six characters that are not hex.
            if (!DisplayUtils.isEmptyOrNull(productItem.storeItem.tags.get(0).bgColor) && productItem.storeItem.tags.get(0).bgColor.length() >= 6) {
                // mutate gives this view its own copy of the background, so setting the colour
                // does not recolour other rows sharing the drawable; the cast requires the tag
                // background to be a shape drawable.
                GradientDrawable gradientDrawable = (GradientDrawable) holder.tagText.getBackground().mutate().getCurrent();
                if (!productItem.storeItem.tags.get(0).bgColor.startsWith("#")) {
                    gradientDrawable.setColor(Color.parseColor("#" + productItem.storeItem.tags.get(0).bgColor));
                } else {
                    gradientDrawable.setColor(Color.parseColor(productItem.storeItem.tags.get(0).bgColor));
                }
            }
        } else {
            holder.tagText.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item travels in the view's tag, so the listener reads it with getTag;
                // clickListener must not be null.
                view.setTag(productItem);
                clickListener.onClickRecyclerViewItem(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productsList != null ? productsList.size() : 0;
    }

    /**
     * Returns a new list on each call holding the items flagged isSelected, in list order; it is
     * empty when the list is null.
     */
    public List<MergedResponse> getSelectedProducts() {
        List<MergedResponse> selectedList = new ArrayList<>();
        if (productsList != null) {
            for (MergedResponse product :
                    productsList) {
                if (product.isSelected) {
                    selectedList.add(product);
                }
            }
        }
        return selectedList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list appear after the next notify.
     */
    public void updateProductList(List<MergedResponse> productsList) {
        this.productsList = productsList;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_title)
        public TextView productTitle;
        @BindView(R.id.product_price)
        public TextView productPrice;

        @BindView(R.id.class_title)
        public TextView classText;

        @BindView(R.id.tag_text)
        public TextView tagText;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
