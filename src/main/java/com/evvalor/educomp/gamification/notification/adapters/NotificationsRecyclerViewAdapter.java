/*
 * Binds a list of notification models to rows of notification_row, choosing the challenge, win or
 * loss section of each row by the notification's type string, compared case-insensitively. Binding
 * the last row asks the listener for the next page, so the list grows as the user scrolls. Card
 * taps on non-challenge rows, and accept and reject taps on any row, are forwarded to the
 * listener, and each tap also logs a tracking event. The list is held by reference, so changes the
 * caller makes to it show up once the adapter is notified.
 */
package com.evvalor.educomp.gamification.notification.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.notification.interfaces.NotificationItemClickListener;
import com.evvalor.educomp.gamification.notification.models.NotificationModel;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.evvalor.educomp.gamification.utility.utils.Utils;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;

public class NotificationsRecyclerViewAdapter extends RecyclerView.Adapter<NotificationsRecyclerViewAdapter.MyViewHolder> {
    private final NotificationItemClickListener notificationItemClickListener;
    private final Activity activity;
    private final ArrayList<NotificationModel> notifications;



    public NotificationsRecyclerViewAdapter(Activity activity, ArrayList<NotificationModel> notifications, NotificationItemClickListener notificationItemClickListener) {
        this.activity = activity;
        this.notifications = notifications;
        this.notificationItemClickListener = notificationItemClickListener;
    }

