/*
 * Binds each subject in the list to a dashboard row showing its icon, name, current belt image and
 * caption, quizzes played and total points, and hands the subject to the listener given at
 * construction when the row is tapped. Icons and belts are looked up by name through
 * Singleton.getImage, and a result of zero is taken to mean no matching drawable, so a fixed
 * fallback is shown instead. The list is stored as passed, not copied, so callers who change it
 * must notify the adapter themselves.
 */
package com.evvalor.educomp.gamification.dashboard.adapters.subjects;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.dashboard.interfaces.subject.SubjectItemClickListener;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Subject;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;

import java.util.ArrayList;

public class PerformanceSubjectsAdapter extends RecyclerView.Adapter<PerformanceSubjectsAdapter.MyViewHolder> {


    private ArrayList<Subject> subjects;
    private Activity activity;
    private final SubjectItemClickListener subjectItemClickListener;

    /**
     * Looks up each row's views once when the row is inflated, so binding a recycled row does no
     * further searching.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout completeRow;
        private final ImageView subImage;
        private final TextViewPlus subName;
        private final ImageView belt;
        private final TextViewPlus quizPlayed;
        private final TextViewPlus beltTextId;
        private final TextViewPlus totalScore;

        public MyViewHolder(View view) {
            super(view);
            completeRow = view.findViewById(R.id.dashboard_row_frame);
            subImage = (ImageView) view.findViewById(R.id.dashboard_row_image);
            subName = (TextViewPlus) view.findViewById(R.id.dashboard_row_image_text);
            belt = (ImageView) view.findViewById(R.id.dashboard_row_belt);
            quizPlayed = (TextViewPlus) view.findViewById(R.id.dashboard_row_quiz_played);
            beltTextId = (TextViewPlus) view.findViewById(R.id.belt_text_id);
            totalScore = (TextViewPlus) view.findViewById(R.id.dashboard_row_challenges_result);
        }
    }


    public PerformanceSubjectsAdapter(Activity activity, ArrayList<Subject> subjects, SubjectItemClickListener subjectItemClickListener) {
        this.activity = activity;
        this.subjects = subjects;
        this.subjectItemClickListener = subjectItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Subject subject = subjects.get(position);

        String iconName ;
        // Icon names containing "iconic", or exactly "sci", are used as they are; any other name
        // gets "_prog" appended, so a subject icon "math" resolves as "math_prog".
        if(subject.getSubjectIcon().contains("iconic") || subject.getSubjectIcon().equals("sci")){
            iconName = subject.getSubjectIcon();
        }else {
            iconName =     subject.getSubjectIcon() + "_prog";

        }
        // A zero lookup means no drawable exists for that name, so the generic image is shown;
        // otherwise the same lookup is repeated to set the found resource.
        if (Singleton.getInstance().getImage(activity, iconName) == 0) {
            holder.subImage.setImageResource(R.drawable.ic_image);
        } else {
            holder.subImage.setImageResource(Singleton.getInstance().getImage(activity, iconName));
        }

        // Assumes every subject has a current belt; a null belt would throw here while binding.
        holder.beltTextId.setText("You are a " + subject.getCurrentBelt().getBeltName());


        // Belt images resolve by name in the same way as the icon, with the brown belt drawable as
        // the fallback when the lookup returns zero.
        if (Singleton.getInstance().getImage(activity, subject.getCurrentBelt().getBeltImage()) == 0) {

            holder.belt.setImageResource(R.drawable.brownbelt);

        } else {

            holder.belt.setImageResource(Singleton.getInstance().getImage(activity, subject.getCurrentBelt().getBeltImage()));
        }
        holder.subName.setText(subject.getSubjectName());
        holder.quizPlayed.setText("Quiz Played : " + subject.getQuizPlayed());
        holder.totalScore.setText("Total Points Won: "+ subject.getSubjectTotalScore());
        // Set again on every bind because rows are recycled; the final subject is captured so a
        // tap reports the subject bound to this row at that time.
        holder.completeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subjectItemClickListener.onItemClickListener(subject);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per subject, with no looping, unlike the carousel adapter.
        return subjects.size();
    }
}
