/*
 * Shows a paged list of challenge notifications, or of pending challenges when the intent's "type"
 * extra asks for them, and leads from a row to a quiz or to a score card. Each server call goes
 * through the presenter, which answers through the NotificationQuizView callbacks below.
 * onServiceReceived appends each page to notificationArrayList and creates or refreshes the
 * adapter. The latest page wrapper is kept on the Singleton user and read back in
 * onActivityCreated, so its page number and total pages drive paging. Accepting a challenge chains
 * the detail, belt and chapter calls before QuestionsQuizActivity opens; tapping a card fetches a
 * report card for ScoreCardsActivity.
 */
package com.evvalor.educomp.gamification.notification.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.GamificationCommon.ScoreCardsActivity;
import com.evvalor.educomp.gamification.base.QuizBaseFragment;
import com.evvalor.educomp.gamification.notification.adapters.NotificationsRecyclerViewAdapter;
import com.evvalor.educomp.gamification.notification.interfaces.NotificationItemClickListener;
import com.evvalor.educomp.gamification.notification.models.ChallengerBeltDetail;
import com.evvalor.educomp.gamification.notification.models.ChallengerChapterDetail;
import com.evvalor.educomp.gamification.notification.models.NotificationModel;
import com.evvalor.educomp.gamification.notification.models.NotificationWrapper;
import com.evvalor.educomp.gamification.notification.presenter.NotificationQuizFragmentPresenter;
import com.evvalor.educomp.gamification.questions.models.questions.QuizChallengeDetailModel;
import com.evvalor.educomp.gamification.questions.ui.QuestionsQuizActivity;
import com.evvalor.educomp.gamification.results.results.models.reportcard.ChallengeReportCard;
import com.evvalor.educomp.gamification.utility.utils.FcmNotificationResponse;
import com.evvalor.educomp.gamification.utility.utils.LocalPreferenceManager;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.evvalor.educomp.gamification.utility.utils.Utils;

import java.util.ArrayList;

