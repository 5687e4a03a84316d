/*
 * Shows a checklist of subjects by their displayName. Tapping either the checkbox or anywhere on
 * the row toggles the subject's isSelected flag and its membership in mSelectedSubjects, then
 * redraws. setmAlreadySelectedSubjects marks subjects with isAlreadySelected, so
 * getDeletedSubjects can later find the ones that were unticked. getSelectedSubjects returns the
 * live working list.
 */
package com.evvalor.educomp.newonboarding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.newonboarding.model.Subjects;

import java.util.ArrayList;
import java.util.List;

public class SelectSubjectAdapter extends RecyclerView.Adapter<SelectSubjectAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * The ticked subjects. setSelectedSubjects can swap in a different list object.
     */
    private List<Subjects> mSelectedSubjects = new ArrayList<>();
    private List<Subjects> mdeletedSubjects = new ArrayList<>();
    private List<Subjects> mAlreadySelectedSubjects = new ArrayList<>();
    private Context context;
    private List<Subjects> mSubjectList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public CheckBox checkbox;
        LinearLayout rowLayout;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            rowLayout = (LinearLayout) view.findViewById(R.id.row_layout);

        }

    }

    public SelectSubjectAdapter(Context context, List<Subjects> mSubjectList) {
        this.context = context;
        this.mSubjectList = mSubjectList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_subject, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Subjects subject = mSubjectList.get(position);
        holder.name.setText(subject.displayName);
        // A row is checked only when its subject is flagged and in the list. A flagged subject
        // missing from the list shows unchecked, but a click sees the flag and unticks it, so a
        // second click is needed to check it.
        if (subject.isSelected == true && mSelectedSubjects.contains(subject)) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }

        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle depends on the flag alone. The contains check keeps the list free of
                // duplicates when a subject is re-added.
                if (subject.isSelected == true) {
                    subject.isSelected = false;
                    mSelectedSubjects.remove(subject);
                } else {
                    subject.isSelected = true;

                    if (!mSelectedSubjects.contains(subject)) {
                        mSelectedSubjects.add(subject);
                    }
                }
                notifyDataSetChanged();
            }
        });

        // Repeats the checkbox toggle so the whole row responds to taps; both listeners need to
        // stay in step.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subject.isSelected == true) {
                    subject.isSelected = false;
                    mSelectedSubjects.remove(subject);
                } else {
                    subject.isSelected = true;

                    if (!mSelectedSubjects.contains(subject)) {
                        mSelectedSubjects.add(subject);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getItemCount() {
        return mSubjectList.size();
    }

    public List<Subjects> getSelectedSubjects() {
        // Returns the live list, so changes the caller makes affect which rows show as checked.
        return mSelectedSubjects;
    }

    public void setSelectedSubjects(List<Subjects> mSelectedSubjects) {
        // Stores the given list itself, so later clicks add to and remove from the caller's list.
        // A null list is accepted, which clearSelectedSubjects guards against.
        this.mSelectedSubjects = mSelectedSubjects;
    }

    public List<Subjects> getmAlreadySelectedSubjects() {
        return mAlreadySelectedSubjects;
    }

    /**
     * Clears the stored list, marks every given subject as already selected and keeps them. The
     * flag stays on the subject objects themselves.
     */
    public void setmAlreadySelectedSubjects(List<Subjects> mSubjectList) {
        this.mAlreadySelectedSubjects.clear();
        for (int i = 0; i < mSubjectList.size(); i++) {
            Subjects subject = mSubjectList.get(i);
            subject.isAlreadySelected = true;
        }
        this.mAlreadySelectedSubjects.addAll(mSubjectList);
    }


    /**
     * Scans the displayed list, not mAlreadySelectedSubjects, so only already-assigned subjects
     * that are currently shown count. Example: maths and art are assigned and the user unticks
     * art, giving [art]. A subject listed twice is reported once.
     */
    public List<Subjects> getDeletedSubjects() {
        List<Subjects> deletedSubjects = new ArrayList<>();
        for (int i = 0; i < mSubjectList.size(); i++) {
            Subjects subject = mSubjectList.get(i);
            if ((subject.isSelected == false && subject.isAlreadySelected == true)) {
                if (!deletedSubjects.contains(subject)) {
                    deletedSubjects.add(subject);
                }
            }
        }
        return deletedSubjects;

    }

    /**
     * Resets the ticks and flags but not isAlreadySelected, so afterwards getDeletedSubjects
     * reports every already-assigned subject in the displayed list.
     */
    public void clearSelectedSubjects()
    {
       if(null!=mSelectedSubjects)
        mSelectedSubjects.clear();
       for (int i = 0; i < mSubjectList.size(); i++) {
           mSubjectList.get(i).isSelected = false;
       }
       notifyDataSetChanged();
    }
}
