/*
 * Shows coupons in a RecyclerView. Each row has the product's discounted price and struck-through
 * full price, the coupon code and name, and a live countdown to the coupon's end.
 * updateAppliedCoupon sets the applied code and flag and redraws every row; rows then mark the
 * matching coupon as applied and grey the add buttons. Tapping add hands the row's coupon to
 * OnCouponClickListener only while no coupon is applied, and a long press on the code copies it.
 * Each holder owns one CountDownTimer, which is replaced on bind and stopped when the row leaves
 * the window.
 */
package com.evvalor.educomp.learningsubscription.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.BookStoreItem;
import com.evvalor.educomp.learn.model.CouponsListingResponse;
import com.evvalor.educomp.util.CalenderUtils;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.List;

public class CouponsListAdapter extends RecyclerView.Adapter<CouponsListAdapter.MyViewHolder> {

    private List<CouponsListingResponse.CouponItem> couponItems;
    private OnCouponClickListener couponClickListener;
    /**
     * Set only by updateAppliedCoupon. While it is true, every add button is drawn grey and taps
     * show the disclaimer instead of reaching the listener.
     */
    private boolean isCouponApplied;
    private String mAppliedCouponCode;
    /**
     * May be null; then no price text is set on any row.
     */
    private BookStoreItem mainProduct;

    public CouponsListAdapter(List<CouponsListingResponse.CouponItem> couponItems,
                              OnCouponClickListener couponClickListener, BookStoreItem mainProduct) {
        this.couponItems = couponItems;
        this.couponClickListener = couponClickListener;
        this.mainProduct = mainProduct;
    }

