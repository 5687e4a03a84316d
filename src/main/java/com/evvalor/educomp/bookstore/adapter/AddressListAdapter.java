/*
 * Shows customer addresses as a single-choice list, where each row has a radio button and an edit
 * link. The adapter tracks the selection itself, in selectedPosition and a reference to the last
 * checked RadioButton. Recycled rows therefore take their checked state from their position rather
 * than from whatever the reused view last showed. Both the radio button and the edit link carry
 * the row position as a tag and forward their clicks to the one listener the caller supplies,
 * which receives the clicked view itself.
 */
package com.evvalor.educomp.bookstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.CustomerAddresses;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

public class AddressListAdapter extends
        RecyclerView.Adapter<AddressListAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<CustomerAddresses> mAddressDataSet;
    /**
     * Radio button currently shown as checked. It is unchecked by hand when another row is chosen,
     * because each row inflates its own separate button.
     */
    private RadioButton lastCheckedRB = null;
    /**
     * Adapter position of the chosen address. It stays -1 until the user picks a row or row 0 is
     * preselected during binding.
     */
    private int selectedPosition = -1;
    private View.OnClickListener clickListener;

    public AddressListAdapter(ArrayList<CustomerAddresses> data, Context mContext, View.OnClickListener clickListener) {
        this.mContext = mContext;
        this.mAddressDataSet = data;
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.address_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final CustomerAddresses item = mAddressDataSet.get(position);
        holder.mCustomerName.setText(item.firstname + " " + item.lastname);
        holder.mCustomerPhoneNumber.setText(mContext.getString(R.string.phone, item.telephone));
        holder.mCustomerAddress.setText(Utils.getCustomerAddress(item));
        // The position is stored as the tag so the click handler, and the caller's listener, can
        // read which row was clicked.
        holder.mRadioButton.setTag(position);
        // The checked state is recomputed from selectedPosition on every bind, because the
        // holder's view may have been showing a different row before.
        holder.mRadioButton.setChecked(position == selectedPosition);
        // Keeps lastCheckedRB pointing at the view that now displays the selected row, so a later
        // click can uncheck it.
        if (position == selectedPosition)
            lastCheckedRB = holder.mRadioButton;
        holder.mRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v); // selected address click listener

                RadioButton cb = (RadioButton) v;
                // Unchecks the previous choice unless the same button was clicked again. For
                // example, selecting row 2 while row 0 is checked clears row 0's button.
                if (lastCheckedRB != null && lastCheckedRB != cb)
                    lastCheckedRB.setChecked(false);

                lastCheckedRB = cb;
                // The tag set during binding is read back as an Integer to record the new
                // selection.
                selectedPosition = (Integer) cb.getTag();
            }
        });
        holder.mEditAddress.setTag(position);
        holder.mEditAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);//edit address click listener
            }
        });
        // Row 0 is preselected and reported to the listener once, while nothing is selected yet.
        if(position==0 && selectedPosition == -1){
            selectedPosition = 0;
            holder.mRadioButton.setChecked(true);
            lastCheckedRB = holder.mRadioButton;
            // The listener receives row 0's radio button, whose tag is 0, exactly as if the user
            // had clicked it.
            clickListener.onClick(holder.mRadioButton);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mAddressDataSet != null ? mAddressDataSet.size() : 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RadioButton mRadioButton;
        private TextView mCustomerName;
        private TextView mCustomerAddress;
        private TextView mCustomerPhoneNumber;
        private TextView mEditAddress;

        public MyViewHolder(View view) {
            super(view);
            mRadioButton = (RadioButton) view.findViewById(R.id.select_address);
            mCustomerName = (TextView) view.findViewById(R.id.customer_name);
            mCustomerAddress = (TextView) view.findViewById(R.id.customer_address);
            mCustomerPhoneNumber = (TextView) view.findViewById(R.id.customer_number);
            mEditAddress = (TextView) view.findViewById(R.id.edit_address_text);


        }
    }
}
