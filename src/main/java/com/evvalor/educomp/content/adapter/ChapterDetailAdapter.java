/*
 * Lists chapters as checkboxes for multi-selection and stores each tick back into the chapter
 * object's isChecked. After every change it scans the list and tells an optional listener whether
 * all chapters are now ticked. The list can be swapped with updateChapterList, which redraws every
 * row.
 */
package com.evvalor.educomp.content.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.ChapterSubjectResponse;

import java.util.List;

public class ChapterDetailAdapter extends RecyclerView.Adapter<ChapterDetailAdapter.ViewHolder> {

    private List<ChapterSubjectResponse.ChaptersSubjectResponse> chapterList;
    /**
     * This is optional and may be null. It is set after construction through
     * setChaptersSelectedListener.
     */
    private OnChaptersSelectedListener chaptersSelectedListener;

    public ChapterDetailAdapter(List<ChapterSubjectResponse.ChaptersSubjectResponse> chapterList) {
        this.chapterList = chapterList;
    }

    public void setChaptersSelectedListener(OnChaptersSelectedListener listener) {
        this.chaptersSelectedListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.filter_sort_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.checkBox.setVisibility(View.VISIBLE);
        // The shared item layout holds both controls. Only the checkbox is used here.
        holder.radioButton.setVisibility(View.GONE);
        holder.checkBox.setText(chapterList.get(position).name);
        holder.radioButton.setText(chapterList.get(position).name);
        // The listener is attached before setChecked on purpose. On a recycled holder, the old
        // listener is replaced first, so the setChecked below can fire only this row's listener,
        // which writes back the chapter's own value instead of changing the previously bound
        // chapter.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The adapter position is read at click time, not from the captured position, so
                // it stays correct if rows move.
                chapterList.get(holder.getAdapterPosition()).isChecked = holder.checkBox.isChecked();
                checkForSelectedList();
            }
        });

        holder.checkBox.setChecked(chapterList.get(position).isChecked);
    }

    /**
     * Stops at the first unticked chapter. An empty list counts as all selected, so the listener
     * gets true.
     */
    private void checkForSelectedList() {
        if (chapterList != null) {
            boolean isAllChecked = true;
            for (ChapterSubjectResponse.ChaptersSubjectResponse detailsData :
                    chapterList) {
                if (!detailsData.isChecked) {
                    isAllChecked = false;
                    break;
                }
            }

            if (chaptersSelectedListener != null)
                chaptersSelectedListener.onAllChaptersSelected(isAllChecked);

        }
    }

    /**
     * Replaces the list by reference and refreshes every row. Tick state travels with the chapter
     * objects.
     */
    public void updateChapterList(List<ChapterSubjectResponse.ChaptersSubjectResponse> chapterList) {
        this.chapterList = chapterList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return chapterList != null ? chapterList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;
        private RadioButton radioButton;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
            radioButton = itemView.findViewById(R.id.radioBox);
        }
    }

    public interface OnChaptersSelectedListener {
        void onAllChaptersSelected(boolean isAllSelected);
    }
}
