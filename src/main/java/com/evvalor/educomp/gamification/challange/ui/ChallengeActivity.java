/*
 * Lets a player pick users to challenge on a subject and chapter, either from tabbed lists or from
 * a paged name search, and sends the challenge through the presenter. onCreate builds a pager of
 * two or three tabs whose fragments report picks through onUserChecked and onUserUnChecked; the
 * search adapter routes its checkbox clicks to the same two methods. Picked users collect in
 * responseList, which decides whether the send button shows and is what onSendChallengeClick
 * posts. Typing three or more trimmed characters restarts the search at page one, and
 * onFriendlistResponse appends each returned page to searchWrapper. The screen finishes with a
 * result intent carrying a challengeSent flag.
 */
package com.evvalor.educomp.gamification.challange.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.gamification.base.QuizBaseActivity;
import com.evvalor.educomp.gamification.challange.adapters.ChallengePagerAdapter;
import com.evvalor.educomp.gamification.challange.adapters.CustomChallengeAdapter;
import com.evvalor.educomp.gamification.challange.interfaces.ChallengeCheckboxClicked;
import com.evvalor.educomp.gamification.challange.models.ChallengeUser;
import com.evvalor.educomp.gamification.challange.models.UserWrapper;
import com.evvalor.educomp.gamification.challange.presenter.ChallangePresenter;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Subject;
import com.evvalor.educomp.gamification.utility.utils.CustomMediaPlayer;
import com.evvalor.educomp.gamification.utility.utils.EndlessRecyclerBottomScrollListener;
import com.evvalor.educomp.gamification.utility.utils.EndlessRecyclerViewScrollListener;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.evvalor.educomp.gamification.utility.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Serves both as the selection listener for every list fragment and as the view the presenter
 * calls back, so selections from tabs and from search meet in the same responseList.
 */
