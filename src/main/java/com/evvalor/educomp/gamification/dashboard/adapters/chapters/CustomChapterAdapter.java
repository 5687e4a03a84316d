/*
 * Fills rows of a chapter-selection list from a list of Chapter objects, each row showing the
 * chapter's name, its current level and a prompt naming the next level. Tapping anywhere on a row
 * sends that Chapter to the click listener given to the constructor. The list is held by
 * reference, so whoever owns it must notify the adapter after changing it.
 */
package com.evvalor.educomp.gamification.dashboard.adapters.chapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.dashboard.interfaces.chapters.ChaptersItemClickListener;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;

import java.util.ArrayList;

public class CustomChapterAdapter extends RecyclerView.Adapter<CustomChapterAdapter.MyViewHolder> {

    private final Activity activity;
    private final ArrayList<Chapter> chapters;
    private final ChaptersItemClickListener chaptersItemClickListener;

    public CustomChapterAdapter(Activity activity, ArrayList<Chapter> items, ChaptersItemClickListener chaptersItemClickListener) {
        this.activity = activity;
        this.chapters = items;
        this.chaptersItemClickListener = chaptersItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_chapter_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final Chapter chapter = chapters.get(position);

        holder.chapter.setText(chapter.getChapterName());
        // The level is shown exactly as the model returns it, as text.
        holder.level.setText("Level " + chapter.getCurrentChapterLevel());

        String current = activity.getResources().getString(R.string.take_more_quizzes_to_reach);
        // The level text must parse as an integer or binding this row throws
        // NumberFormatException; for example "3" gives "4", so the prompt ends in " Level 4".
        String nextLevelNumber = String.valueOf(Integer.parseInt(chapter.getCurrentChapterLevel()) + 1);
        String levelString = " Level " + nextLevelNumber;

        current += levelString;

        holder.message.setText(current);
        // The chapter number is the 1-based row position, not a value from the chapter; position 0
        // shows "Chapter 1", so reordering the list renumbers rows.
        holder.chapterNumber.setText("Chapter " + (position + 1));

        // The whole row is the click target, and the final local captures this row's chapter for
        // the callback.
        holder.completeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chaptersItemClickListener.onItemClickListener(chapter);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count tracks the shared list, so the list must not change without notifying the
        // adapter.
        return chapters.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextViewPlus chapter, level, message;

        ImageView next;
        LinearLayout completeRow;
        private final TextViewPlus chapterNumber;

        /**
         * The casts fail with ClassCastException if the layout uses other view types for these
         * ids.
         */
        public MyViewHolder(View view) {
            super(view);

            chapter = (TextViewPlus) view.findViewById(R.id.sel_chapter_name);
            level = (TextViewPlus) view.findViewById(R.id.sel_chapter_level);
            message = (TextViewPlus) view.findViewById(R.id.sel_chapter_message);
            next = (ImageView) view.findViewById(R.id.sel_chapter_imgview);

            completeRow = (LinearLayout) view.findViewById(R.id.chapter_list_row_id);
            chapterNumber = (TextViewPlus) view.findViewById(R.id.chapter_number);

        }
    }

}
