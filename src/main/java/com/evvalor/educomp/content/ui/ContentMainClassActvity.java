/*
 * Activity that hosts the content-browsing screens in one fragment container and picks the first
 * screen from its intent extras. onCreate reads a screen type and learn type from the extras,
 * either as strings that it parses when push_from matches the checked sender or as ints otherwise.
 * It then either builds a multi-level back stack from a deep-link notification payload or adds the
 * one fragment that getFragment builds. getFragment maps each type code to a fragment class, falls
 * back on the user's role code for unknown types, and hands the shared bundle to the fragment as
 * arguments. The toolbar title follows the visible fragment through onAttachFragment and
 * onBackPressed.
 */
package com.evvalor.educomp.content.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.gamification.utility.utils.FcmNotificationResponse;
import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

public class ContentMainClassActvity extends ToolBarActivity {

    /**
     * Starts as TYPE_CLASS, so that screen is used when there are no extras; setToolBarTitle reads
     * this field rather than the type passed to getFragment.
     */
    private int fragmentType = ContentMainClassActvity.TYPE_CLASS;
    public static final String SELECTED_ITEM = "selected_item";

    public static final String FRAGMENT_TYPE = "fragment_type";

    /**
     * Values carried in the FRAGMENT_TYPE extra; the switch in getFragment maps each one to a
     * fragment class.
     */
    public static final int TYPE_CLASS = 44;
    public static final int TYPE_SUBJECT = 47;

    public static final int TYPE_CHAPTERS = 49;


    public static final int REQUEST_CODE_DESIGNMATE = 1013;
    public static final int RESULT_CODE_DESIGNMATE = 101;

