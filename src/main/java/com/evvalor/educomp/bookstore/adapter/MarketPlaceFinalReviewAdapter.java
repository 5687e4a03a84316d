/*
 * Shows the cart's items on the final review screen, with each row showing a thumbnail, SKU code,
 * name, line subtotal and quantity. Rows are display only: binding sets text and images and
 * attaches no click listeners.
 */
package com.evvalor.educomp.bookstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.Cache;
import com.evvalor.educomp.R;
import com.evvalor.educomp.cart.model.CartItem;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;

public class MarketPlaceFinalReviewAdapter
        extends RecyclerView.Adapter<MarketPlaceFinalReviewAdapter.MyViewHolder> {

    private ArrayList<CartItem> mDataSet;
    private Context mContext;


    public MarketPlaceFinalReviewAdapter(ArrayList<CartItem> data, Context mContext) {

        this.mDataSet = data;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.final_review_cart_items,
                        parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final CartItem item = mDataSet.get(position);
        // The thumbnail loads with the library's Cache context, while the strings below are
        // resolved through mContext.
        DisplayUtils.loadImageIntoImageView(Cache.getContext(),
                item.imgUrl,
                holder.mCartItemThumbNail);
        // The SKU is formatted through a string resource that takes the sku as its argument.
        holder.mCartItemProductCode.setText(mContext.getString(R.string.fliplearn_sku_code,
                        item.sku));
        holder.mCartItemDescription.setText(item.name);
        // The price shown is the item's subtotal, formatted with the inr resource.
        holder.mCartItemPrice.setText(mContext.getString(R.string.inr, item.subtotal));
        // String.valueOf converts the quantity to text so setText receives a string. An int passed
        // directly would be taken as a string resource id.
        holder.mQuantity.setText(String.valueOf(item.qty));
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mCartItemProductCode;
        TextView mCartItemDescription;
        TextView mCartItemPrice;
        TextView mCartItemRemove;
        ImageView mCartItemThumbNail;
        TextView mQuantity;

        public MyViewHolder(View view) {
            super(view);
            mCartItemProductCode = (TextView)
                    view.findViewById(R.id.cart_product_code);
            mCartItemDescription = (TextView)
                    view.findViewById(R.id.cart_item_description);
            mCartItemPrice = (TextView)
                    view.findViewById(R.id.cart_price);
            mCartItemRemove = (TextView) view.findViewById(R.id.remove_item);
            mCartItemThumbNail = (ImageView)
                    view.findViewById(R.id.cart_item_thumbnail);
            mQuantity = (TextView) view.findViewById(R.id.total_quantity);

        }
    }
}
