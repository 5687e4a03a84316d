/*
 * Hosts one of several screens chosen by an integer fragment type from the launching intent's
 * extras: detail views, create and edit forms, or a wall filtered by tags. onCreate stores the
 * type and the message_type extra, then getFragment builds the fragment, hands it the whole extras
 * bundle and sets the toolbar title, which depends on both stored values. Touches are also watched
 * so the soft keyboard closes when a tap ends outside a focused text field.
 */
package com.evvalor.educomp.tags.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.wall.ui.WallFragment;

public class TagsCommonActivity extends ToolBarActivity {

    /**
     * Key strings for values carried in intent or argument bundles.
     */
    public static final String ARG_MESSAGE_CODE = "messageCode";


    public static final String EXTRA_MESSAGE = "message";

    public static final String KEY_COMMENT_CLICK = "comment_click";
    public static final String KEY_LIKE_SETTING = "like_setting";
    public static final String KEY_COMMENT_SETTING = "comment_setting";
    public static final String KEY_COMMENT_COUNT = "comment_count";

    public static final String KEY_FRAGMENT_TYPE = "fragment_type";
    public static final String KEY_POST_DELETE = "delete_post";
    /**
     * Set from the extras before getFragment runs; setToolBarTitle reads this field, not
     * getFragment's parameter.
     */
    private int fragmentType;

    /*
        fragment types */
    public static final int TYPE_ANNOUNCEMENT_DETAIL = 1;
    public static final int TYPE_HOMEWORK_DETAIL = 2;
    public static final int TYPE_ALBUM_DETAIL = 3;
    public static final int TYPE_CREATE_HOMEWORK = 4;
    public static final int TYPE_CREATE_ALBUM = 5;
    public static final int TYPE_CREATE_ANNOUNCEMENT = 6;
    public static final int TYPE_EDIT_HOMEWORK = 7;
    public static final int TYPE_EDIT_ALBUM = 8;
    public static final int TYPE_EDIT_ANNOUNCEMENT = 9;
    /**
     * Both wall types open WallFragment, each with a different name and tag filter.
     */
    public static final int TYPE_NOTICEBOARD = 10;
    public static final int TYPE_FLIPLEARN_WALL = 11;

    /**
     * Read from the message_type extra; only the album detail title depends on it.
     */
    private String messageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A bundle without the type reads as 0, which matches no case, so getFragment returns
            // null.
            fragmentType = bundle.getInt(KEY_FRAGMENT_TYPE);
            // Both fields must be set before getFragment, because it calls setToolBarTitle, which
            // reads them.
            messageType = bundle.getString("message_type");
            addFragment(getFragment(fragmentType, bundle));
        } else {
            // With no extras there is nothing to show, so the activity closes.
            finish();
        }

    }

    private BaseFragment getFragment(int fragmentType, final Bundle bundle) {
        BaseFragment fragment = null;
        // The three detail types share AnnouncementDetailsFragment, and the six create and edit
        // types share TagsCreateEditFragment.
        switch (fragmentType) {
            case TYPE_ANNOUNCEMENT_DETAIL:
            case TYPE_HOMEWORK_DETAIL:
            case TYPE_ALBUM_DETAIL:
                fragment = new AnnouncementDetailsFragment();
                break;
            case TYPE_CREATE_ALBUM:
            case TYPE_CREATE_HOMEWORK:
            case TYPE_CREATE_ANNOUNCEMENT:
            case TYPE_EDIT_ALBUM:
            case TYPE_EDIT_HOMEWORK:
            case TYPE_EDIT_ANNOUNCEMENT:
                fragment = new TagsCreateEditFragment();
                break;
            case TYPE_NOTICEBOARD:
                // The second argument lists four tags separated by |, while the Fliplearn wall
                // below passes a single tag.
                fragment = new WallFragment();
                ((WallFragment) fragment).setWallData("home_wall", "#album|#homework|#announcement|#flipSchool");
                break;
            case TYPE_FLIPLEARN_WALL:
                fragment = new WallFragment();
                ((WallFragment) fragment).setWallData("fliplearn_wall", "#fliplearn");
                break;


        }

        if (fragment != null) {
            // The activity's own extras become the fragment's arguments unchanged, and the title
            // is set only when a fragment was built.
            fragment.setArguments(bundle);
            setTitle(setToolBarTitle());
        }
        return fragment;
    }


    @Override
    public String setToolBarTitle() {
        switch (fragmentType) {
            case TYPE_ANNOUNCEMENT_DETAIL:
                return getResources().getString(R.string.announcement_detail);
            case TYPE_HOMEWORK_DETAIL:
                return getResources().getString(R.string.homework_detail);
            case TYPE_ALBUM_DETAIL:
                // Album details for a #fliplearn or #flipSchool message, in any letter case, take
                // the generic text title; a null messageType falls back to the album title.
                if (messageType != null && (messageType.equalsIgnoreCase("#fliplearn") || messageType.equalsIgnoreCase("#flipSchool"))) {
                    return getResources().getString(R.string.text_detail);
                } else {
                    return getResources().getString(R.string.album_detail);
                }
            case TYPE_CREATE_ALBUM:
                return getResources().getString(R.string.create_gallery_title);
            case TYPE_CREATE_HOMEWORK:
                return getResources().getString(R.string.create_homework_title);
            case TYPE_CREATE_ANNOUNCEMENT:
                return getResources().getString(R.string.create_announcement_title);
            case TYPE_EDIT_ALBUM:
                return getResources().getString(R.string.edit_album_title);
            case TYPE_EDIT_HOMEWORK:
                return getResources().getString(R.string.edit_homework_title);
            case TYPE_EDIT_ANNOUNCEMENT:
                return getResources().getString(R.string.edit_announcement_title);
            case TYPE_NOTICEBOARD:
                return "School Noticeboard";
            case TYPE_FLIPLEARN_WALL:
                return "Fliplearn Wall";

        }
        // An unknown type gets an empty title.
        return "";
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before and after dispatch, so the check applies only when an EditText held
        // focus as the touch began and some view holds focus afterwards.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        View w = getCurrentFocus();
        if (v instanceof EditText && w != null) {
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the focused view's parent coordinates. For a view
            // at screen x 100 with left 20, a touch at raw x 50 gives 50 + 20 - 100 = -30, which
            // is left of 20 and so outside.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            // hide the keyboard when a touch ends outside the focused text field
            if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                DisplayUtils.hideKeyboard(this);
            }
        }
        // The normal dispatch result is returned whether or not the keyboard was hidden.
        return ret;
    }
}
