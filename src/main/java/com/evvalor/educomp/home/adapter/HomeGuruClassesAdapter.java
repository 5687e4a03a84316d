/*
 * Fills a RecyclerView with live-class cards showing the first teacher's picture and name, a
 * duration in minutes, a title and a countdown to the class start. Each holder owns at most one
 * CountDownTimer. Binding cancels any old timer before starting a new one from startin, and
 * onViewRecycled cancels it too. When a countdown finishes, the row swaps its timer block for
 * liveClassTimerLayout and sets a device preference flag, and in one case asks HomeScreen to
 * reload live classes.
 */
package com.evvalor.educomp.home.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.LiveClassesResponse;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.util.CalenderUtils;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;

import java.util.List;

public class HomeGuruClassesAdapter extends RecyclerView.Adapter<HomeGuruClassesAdapter.LiveClassesVH> {

    private Context mContext;
    private List<LiveClassesResponse.LiveClass> liveClasses;
    private View.OnClickListener clickListener;

    public HomeGuruClassesAdapter(List<LiveClassesResponse.LiveClass> liveClasses,Context context,View.OnClickListener clickListener){
        this.liveClasses = liveClasses;
        this.mContext = context;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public LiveClassesVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_home_guru_classes,parent,false);
        return new LiveClassesVH(root);

    }

    @Override
    public void onBindViewHolder(@NonNull LiveClassesVH liveClassHolder, int position) {
        // Hidden first because only onFinish shows it, and a reused holder may still show it from
        // an earlier class.
        liveClassHolder.liveClassTimerLayout.setVisibility(View.GONE);
        final LiveClassesResponse.LiveClass liveClass = liveClasses.get(position);
        // Only the first teacher is used. The picture appears only when the list exists, is
        // non-empty and that teacher has a picture; otherwise the image view is hidden.
        if(liveClass.teachers != null && liveClass.teachers.size()>0 && !DisplayUtils.isEmptyOrNull(liveClass.teachers.get(0).picture)){
            liveClassHolder.facultyImage.setVisibility(View.VISIBLE);
            DisplayUtils.loadImageIntoImageViewFitCenter(liveClassHolder.itemView.getContext(),liveClass.teachers.get(0).picture,liveClassHolder.facultyImage);
        }
        else {
            liveClassHolder.facultyImage.setVisibility(View.GONE);
        }
        liveClassHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setTag(liveClass);
                clickListener.onClick(view);
            }
        });

        // A duration of "45" is shown as "45 mins", and a missing duration hides the whole
        // duration block.
        if(!DisplayUtils.isEmptyOrNull(liveClass.duration)){
            liveClassHolder.durationLayout.setVisibility(View.VISIBLE);
            String duration = liveClass.duration + " mins";
            liveClassHolder.duration.setText(duration);
        }
        else
            liveClassHolder.durationLayout.setVisibility(View.GONE);
        // Applies the same first-teacher checks as the picture but tests name, so the image and
        // the name are shown or hidden independently.
        if(liveClass.teachers != null && liveClass.teachers.size()>0 && !DisplayUtils.isEmptyOrNull(liveClass.teachers.get(0).name)){
            liveClassHolder.facultyLayout.setVisibility(View.VISIBLE);
            liveClassHolder.facultyName.setText(liveClass.teachers.get(0).name);
        }
        else
            liveClassHolder.facultyLayout.setVisibility(View.GONE);

        // An empty title is written as "" so that a reused holder does not keep the previous
        // title.
        if(!DisplayUtils.isEmptyOrNull(liveClass.title))
            liveClassHolder.classTitle.setText(liveClass.title);
        else
            liveClassHolder.classTitle.setText("");

        // The old timer must stop before the row is rebound, or its ticks would keep writing an
        // earlier class's countdown into timerDisplay.
        if(liveClassHolder.countDownTimer != null)
            liveClassHolder.countDownTimer.cancel();
        liveClassHolder.countDownTimer = null;
        liveClassHolder.timerLayout.setVisibility(View.GONE);
        if(!DisplayUtils.isEmptyOrNull(liveClass.startin)){
            liveClassHolder.timerLayout.setVisibility(View.VISIBLE);

            // The countdown length comes from CalenderUtils.getDifferenceInTime on startin, and
            // the timer ticks every 1000 ms. With a length of 0 or less, CountDownTimer.start
            // calls onFinish at once with no tick.
            long timeInMilliseconds = CalenderUtils.getDifferenceInTime(liveClass.startin);
            liveClassHolder.countDownTimer = new CountDownTimer(timeInMilliseconds,1000) {
                @Override
                public void onTick(long l) {
                    // l is the remaining time in milliseconds, formatted by
                    // CalenderUtils.countDownTimerDuration.
                    String timer = CalenderUtils.countDownTimerDuration(l);
                    liveClassHolder.timerDisplay.setText(timer);
                    liveClassHolder.timerDisplay.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    // Set each time any row's timer finishes. The key is fixed, so the flag is
                    // shared by all rows rather than kept per class.
                    PreferenceUtils.addToDeviceSharedPreferences("JOIN_CLASS",true);
                    liveClassHolder.timerLayout.setVisibility(View.GONE);
                    liveClassHolder.liveClassTimerLayout.setVisibility(View.VISIBLE);
                   // The reload runs only when mContext is a HomeScreen and the countdown length
                   // was exactly 0. It passes the logged-in user's classLevelId and uuid together
                   // with this class's classid.
                   if(mContext instanceof HomeScreen && timeInMilliseconds == 0)
                        ((HomeScreen) mContext).getLiveClasses(UserAgent.getInstance().getLoggedInUser().classLevelId,UserAgent.getInstance().getLoggedInUser().uuid,liveClass.classid);

                }
            }.start();
        }
    }



    /**
     * Stops the holder's timer as the holder leaves the screen, so it no longer updates views that
     * are about to be rebound to another item.
     */
    @Override
    public void onViewRecycled(@NonNull LiveClassesVH holder) {
        super.onViewRecycled(holder);
        if(holder.countDownTimer != null)
            holder.countDownTimer.cancel();
        holder.countDownTimer = null;
    }

    @Override
    public int getItemCount() {
        if(liveClasses != null)
            return liveClasses.size();
        else
            return 0;
    }


    public class LiveClassesVH extends RecyclerView.ViewHolder{


        ImageView facultyImage;
        TextView classTitle,duration,facultyName,timerDisplay;
        LinearLayout facultyLayout,durationLayout,timerLayout,liveClassTimerLayout;
        /**
         * Set in onBindViewHolder and cleared there and in onViewRecycled; it stays null when the
         * row has no startin.
         */
        CountDownTimer countDownTimer;
        TextView redDot;



        public LiveClassesVH(@NonNull View itemView) {
            super(itemView);
            facultyImage = itemView.findViewById(R.id.facultyImage);
            classTitle = itemView.findViewById(R.id.liveClassTitle);
            duration = itemView.findViewById(R.id.duration);
            facultyName = itemView.findViewById(R.id.facultyName);
            timerDisplay = itemView.findViewById(R.id.timerDisplay);
            facultyLayout = itemView.findViewById(R.id.faculty_details_layout);
            durationLayout = itemView.findViewById(R.id.durationDetailsLayout);
            timerLayout = itemView.findViewById(R.id.timerDetailsLayout);
            liveClassTimerLayout = itemView.findViewById(R.id.liveClassTimerLayout);
            redDot = itemView.findViewById(R.id.red_dot);

        }
    }
}
