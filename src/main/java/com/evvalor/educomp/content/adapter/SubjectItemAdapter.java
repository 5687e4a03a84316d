/*
 * Shows SubjectListDataItem entries as RecyclerView rows, each with a name, an optional SVG icon,
 * a colored view and learn and practice buttons. onCreateViewHolder inflates the row layout, and
 * the SubjectAdapterVH constructor binds its views and keeps the colored view's layout background.
 * onBindViewHolder then fills a holder for one position. Taps on the row or on the learn button
 * put the item in the tapped view's tag and pass that view to the OnClickItems listener. The
 * practice button starts ChaptersQuizActivity itself. The list passed in is stored as given, not
 * copied.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.SubjectListDataItem;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Subject;
import com.evvalor.educomp.gamification.subjects.subjects.ui.ChaptersQuizActivity;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

public class SubjectItemAdapter extends RecyclerView.Adapter<SubjectItemAdapter.SubjectAdapterVH> {
    Context mContext;
    ArrayList<SubjectListDataItem> subjectList;
    /**
     * One request object is shared by every practice-button tracking event this adapter sends.
     */
    protected LogEventRequest logEventRequest = new LogEventRequest();

    private OnClickItems clickListener;

    public SubjectItemAdapter(ArrayList<SubjectListDataItem> list, Context context, OnClickItems clickListener) {
        this.subjectList = list;
        this.mContext = context;
        this.clickListener = clickListener;
    }

    @Override
    public SubjectAdapterVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it; RecyclerView attaches the row itself.
        return new SubjectAdapterVH(LayoutInflater.from(mContext).inflate(R.layout.layout_subject_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(SubjectItemAdapter.SubjectAdapterVH holder, int position) {
        SubjectListDataItem subjectModel = subjectList.get(position);
        holder.subject_text.setText(subjectModel.getSubjectName());

        // With no icon the ImageView is cleared, so a reused holder does not keep the previous
        // row's icon.
        if (!DisplayUtils.isEmptyOrNull(subjectModel.getSubjectIcon())) {
            DisplayUtils.loadSvgSubjectImage(mContext, NetworkManager.BASE_URL_IMAGES + subjectModel.getSubjectIcon(), holder.subject_icon);
        } else {
            holder.subject_icon.setImageDrawable(null);
        }
        // Runs on every bind, so the stored quiz subject id follows whichever row was bound most
        // recently.
        PreferenceUtils.addToSharedPreferences(Constants.Quiz_Sub_Id, subjectModel.getQuizSubjectId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives only the view, so the tag is how it learns which item was
                // tapped.
                v.setTag(subjectModel);
                clickListener.onClickRecyclerViewItem(v);
            }
        });

        // Uses the same handling as a row tap; the listener can tell the two apart only by the
        // view it receives, which here is llLearn.
        holder.llLearn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        v.setTag(subjectModel);
                                                        clickListener.onClickRecyclerViewItem(v);
                                                    }
                                                });

        // INVISIBLE rather than GONE keeps the button's space, so rows with and without a quiz
        // keep the same layout.
        if (subjectModel.getQuizSubjectId()!=null) {
            holder.llPractice.setVisibility(View.VISIBLE);
        }else{
            holder.llPractice.setVisibility(View.INVISIBLE);
        }
        holder.llPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The id is checked again at tap time. When it is null, no activity starts, but
                // the tracking event below is still sent.
                if (subjectModel.getQuizSubjectId()!=null){
                    Subject subject = new Subject();
                    // Only the quiz subject id and name are copied into the Subject passed to the
                    // quiz screen.
                    subject.setSubjectId(subjectModel.getQuizSubjectId());
                    subject.setSubjectName(subjectModel.getSubjectName());

                    Intent intent = new Intent(mContext, ChaptersQuizActivity.class);
                    intent.putExtra("subject", subject);
                    mContext.startActivity(intent);
                }

                Utils.trackEvent(mContext, "Select subject", "Select subject",
                        "Clicking on a quiz button", logEventRequest);
            }
        });

        //color
        if (!DisplayUtils.isEmptyOrNull(subjectModel.getSubjectColor()) && subjectModel.getSubjectColor().length() >= 6) {
            // A color of six or more characters is accepted with or without a leading '#'. For
            // example, "1E88E5" becomes "#1E88E5". Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            if(subjectModel.getSubjectColor().startsWith("#")) {
                holder.subjectView.setBackgroundColor(Color.parseColor(subjectModel.getSubjectColor()));
            }
            else {
                holder.subjectView.setBackgroundColor(Color.parseColor(("#" + subjectModel.getSubjectColor())));
            }
        } else {
            // With no usable color, the row gets a new copy of the background captured when the
            // holder was created. This removes a color set for an earlier item in the recycled
            // holder, and newDrawable keeps rows from sharing one drawable instance.
            Drawable.ConstantState defaultBackground = holder.defaultSubjectBackground;
            holder.subjectView.setBackground(defaultBackground != null ? defaultBackground.newDrawable() : null);
        }

        // A new arrow vector drawable is created on each bind and placed at the end of the learn
        // label; the practice label gets the same on the next line.
        holder.tv_learn.setCompoundDrawablesWithIntrinsicBounds(null, null, VectorDrawableCompat.create(holder.itemView.getContext().getResources(), R.drawable.ic_arrow_right_blue, null), null);
        holder.tv_practice.setCompoundDrawablesWithIntrinsicBounds(null, null, VectorDrawableCompat.create(holder.itemView.getContext().getResources(), R.drawable.ic_arrow_right_blue, null), null);
    }

    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list.
        return subjectList.size();
    }

    /**
     * Holds one row's views, which ButterKnife fills through the generated binding class.
     */
    public class SubjectAdapterVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_practice)
        TextView tv_practice;

        @BindView(R.id.llLearn)
        LinearLayout llLearn;

        @BindView(R.id.tv_learn)
        TextView tv_learn;

        @BindView(R.id.subject_text)
        TextView subject_text;

        @BindView(R.id.subject_icon)
        ImageView subject_icon;

        @BindView(R.id.subject_view)
        View subjectView;

        @BindView(R.id.llPractice)
        LinearLayout llPractice;

        private Drawable.ConstantState defaultSubjectBackground;

        public SubjectAdapterVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must come after ButterKnife.bind, because subjectView is null until then. The
            // constant state lets onBindViewHolder restore this layout-defined background later.
            Drawable background = subjectView.getBackground();
            defaultSubjectBackground = background != null ? background.getConstantState() : null;
            setFaceType();
        }

        private void setFaceType() {
            subject_text.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        }
    }
}