    @NonNull
    @Override
    public CouponsListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_list_item, parent, false);
    ButterKnife.bind(this, itemView);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponsListAdapter.MyViewHolder holder, int position) {
        CouponsListingResponse.CouponItem item = couponItems.get(position);

        // Prices are shown only for a product with a positive price; otherwise the two price views
        // keep whatever text the layout or an earlier bind left.
        if (mainProduct != null && mainProduct.price > 0) {
            // The coupon's discount is taken off the product price and floored at zero: price 500
            // and discount 120 give 380, and discount 600 gives 0.
            String discountedPrice =
                    holder.itemView.getContext().getString(R.string.inr_) +
                            DisplayUtils.formatPrice(Math.max(mainProduct.price - item.discount, 0));
            holder.couponDiscountedPrice.setText(discountedPrice);

            holder.actualPrice.setText(holder.itemView.getContext().getString(R.string.inr_) + DisplayUtils.formatPrice(Math.max(mainProduct.price, 0)));
            holder.actualPrice.setPaintFlags(holder.actualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }


        if (!DisplayUtils.isEmptyOrNull(item.couponCode))
            holder.couponCode.setText(item.couponCode.toUpperCase());
        else
            holder.couponCode.setText("");

        holder.saleName.setText(item.ruleName);

        // A recycled holder may still be running the timer of its previous coupon, which would
        // keep writing that coupon's time into this row, so it is cancelled before anything new
        // starts.
        if (holder.countDownTimer != null) holder.countDownTimer.cancel();
        if (!DisplayUtils.isEmptyOrNull(item.endDateTimestamp)) {
            long diff = CalenderUtils.getDifferenceInTime(item.endDateTimestamp);
            // Ticks every second for diff milliseconds and writes the remaining time as text each
            // tick; onFinish does nothing, so the last text shown stays.
            holder.countDownTimer = new CountDownTimer(
                    diff,
                    1000) {
                @SuppressLint("SetTextI18n")
                public void onTick(long millisUntilFinished) {
                    String timerTxt = CalenderUtils.countDownTimerDuration(millisUntilFinished);
                    holder.couponEndTimer.setText(timerTxt);
                }

                public void onFinish() {

                }
            }.start();
        }
        // The match ignores case, so an applied code in lower case still marks the row whose code
        // is shown upper-cased; that row swaps its add button for the applied one.
        if (!DisplayUtils.isEmptyOrNull(mAppliedCouponCode) && mAppliedCouponCode.equalsIgnoreCase(item.couponCode)) {
            holder.couponApplied.setVisibility(View.VISIBLE);
            holder.addCoupon.setVisibility(View.GONE);
        } else {
            holder.couponApplied.setVisibility(View.GONE);
            holder.addCoupon.setVisibility(View.VISIBLE);
        }

        // Greying is only visual, since the click handler checks isCouponApplied itself. The
        // disclaimer is hidden here only when no coupon is applied, so one shown by a tap stays
        // visible while a coupon is applied.
        if (isCouponApplied) {
            disableView(true, holder.addCoupon);
        } else {
            holder.disclaimer.setVisibility(View.GONE);
            disableView(false, holder.addCoupon);
        }
    }

    /**
     * Changes only the text colour and background, not the enabled state, so the view still
     * receives clicks.
     */
    private void disableView(boolean disable, TextView view) {
        Context context = view.getContext();

        if (disable) {
            view.setTextColor(context.getResources().getColor(R.color.grey_light));
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_round_grey_boundries));
        } else {
            view.setTextColor(context.getResources().getColor(R.color.color_purple));
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_round_purple_boundaries));
        }
    }

    @Override
    public int getItemCount() {
        return couponItems != null ? couponItems.size() : 0;
    }

    /**
     * Every row is redrawn because the applied state affects each row's buttons.
     */
    public void updateAppliedCoupon(String couponCode, boolean isCouponApplied) {
        mAppliedCouponCode = couponCode;
        this.isCouponApplied = isCouponApplied;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Null before the first bind that has an end time and again after the row leaves the
         * window; the attach listener reads null as a sign to rebind.
         */
        CountDownTimer countDownTimer;
        @BindView(R.id.coupon_disc_price)
        TextView couponDiscountedPrice;
        @BindView(R.id.coupon_sale_name)
        TextView saleName;
        @BindView(R.id.coupon_end_timer)
        TextView couponEndTimer;
        @BindView(R.id.coupon_code_text)
        TextView couponCode;
        @BindView(R.id.btn_add_coupon)
        TextView addCoupon;
        @BindView(R.id.btn_coupon_applied)
        TextView couponApplied;
        @BindView(R.id.single_disclaimer)
        TextView disclaimer;
        @BindView(R.id.actual_price)
        TextView actualPrice;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // A row taken off the window (its screen closed, or scrolled away) stops its countdown;
            // shown again without a new bind, it is bound anew so the countdown goes on.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // NO_POSITION means the row is not tied to an adapter item, so there is
                    // nothing to rebind.
                    if (countDownTimer == null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        onBindViewHolder(MyViewHolder.this, getAdapterPosition());
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (countDownTimer != null) countDownTimer.cancel();
                    countDownTimer = null;
                }
            });

            addCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While a coupon is applied, a tap only shows this row's disclaimer. Otherwise
                    // the coupon at the current adapter position goes to the listener, and the
                    // call is skipped when the row has no position.
                    if (isCouponApplied) {
                        disclaimer.setVisibility(View.VISIBLE);
                    } else {
                        disclaimer.setVisibility(View.GONE);
                        int position = getAdapterPosition();
                        if (couponClickListener != null && position != RecyclerView.NO_POSITION)
                            couponClickListener.onCouponClick(couponItems.get(position));
                    }
                }
            });

            couponCode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Copies the displayed, upper-cased code rather than item.couponCode.
                    // Returning true consumes the long press.
                    ClipboardManager clipboardManager = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("text", couponCode.getText());
                    if (clipboardManager != null && clipData != null) {
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(itemView.getContext(), "Copied", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
            });
        }
    }

    public interface OnCouponClickListener {
        void onCouponClick(CouponsListingResponse.CouponItem couponItem);
    }
}
