/*
 * RecyclerView adapter that lists BookStoreItem entries as single-choice radio rows, each with a
 * duration title, a total price and a per-session price. Rows are recycled, so the checked state
 * is kept on the item (checkedItem) rather than on a view. lastCheckedRB tracks the one
 * RadioButton currently showing that item, so a tap can uncheck it directly. onBindViewHolder
 * restores the check from checkedItem and keeps lastCheckedRB in step. The click handler unchecks
 * the previous button, records the new item, tags the view with it and passes the view to the
 * OnClickItems listener.
 */
package com.evvalor.educomp.tutorsubscription.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.BookStoreItem;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.util.Utils;

import java.util.List;

public class TutorAdapter extends RecyclerView.Adapter<TutorAdapter.MyViewHolder> {
    private List<BookStoreItem> mSessionList;
    private Context context;
    private OnClickItems clickListener;
    /**
     * The radio button tapped last, shared across rows so that only one stays checked. It is null
     * while no bound row shows the checked item.
     */
    private RadioButton lastCheckedRB = null;
    /** The item whose radio button is checked, or null before the first tap. */
    private BookStoreItem checkedItem = null;

    public TutorAdapter(Context context, List<BookStoreItem> list, OnClickItems clickListener) {
        this.context = context;
        this.mSessionList = list;
        this.clickListener = clickListener;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RadioButton mSessionDuration;
        private TextView mAmount, mPerSessionAmount;

        public MyViewHolder(View view) {
            super(view);
            mSessionDuration = view.findViewById(R.id.rb_session_duration);
            mAmount = view.findViewById(R.id.amount);
            mPerSessionAmount = view.findViewById(R.id.amount_per_session);
        }
    }

    @Override
    public TutorAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tutor_subscription_view, parent, false);

        return new TutorAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TutorAdapter.MyViewHolder holder, int position) {

        final BookStoreItem item = mSessionList.get(position);
        StringBuilder strTitle = new StringBuilder();
        // Title example: with session_count 4 the duration text gets " (4 Sessions)" added; a
        // count of 0 or below leaves only the duration.
        strTitle.append(Utils.getSessionDuration(item.call_durartion));
        if (item.session_count > 0)
            strTitle.append(" (" + item.session_count + " Sessions)");
        holder.mSessionDuration.setText(strTitle.toString());
        // This is a reference comparison: only the same item object counts as checked, so a list
        // rebuilt from new objects shows no check.
        boolean checked = item == checkedItem;
        holder.mSessionDuration.setChecked(checked);
        if (checked) {
            lastCheckedRB = holder.mSessionDuration;
        } else if (lastCheckedRB == holder.mSessionDuration) {
            lastCheckedRB = null;
        }

        holder.mSessionDuration.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener receives only the view, so the tag is how it learns which item was
                // chosen.
                view.setTag(item);
                RadioButton rb=(RadioButton) view;

                  // keep only one radio button checked across rows
                  if(lastCheckedRB!=null && lastCheckedRB!=rb){
                    lastCheckedRB.setChecked(false);
                  }
                lastCheckedRB=rb;
                checkedItem=item;

                clickListener.onClickRecyclerViewItem(view);

            }
        });
        holder.mAmount.setText(context.getString(R.string.inr, item.price));
        holder.mPerSessionAmount.setText(context.getString(R.string.per_session_price, item.pricePerSession));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return mSessionList != null ? mSessionList.size() : 0;
    }
}