    /**
     * Learn type from the extras; getFragment forwards it to the class screen, and only when it is
     * non-zero.
     */
    private int menuTypeExtra;
    public static final int TYPE_CHAPTERS_NEW = 50;
    public static final int TYPE_CONTENT_RESOURCES = 62;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            String callingIntent = bundle.getString("push_from");
            // Push-sent intents carry the values as strings, so they are parsed; Integer.parseInt
            // throws NumberFormatException on a missing or non-numeric value.
            if (callingIntent!=null && callingIntent.equalsIgnoreCase("moengage")){
                // When the string type is absent, both fields keep their defaults, TYPE_CLASS and
                // 0.
                if ( bundle.getString(FRAGMENT_TYPE) != null) {
                    fragmentType = Integer.parseInt(bundle.getString(FRAGMENT_TYPE));
                    menuTypeExtra = Integer.parseInt(bundle.getString("learn_type"));
                }
            } else {
                // getInt returns 0 for a missing key, and 0 matches no case, so getFragment then
                // chooses by role.
                fragmentType = bundle.getInt(FRAGMENT_TYPE);
                menuTypeExtra = bundle.getInt("learn_type");
            }
        } else {
            // A fresh bundle still records the type, so the fragment receives arguments.
            bundle = new Bundle();
            bundle.putInt(FRAGMENT_TYPE, fragmentType);
        }

        // A deep-link payload takes priority over the requested type.
        if (bundle.getParcelable("deeplink_data")!=null) {
            addFragmentsForDeepLink(bundle);
        } else {
            BaseFragment fragment = getFragment(fragmentType, bundle);
            addFragment(fragment);
        }
    }

    private BaseFragment getFragment(int type, Bundle bundle) {

        BaseFragment fragment = null;

        switch (type) {
            case TYPE_CLASS: {
                fragment = new ContentClassFragment();
                // Zero means no learn type was supplied, so only a non-zero value is copied into
                // the bundle the fragment will read.
                if(menuTypeExtra!=0){
                    bundle.putInt("learn_type",menuTypeExtra);
                }
                break;
            }
            case TYPE_SUBJECT: {
                fragment = new ContentSubjectFragments();
                break;
            }
            case TYPE_CHAPTERS: {
                fragment = new ContentChapterFragment();
                break;
            }
            case TYPE_CHAPTERS_NEW: {
                fragment = new ContentChapterFragmentNew();
                break;
            }

            case TYPE_CONTENT_RESOURCES: {
                fragment = new ContentResourceFragment();
                break;
            }
        }
        // Example: type 0 with role code STU or PAR gives the subject screen, any other role gives
        // the class screen, and with no role the method returns null.
        if (fragment == null) {
            // Unknown type: pick the start screen by user role
            if (UserAgent.getInstance().getUserRole() != null) {
                UserRole userRole = UserAgent.getInstance().getUserRole();
                if (userRole.schoolRoleCode.equalsIgnoreCase("STU") ||
                        userRole.schoolRoleCode.equalsIgnoreCase("PAR")) {
                    fragment = new ContentSubjectFragments();
                } else {
                    fragment = new ContentClassFragment();
                }
            }
        }
        if (fragment != null) {
            // The same bundle object becomes the arguments of every fragment built from it, so
            // keys put in it are seen by each of them.
            fragment.setArguments(bundle);
            // The title comes from the fragmentType field, not from type, so on the deep-link path
            // every call sets the title of the activity's own type.
            setTitle(setToolBarTitle());
        }
        return fragment;
    }

    @Override
    public String setToolBarTitle() {
        // Only the class and subject types have titles; any other type gives an empty title.
        switch (fragmentType) {
            case TYPE_CLASS: {
                return getResources().getString(R.string.select_class_title);
            }
            case TYPE_SUBJECT: {
                return getResources().getString(R.string.select_subject);
            }

        }
        return "";
    }

    @Override
    public void onBackPressed() {
        // super pops the back stack first, so the lookup finds the fragment now on screen.
        super.onBackPressed();
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager()
                .findFragmentById(R.id.activity_container);

        updateTitle(fragment);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Each attaching BaseFragment retitles the screen, which also covers fragments pushed
        // during deep-link handling.
        if (fragment instanceof BaseFragment) {
            updateTitle((BaseFragment) fragment);
        }
    }

    /**
     * Only class and subject screens change the title; other fragments leave it as it is.
     */
    private void updateTitle(BaseFragment fragment) {
        if (fragment != null) {
            if (fragment instanceof ContentClassFragment) {
                setTitle(getResources().getString(R.string.select_class_title));
            } else if (fragment instanceof ContentSubjectFragments) {
                setTitle(getResources().getString(R.string.select_subject));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_book_store_layout, menu);

        MenuItem itemMenu;
        // The shared menu resource is reused; cart, search and filter are hidden, and any other
        // item stays visible.
        for (int i=0;i<=menu.size()-1;i++)
        {
            itemMenu = menu.getItem(i);
            if(itemMenu.getItemId() == R.id.action_cart)
            {
                itemMenu.setVisible(false);
            }
            else if(itemMenu.getItemId() == R.id.action_search)
            {
                itemMenu.setVisible(false);
            }
            else if(itemMenu.getItemId() == R.id.action_filter)
            {
                itemMenu.setVisible(false);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    private void addFragmentsForDeepLink(Bundle bundle) {
        FcmNotificationResponse response = bundle.getParcelable("deeplink_data");
        // Only PRIME_MODULE events build a stack; a null payload or any other event falls back to
        // the class screen with the original bundle.
        if (response != null && response.eventType.equalsIgnoreCase("PRIME_MODULE")) {
            Bundle fragmentBundle = getBundleForFragments(response);
            if (UserAgent.getInstance().getUserRole() != null) {
                UserRole userRole = UserAgent.getInstance().getUserRole();
                // Role codes STU and PAR start at the subject screen; other roles get the class
                // screen with the subject screen pushed above it; no role gives the subject screen
                // alone.
                if (userRole.schoolRoleCode.equalsIgnoreCase("STU") || userRole.schoolRoleCode.equalsIgnoreCase("PAR")) {
                    addFragment(getFragment(TYPE_SUBJECT, fragmentBundle));
                } else {
                    addFragment(getFragment(TYPE_CLASS, fragmentBundle));
                    addFragmentToStack(getFragment(TYPE_SUBJECT, fragmentBundle));
                }
            } else {
                addFragment(getFragment(TYPE_SUBJECT, fragmentBundle));
            }
            // Each deeper level is pushed only when its ids and names are non-empty. Example:
            // subjectId, subjectName and classLevelId set but no topicId gives class, subject,
            // then chapters for a non-STU role.
            if (!DisplayUtils.isEmptyOrNull(response.subjectId) &&
                    !DisplayUtils.isEmptyOrNull(response.subjectName) &&
                    !DisplayUtils.isEmptyOrNull(response.classLevelId)) {
                addFragmentToStack(getFragment(TYPE_CHAPTERS, fragmentBundle));
            }
            // The resource level also needs isDemo empty or "no"; a value such as "yes" stops the
            // stack at chapters.
            if (!DisplayUtils.isEmptyOrNull(response.topicId) && !DisplayUtils.isEmptyOrNull(response.topicName)
                    && !DisplayUtils.isEmptyOrNull(response.classLevelId)
                    && (DisplayUtils.isEmptyOrNull(response.isDemo) || response.isDemo.equalsIgnoreCase("no"))) {
                addFragmentToStack(getFragment(TYPE_CONTENT_RESOURCES, fragmentBundle));
            }

            // A non-empty cdnPath also launches a viewer on top of the stack that was just built.
            if (!DisplayUtils.isEmptyOrNull(response.cdnPath)) {
                // A "3d" content type opens the parsed URI with ACTION_VIEW and gets no bundle
                // extras.
                if (!DisplayUtils.isEmptyOrNull(response.contentType) && response.contentType.equalsIgnoreCase("3d")) {
                    Utils.trackEvent(ContentMainClassActvity.this, "Choose Class",
                            "Select class", "CLICKING_ON_SCHOOL_SERVICE_ICON", logEventRequest);
                    Intent intent = new Intent(Intent.ACTION_VIEW, DisplayUtils.getDesignmateParsedUri(response.cdnPath));
                    startActivity(intent);
                } else {
                    Intent intent;
                    // isMedia "true" selects the player activity, any other value the browser
                    // activity; both receive the same bundle as the fragments.
                    if (!DisplayUtils.isEmptyOrNull(response.isMedia) && response.isMedia.equalsIgnoreCase("true")) {
                        intent = new Intent(ContentMainClassActvity.this, ContentFJWPlayer.class);
                    } else {
                        intent = new Intent(ContentMainClassActvity.this, ContentBrowserViewAcivity.class);
                    }
                    intent.putExtras(fragmentBundle);
                    startActivity(intent);
                }
            }
        } else {
            addFragment(getFragment(TYPE_CLASS, bundle));
        }
    }

    /**
     * Flattens the payload into the string keys the content fragments and viewer activities read;
     * classLevelId is copied into classId, classLevelId and classCode alike.
     */
    private Bundle getBundleForFragments(FcmNotificationResponse response) {
        Bundle bundle = new Bundle();
        // The color is accepted with or without a leading '#', e.g. "1A2B3C" becomes
        // Color.parseColor("#1A2B3C"); an empty value uses the fixed default, and an unparsable
        // one makes parseColor throw IllegalArgumentException.
        bundle.putInt("colorCode", !DisplayUtils.isEmptyOrNull(response.colorCode) ?
                (!response.colorCode.startsWith("#") ?
                        Color.parseColor("#" + response.colorCode.trim()) : Color.parseColor(response.colorCode.trim())) : Color.parseColor("#186A39"));
        bundle.putString("classId", response.classLevelId);
        bundle.putString("classLevelId", response.classLevelId);
        bundle.putString("className", response.className);
        bundle.putString("classCode", response.classLevelId);
        bundle.putString("subject_id", response.subjectId);
        bundle.putString("subject_name", response.subjectName);
        bundle.putString("topicId", response.topicId);
        bundle.putString("topicName", response.topicName);
        bundle.putString("chapterId", response.chapterId);
        bundle.putString("chaptorName", response.chapterName);
        bundle.putString("contentType", response.contentType);
        bundle.putString("content_name", response.contentName);
        bundle.putString("resourceId", response.resourceId);
        bundle.putString("resourceName", response.resourceName);
        bundle.putString("cdn_path", response.cdnPath);
        bundle.putString("isDemo", response.isDemo);
        bundle.putString("productType", response.productType);
        bundle.putString("isMedia", response.isMedia);
        bundle.putString("catId", response.catId);
        bundle.putString("product_id", response.product_id);
        bundle.putString("duration_id", response.duration_id);

        return bundle;
    }
}
