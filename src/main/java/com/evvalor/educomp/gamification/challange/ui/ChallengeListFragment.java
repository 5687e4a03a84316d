/*
 * Shows a paged list of users who can be challenged, loaded through a presenter and merged into
 * one growing wrapper. onActivityCreated builds the presenter, the list layout and an
 * endless-scroll listener, then asks for page 1 of the current list type; later pages are
 * requested as the user scrolls. Each reply arrives in onGetUserListResponse, which appends it,
 * creates the adapter on the first non-empty page or refreshes it afterwards, and publishes the
 * wrapper on the shared Singleton. Row checkbox toggles go to the listener from
 * setChallengeListener, and setListType only affects requests made after it is called, so both
 * belong before the fragment's activity is created.
 */
package com.evvalor.educomp.gamification.challange.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.base.QuizBaseFragment;
import com.evvalor.educomp.gamification.challange.adapters.ChallengePagerAdapter;
import com.evvalor.educomp.gamification.challange.adapters.CustomChallengeAdapter;
import com.evvalor.educomp.gamification.challange.interfaces.ChallengeCheckboxClicked;
import com.evvalor.educomp.gamification.challange.models.ChallengeUser;
import com.evvalor.educomp.gamification.challange.models.UserWrapper;
import com.evvalor.educomp.gamification.challange.presenter.ChallangeListQuizPresenter;
import com.evvalor.educomp.gamification.utility.utils.EndlessRecyclerBottomScrollListener;
import com.evvalor.educomp.gamification.utility.utils.EndlessRecyclerViewScrollListener;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;

public class ChallengeListFragment extends QuizBaseFragment implements ChallangeListQuizView {

    @BindView(R.id.loader_layout)
    RelativeLayout loaderLayout;

    @BindView(R.id.challenge_recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.noFriendsLeft)
    TextViewPlus noFriendsLeft;

    /**
     * Sent with every page request, and compared case-insensitively against "recent" to pick the
     * empty-list message.
     */
    private String listType = "recent";
    private EndlessRecyclerViewScrollListener mScrollListener;
    private ChallengePagerAdapter.OnUserSelectedListener mListener;
    private CustomChallengeAdapter customChallengeAdapter;
    ChallangeListQuizPresenter mPresenter;
    private UserWrapper mFriendWrapper;

    private final static int OKH = 345;

    /**
     * The checkbox callback calls this listener with no null check, so it must be set before any
     * row can be checked.
     */
    public void setChallengeListener(ChallengePagerAdapter.OnUserSelectedListener listener) {
        mListener = listener;
    }

    public void setListType(String type) {
        listType = type;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_challenge_list;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter reports back through this fragment's ChallangeListQuizView methods, such
        // as onGetUserListResponse and the loader toggles.
        mPresenter = new ChallangeListQuizPresenter(this, getActivity());
        final LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Starts hidden; showLoader and hideLoader switch it while requests run.
        loaderLayout.setVisibility(View.GONE);

        // The listener's page number goes straight to the presenter, so paging numbers follow the
        // listener's own count, while page 1 is requested explicitly below.
        mScrollListener = new EndlessRecyclerBottomScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                mPresenter.getFriendList(listType, page);
            }

            @Override
            public void showBottomLayout() {

            }

            @Override
            public void hideBottomLayout() {

            }
        };

        recyclerView.addOnScrollListener(mScrollListener);

        // A new wrapper and a null adapter mean the first reply after the activity is created
        // builds a fresh adapter over this wrapper's list instead of refreshing an old one.
        mFriendWrapper = new UserWrapper();
        customChallengeAdapter = null;

        mPresenter.getFriendList(listType, 1);
    }


    /**
     * The adapter is built once over userWrapper.getFriendList(); later calls only
     * notifyDataSetChanged, so new rows appear only if that same list object is the one that
     * grows.
     */
    private void populateAdapter(UserWrapper userWrapper) {

        if (customChallengeAdapter == null){
            customChallengeAdapter = new CustomChallengeAdapter(getActivity(), userWrapper.getFriendList(), new ChallengeCheckboxClicked() {
                @Override
                public void onCheckBoxClicked(ChallengeUser challengeUser, boolean isChecked) {
                    if (isChecked){
                        mListener.onUserChecked(challengeUser);
                    }else{
                        mListener.onUserUnChecked(challengeUser);
                    }
                }
            });
            recyclerView.setAdapter(customChallengeAdapter);
        }else{
            customChallengeAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onGetUserListResponse(UserWrapper response) {
        loaderLayout.setVisibility(View.GONE);

        // A null or empty reply skips the append; when nothing has loaded at all, the empty
        // message is shown instead.
        if (response != null && response.getFriendList().size() > 0) {
            noFriendsLeft.setVisibility(View.GONE);
            mFriendWrapper.addList(response.userList);
            populateAdapter(mFriendWrapper);

            // Publishing the accumulated wrapper lets other screens read the friend list without
            // requesting it again.
            Singleton.getInstance().isFriendListRecieved = true;
            Singleton.getInstance().getUser().setFriendWrapper(mFriendWrapper);
        } else {
            // The message appears only when no page has loaded, so an empty page after earlier
            // data leaves the list in place; for types other than "recent" the layout's own text
            // stays.
            if (mFriendWrapper.getFriendList().size() == 0) {
                noFriendsLeft.setVisibility(View.VISIBLE);
                if (listType.equalsIgnoreCase("recent")) {
                    noFriendsLeft.setText("You haven't challenged anyone recently.");
                }
            }
        }
    }

    @Override
    public void showLoader() {
        super.showLoader();
        loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        super.hideLoader();
        loaderLayout.setVisibility(View.GONE);
    }
}