public class ChallengeActivity extends QuizBaseActivity implements ChallengePagerAdapter.OnUserSelectedListener, ChallangeView {
    @BindView(R.id.toolbar_title)
    TextViewPlus toolbarTitle;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.loader_layout)
    RelativeLayout loaderLayout;
    @BindView(R.id.challenge_search_back)
    ImageView searchBack;
    @BindView(R.id.challenge_search_cross)
    ImageView searchCross;
    @BindView(R.id.challenge_search)
    ImageView searchIcon;
    @BindView(R.id.search_recyclerView)
    RecyclerView searchRecyclerView;
    @BindView(R.id.challenge_viewPager)
    ViewPager customViewPager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.sendChallenge)
    TextViewPlus sendChallenge;
    @BindView(R.id.bg_alertdialog)
    TextView bg_alertDialog;


    private ChallengePagerAdapter mPagerAdapter;
    private ChallangePresenter mPresenter;
    /**
     * Put into the result intent under the "firendWrapper" key by setChallengeResult.
     */
    private UserWrapper friendWrapper;

    /**
     * chapter and subject come from the launching intent's extras in onCreate and are passed
     * unchanged to the send call; getSerializableExtra gives null when an extra is absent.
     */
    private Chapter chapter;
    private Subject subject;

    /**
     * Paging listener for the search list; its onLoadMore asks for the next page of the current
     * searchText, and the text watcher calls resetState before each new query.
     */
    private EndlessRecyclerViewScrollListener mScrollListener;
    private CustomChallengeAdapter searchAdapter;
    /**
     * Accumulates every page of search results for the current query; it is cleared on a new
     * query, on the back arrow and on the cross.
     */
    private UserWrapper searchWrapper;
    /**
     * Users currently selected across all tabs and the search list. As an ArrayList it keeps
     * duplicates, and remove drops only the first entry equal to the argument.
     */
    private ArrayList<ChallengeUser> responseList=new ArrayList<>();
    /**
     * Last query with at least three trimmed characters; onLoadMore reuses it so that later pages
     * belong to the query that began the paging.
     */
    private String searchText="";

    @Override
    protected int getContentView() {
        return R.layout.activity_challenge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and click handlers; it has to run before any bound field is
        // touched below.
        ButterKnife.bind(this);
        mPresenter = new ChallangePresenter(this, this);
        toolbarTitle.setText(getStringVal(R.string.challenge));
        friendWrapper = new UserWrapper();

        //Search Adapter
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        searchRecyclerView.setLayoutManager(mLayoutManager);
        // Only onLoadMore does work here; the bottom-layout hooks are left empty. Page numbers are
        // tracked by the listener itself, which is why a new query resets it before asking for
        // page 1.
        mScrollListener = new EndlessRecyclerBottomScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                mPresenter.getFriendlistApi(page,searchText);
            }

            @Override
            public void hideBottomLayout() {

            }

            @Override
            public void showBottomLayout() {

            }
        };
        searchRecyclerView.addOnScrollListener(mScrollListener);
        searchWrapper = new UserWrapper();

        mSearchEt.setTypeface(Typeface.createFromAsset(getAssets(), "HoboStd.otf"));
        mPagerAdapter = new ChallengePagerAdapter(getSupportFragmentManager());

        // The three tabs are the same fragment class, told which list to show by a type string,
        // and each one reports picks back to this activity.
        ChallengeListFragment recentFragment = new ChallengeListFragment();
        recentFragment.setChallengeListener(ChallengeActivity.this);
        recentFragment.setListType("recent");
        ChallengeListFragment classmateFragment = new ChallengeListFragment();
        classmateFragment.setChallengeListener(ChallengeActivity.this);
        classmateFragment.setListType("classmate");
        ChallengeListFragment allUserFragment = new ChallengeListFragment();
        allUserFragment.setChallengeListener(ChallengeActivity.this);
        allUserFragment.setListType("allUser");
        // Classmates is added only when the user role is non-null, so the pager holds two or three
        // tabs and positions shift: with no role, position 1 is All Users.
        mPagerAdapter.addFragment(recentFragment, "Recent");
        if (UserAgent.getInstance().getUserRole() != null)
            mPagerAdapter.addFragment(classmateFragment, "Classmates");
        mPagerAdapter.addFragment(allUserFragment, "All Users");
        customViewPager.setCurrentItem(0);
        customViewPager.setAdapter(mPagerAdapter);
        // With at most three tabs, a limit of 3 keeps each tab's fragment alive once created,
        // rather than rebuilding it when the user swipes away.
        customViewPager.setOffscreenPageLimit(3);

        // changeTabsFont must come after setupWithViewPager, because the tab views it restyles
        // exist only once the tabs have been built from the adapter.
        mTabLayout.setupWithViewPager(customViewPager);
        changeTabsFont();

        //Music Play
        if (!mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC)) {
            mediaPlayer.start(CustomMediaPlayer.HOME_MUSIC, true);
        }
        chapter = (Chapter) getIntent().getSerializableExtra("chapter");
        subject = (Subject) getIntent().getSerializableExtra("subject");
        // The watcher is attached last because onTextChanged uses the scroll listener and
        // searchWrapper, which are created above.
        mSearchEt.addTextChangedListener(mSearchWatcher);


    }

    /**
     * Keeps the base behaviour and also shows this screen's own loader layout; hideLoader below
     * undoes both.
     */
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

    /**
     * Walks the TabLayout's first child, the tab strip, and then each tab view's children, giving
     * every TextView the asset font and turning off all caps. The casts depend on that nesting: a
     * child that is not a ViewGroup would throw ClassCastException.
     */
    private void changeTabsFont() {

        ViewGroup vg = (ViewGroup) mTabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    //Put your font in assests folder
                    //assign name of the font here (Must be case sensitive)
                    Typeface typeface = Typeface.createFromAsset(getAssets(), "HoboStd.otf");
                    ((TextView) tabViewChild).setTypeface(typeface);
                    ((TextView) tabViewChild).setAllCaps(false);

                }
            }
        }
    }



    /**
     * Leaves search mode by restoring the pager and tabs, hiding the search controls and results,
     * and clearing results and text. Setting the text to "" calls onTextChanged with length 0,
     * which sends no request. responseList is left alone, so users picked in search stay selected.
     */
    @OnClick(R.id.challenge_search_back)
    @Optional
    public void onSearchBackClick() {
        customViewPager.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);

        searchBack.setVisibility(View.GONE);
        searchCross.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
        searchRecyclerView.setVisibility(View.GONE);
        searchWrapper.getFriendList().clear();
        mSearchEt.setText("");
        // getCurrentFocus returns null when no view has focus; the catch absorbs that case so that
        // leaving search still finishes.
        try {

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Enters search mode by swapping the pager and tabs for the search list and controls; existing
     * results and text are kept.
     */
    @OnClick(R.id.search_et)
    @Optional
    public void onmSearchEtClick() {
        customViewPager.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);

        searchBack.setVisibility(View.VISIBLE);
        searchCross.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.INVISIBLE);
        searchRecyclerView.setVisibility(View.VISIBLE);


        Utils.trackEvent(this, "ChallengeActivity page", "ChallengeActivity page", "Clicking on Search Icon",logEventRequest);
    }

    /**
     * Clears the query and results but stays in search mode, unlike onSearchBackClick.
     */
    @OnClick(R.id.challenge_search_cross)
    @Optional
    public void onSearchCrossClick() {
        mSearchEt.setText("");
        searchWrapper.getFriendList().clear();
    }

    /**
     * Records the selected users as JSON in the tracking request, shows the loader, and asks the
     * presenter to send to everyone in responseList. The loader is hidden again in
     * onSendChallangeResponse.
     */
    @OnClick(R.id.sendChallenge)
    @Optional
    public void onSendChallengeClick() {
        logEventRequest.targetUsersId = Utils.convertObjectToJson(responseList);
        Utils.trackEvent(this, "ChallengeActivity page", "ChallengeActivity page", "Clicking on Send ChallengeActivity",logEventRequest);
        loaderLayout.setVisibility(View.VISIBLE);
        mPresenter.callSendChallangeApi(subject,chapter, responseList);
    }

    @Override
    public void showMessage(String msgText) {

    }

    @Override
    public void onResume(){
        super.onResume();
        stopActivityTransitionTimer();
    }

    /**
     * Timer started on pause and stopped on resume, so it only runs while the activity is not in
     * the foreground.
     */
    @Override
    public void onPause(){
        super.onPause();
        startActivityTransitionTimer();
    }

    /**
     * Callers read the result under these exact keys, including the "firendWrapper" spelling.
     * Result code 0 equals RESULT_CANCELED. A successful send sets the same code with
     * challengeSent true.
     */
    @Override
    public void onBackPressed() {
        setChallengeResult(false);
        super.onBackPressed();
        finish();
    }

    /**
     * Builds the result intent that the caller receives. Both exits, back and the sent dialog's
     * button, call this before finish so the result is set in time.
     */
    private void setChallengeResult(boolean challengeSent) {
        Intent intent = new Intent();
        intent.putExtra("challengeSent", challengeSent);
        intent.putExtra("firendWrapper", friendWrapper);
        setResult(0, intent);
    }

    /**
     * Logs a page event on every stop, including when the app only goes to the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Utils.trackEvent(this, "ChallengeActivity", "ChallengeActivity page", "",logEventRequest);
    }

    /**
     * Adds the user and shows the send button; the pager and search list then get a 110-pixel
     * bottom margin so the button does not cover them. Both views receive the pager's own
     * LayoutParams object, so they share one instance and one margin.
     */
    @Override
    public void onUserChecked(ChallengeUser user) {

        Utils.trackEvent(this, "ChallengeActivity page", "ChallengeActivity page", "Clicking on Search Result",logEventRequest);
        responseList.add(user);
        if (responseList.size() > 0) {
            sendChallenge.setVisibility(View.VISIBLE);
            //Leave room at the bottom for the send button
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customViewPager.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 110);
            customViewPager.setLayoutParams(layoutParams);
            searchRecyclerView.setLayoutParams(layoutParams);
        } else {
            sendChallenge.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customViewPager.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            customViewPager.setLayoutParams(layoutParams);
            searchRecyclerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Example: with A and B selected, unchecking A leaves a size of 1, so the button and the
     * 110-pixel margin remain; unchecking B then leaves 0, which hides the button and sets the
     * margin to 0. Removing a user who is not in the list changes nothing.
     */
    @Override
    public void onUserUnChecked(ChallengeUser user) {
        responseList.remove(user);
        if (responseList.size() > 0) {
            sendChallenge.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customViewPager.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 110);
            customViewPager.setLayoutParams(layoutParams);
            searchRecyclerView.setLayoutParams(layoutParams);
        } else {
            sendChallenge.setVisibility(View.GONE);
            //No selection left, so drop the bottom margin
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customViewPager.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            customViewPager.setLayoutParams(layoutParams);
            searchRecyclerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Any non-empty text switches to search mode, but a request goes out only when the trimmed
     * text has three or more characters. For example, "ab" or " ab " only shows the search UI,
     * while "abc" requests page 1 for "abc". Each further qualifying keystroke starts over from
     * page 1. Clearing the text leaves the mode and the results as they are.
     */
    private TextWatcher mSearchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                customViewPager.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
                searchBack.setVisibility(View.VISIBLE);
                searchCross.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.INVISIBLE);
                searchRecyclerView.setVisibility(View.VISIBLE);

                if (s.toString().trim().length() >= 3) {

                    searchText =  s.toString().trim();
                    // Results are appended in onFriendlistResponse. The old list, recycled views
                    // and paging are reset first so a new query does not mix with the last one.
                    searchRecyclerView.getRecycledViewPool().clear();
                    searchWrapper.getFriendList().clear();
                    mScrollListener.resetState();
                    mPresenter.getFriendlistApi(1,searchText);
                }
            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * The first call creates the adapter around the wrapper's list and routes its checkbox clicks
     * to onUserChecked or onUserUnChecked by the check flag. Later calls hand the list to
     * updateData. It is always called with searchWrapper.
     */
    private void populateAdapter(UserWrapper wrapper) {
        if (searchAdapter == null) {
            searchAdapter = new CustomChallengeAdapter(this, wrapper.getFriendList(), new ChallengeCheckboxClicked() {
                @Override
                public void onCheckBoxClicked(ChallengeUser user,boolean check) {
                    if(check)
                        ChallengeActivity.this.onUserChecked(user);
                    else
                        ChallengeActivity.this.onUserUnChecked(user);
                }
            });
            searchRecyclerView.setAdapter(searchAdapter);
        } else {

            searchAdapter.updateData(wrapper.getFriendList());
        }
    }


    /**
     * Results are appended only while the search box has text, so a page that arrives after back
     * or the cross has cleared the box is dropped. The accumulated wrapper is also stored on the
     * shared Singleton user, and the received flag is set there.
     */
    @Override
    public void onFriendlistResponse(UserWrapper response) {
        loaderLayout.setVisibility(View.GONE);
        if(mSearchEt.getText().toString().length()>0) {
            searchRecyclerView.setVisibility(View.VISIBLE);
            searchWrapper.addList(response.userList);
            populateAdapter(searchWrapper);
            Singleton.getInstance().isFriendListRecieved = true;
            Singleton.getInstance().getUser().setFriendWrapper(searchWrapper);
        }


    }


    /**
     * Hides the loader and, unless the activity is already finishing, shows a non-cancelable
     * confirmation dialog with bg_alertDialog as a backdrop. Only the sentDialog view closes it.
     */
    @Override
    public void onSendChallangeResponse() {
        loaderLayout.setVisibility(View.GONE);
        if (isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.challenge_sent_dialog, null, false);
        dialog.setView(dialogView);
        dialog.setCancelable(false);
        bg_alertDialog.setVisibility(View.VISIBLE);
        dialog.show();
        // The window background and findViewById are used after show, because an AlertDialog
        // installs its content only when shown; before that, findViewById would return null.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.findViewById(R.id.sentDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                bg_alertDialog.setVisibility(View.GONE);
                sendChallenge.setVisibility(View.GONE);
                // The selection is cleared before the result is set and the activity finishes.
                responseList.clear();
                // Sets the same result as onBackPressed (code 0, which the caller reads), with
                // challengeSent true.
                setChallengeResult(true);
                finish();

            }
        });
    }
}
