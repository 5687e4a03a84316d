/*
 * Hosts one marketplace screen chosen by the CATEGORY_ID extra. onCreate reads the type,
 * getFragment builds the matching fragment with the extras as its arguments and sets the toolbar
 * title, and addFragment shows it. setToolBarTitle maps the stored fragmentType to a title, and
 * onAttachFragment can later replace that title based on the attached fragment's class. The
 * options menu is rebuilt on every resume so the cart badge follows the stored cart count, even
 * though the cart, search and filter items are all hidden.
 */
package com.evvalor.educomp.bookstore.ui;

import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.ui.ContentClassFragment;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.learningsubscription.ui.SubscriptionLearnFragment;
import com.evvalor.educomp.learningsubscription.ui.SubscriptionListingFragment;
import com.evvalor.educomp.tutorsubscription.ui.TutorFragment;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;

public class MarketPlaceMainActivity extends ToolBarActivity{
    /**
     * Read by setToolBarTitle, so it must be assigned before getFragment runs; onCreate does this
     * first.
     */
    private int fragmentType = TYPE_BOOK_STORE;

    public static final String SELECTED_ITEM = "selected_item";
    public static final String CATEGORY_ID = "category_id";
    /**
     * Category codes carried in CATEGORY_ID; only TYPE_SUBSCRIPTION, TYPE_TUTOR, TYPE_GURU,
     * TYPE_GURU_SUBSCRIPTION and TYPE_CLASS pick a different fragment, and any other value shows
     * the book store.
     */
    public static final int TYPE_BOOK_STORE = 44;
    public static final int TYPE_SUBSCRIPTION = 47;
    public static final int TYPE_TUTOR = 49;
    public static final int TYPE_GURU = 59;
    public static final int TYPE_FORUM = 60;
    public static final int TYPE_GURU_SUBSCRIPTION = 61;
    public static final int TYPE_QUIZ = 62;
    public static final int TYPE_QA = 24;
    public static final int  TYPE_FEE = 99;
    public static final int  TYPE_BBPS = 0;
    public static final int  TYPE_MS = 01;
    public static final int  TYPE_EDGE = 110077;
    public static final int  TYPE_FAQ = 101010;
    public static final int  TYPE_CLASS = 66;
    public static final String TYPE_EDGE_S = "User Manual";
    public static final String TYPE_FAQ_S = "Video Support Manual";
    public static final String GURU_CATEGORY = "1006";
    public static final String SUBSCRIPTION_CAT_CODE = "1001";
    public static final String VMC_CAT_CODE = "1005";
    public static final String VMC_NON_PURCHASED_URL = "https://app.learnportal.example/vmc-subscription-static";
    public static final String QUIZ_DASHBOARD_URL = "https://app.learnportal.example/app/quiz-dashboard";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        // When extras exist but lack CATEGORY_ID, getInt returns 0, which matches no case in
        // getFragment, so the book store is shown under the book store title.
        if (extras != null) {
            fragmentType = extras.getInt(CATEGORY_ID);
        } else {
            // With no extras, a fresh bundle carrying the default type is built so the fragment
            // still finds CATEGORY_ID in its arguments.
            fragmentType = TYPE_BOOK_STORE;
            extras = new Bundle();
            extras.putInt(CATEGORY_ID, fragmentType);
        }

        addFragment(getFragment(fragmentType, extras));
    }

    private BaseFragment getFragment(int fragmentType, Bundle bundle) {
        BaseFragment fragment;
        switch (fragmentType) {
            case TYPE_SUBSCRIPTION:
                fragment = new SubscriptionListingFragment();
                fragment.setArguments(bundle);
                setTitle(setToolBarTitle());
                break;
            case TYPE_TUTOR:
                fragment = new TutorFragment();
                fragment.setArguments(bundle);
                setTitle(setToolBarTitle());
                break;
            // TYPE_GURU reuses the subscription listing fragment, but setToolBarTitle has no case
            // for it, so the title is the book store title until onAttachFragment replaces it with
            // the subscription title.
            case TYPE_GURU:
                fragment = new SubscriptionListingFragment();
                fragment.setArguments(bundle);
                setTitle(setToolBarTitle());
                break;
            case TYPE_GURU_SUBSCRIPTION:
                fragment = new SubscriptionLearnFragment();
                fragment.setArguments(bundle);
                setTitle(setToolBarTitle());
                break;
            case TYPE_CLASS:
                fragment = new ContentClassFragment();
                // Written into the same bundle that becomes the fragment's arguments, so
                // ContentClassFragment receives the class type alongside CATEGORY_ID.
                bundle.putInt("learn_type", TYPE_CLASS);
                fragment.setArguments(bundle);
                setTitle(setToolBarTitle());
                break;
            default:
                fragment = new BookStoreFragment();
                fragment.setArguments(bundle);
                setTitle(setToolBarTitle());
                break;
        }
        return fragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_book_store_layout, menu);
        // All three known items are hidden; the cart icon still gets a badge from the stored
        // cartitemcount preference, and the cast requires that icon to be a LayerDrawable.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.action_cart) {
                LayerDrawable cartCountDrawable = (LayerDrawable) item.getIcon();
                DisplayUtils.setBadgeCount(MarketPlaceMainActivity.this, cartCountDrawable, PreferenceUtils.getFromSharedPreferences("cartitemcount"));
                item.setVisible(false);
            } else if (item.getItemId() == R.id.action_search) {
                item.setVisible(false);
            } else if (item.getItemId() == R.id.action_filter) {
                item.setVisible(false);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            onSearchRequested();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes onCreateOptionsMenu run again so the badge picks up a cart count changed while
        // this activity was paused.
        supportInvalidateOptionsMenu();
    }

    @Override
    public String setToolBarTitle() {
        switch (fragmentType) {
            case TYPE_SUBSCRIPTION:
                return getResources().getString(R.string.subscription_txt);
            case TYPE_TUTOR:
                return getResources().getString(R.string.tutor_subscription_txt);
            case TYPE_CLASS:
                return getResources().getString(R.string.select_class_title);
            case TYPE_BOOK_STORE:
            default:
                return getResources().getString(R.string.book_store_title);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, which may already have popped a fragment or finished the activity.
        DisplayUtils.hideKeyboard(this);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof BaseFragment) {
            updateTitle((BaseFragment) fragment);
        }
    }

    /**
     * Only class and subscription fragments change the title; for any other fragment the title set
     * by getFragment stays.
     */
    private void updateTitle(BaseFragment fragment) {
        if (fragment != null) {
            if (fragment instanceof ContentClassFragment) {
                setTitle(getResources().getString(R.string.select_class_title));
            } else if (fragment instanceof SubscriptionListingFragment || fragment instanceof SubscriptionLearnFragment) {
                setTitle(getResources().getString(R.string.subscription_txt));
            }
        }
    }
}
