/*
 * Feeds an endlessly scrolling carousel of subjects by reporting a very large item count and
 * mapping each position back into the list, so the subjects repeat in order. Each row shows the
 * subject's icon as its background and its name, and a tap passes the subject to the listener
 * given at construction. Icon names are used unchanged, and a zero lookup falls back to a default
 * drawable.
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

public class SubjectsActivityAdapter extends RecyclerView.Adapter<SubjectsActivityAdapter.MyViewHolder> {

    /**
     * Row count reported while there are subjects; with five subjects, position 12 shows the
     * subject at index 2.
     */
    public static final int MAX_VAL = 12345678;
    private final ArrayList<Subject> subjects;
    private final Activity activity;
    private final SubjectItemClickListener subjectItemClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextViewPlus subjectName;
        private LinearLayout linLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.profile_image);
            subjectName = (TextViewPlus) itemView.findViewById(R.id.subjet_name);
            linLayout = (LinearLayout) itemView.findViewById(R.id.to_select_subject_list_row);
        }
    }


    public SubjectsActivityAdapter(Activity activity, ArrayList<Subject> subjects, SubjectItemClickListener subjectItemClickListener) {
        this.activity = activity;
        this.subjects = subjects;
        this.subjectItemClickListener = subjectItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subject_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Positions wrap around the subject list to give an endless carousel
        Subject subject = subjects.get(position % subjects.size());
        // A zero lookup means no drawable matches the icon name, so the default subject background
        // is used instead.
        if (Singleton.getInstance().getImage(activity, subject.getSubjectIcon()) == 0) {
            // Failures while setting the background are printed and swallowed, so binding
            // continues and a recycled row keeps whatever background it had.
            try {
                holder.image.setBackgroundResource(R.drawable.ssci);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                holder.image.setBackgroundResource(Singleton.getInstance().getImage(activity, subject.getSubjectIcon()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.subjectName.setText(subject.getSubjectName());
        // Reassigned on each bind so the recycled row reports the subject it now shows.
        holder.linLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectItemClickListener.onItemClickListener(subject);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Endless while there are subjects; an empty list shows no rows, so the modulo in
        // onBindViewHolder never divides by zero.
        return subjects.isEmpty() ? 0 : MAX_VAL;
    }
}
