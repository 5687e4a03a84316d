/*
 * Binds the home-screen row that shows live classes, concept videos and quizzes as three
 * horizontal lists, plus trial-course and buy-subscription buttons driven by tiles. The setters
 * only store data, and onBindViewHolder reads all of it, so they must be called before the row is
 * bound. A non-empty vmcList is the gate for showing anything at all. Tapping a live class builds
 * a details dialog whose single button adds a calendar reminder, opens the calendar at the class
 * time, or joins the class, depending on how soon the class starts. Video and quiz taps, Join
 * Class and the trial-course button hand off to HomeScreen methods, and buy-subscription taps go
 * to the callback given to setVMCData.
 */
package com.evvalor.educomp.home.model;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.LiveClassesResponse;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.home.adapter.HomeConceptVideosAdapter;
import com.evvalor.educomp.home.adapter.HomeGuruClassesAdapter;
import com.evvalor.educomp.home.adapter.HomeGuruQuizAdapter;
import com.evvalor.educomp.home.adapter.HomeViewHolderFactory;
import com.evvalor.educomp.home.model.io.VMCTileListResponse;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.home.ui.dialog.GuruCourseDetailsDialog;
import com.evvalor.educomp.learn.model.SubscriptionResponse;
import com.evvalor.educomp.util.CalenderUtils;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.TypeCastUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Row type for GURUCLASSES_ROW_TYPE; it also serves as a course-dialog submit listener, but its
 * onSubmit does nothing.
 */
public class HomeGuruClassesType implements HomeViewHolderFactory.RowType, GuruCourseDetailsDialog.OnSubmitListener {
    private List<SubscriptionResponse.SubscriptionResult> vmcList;
    private LiveClassesResponse.LiveClasses liveClasses;
    private DynamicHomeResponse.HomeItemList vmcStaticData;
    private ArrayList<VMCTileListResponse.VMCTile> vmcTiles;
    /**
     * One request object is reused for every analytics call made by this row.
     */
    LogEventRequest logEventRequest = new LogEventRequest();
    /**
     * Stays null until setVMCData runs; the buy-subscription button calls it directly, so it must
     * be set before such a tile is bound and tapped.
     */
    callBackHomeViewClick click = null;

    private Context context;
    public HomeGuruClassesType(Context context) {
        this.context = context;
    }

    @Override
    public int getViewType() {
        return GURUCLASSES_ROW_TYPE;
    }

    public void setVMCStaticData(DynamicHomeResponse.HomeItemList vmcStaticData) {
        this.vmcStaticData = vmcStaticData;
    }

    /**
     * The list's contents are never read; only whether it is null or empty decides if the row is
     * shown.
     */
    public void setVMCData(List<SubscriptionResponse.SubscriptionResult> vmcList, callBackHomeViewClick click) {
        this.click=click;
        this.vmcList = vmcList;
    }

    /**
     * Live class item click listener
     *
     * @return listener that shows the course details dialog for the clicked live class
     */
    public View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.trackEvent(context, "Guru_Trial_Course", "Student_Home",
                        "Live class click", logEventRequest);
                // The tapped view's tag must hold the LiveClass; it is used without a null check,
                // so a missing tag fails on the first field access.
                LiveClassesResponse.LiveClass liveClass = (LiveClassesResponse.LiveClass) v.getTag();

