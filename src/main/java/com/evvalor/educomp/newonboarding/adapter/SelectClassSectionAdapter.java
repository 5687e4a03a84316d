/*
 * Shows a checklist of sections labelled with a class-teacher or subject-teacher role and tracks
 * the user's ticks against what was assigned before. Callers seed isAlreadySelected and
 * tempSelected through the setters. The checkbox listener toggles each Section's isSelected flag
 * together with its membership in tempSelected. getSelectedSection and getRemovedSection then work
 * out the additions and removals from that state. clearData empties all three lists, and because
 * selectedList is static this reaches every instance.
 */
package com.evvalor.educomp.newonboarding.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.onboarding.model.Section;

import java.util.ArrayList;
import java.util.List;

public class SelectClassSectionAdapter extends RecyclerView.Adapter<SelectClassSectionAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Static, so all instances share this one list. getSelectedSection rebuilds it on every call.
     */
    public static List<Section> selectedList = new ArrayList<Section>();
    private View itemView;
    private Context context;
    private int size;
    private List<Section> mSectionList;
    /**
     * Sections assigned before the screen opened; the two result methods compare the ticks against
     * this list.
     */
    private List<Section> isAlreadySelected = new ArrayList<Section>();
    /**
     * The current ticks. A row counts as checked only when its section is both flagged isSelected
     * and present in this list.
     */
    private List<Section> tempSelected = new ArrayList<Section>();
    private boolean isForClassTeacher;

    private static final int DEFAULT_ITEMS_COUNT = 1;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public CheckBox checkbox;
        public ImageView imgDisable;
        LinearLayout rowLayout;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            imgDisable = (ImageView) view.findViewById(R.id.img_disable);
            rowLayout = (LinearLayout) view.findViewById(R.id.row_layout);
        }

    }

    public SelectClassSectionAdapter(Context context, List<Section> sectionList, boolean isForClassTeacher) {
        this.context = context;
        this.mSectionList = sectionList;
        this.isForClassTeacher = isForClassTeacher;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_subject, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Section section = mSectionList.get(position);
        if (isForClassTeacher) {
            holder.name.setText(section.mClassName + " - " + "Class Teacher");
            // In class-teacher mode, a section is locked when its classTeacherUuid is set and
            // differs from the logged-in user's uuid: the checkbox is hidden, the disabled icon is
            // shown and the text is grey. A null uuid or a matching uuid leaves the row
            // selectable.
            if (section.classTeacherUuid != null && !section.classTeacherUuid.equalsIgnoreCase(UserAgent.getInstance().getLoggedInUser().uuid)) {
                holder.checkbox.setVisibility(View.GONE);
                holder.imgDisable.setVisibility(View.VISIBLE);
                holder.name.setTextColor(Color.GRAY);
            } else {
                holder.checkbox.setVisibility(View.VISIBLE);
                holder.imgDisable.setVisibility(View.GONE);
                holder.name.setTextColor(Color.BLACK);
            }
        } else {
            holder.name.setText(section.mClassName + " - " + "Subject Teacher");
        }

        // Example: a section flagged isSelected that was never added to tempSelected is shown
        // unchecked.
        if (section.isSelected == true && tempSelected.contains(section)) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }

        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A section is added only if it is both unflagged and absent from tempSelected;
                // every other state falls to the else branch and is cleared. So a
                // flagged-but-absent section needs two clicks to become checked: the first clears
                // its flag, the second adds it.
                if (section.isSelected == false && tempSelected.contains(section) == false) {
                    section.isSelected = true;
                    tempSelected.add(section);
                    holder.checkbox.setChecked(true);
                } else {
                    section.isSelected = false;
                    holder.checkbox.setChecked(false);
                    tempSelected.remove(section);
                }
                // Rebinds every row so each checkbox matches the flags and tempSelected.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public int getItemCount() {
        return mSectionList.size();
    }

    /**
     * Returns the ticked sections that were not already assigned, in the order they were ticked.
     * Example: already assigned {A, B} and ticked {B, C} gives [C]. Membership uses Section's
     * equals. The shared static list is returned, so a later call overwrites what an earlier
     * caller holds.
     */
    public List<Section> getSelectedSection() {
        selectedList.clear();
        for (int i = 0; i < tempSelected.size(); i++) {
            if (!isAlreadySelected.contains(tempSelected.get(i))) {
                selectedList.add(tempSelected.get(i));
            }
        }
        return selectedList;
    }

    /**
     * Reports the already-assigned sections whose flag is now false; for example, unticking B from
     * {A, B} gives [B]. It reads the isSelected flag on the objects held in isAlreadySelected, so
     * clicks register here only through those same instances.
     */
    public List<Section> getRemovedSection() {
        List<Section> removedSection = new ArrayList<>();
        for (int i = 0; i < isAlreadySelected.size(); i++) {
            Section section = isAlreadySelected.get(i);
            if (section.isSelected == false) {
                removedSection.add(section);
            }

        }
        return removedSection;
    }


    /**
     * Appends rather than replaces, so a second call without clearData adds the entries again.
     * setTempSelected below behaves the same way.
     */
    public void setAlreadySelectedSection(List<Section> mSectionList) {
        this.isAlreadySelected.addAll(mSectionList);
    }

    public void setTempSelected(List<Section> mSectionList) {
        this.tempSelected.addAll(mSectionList);
    }

    /**
     * Also clears the static selectedList, which is the same object any earlier getSelectedSection
     * call returned.
     */
    public void clearData() {
        this.isAlreadySelected.clear();
        this.selectedList.clear();
        this.tempSelected.clear();
    }

}
