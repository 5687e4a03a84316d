/*
 * Fills rows of a chapter performance list: row number, chapter name, current level, quizzes
 * played and total points won. Only the take-quiz view in each row responds to taps, and it sends
 * that row's Chapter to the listener given to the constructor, so the host decides what starting a
 * quiz means. The chapter list is kept by reference, so its owner must notify the adapter after
 * changing it.
 */
package com.evvalor.educomp.gamification.dashboard.adapters.chapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.dashboard.interfaces.chapters.ChaptersItemClickListener;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;

import java.util.ArrayList;

public class PerformanceChapterAdapter extends RecyclerView.Adapter<PerformanceChapterAdapter.MyViewHolder> {

     private  Activity activity;
     private  ArrayList<Chapter> chapters;
     private final ChaptersItemClickListener chaptersItemClickListener;


    public PerformanceChapterAdapter(Activity activity, ArrayList<Chapter> chapters, ChaptersItemClickListener chaptersItemClickListener) {
        this.activity = activity;
        this.chapters = chapters;
        this.chaptersItemClickListener = chaptersItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated unattached, because RecyclerView adds it to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.performance_chapters_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Binding only sets text and a click handler, so a recycled holder is fully reset for its new
     * chapter each time.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final Chapter chapter = chapters.get(position);
        // The label comes from the position, not the model; position 2 shows "Chapter : 3".
        holder.chapterNumber.setText("Chapter : " + (position + 1));
        holder.chapterName.setText(chapter.getChapterName());
        holder.levelName.setText("Level : " + chapter.getCurrentChapterLevel());
        holder.quizPlayed.setText("Quiz Played : " + chapter.getQuizPlayed());
        // The model's values are joined into fixed English labels, such as a score of 120 giving
        // "Total Points Won: 120".
        holder.totalScore.setText("Total Points Won: " + chapter.getChapterTotalScore());
        holder.chapterName.setText(chapter.getChapterName());
        // Only the take-quiz view is made clickable; tapping elsewhere in the row does nothing
        // here.
        holder.takeQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chaptersItemClickListener.onItemClickListener(chapter);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in, so an empty list shows no rows.
        return chapters.size();
    }

    /**
     * Caches each row's views once, so binding does no view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout completeRow;
        private final TextViewPlus chapterNumber;
        private TextViewPlus chapterName;
        private TextViewPlus levelName;
        private TextViewPlus quizPlayed;
        private  TextViewPlus totalScore;
        private TextViewPlus takeQuiz;

        /**
         * Each view is found by id once per inflated row; an id the layout lacks leaves its field
         * null, and binding would then fail with a NullPointerException on that field.
         */
        public MyViewHolder(View view) {
            super(view);
            completeRow = (LinearLayout) view.findViewById(R.id.chapters_row_frame);
            chapterName = (TextViewPlus) view.findViewById(R.id.performance_chapters_row_chapter_text);
            levelName = (TextViewPlus) view.findViewById(R.id.performance_chapters_row_level_text);
            takeQuiz = (TextViewPlus) view.findViewById(R.id.performance_chapters_row_take_quiz_button);
            quizPlayed = (TextViewPlus) view.findViewById(R.id.performance_chapters_row_quiz_played);
            chapterNumber = (TextViewPlus) view.findViewById(R.id.dashboard_chapter_number);
            totalScore = (TextViewPlus)view.findViewById(R.id.performance_chapters_row_challenges_result);

        }
    }

}
