/*
 * Binds a list of User objects to rows that show the first name and a radio button. Selection
 * state is kept in the fragment, not in the adapter. Each bind checks the button only when the
 * row's user is the same object as mFragment.mSelectedUser, then points the listener at the
 * fragment. This way a recycled row never carries a check mark onto the wrong user.
 */
package com.evvalor.educomp.prelogin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ForgotUserIdAdapter extends RecyclerView.Adapter<ForgotUserIdAdapter.MyViewHolder> {

    private List<User> mUserRelations;
    private Context context;
    private ForgotUserIDFragment mFragment;

    public ForgotUserIdAdapter(ArrayList<User> arrayList, Context context, ForgotUserIDFragment fragment) {
        this.mUserRelations = arrayList;
        this.context = context;

        this.mFragment = fragment;
    }

    @Override
    public ForgotUserIdAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_list_row, parent, false);


        return new ForgotUserIdAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ForgotUserIdAdapter.MyViewHolder holder, int position) {
        User user = mUserRelations.get(position);
        holder.mUserName.setText(user.firstName);
        // Detaching the listener first lets the setChecked call below restore the state without
        // firing the fragment's onCheckedChanged and changing the selection.
        holder.mSelectUser.setOnCheckedChangeListener(null);
        // The tag carries the User so that onCheckedChanged can tell which user was picked.
        holder.mSelectUser.setTag(user);
        // This compares identity: a different User object with equal fields stays unchecked.
        holder.mSelectUser.setChecked(user == mFragment.mSelectedUser);
        // The fragment unchecks its last checked button on the next pick: keep it the one now
        // showing the selected user.
        if (user == mFragment.mSelectedUser) {
            mFragment.lastCheckedRB = holder.mSelectUser;
        } else if (mFragment.lastCheckedRB == holder.mSelectUser) {
            mFragment.lastCheckedRB = null;
        }
        holder.mSelectUser.setOnCheckedChangeListener(mFragment);


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (mUserRelations != null)
            return mUserRelations.size();
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mUserName, mUserId;
        public RadioButton mSelectUser;

        public MyViewHolder(View view) {
            super(view);

            mUserName = (TextView) view.findViewById(R.id.username);
            mUserId = (TextView) view.findViewById(R.id.userId);
            mSelectUser = (RadioButton) view.findViewById(R.id.select_user);
            mUserName.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);

        }
    }
}
