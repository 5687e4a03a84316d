/*
 * Shows the doubt-forum screen as a tab strip over a pager, with one ContentFourmFragment per tab
 * received through ForumPresenter. onCreate asks the presenter for the tabs. The ForumView
 * callback showTabData then builds the pager and picks the opening tab, either from the response's
 * selected flag or from a deep-link extra in the launching intent, and sets up the tab strip. The
 * tab strip's custom views get ids that getElementTarget later uses to point coach marks at
 * specific tabs. Back navigation always restarts the home screen in a fresh task.
 */
package com.evvalor.educomp.content.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.ForumView;
import com.evvalor.educomp.content.model.TabResponse;
import com.evvalor.educomp.content.presenter.ForumPresenter;
import com.evvalor.educomp.core.model.io.response.CoachMarksResponse;
import com.evvalor.educomp.core.model.io.response.MessageResponse;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.evvalor.educomp.gamification.utility.utils.FcmNotificationResponse;
import com.evvalor.educomp.home.adapter.HomePagerAdapter;
import com.evvalor.educomp.util.DisplayUtils;
import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ContentFourmActivity extends BaseActivity implements ForumView {

  private boolean isDoubtShown = false;
  /**
   * Pager page to open. It is 0 unless the tab response or a deep link picks another, and it also
   * gates coach-mark targeting in getElementTarget.
   */
  private int selectedTab;
  private HomePagerAdapter adapter;
  private ViewPager mViewPager;
  private TabLayout mTabLayout;
  /**
   * Tab titles in response order, so index i matches pager page i and tab i when setUpTabLayout
   * builds the custom tab views.
   */
  private ArrayList<String> tabTexts = new ArrayList<>();
  private Toolbar mToolbar;
  private TabResponse tabResponse;

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mToolbar = (Toolbar) findViewById(R.id.toolbar);
    // Requests the tab list from the presenter; the tabs reach this screen through the ForumView
    // callback showTabData.
    new ForumPresenter(this, this).getDoubtForumTab(true);

    setSupportActionBar(mToolbar);
    // giving back buttons to the toolbar
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // setting up the title text of the toolbar
    mToolbar.setTitle("Example Tutor");
    // to display it at the top of the actionbar
    setTitle("Example Tutor");
  }

  @Override
  public void showForumData(MessageResponse messageResponse) {

  }

  @Override
  public void showTabData(TabResponse tabResponse) {
    showList(tabResponse);
  }

  /**
   * Builds one fragment per tab, passing the tab's filterKey as the "filterkey" argument so each
   * page gets its own filter. Example: with three tabs where the second has isSelected,
   * selectedTab becomes 1. If a deep link then names the third tab's filter key, selectedTab
   * becomes 2 and the pager opens on the third page.
   */
  public void showList(TabResponse tabResponse) {

    this.tabResponse = tabResponse;
    mViewPager = (ViewPager) findViewById(R.id.home_viewpager);
    /**
     * Viewpager
     */

    adapter = new HomePagerAdapter(getSupportFragmentManager());
    // Cleared so a repeated showTabData does not append titles after the old ones and shift them
    // against the new tabs.
    tabTexts.clear();
    for (int i = 0; i < tabResponse.response.size(); i++) {
      ContentFourmFragment contentFourmFragment = new ContentFourmFragment();
      Bundle bundle = new Bundle();
      bundle.putString("filterkey", tabResponse.response.get(i).filterKey);
      contentFourmFragment.setArguments(bundle);
      adapter.addFragment(contentFourmFragment, tabResponse.response.get(i).title);
      tabTexts.add(tabResponse.response.get(i).title);
      // If several tabs are flagged, the last flagged one wins.
      if (tabResponse.response.get(i).isSelected) {
        isDoubtShown = true;
        selectedTab = i;
      }
    }

    //  Deeplink Implementation
    checkForDeepLinkData();

    // The deep-link check above has to run before setCurrentItem, otherwise its tab choice would
    // not be applied on first display.
    mViewPager.setAdapter(adapter);
    mViewPager.setCurrentItem(selectedTab);
    // Keeps up to three pages on each side of the current one alive, so with up to four tabs,
    // switching does not recreate fragments.
    mViewPager.setOffscreenPageLimit(3);

    // Must follow setAdapter, since the tab strip copies its tabs from the pager's adapter.
    setUpTabLayout();

  }

  /**
   * Overrides selectedTab when the launching intent carries a "deeplink_data" parcel whose
   * targetScreen equals a tab's filterKey, ignoring case. With no extras, no parcel, an empty
   * targetScreen or no match, the tab chosen from the response stays.
   */
  private void checkForDeepLinkData() {
    if (getIntent() != null && getIntent().getExtras() != null) {
      Bundle bundle = getIntent().getExtras();
      if (bundle.getParcelable("deeplink_data") != null) {
        FcmNotificationResponse deeplinkData = bundle.getParcelable("deeplink_data");
        if (deeplinkData != null && !DisplayUtils.isEmptyOrNull(deeplinkData.targetScreen)) {
          if (tabResponse != null && tabResponse.response != null) {
            for (TabResponse.Tabsresponse tabsresponse : tabResponse.response) {
              // Each match overwrites selectedTab, so the last matching tab in the loop decides.
              if (tabsresponse.filterKey.equalsIgnoreCase(deeplinkData.targetScreen)) {
                selectedTab = tabResponse.response.indexOf(tabsresponse);
              }
            }
          }
        }
      }
    }
  }

  @Override
  public void showMessage(String message) {

  }

  @Override
  protected int getContentView() {
    return R.layout.forum_posts;
  }

  @Override
  public void onBackPressed() {
    showHomeScreen();
  }

  public void showHomeScreen() {
    Intent intent = DisplayUtils.getNewHomeIntent(getApplicationContext());
    // NEW_TASK with CLEAR_TASK clears the current task before home starts, so back leaves the
    // forum without returning to earlier screens.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
        Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  public void setUpTabLayout() {
    mTabLayout = (TabLayout) findViewById(R.id.home_tabs_layout);
    mTabLayout.setupWithViewPager(mViewPager);
    mTabLayout.setSmoothScrollingEnabled(true);

    // With a single tab the strip is hidden. With more, each tab gets a bold white custom TextView
    // whose id is R.id.tab1 plus its index, and these are the ids the coach marks look up.
    if (mTabLayout.getTabCount() > 1) {
      mTabLayout.setVisibility(View.VISIBLE);
      for (int i = 0; i < mTabLayout.getTabCount(); i++) {
        @SuppressLint("InflateParams") TextView textView =
            (TextView) LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
        textView.setId(R.id.tab1 + i);
        textView.setText(tabTexts.get(i));

        textView.setTypeface(null, android.graphics.Typeface.BOLD);
        textView.setTextColor(Color.WHITE);
        if (mTabLayout.getTabAt(i) != null) {
          mTabLayout.getTabAt(i).setCustomView(textView);
        }
      }
    }
    else {
      mTabLayout.setVisibility(View.GONE);
    }
    // Runs after the custom tab views are set, so the tab ids used by getElementTarget are already
    // in place.
    createCoachMark(this);
  }

  /**
   * Maps coach-mark element ids to views. The three doubtforumtabs selectors point at the custom
   * views of tabs 0, 1 and 2. Each falls back to the whole tab strip when that tab or its custom
   * view is missing, or when selectedTab is not below the tab count. Anything unmatched goes to
   * the base activity.
   */
  @Override
  public Target getElementTarget(CoachMarksResponse.CtaList ctaList) {
    // Coach Marks Implementation
    if (!DisplayUtils.isEmptyOrNull(ctaList.elementId)) {
      if (mTabLayout != null && ctaList.elementId.equalsIgnoreCase(".doubtforumtabs .doubt-tab")) {
        if (selectedTab < mTabLayout.getTabCount()
            && mTabLayout.getTabAt(0) != null
            && mTabLayout.getTabAt(0).getCustomView() != null) {
          return new ViewTarget(mTabLayout.getTabAt(0).getCustomView().getId(),
              this);
        }
        else {
          return new ViewTarget(mTabLayout.getId(), this);
        }
      }
      if (ctaList.elementId.equalsIgnoreCase(".doubtforumtabs .my-doubt-tab")) {
        if (selectedTab < mTabLayout.getTabCount()
            && mTabLayout.getTabAt(1) != null
            && mTabLayout.getTabAt(1).getCustomView() != null) {
          return new ViewTarget(mTabLayout.getTabAt(1).getCustomView().getId(),
              this);
        }
        else {
          return new ViewTarget(mTabLayout.getId(), this);
        }
      }
      if (ctaList.elementId.equalsIgnoreCase(".doubtforumtabs .postForMe")) {
        if (selectedTab < mTabLayout.getTabCount()
            && mTabLayout.getTabAt(2) != null
            && mTabLayout.getTabAt(2).getCustomView() != null) {
          return new ViewTarget(mTabLayout.getTabAt(2).getCustomView().getId(),
              this);
        }
        else {
          return new ViewTarget(mTabLayout.getId(), this);
        }
      }
      if (!DisplayUtils.isEmptyOrNull(ctaList.elementId)
          && ctaList.elementId.equalsIgnoreCase("#sortAndFilterButton")) {
        return new ViewTarget(sortAndFilterButton.getId(), this);
      }
    }
    return super.getElementTarget(ctaList);
  }

  @Override
  public String getPageNameForCoachMarks() {
    // Page name this screen reports for coach marks.
    return "/home/doubt-forum";
  }
}
