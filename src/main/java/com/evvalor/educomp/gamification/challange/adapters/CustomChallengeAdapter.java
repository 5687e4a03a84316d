/*
 * Shows a list of ChallengeUser rows in a RecyclerView, each with a display name, school name,
 * profile picture and a checkbox. The adapter holds the caller's list by reference. Checkbox
 * changes are written straight into the ChallengeUser objects and also reported to the
 * ChallengeCheckboxClicked callback, so getAdapterData returns the same list with the current
 * selections. updateData swaps in another list and redraws every row.
 */
package com.evvalor.educomp.gamification.challange.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.challange.interfaces.ChallengeCheckboxClicked;
import com.evvalor.educomp.gamification.challange.models.ChallengeUser;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;

public class CustomChallengeAdapter extends RecyclerView.Adapter<CustomChallengeAdapter.MyViewHolder> {

    /**
     * Replaced by updateData and returned as is by getAdapterData, so the adapter and its caller
     * share one list.
     */
    private ArrayList<ChallengeUser> friendList;
    Context context;
    private final ChallengeCheckboxClicked challengeCheckboxClicked;

    public CustomChallengeAdapter(Context context, ArrayList<ChallengeUser>
            friendList, ChallengeCheckboxClicked challengeCheckboxClicked) {
        this.context = context;
        this.friendList = friendList;
        this.challengeCheckboxClicked = challengeCheckboxClicked;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView challengeImgview;
        TextViewPlus nameClass;
        TextViewPlus nameSchool;
        CheckBox checkBox;

        public MyViewHolder(View view) {
            super(view);
            challengeImgview = (ImageView) view.findViewById(R.id.challenge_imgvw);
            nameClass = (TextViewPlus) view.findViewById(R.id.challenge_nameClass);
            nameSchool = (TextViewPlus) view.findViewById(R.id.challenge_nameSchool);
            checkBox = (CheckBox) view.findViewById(R.id.challenge_checkBox);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_challenge, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ChallengeUser friend = friendList.get(position);
        holder.nameClass.setText(friend.displayName);
        holder.nameSchool.setText(friend.displaySchoolName);
        DisplayUtils.loadImageWithSvgPlaceHolder(context, friend.profilePic, R.drawable.ic_user, holder.challengeImgview);
        // The old listener is cleared before setChecked because a recycled holder still carries
        // the listener of the row it showed before. Without this, setChecked would fire that
        // listener and write this row's state into the older ChallengeUser, and the callback would
        // report a click that never happened.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(friend.isChecked());

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                friend.setChecked(isChecked); //setting the status checked / uncheck in data set

                challengeCheckboxClicked.onCheckBoxClicked(friend,isChecked);
            }
        });

    }

    @Override
    public int getItemCount() {
        return friendList.size();
    }

    public void updateData(ArrayList<ChallengeUser> viewModels) {
        // The passed list itself is kept, not a copy, so later checkbox changes also show up in
        // the caller's list.
        friendList = viewModels;
        notifyDataSetChanged();
    }

    public ArrayList<ChallengeUser> getAdapterData() {
        return friendList;
    }


}
