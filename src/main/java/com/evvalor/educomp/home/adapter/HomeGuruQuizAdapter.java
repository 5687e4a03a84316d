/*
 * Shows live-class items as quiz cards in a RecyclerView. Each card has a background image, the
 * course name and the title. When the item has a start time, it also shows a "Submit by" countdown
 * that refreshes once a second. onBindViewHolder fills a reused GuruQuizVH and owns its
 * CountDownTimer: it cancels the timer left from the previous item before starting a new one. The
 * holder's attach listener works with that. Detaching cancels and nulls the timer, and reattaching
 * a holder whose timer is null binds it again so the countdown restarts from the current time.
 */
package com.evvalor.educomp.home.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.LiveClassesResponse;
import com.evvalor.educomp.util.CalenderUtils;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.List;

public class HomeGuruQuizAdapter extends RecyclerView.Adapter<HomeGuruQuizAdapter.GuruQuizVH> {

    /**
     * May be null; getItemCount then reports zero items.
     */
    private List<LiveClassesResponse.LiveClass> videos;
    private Context mContext;
    private View.OnClickListener clickListener;

    public HomeGuruQuizAdapter(List<LiveClassesResponse.LiveClass> videos, Context context,
                               View.OnClickListener onClickListener)
    {
        this.videos = videos;
        this.mContext = context;
        this.clickListener = onClickListener;

    }

    @Override
    public GuruQuizVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_home_guru_quiz, viewGroup,
                false);
        return new GuruQuizVH(v);
    }

    @Override
    public void onBindViewHolder( final GuruQuizVH holder, int position) {

        final LiveClassesResponse.LiveClass popularVideo = videos.get(position);

            if (!DisplayUtils.isEmptyOrNull(popularVideo.bg)) {
                    DisplayUtils.loadImageIntoImageViewFitCenter(holder.itemView.getContext(), popularVideo.bg,
                            holder.featureImage);
            } else {
                // Cleared so a reused holder does not keep the previous item's background.
                holder.featureImage.setImageDrawable(null);
            }

            // A tap stores this item in the tapped view's tag before calling the shared listener,
            // so the single listener given to the constructor learns which card was tapped from
            // view.getTag().
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setTag(popularVideo);
                    clickListener.onClick(view);
                }
            });

        holder.titleLayout.setVisibility(View.VISIBLE);
        // The title view gets the course name, while the quizName view gets the item's title.
        holder.title.setText(popularVideo.coursename);
        holder.quizName.setText(popularVideo.title);


        // Holders are reused, so any timer still counting for an earlier item is stopped and the
        // label emptied first. Otherwise two timers could write into one label, or an item without
        // a start time could show an old deadline.
        if(holder.countDownTimer != null)
            holder.countDownTimer.cancel();
        holder.submitBy.setText("");

        if(!DisplayUtils.isEmptyOrNull(popularVideo.startin))
        {
            // The milliseconds left until startin, as worked out by CalenderUtils, become the
            // timer's total length with a tick every 1000 ms. For example, 90000 gives roughly 90
            // label updates.
            long timeToPlay = CalenderUtils.getDifferenceInTime(popularVideo.startin);

            holder.countDownTimer = new CountDownTimer(timeToPlay, 1000) {
                public void onTick(long millisUntilFinished) {

                    String timerLabel = CalenderUtils.countDownTimerDuration(millisUntilFinished);
                    holder.submitBy.setText("Submit by: " + timerLabel);
                }

                public void onFinish() {

                }

            }.start();
        }

    }

    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }

    public class GuruQuizVH extends RecyclerView.ViewHolder {
        ImageView featureImage;
        RelativeLayout titleLayout;
        TextView title;
        TextView quizName;
        TextView submitBy;
        CountDownTimer countDownTimer;

        public GuruQuizVH(View view) {
            super(view);
            featureImage = view.findViewById(R.id.featureImage);
            titleLayout = view.findViewById(R.id.popular_videos_layout);
            title = view.findViewById(R.id.video_title);
            quizName = view.findViewById(R.id.video_course_name);
            submitBy = view.findViewById(R.id.submit_by);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The position is checked against NO_POSITION and the list size before use,
                    // because the holder can be attached while it is not bound to a valid item.
                    int pos = getAdapterPosition();
                    // A null timer means it was cancelled on detach or never started. Requiring a
                    // non-empty startin keeps items without a countdown from being bound again
                    // each time they scroll back into view.
                    if (countDownTimer == null && pos != RecyclerView.NO_POSITION
                            && videos != null && pos < videos.size()
                            && !DisplayUtils.isEmptyOrNull(videos.get(pos).startin))
                        onBindViewHolder(GuruQuizVH.this, pos);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Nulling the field, not just cancelling the timer, is what tells the attach
                    // callback that the countdown has to be restarted.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }
            });
        }
    }
}
