/*
 * Dialog that lists shopping categories and opens the marketplace for the one tapped. onCreate
 * builds the presenter, and onCreateView binds the views and asks it for the category list, which
 * comes back through updateUI. updateUI adds a tappable row and a divider for each shopping
 * result, or opens the home screen when there is nothing to show. Both ways out clear the task,
 * start the new screen and finish the host activity, found by looking this dialog up by TAG, so
 * the dialog must be shown under that tag.
 */
package com.evvalor.educomp.bookstore.ui;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.model.DynamicHomeResponse;
import com.evvalor.educomp.learn.model.SubscriptionResponse;
import com.evvalor.educomp.learn.presenter.LearnTabPresenter;
import com.evvalor.educomp.learn.ui.LearnTabView;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.List;

public class MarketPlaceDialog extends DialogFragment implements LearnTabView {
    public static final String TAG = "marketplace";

    @BindView(R.id.dialog_content_layout)
    LinearLayout dialogLayout;

    @BindView(R.id.loader_progress_layout)
    FrameLayout progressBar;

    private LearnTabPresenter mLearnTabPresenter;

    public MarketPlaceDialog() {

    }

    private View.OnClickListener clickAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag is the Integer that updateUI set from result.id.
            int itemTag = (int) v.getTag();

            // Only these category ids open the marketplace screen
            switch (itemTag) {
                case MarketPlaceMainActivity.TYPE_BOOK_STORE:
                case MarketPlaceMainActivity.TYPE_SUBSCRIPTION:
                case MarketPlaceMainActivity.TYPE_TUTOR:
                    openMarketPlaceScreen(itemTag);
                    break;
            }
            getDialog().dismiss();
        }
    };

    @Override
    public void updateUI(List<SubscriptionResponse.SubscriptionResult> subscriptionResultArrayList) {

        if (subscriptionResultArrayList != null && subscriptionResultArrayList.size() > 0) {

            for (SubscriptionResponse.SubscriptionResult result : subscriptionResultArrayList) {

                if (result.isShopping && getActivity() != null) {
                    TextView child = new TextView(getActivity());
                    child.setTextColor(getResources().getColor(R.color.black));
                    child.setText(result.name);
                    // Integer.valueOf turns the id into the Integer that clickAction casts back to
                    // int.
                    child.setTag(Integer.valueOf(result.id));
                    // Padding and the divider height below are plain pixel values, not dp.
                    child.setPadding(40, 40, 40, 40);
                    child.setGravity(Gravity.CENTER);
                    child.setOnClickListener(clickAction);
                    dialogLayout.addView(child);
                    View lineView = new View(getActivity());
                    lineView.setBackgroundColor(getActivity().getResources().getColor(R.color
                            .grey));
                    lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout
                            .LayoutParams.MATCH_PARENT, 2));
                    dialogLayout.addView(lineView);
                }
            }
            // One shopping result adds a row and a divider, so the layout then holds at least two
            // children and is shown.
            if ((dialogLayout.getChildCount()) > 1) {
                dialogLayout.setVisibility(View.VISIBLE);
            } else {
                // Navigation happens only while the dialog is still on screen, so a closed dialog
                // does not move the user home.
                if (getDialog() != null && getDialog().isShowing()) {
                    openHomeScreen();
                }
            }

        } else {
            // A null or empty list goes home without checking whether the dialog is showing.
            openHomeScreen();
        }

    }

    private void openMarketPlaceScreen(int categoryID) {
        Intent intent = new Intent(getActivity(), MarketPlaceMainActivity.class);
        // Clearing the task means the marketplace screen starts as the only activity in the new
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("category_id", categoryID);
        intent.putExtras(bundle);
        startActivity(intent);
        if (getDialog().isShowing())
            getDialog().dismiss();
        // Finishes the activity that hosts this dialog; the lookup needs the dialog to be added
        // under TAG.
        getFragmentManager().findFragmentByTag(MarketPlaceDialog.TAG).getActivity().finish();
    }

    private void openHomeScreen() {
        Intent intent = DisplayUtils.getNewHomeIntent(getActivity());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        if (getDialog().isShowing())
            getDialog().dismiss();
        getFragmentManager().findFragmentByTag(MarketPlaceDialog.TAG).getActivity().finish();
    }

    @Override
    public void linkYourChild(String s) {

    }

    @Override
    public void showDynamicHomeItems(DynamicHomeResponse response) {

    }

    @Override
    public void showLoader() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        // Hides only a loader that is currently shown.
        if (progressBar != null && progressBar.isShown())
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        DisplayUtils.showSnackBar(getView(), message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the dialog frame; a theme of 0 lets the style choose its default.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        mLearnTabPresenter = new LearnTabPresenter(this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogLiew = inflater.inflate(R.layout.subsciption_dialog, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, dialogLiew);
        // The category request is made each time the view is created.
        mLearnTabPresenter.getCategoryList();
        return dialogLiew;
    }

    @Override
    public void TilesUI(List<SubscriptionResponse.SubscriptionResultTile> subscriptionResultTileList) {

    }
}