public class NotificationQuizFragment extends QuizBaseFragment implements NotificationQuizView {
    @BindView(R.id.toolbar_title)
    TextViewPlus toolbarTitle;
    @BindView(R.id.noNotifications)
    TextViewPlus noNotifications;
    @BindView(R.id.dialog_bg)
    RelativeLayout dialog_bg;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.notification_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.gif_loader)
    ImageView loader;

    /**
     * Values of the "type" extra. CHALLENGE_NOTIFICATION lists all challenge notifications and
     * lets Decline mark one unattended; UNATTEMPTED_CHALLENGE_NOTIFICATION lists pending
     * challenges and can show the empty-state text.
     */
    public static final int CHALLENGE_NOTIFICATION = 0;
    public static final int UNATTEMPTED_CHALLENGE_NOTIFICATION = 1;
    /**
     * Values of the "receivedFrom" extra. FROM_NOTIFICATION makes onServiceReceived load student
     * details when the Singleton user has none, and the value is passed on to
     * QuestionsQuizActivity.
     */
    public static final int FROM_HOME = 2;
    public static final int FROM_NOTIFICATION = 3;
    /**
     * Alert code whose OK only closes the alert. Code FINISH in onShowAlertOkPressed finishes the
     * activity instead.
     */
    private static final int DISMISS = 4567;

    private NotificationsRecyclerViewAdapter notificationsRecyclerViewAdapter;
    private LocalPreferenceManager localPreferenceManager;
    private NotificationQuizFragmentPresenter mPresenter;
    /**
     * Replaced in onActivityCreated, where a missing extra gives FROM_HOME.
     */
    private int receivedFrom = FROM_HOME;
    /**
     * Replaced in onActivityCreated, where a missing extra gives CHALLENGE_NOTIFICATION rather
     * than this field default.
     */
    private int type = UNATTEMPTED_CHALLENGE_NOTIFICATION;
    /**
     * Wrapper of the most recent page. Its notification list holds only that page, while its page
     * number and total pages decide whether callNextPage loads more.
     */
    private NotificationWrapper notificationWrappers;
    QuizChallengeDetailModel quizChallengeDetailModel;
    /**
     * Every loaded page in arrival order; created lazily by getNotificationArrayList, which the
     * rest of the class uses to reach it.
     */
    ArrayList<NotificationModel> notificationArrayList;
    private NotificationItemClickListener notificationItemClickListener;
    /**
     * Belt details and the challenge detail are held between the belt and chapter responses, so
     * the quiz intent can carry all three results.
     */
    private ChallengerBeltDetail challengerBeltDetails;
    private QuizChallengeDetailModel quizChallengeDetailModels;
    /**
     * Set once the deeplink dialog has been shown, so that later setAdapter calls, one per page
     * load, do not show it again.
     */
    private boolean deeplinkChallengePlayed = false;

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_notification;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        localPreferenceManager = LocalPreferenceManager.getInstance();
        mPresenter = new NotificationQuizFragmentPresenter(NotificationQuizFragment.this, getActivity());
        type = getActivity().getIntent().getIntExtra("type", CHALLENGE_NOTIFICATION);
        receivedFrom = getActivity().getIntent().getIntExtra("receivedFrom", FROM_HOME);
        if (type == UNATTEMPTED_CHALLENGE_NOTIFICATION)
            toolbarTitle.setText(R.string.pending_challenges);
        else
            toolbarTitle.setText(R.string.notifications);
        // May be null on a first visit; the null checks on notificationWrappers below rely on
        // this.
        notificationWrappers = Singleton.getInstance().getUser().getNotificationWrapper();
        // The loader overlay shows here only while the list is empty; onStart requests page 0.
        if (getNotificationArrayList().size() == 0) {
            dialog_bg.setVisibility(View.VISIBLE);
            loader.setVisibility(View.VISIBLE);
        }
        // Pull-to-refresh resets paging to page 0 of 1 and empties both the accumulated list and
        // the stored page. It then drops the adapter so that setAdapter builds a new one with a
        // fresh layout manager.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNotificationArrayList().clear();
                if (notificationWrappers != null) {
                    notificationWrappers.response.setPageNumber(0);
                    notificationWrappers.response.setTotalPages(1);
                    notificationWrappers.response.getNotifications().clear();
                }
                swipeRefreshLayout.setRefreshing(true);
                if (notificationsRecyclerViewAdapter != null) {
                    // Notifies before dropping the reference so the RecyclerView stops showing the
                    // cleared rows before the new adapter arrives.
                    notificationsRecyclerViewAdapter.notifyDataSetChanged();
                    notificationsRecyclerViewAdapter = null;
                }
                if (type == UNATTEMPTED_CHALLENGE_NOTIFICATION)
                    mPresenter.getUnAttendedNotifications(0);
                else
                    mPresenter.getNotifications(0);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with stopActivityTransitionTimer in onResume and onStart.
        startActivityTransitionTimer();
    }

    /**
     * Runs after every page load. The first call builds the adapter and layout manager; later
     * calls only notify the adapter about appended rows. It also sets the empty-state text and
     * handles a deeplink.
     */
    private void setAdapter(ArrayList<NotificationModel> notificationArrayList) {
        notificationItemClickListener = new NotificationItemClickListener() {
            @Override
            public void onAcceptClick(int position) {
                onTickDialog(getNotificationArrayList().get(position));

            }

            @Override
            public void onRejectClick(int position) {
                // Decline opens the delete confirmation with the row position, and
                // onDeleteNotificationResponse later removes that same position.
                onCrossedDialog(position);
            }

            @Override
            public void onCardClickListener(NotificationModel notificationModel) {
                // The overlay and loader stay up until onChallengeResultResponse hides them.
                dialog_bg.setVisibility(View.VISIBLE);
                loader.setVisibility(View.VISIBLE);
                mPresenter.callChallengeResultApi(notificationModel);
            }

            @Override
            public void callNextPage() {
                // Asks for the next page only while one remains. With page 1 of 3, 1+1 < 3
                // requests page 2; with page 2 of 3, 3 < 3 stops.
                if (notificationWrappers != null && (notificationWrappers.response.getPageNumber() + 1) < notificationWrappers.response.getTotalPages()) {
                    dialog_bg.setVisibility(View.VISIBLE);
                    loader.setVisibility(View.VISIBLE);
                    if (type == UNATTEMPTED_CHALLENGE_NOTIFICATION)
                        mPresenter.getUnAttendedNotifications(notificationWrappers.response.getPageNumber() + 1);
                    else
                        mPresenter.getNotifications(notificationWrappers.response.getPageNumber() + 1);
                }
            }
        };
        if (notificationsRecyclerViewAdapter == null) {
            notificationsRecyclerViewAdapter = new NotificationsRecyclerViewAdapter(getActivity(), notificationArrayList, notificationItemClickListener);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            // Starts a new list at the first row of the latest page. With 25 rows loaded and a
            // 10-row page, the offset is 25 - 10 = 15.
            if (notificationWrappers != null && notificationWrappers.response.getNotifications().size() > 0) {
                int offSet = notificationArrayList.size() - notificationWrappers.response.getNotifications().size();
                layoutManager.scrollToPosition(offSet);
            }
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(notificationsRecyclerViewAdapter);
        } else
            notificationsRecyclerViewAdapter.notifyDataSetChanged();
        // Only the pending mode shows the empty text; the full notification list stays blank when
        // empty.
        if ((notificationArrayList == null || notificationArrayList.size() == 0) && type == UNATTEMPTED_CHALLENGE_NOTIFICATION) {
            noNotifications.setVisibility(View.VISIBLE);
            noNotifications.setTextSize(17);
            noNotifications.setText("You seem to be a warrior. You have no Pending challenge.");
        } else {
            noNotifications.setVisibility(View.GONE);
        }

        // deeplink
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getParcelableExtra("deeplink_data") != null) {
            FcmNotificationResponse fcmNotificationResponse = getActivity().getIntent().getParcelableExtra("deeplink_data");
            if (fcmNotificationResponse.notificationId != null && fcmNotificationResponse.quizChallengeId != null && !deeplinkChallengePlayed) {
                NotificationModel notificationModel = new NotificationModel();
                notificationModel.setId(fcmNotificationResponse.notificationId);
                notificationModel.setQuizChallengeId(fcmNotificationResponse.quizChallengeId);
                notificationModel.setStudentName("");
                notificationModel.setStudentClass("");
                notificationModel.setStudentImage("");
                onTickDialog(notificationModel);
                deeplinkChallengePlayed = true;
            }
        }
    }

    /**
     * Accept dialog. Yes starts the chain of challenge detail, belt details and chapter details
     * that ends in QuestionsQuizActivity. No marks the notification unattended in the
     * all-notifications mode; in pending mode it just closes and hides the overlay and loader.
     */
    private void onTickDialog(NotificationModel notificationModel) {
        final View dialogView = getLayoutInflater().inflate(R.layout.notification_ontick_dialog, null, false);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(dialogView);
        dialog_bg.setVisibility(View.VISIBLE);
        // Not cancelable, so back and outside taps cannot dismiss it. The dim background shown
        // above is cleared by the button handlers or by the responses they trigger.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        // The buttons are looked up after show(), once the dialog holds the inflated view.
        View yesButton = dialog.findViewById(R.id.challenge_yes_button);
        View noButton = dialog.findViewById(R.id.challenge_no_button);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loader.setVisibility(View.VISIBLE);
                Utils.trackEvent(getActivity(), "Notification Page", "Notification Page", "Clicking on Accept button", logEventRequest);
                mPresenter.callChallangeDetailApi(notificationModel);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loader.setVisibility(View.VISIBLE);
                Utils.trackEvent(getActivity(), "Notification Page", "Notification Page", "Clicking on Reject button", logEventRequest);
                if (type == CHALLENGE_NOTIFICATION)
                    mPresenter.callMakeNotificationsUnattendedApi(notificationModel);
                else {
                    dialog.dismiss();
                    loader.setVisibility(View.GONE);
                    dialog_bg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Delete confirmation. Unlike the accept dialog it can be cancelled, and the cancel listener
     * clears the dim background that would otherwise stay visible.
     */
    private void onCrossedDialog(final int position) {
        final View dialogView = getLayoutInflater().inflate(R.layout.notification_oncross_dialog, null, false);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(dialogView);
        dialog_bg.setVisibility(View.VISIBLE);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                dialog_bg.setVisibility(View.GONE);
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        View yesButton = dialog.findViewById(R.id.onCross_yes_button);
        View noButton = dialog.findViewById(R.id.onCross_no_button);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.trackEvent(getActivity(), "Notification Page", "Notification Page", "Clicking on Now button", logEventRequest);
                // The current list goes with the position so the presenter can resolve the row.
                // dialog_bg is left visible here and hidden in onDeleteNotificationResponse.
                mPresenter.callDeleteNotificationApi(position, getNotificationArrayList());
                dialog.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.trackEvent(getActivity(), "Notification Page", "Notification Page", "Clicking on Later button", logEventRequest);
                dialog.dismiss();
                dialog_bg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Lazy creation keeps callers such as onRefresh and onStart from meeting a null list.
     */
    public ArrayList<NotificationModel> getNotificationArrayList() {
        if (notificationArrayList == null)
            this.notificationArrayList = new ArrayList<>();
        return notificationArrayList;
    }

    @Override
    public void onResume() {
        super.onResume();
        stopActivityTransitionTimer();
    }

    /**
     * FINISH comes from showMessage and closes the screen. DISMISS leaves it open.
     */
    @Override
    protected void onShowAlertOkPressed(int which) {
        switch (which) {
            case DISMISS:
                break;
            case FINISH:
                getActivity().finish();
                break;
        }
    }

    /**
     * Clears the list and reloads page 0 each time the fragment starts, for example after
     * returning from a quiz, so rows loaded earlier are not appended twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        getNotificationArrayList().clear();
        if (type == UNATTEMPTED_CHALLENGE_NOTIFICATION)
            mPresenter.getUnAttendedNotifications(0);
        else
            mPresenter.getNotifications(0);
        stopActivityTransitionTimer();
    }

    @Override
    public void onServiceReceived(NotificationWrapper notificationWrappers) {
        noNotifications.setVisibility(View.GONE);
        dialog_bg.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        this.notificationWrappers = notificationWrappers;
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        Singleton.getInstance().getUser().setNotificationWrapper(this.notificationWrappers);
        if (this.notificationWrappers.response.getNotifications().size() > 0) {
            // Only page 0 records a marker: the id of its first item in the all-notifications
            // mode, or that item's last update time in the pending mode.
            if (type == CHALLENGE_NOTIFICATION && this.notificationWrappers.response.getPageNumber() == 0)
                localPreferenceManager.setPreference("lastSeenNotification", this.notificationWrappers.response.getNotifications().get(0).getId());
            else if (type == UNATTEMPTED_CHALLENGE_NOTIFICATION && this.notificationWrappers.response.getPageNumber() == 0)
                localPreferenceManager.setPreference("lastUnseenTimestamp", this.notificationWrappers.response.getNotifications().get(0).getLastUpdateTime());
        }

        // When opened from a push, the Singleton user may lack student details. Any failure is
        // only logged, so the list still shows.
        if (receivedFrom == FROM_NOTIFICATION && Singleton.getInstance().getUser().getStudentDetail() == null) {
            try {
                mPresenter.studentDeatilService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (this.notificationWrappers != null)
            getNotificationArrayList().addAll(this.notificationWrappers.response.getNotifications());
        // setAdapter runs after the append so the adapter and the scroll offset see the combined
        // list.
        setAdapter(getNotificationArrayList());
        // Decides on the page just received, not on the accumulated list.
        if (this.notificationWrappers != null && this.notificationWrappers.response.getNotifications().size() == 0) {
            if (type == UNATTEMPTED_CHALLENGE_NOTIFICATION) {
                noNotifications.setVisibility(View.VISIBLE);
                noNotifications.setTextSize(17);
                noNotifications.setText("You seem to be a warrior. You have no pending challenges.");
            } else {
                noNotifications.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onChallangeDetailResponse(QuizChallengeDetailModel quizChallengeDetail, NotificationModel notificationModel) {
        loader.setVisibility(View.GONE);
        dialog_bg.setVisibility(View.GONE);
        quizChallengeDetail.response.setchallengeId(notificationModel.getQuizChallengeId());
        quizChallengeDetail.response.setStudentName(notificationModel.getStudentName());
        quizChallengeDetail.response.setStudentClass(notificationModel.getStudentClass());
        quizChallengeDetail.response.setStudentImage(notificationModel.getStudentImage());
        mPresenter.callChallengeBeltDeatilsApi(quizChallengeDetail);
    }

    @Override
    public void showMessage(String message) {
        // Presenter messages end with an alert whose OK closes the activity.
        super.showMessage(message);
        connectionErrorDialog(FINISH);
    }

    @Override
    public void onErrorDetails() {
        loader.setVisibility(View.GONE);
        dialog_bg.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        connectionErrorDialog(DISMISS);
    }

    @Override
    public void onNotificationsUnattendedResponse(BaseResponse response, NotificationModel notificationModel) {
        loader.setVisibility(View.GONE);
        dialog_bg.setVisibility(View.GONE);
        if (response != null) {
            getNotificationArrayList().clear();
            notificationWrappers.response.setPageNumber(0);
            notificationWrappers.response.setTotalPages(1);
            notificationWrappers.response.getNotifications().clear();
            swipeRefreshLayout.setRefreshing(true);
            if (type == UNATTEMPTED_CHALLENGE_NOTIFICATION)
                mPresenter.getUnAttendedNotifications(0);
            else
                mPresenter.getNotifications(0);
            getNotificationArrayList().remove(notificationModel);
            notificationsRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChallengeBeltDetailsResponse(ChallengerBeltDetail challengerBeltDetails, QuizChallengeDetailModel quizChallengeDetail) {
        if (challengerBeltDetails != null) {
            this.challengerBeltDetails = challengerBeltDetails;
            mPresenter.callChallengeChapterDetailApi(quizChallengeDetail);
            this.quizChallengeDetailModels = quizChallengeDetail;
        } else
            connectionErrorDialog(DISMISS);
    }

    @Override
    public void onChallangeChapterDetailResponse(ChallengerChapterDetail chapterDetail) {
        if (chapterDetail != null) {
            Intent intent = new Intent(getActivity(), QuestionsQuizActivity.class);
            intent.putExtra("challenge", true);
            intent.putExtra("questionWrapper", quizChallengeDetailModels);
            intent.putExtra("challengerBeltDetail", challengerBeltDetails);
            intent.putExtra("challengerChapterDetail", chapterDetail);
            intent.putExtra("receivedFrom", receivedFrom);
            startActivity(intent);
        } else
            connectionErrorDialog(DISMISS);
    }

    @Override
    public void onChallengeResultResponse(ChallengeReportCard challengeReportCard, NotificationModel notificationModel) {
        dialog_bg.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        if (challengeReportCard != null && getActivity() != null) {
            Intent intent = new Intent(getActivity(), ScoreCardsActivity.class);
            intent.putExtra("challengeReportCard", challengeReportCard);
            intent.putExtra("fromNotification", true);
            getActivity().startActivity(intent);
        } else {
            connectionErrorDialog(DISMISS);
        }
    }

    @Override
    public void onDeleteNotificationResponse(BaseResponse baseResponse, int position) {
        dialog_bg.setVisibility(View.GONE);
        try {
            getNotificationArrayList().remove(position);

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        try {
            notificationsRecyclerViewAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