                /** Displaying home course details dialog**/
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.home_display_course_details_dialog);
                TextView tvTitle = dialog.findViewById(R.id.liveClassTitle);
                TextView tvStartDate = dialog.findViewById(R.id.startDate);
                TextView tvduration = dialog.findViewById(R.id.duration);
                TextView tvFaculty = dialog.findViewById(R.id.facultyName);
                ImageView fcaultyImage = dialog.findViewById(R.id.facultyImage);
                Button btnSubmit = dialog.findViewById(R.id.submit_button);

                // Stays false when startin is empty, so a class with no start time always gets the
                // reminder button.
                Boolean joinClass = false;

                if (!DisplayUtils.isEmptyOrNull(liveClass.startin)) {
                    /**
                     * The class can be joined once its start is within the join time (in minutes),
                     * taken from shared preferences or the default.
                     */
                    long startInitTime = CalenderUtils.getDifferenceInTime(liveClass.startin);
                    // The default join window is used unless the "joinclass_time" device preference
                    // is non-empty. Either value must be an integer string, or the parseInt below
                    // throws.
                    String joinAfterTime = String.valueOf(Constants.TIME_TO_GET_URL);

                    if (!DisplayUtils.isEmptyOrNull(PreferenceUtils.getDeviceSharedPreferences("joinclass_time"))) {
                        joinAfterTime = PreferenceUtils.getDeviceSharedPreferences("joinclass_time");
                    }
                    /**
                     * CONVERT MILLI SECONDS TO MINUTES
                     */
                    long startInMinutesTime = CalenderUtils.convertMilliSecondstoMinutes(startInitTime);
                    // Joinable once the start is at most joinAfterTime minutes away; e.g. a start
                    // 8 minutes off with a window of "10" gives 8 <= 10, so Join Class is shown.
                    if (startInMinutesTime <= Integer.parseInt(joinAfterTime)) {
                        joinClass = true;
                    }
                }


                // Reminder mode: the button style and text both depend on whether a reminder is
                // already set.
                if (joinClass.equals(Boolean.FALSE)) {
                    // addreminder is a Boolean object; a null value would throw when unboxed here.
                    if (liveClass.addreminder) {

                        btnSubmit.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_round_grey_boundries));
                        btnSubmit.setTextColor(context.getResources().getColor(R.color.grey));
                        btnSubmit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.reminder_blur, 0);

                    } else {
                        btnSubmit.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_round_purple_boundaries));
                        btnSubmit.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        btnSubmit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add_reminder, 0);
                    }
                    if (liveClass.addreminder.equals(Boolean.FALSE)) {
                        btnSubmit.setText("Add reminder");
                    } else  {
                        btnSubmit.setText("Reminder Set");
                    }

                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /**
                             * Add live class reminder in calendar, or open the calendar at the class time
                             */
                            java.util.Calendar calBeginTime = java.util.Calendar.getInstance();
                            // startin is turned into epoch milliseconds and copied into a Calendar
                            // so its date and time fields can be read.
                            Date currentDate = new Date(TypeCastUtils.convertTimeToMilliSeconds(liveClass.startin));
                            java.util.Calendar cal = java.util.Calendar.getInstance();
                            cal.setTime(currentDate);
                            // This set() overload copies only year through minute, so the seconds
                            // and milliseconds of the current moment from getInstance() remain in
                            // the begin time.
                            calBeginTime.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));

                            java.util.Calendar calEndTime = java.util.Calendar.getInstance();
                            // End time is start plus duration minutes; Calendar rolls the
                            // overflow, e.g. 10:50 plus "30" becomes 11:20. duration must be an
                            // integer string or parseInt throws.
                            calEndTime.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE) + Integer.parseInt(liveClass.duration));

                            if (liveClass.addreminder.equals(Boolean.FALSE)) {
                                Utils.trackEvent(context, "Guru_Trial_Course", "LiveClassDetailsPopup",
                                        "AddReminder button click", logEventRequest);
                                // The reminder is recorded through HomeScreen only when the
                                // context is one; the calendar insert below runs either way.
                                if (context instanceof HomeScreen) {
                                    ((HomeScreen) context).addLiveClassReminder(liveClass.startin, liveClass.classid, UserAgent.getInstance().getLoggedInUser().uuid);
                                }

                                // ACTION_INSERT on the events URI opens the calendar app's
                                // new-event editor prefilled with the class times and title; the
                                // user saves it there.
                                Intent intent = new Intent(Intent.ACTION_INSERT)
                                        .setData(CalendarContract.Events.CONTENT_URI)
                                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calBeginTime.getTimeInMillis())
                                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calEndTime.getTimeInMillis())
                                        .putExtra(CalendarContract.Events.TITLE, liveClass.title)
                                        .putExtra(CalendarContract.Events.DESCRIPTION, liveClass.title)
                                        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);


                                context.startActivity(intent);
                            } else {
                                Utils.trackEvent(context, "Guru_Trial_Course", "LiveClassDetailsPopup",
                                        "SetReminder button click", logEventRequest);
                                Long.parseLong(liveClass.startin);
                                // Builds the calendar's content/time/<millis> URI, which opens the
                                // calendar app's view at the class start.
                                Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
                                builder.appendPath("time");
                                ContentUris.appendId(builder, TypeCastUtils.convertTimeToMilliSeconds(liveClass.startin));

                                Utils.trackEvent(context, "Student_Home", "Student_Home",
                                        "CLICKING_ON_SCHOOL_SERVICE_ICON", logEventRequest);
                                Intent intent = new Intent(Intent.ACTION_VIEW)
                                        .setData(builder.build());

                                context.startActivity(intent);
                            }
                        }
                    });
                } else if (joinClass.equals(Boolean.TRUE)) {
                    btnSubmit.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_round_purple_boundaries));
                    btnSubmit.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    btnSubmit.setText("Join Class");
                    btnSubmit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.more_arrow, 0);
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.trackEvent(context, "Guru_Trial_Course", "LiveClassDetailsPopup",
                                    "Join Class Button Clicked", logEventRequest);
                            ((HomeScreen) context).getLiveClasses(PreferenceUtils.getFromSharedPreferences("class_level_id")
                                    , UserAgent.getInstance().getLoggedInUser().uuid, liveClass.classid);
                            // The join URL is read from shared preferences right after the
                            // request; a view intent opens it only when it is non-empty.
                            if (!DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("joinurl"))) {
                                Utils.trackEvent(context, "Student_Home", "Student_Home",
                                        "CLICKING_ON_SCHOOL_SERVICE_ICON", logEventRequest);
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(PreferenceUtils.getFromSharedPreferences("joinurl")));
                                context.startActivity(i);
                            }
                        }
                    });
                }
                if (!DisplayUtils.isEmptyOrNull(liveClass.title)) {
                    tvTitle.setText(liveClass.title);
                }

                // teachers must be non-null; only the first teacher is shown, and the image is
                // made visible only when a picture exists.
                if (liveClass.teachers.size() > 0 && !DisplayUtils.isEmptyOrNull(liveClass.teachers.get(0).picture)) {
                    fcaultyImage.setVisibility(View.VISIBLE);
                    DisplayUtils.loadImageIntoImageViewFitCenter(context, liveClass.teachers.get(0).picture, fcaultyImage);
                }

                if (!DisplayUtils.isEmptyOrNull(liveClass.starton)) {
                    tvStartDate.setText(liveClass.starton);
                }

                if (!DisplayUtils.isEmptyOrNull(liveClass.duration)) {
                    tvduration.setText(liveClass.duration + " mins");
                }

                if (liveClass.teachers.size() > 0 && !DisplayUtils.isEmptyOrNull(liveClass.teachers.get(0).name)) {
                    tvFaculty.setText(liveClass.teachers.get(0).name);
                }

                // A new dialog is built and shown on every tap; nothing here keeps or dismisses
                // it.
                dialog.show();
            }
        };
    }

    public View.OnClickListener onConceptVideosClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveClassesResponse.LiveClass liveClass = (LiveClassesResponse.LiveClass) v.getTag();
                // A missing tag sends an empty URL; the HomeScreen cast is unconditional.
                String jointUrl = (liveClass != null) ? liveClass.joinurl : "";
                ((HomeScreen) context).getTrialCourseSSOURL( jointUrl);
            }
        };
    }

    public void setLiveClassesData(LiveClassesResponse.LiveClasses liveClasses) {
        this.liveClasses = liveClasses;
    }

    public void setVMCOptionsData(ArrayList<VMCTileListResponse.VMCTile> vmcTiles) {
        this.vmcTiles = vmcTiles;
    }

    @Override
    public void onSubmit(String courseId) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        final HomeViewHolderFactory.HomeGuruClassesViewHolder holder = (HomeViewHolderFactory.HomeGuruClassesViewHolder) h;

        if (vmcList != null && vmcList.size() > 0) {

            holder.itemParentLayout.setVisibility(View.VISIBLE);

            if (vmcStaticData != null) {

                if (vmcTiles != null && vmcTiles.size() > 0) {


                    // Tiles are handled in order, so a later matching tile overwrites an earlier
                    // button's title and listener.
                    for (int i = 0; i < vmcTiles.size(); i++) {
                        VMCTileListResponse.VMCTile tile = vmcTiles.get(i);

                        if (tile.item != null) {
                            if (tile.item.equalsIgnoreCase("vmc") || tile.item.equalsIgnoreCase("trialcourse")) {
                                // These buttons are only ever made visible here, never hidden, so
                                // their visibility otherwise comes from the layout or an earlier
                                // bind.
                                holder.btnGotoTrialCourses.setVisibility(View.VISIBLE);
                                holder.btnGotoTrialCourses.setText(tile.title);
                                holder.btnGotoTrialCourses.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Utils.trackEvent(context, "Guru_Trial_Course", "Student_Home",
                                                "Goto Course button clicked", logEventRequest);
                                        if (context instanceof HomeScreen) {
                                            ((HomeScreen) context).getTrialCourseSSOURL();
                                        }
                                    }
                                });
                            }

                            if (tile.item.equalsIgnoreCase("buysubscription")) {
                                // mLicence is rewritten for each tile with an item, so the last
                                // such tile decides it; e.g. tiles [buysubscription, vmc] leave it
                                // true while the buy button is still shown.
                                HomeScreen.mLicence = false;
                                holder.btnBuySubscription.setVisibility(View.VISIBLE);
                                holder.btnBuySubscription.setText(tile.title);
                                holder.btnBuySubscription.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        click.callBackClickHome();
                                        Utils.trackEvent(context, "Guru_Trial_Course", "Student_Home",
                                                "BuySubscription button click", logEventRequest);
                                    }
                                });
                            } else {
                                HomeScreen.mLicence = true;
                            }
                        }
                    }
                }
            }

            // Nested scrolling is turned off so the inner horizontal lists do not take part in the
            // parent's vertical scrolling.
            holder.recyclerCourses.setNestedScrollingEnabled(false);
            holder.recyclerVideos.setNestedScrollingEnabled(false);
            holder.recyclerTests.setNestedScrollingEnabled(false);

            /**
             *  Live Classes start here
             */
            if (liveClasses != null && liveClasses.liveclass != null && liveClasses.liveclass.size() > 0) {
                holder.liveClassesLayout.setVisibility(View.VISIBLE);
                holder.liveHeader.setText(liveClasses.liveclassTitle);

                // A new layout manager and adapter are attached on every bind; the live-class
                // click opens the details dialog above.
                holder.recyclerCourses.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                holder.recyclerCourses.setAdapter(new HomeGuruClassesAdapter(liveClasses.liveclass, h.itemView.getContext(), getOnClickListener()));
            } else {
                holder.liveClassesLayout.setVisibility(View.GONE);
            }

            if (liveClasses != null && liveClasses.video != null && liveClasses.video.size() > 0) {
                holder.videosLayout.setVisibility(View.VISIBLE);
                holder.videoHeader.setText(liveClasses.videoTitle);

                holder.recyclerVideos.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                holder.recyclerVideos.setAdapter(new HomeConceptVideosAdapter(liveClasses.video, h.itemView.getContext(), onConceptVideosClick()));
            } else {
                holder.videosLayout.setVisibility(View.GONE);
            }

            if (liveClasses != null && liveClasses.quiz != null && liveClasses.quiz.size() > 0) {
                holder.testsLayout.setVisibility(View.VISIBLE);
                holder.testsHeader.setText(liveClasses.quizTitle);

                holder.recyclerTests.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                // Quizzes reuse the concept-video listener, so each quiz item's tag must also be a
                // LiveClass or null.
                holder.recyclerTests.setAdapter(new HomeGuruQuizAdapter(liveClasses.quiz, h.itemView.getContext(), onConceptVideosClick()));
            } else {
                holder.testsLayout.setVisibility(View.GONE);
            }

            // The row is hidden only when all three lists are empty or absent and there are no
            // tiles; e.g. empty lists with one tile still show the row with just its buttons.
            if ((liveClasses == null || liveClasses.liveclass == null || liveClasses.liveclass.size() == 0) &&
                    (liveClasses == null || liveClasses.video == null || liveClasses.video.size() == 0) &&
                    (liveClasses == null || liveClasses.quiz == null || liveClasses.quiz.size() == 0) &&
                    (vmcTiles == null || vmcTiles.size() == 0)) {
                holder.itemParentLayout.setVisibility(View.GONE);
                holder.itemTitle.setVisibility(View.GONE);
                holder.itemSubTitle.setVisibility(View.GONE);
            } else {
                holder.itemParentLayout.setVisibility(View.VISIBLE);

                // Title and subtitle are shown only when static data was set; otherwise they keep
                // their earlier visibility.
                if (vmcStaticData != null) {
                    holder.itemTitle.setVisibility(View.VISIBLE);
                    holder.itemSubTitle.setVisibility(View.VISIBLE);
                    holder.itemTitle.setText(vmcStaticData.title);
                    holder.itemSubTitle.setText(vmcStaticData.subTitle);
                }
            }

        } else {
            // An empty or null vmcList hides the row even if live-class data is present.
            holder.itemParentLayout.setVisibility(View.GONE);
            holder.itemTitle.setVisibility(View.GONE);
            holder.itemSubTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host to handle buy-subscription taps; passed in through setVMCData.
     */
    public interface callBackHomeViewClick {
        void callBackClickHome();
    }
}
