/*
 * Renders each CartItem as one row of the cart list, filling text, image, tax row and quantity
 * counter from the item. Row actions are not handled here. The remove button and the quantity
 * counter both get the CartFragment as listener, and each carries the item id as a view tag so the
 * fragment can tell which row was used. The list is shown exactly as passed in, and a new adapter
 * is built for each fresh cart reply.
 */
package com.evvalor.educomp.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.cart.model.CartItem;
import com.evvalor.educomp.cart.ui.CartFragment;
import com.evvalor.educomp.core.commonutilities.QuantityCounterView;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.CartHolder> {

    /**
     * Rows in display order. getItemCount and onBindViewHolder read it by position, so it must not
     * be null.
     */
    private List<CartItem> mDataset;
    private Context mContext;
    /**
     * Receives the remove clicks and quantity changes from every row.
     */
    private CartFragment cartFragment;

    public CartItemAdapter(ArrayList<CartItem> mDataset, Context mContext, CartFragment cartFragment) {
        this.mDataset = mDataset;
        this.mContext = mContext;
        this.cartFragment = cartFragment;
    }

    @NonNull
    @Override
    public CartHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_items, parent, false);
        return new CartHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartHolder holder, int position) {

        CartItem cartItem = mDataset.get(position);
        DisplayUtils.loadImageIntoImageView(mContext, cartItem.imgUrl, holder.mCartItemThumbNail);
        // The remove tag is the id as a String, which CartFragment.onClick casts back to String.
        holder.mCartItemRemove.setTag(cartItem.item_id);
        holder.mCartItemRemove.setOnClickListener(cartFragment);
        holder.mCartItemProductCode.setText(mContext.getString(R.string.fliplearn_sku_code, cartItem.sku));
        holder.mCartItemDescription.setText(cartItem.name);
        holder.mCartItemPrice.setText(mContext.getString(R.string.inr, cartItem.price));
        holder.mDiscPrice.setText(mContext.getString(R.string.inr, cartItem.discount));
        holder.mSubtotal.setText(mContext.getString(R.string.inr, cartItem.subtotal));
        // This tag is an Integer, not the String, because the fragment unboxes it to int. An
        // item_id that is not a decimal number throws NumberFormatException here, during binding.
        holder.mQuantityCounter.setTag(Integer.parseInt(cartItem.item_id));
        holder.mQuantityCounter.setOnQuantityCounterChangeListener(cartFragment);
        holder.mQuantityCounter.setCanUpdate(cartItem.updateQuantity);
        holder.mQuantityCounter.setCount(cartItem.qty);

        // Rows are recycled, so both branches set the visibility; without the GONE branch a tax
        // row bound for an earlier item would stay visible. A label such as "Tax" is shown as
        // "Tax:".
        if (cartItem.taxDetails != null) {
            holder.mGstLayout.setVisibility(View.VISIBLE);
            holder.mGstLabel.setText(cartItem.taxDetails.taxLabel + ":");
            holder.mGstValue.setText(mContext.getString(R.string.inr, cartItem.taxDetails.taxValue));
        } else {
            holder.mGstLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Finds every row view once per inflated row, so each later bind only sets values.
     */
    class CartHolder extends RecyclerView.ViewHolder {
        private TextView mCartItemProductCode;
        private TextView mCartItemDescription;
        private TextView mCartItemPrice;
        private TextView mDiscPrice;
        private TextView mSubtotal;
        private TextView mGstLabel;
        private TextView mGstValue;
        private RelativeLayout mGstLayout;
        private TextView mCartItemRemove;
        private ImageView mCartItemThumbNail;
        private QuantityCounterView mQuantityCounter;

        CartHolder(View v) {
            super(v);
            mCartItemProductCode = v.findViewById(R.id.cart_product_code);
            mCartItemDescription = v.findViewById(R.id.cart_item_description);
            mCartItemPrice = v.findViewById(R.id.cart_price);
            mDiscPrice = v.findViewById(R.id.discount_price);
            mSubtotal = v.findViewById(R.id.subtotal_price);
            mGstLabel = v.findViewById(R.id.gst_text);
            mGstValue = v.findViewById(R.id.gst_price);
            mGstLayout = v.findViewById(R.id.gst_layout);
            mCartItemRemove = v.findViewById(R.id.remove_item);
            mCartItemThumbNail = v.findViewById(R.id.cart_item_thumbnail);
            mQuantityCounter = v.findViewById(R.id.cart_item_quantity_counter);

        }
    }
}