    @Override
    public NotificationsRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_row, parent, false);
        return new NotificationsRecyclerViewAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationsRecyclerViewAdapter.MyViewHolder holder, final int position) {
        // For a list of 20, binding position 19 calls callNextPage; that same position can be
        // bound again while scrolling, so the call may repeat for one page.
        if (position == getItemCount() - 1)
            notificationItemClickListener.callNextPage();
        final NotificationModel model = notifications.get(position);
        // The user drawable stands in until, or unless, the student image loads.
        DisplayUtils.loadImageIntoImageViewWithPlaceHolder(activity, model.getStudentImage(), R.drawable.ic_user, holder.profileImage);
        holder.notificationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Card taps on the two challenge types are not forwarded, yet the tracking event
                // below is logged for every card tap.
                if(!(notifications.get(position).getNotificationType().equalsIgnoreCase("challenge_notification") ||
                      notifications.get(position).getNotificationType().equalsIgnoreCase("challenge_unattempted")))
                notificationItemClickListener.onCardClickListener(notifications.get(position));
                Utils.trackEvent(activity, "Notification Page", "Notification Page", "Clicking on ChallengeActivity Notification", null);
            }
        });

        // Challenge rows show only the challenge section; a null class becomes an empty second
        // line.
        if (notifications.get(position).getNotificationType().equalsIgnoreCase("challenge_notification") ||
        notifications.get(position).getNotificationType().equalsIgnoreCase("challenge_unattempted")) {
            holder.lin_layout_challenge.setVisibility(View.VISIBLE);
            holder.lin_layout_win.setVisibility(View.GONE);
            holder.lin_layout_loss.setVisibility(View.GONE);
            holder.bonusLineText.setVisibility(View.GONE);
            holder.lineOneText.setTextColor(activity.getResources().getColor(R.color.black));
            holder.lineOneText.setText(model.getStudentName() + " challenged you");
            String classAndSchool = model.getStudentClass() != null ? model.getStudentClass() : "";
            holder.lineTwoText.setText(classAndSchool);
            holder.chapterNameText.setText(notifications.get(position).getChapter() +", "+ notifications.get(position).getSubject());
        }
        // Accept and reject are wired on every row whatever its type, and they report the position
        // captured at bind time.
        holder.acceptImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationItemClickListener.onAcceptClick(position);
                Utils.trackEvent(activity, "Notification Page", "Notification Page", "Clicking on Accept button", null);
            }
        });
        holder.rejectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationItemClickListener.onRejectClick(position);
                Utils.trackEvent(activity, "Notification Page", "Notification Page", "Clicking on Reject button", null);
            }
        });
        // A win shows the win section, a green first line and the bonus line, e.g. a bonus of 50
        // gives "Winning Bonus : 50 Points".
        if (notifications.get(position).getNotificationType().equalsIgnoreCase("win_notification")) {
            holder.lin_layout_challenge.setVisibility(View.GONE);
            holder.lin_layout_loss.setVisibility(View.GONE);
            holder.lin_layout_win.setVisibility(View.VISIBLE);
            holder.bonusLineText.setVisibility(View.VISIBLE);
            holder.bonusLineText.setText("Winning Bonus : " + model.getWinningBonus()+" Points");
            holder.lineOneText.setTextColor(activity.getResources().getColor(R.color.green));
            holder.lineOneText.setText(model.getMessage());
            String classAndSchool = model.getStudentName();
            // A name N with class 7 gives "N,7"; a null class leaves just the name.
            if (model.getStudentClass() != null)
                classAndSchool = classAndSchool + "," + model.getStudentClass();
            holder.lineTwoText.setText(classAndSchool);
            holder.chapterNameText.setText(notifications.get(position).getChapter() +", "+ notifications.get(position).getSubject());
        }
        // A loss shows only the loss section with a red first line, and no bonus line.
        if (notifications.get(position).getNotificationType().equalsIgnoreCase("lost_notification")) {
            holder.lin_layout_challenge.setVisibility(View.GONE);
            holder.lin_layout_win.setVisibility(View.GONE);
            holder.lin_layout_loss.setVisibility(View.VISIBLE);
            holder.bonusLineText.setVisibility(View.GONE);
            holder.lineOneText.setTextColor(activity.getResources().getColor(R.color.red));
            holder.lineOneText.setText(model.getMessage());
            String classAndSchool = model.getStudentName();
            if (model.getStudentClass() != null)
                classAndSchool = classAndSchool + "," + model.getStudentClass();
            holder.lineTwoText.setText(classAndSchool);
            holder.chapterNameText.setText(notifications.get(position).getChapter() +", "+ notifications.get(position).getSubject());
        }
        // A draw reuses the win section and green text but hides the bonus line. A type matching
        // none of these branches changes no visibility or text, so its row keeps what the recycled
        // holder last showed.
        if (notifications.get(position).getNotificationType().equalsIgnoreCase("match_draw")) {
            holder.lin_layout_challenge.setVisibility(View.GONE);
            holder.lin_layout_loss.setVisibility(View.GONE);
            holder.lin_layout_win.setVisibility(View.VISIBLE);
            holder.bonusLineText.setVisibility(View.GONE);
            holder.lineOneText.setTextColor(activity.getResources().getColor(R.color.green));
            holder.lineOneText.setText(model.getMessage());
            String classAndSchool = model.getStudentName();
            if (model.getStudentClass() != null)
                classAndSchool = classAndSchool + "," + model.getStudentClass();
            holder.lineTwoText.setText(classAndSchool);
            holder.chapterNameText.setText(notifications.get(position).getChapter() +", "+ notifications.get(position).getSubject());
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the list size, which the last-row check in onBindViewHolder depends on.
        return notifications.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView profileImage, acceptImage, rejectImage;
        private final TextViewPlus lineOneText, lineTwoText, bonusLineText, chapterNameText;
        private final LinearLayout notificationCard, lin_layout_challenge, lin_layout_win, lin_layout_loss;

        public MyViewHolder(View view) {
            super(view);
            profileImage = (ImageView) view.findViewById(R.id.profile_image);
            notificationCard = (LinearLayout) view.findViewById(R.id.notification_card);
            acceptImage = (ImageView) view.findViewById(R.id.accept_challenge_image);
            rejectImage = (ImageView) view.findViewById(R.id.reject_challenge_image);
            lineOneText = (TextViewPlus) view.findViewById(R.id.lineOneText);
            lineTwoText = (TextViewPlus) view.findViewById(R.id.lineTwoText);
            bonusLineText = (TextViewPlus) view.findViewById(R.id.bonus_line_text);
            chapterNameText = (TextViewPlus) view.findViewById(R.id.chapterNameText);
            lin_layout_challenge = (LinearLayout) view.findViewById(R.id.lin_layout_challenge);
            lin_layout_win = (LinearLayout) view.findViewById(R.id.lin_layout_win);
            lin_layout_loss = (LinearLayout) view.findViewById(R.id.lin_layout_loss);

        }
    }
}
