/*
 * Drives a row of filter groups for a ResourceSet, each a layout holding a text and an icon, for
 * videos, web links, MCQs and synopsis. Once the views are looked up from the activity,
 * setFiltersVisibilities enables only the groups whose list is non-empty and clears any selection.
 * A shared click listener reacts to taps, and getFilteredList marks one group selected, records
 * its type and returns the matching list. performClick simulates a tap so the same listener path
 * runs, and the recorded type is the only state kept between calls.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceSet;

import java.util.ArrayList;

/**
 * Resource filter view class holds all the resource filter types and
 * determine which filter is selected or not selected.
 */
public class ResourceTypeFilter
{
    /**
     * Holds the type last passed to getFilteredList, or 0 after setFiltersVisibilities resets it;
     * it is stored even when the type matches no case.
     */
    private int mCurrentFilterType;

    //Videos filter views
    private LinearLayout mVideosLayout;
    private TextView     mVideosTxt;
    private ImageView    mVideosImg;

    //Weblinks filter views
    private LinearLayout mWeblinksLayout;
    private TextView     mWeblinksTxt;
    private ImageView    mWeblinksImg;

    //MCQs filter views
    private LinearLayout mMCQsLayout;
    private TextView     mMCQsTxt;
    private ImageView    mMCQsImg;

    //Synopsis filter views
    private LinearLayout mSynopsisLayout;
    private TextView     mSynopsisTxt;
    private ImageView    mSynopsisImg;

    /**
     * The diagram maker views are used only in getFilteredList, and only when the text and image
     * are both non-null.
     */
    private ImageView mDiagMakerImg;
    private LinearLayout mDiagMakerLayout;
    private TextView  mDiagMakerTxt;

    /**
     * Constructor
     * @param activity activity holding the filter views
     */
    public ResourceTypeFilter(Activity activity)
    {
        // findViewById returns null for ids absent from the activity's current content view, so
        // this must run after the layout is set; otherwise a null here fails later with a
        // NullPointerException in the setters below.
        mVideosLayout = (LinearLayout)activity.findViewById(R.id.videosLayout);
        mVideosTxt    = (TextView)    activity.findViewById(R.id.videos);
        mVideosImg    = (ImageView)   activity.findViewById(R.id.videoIcon);

        mWeblinksLayout = (LinearLayout)activity.findViewById(R.id.weblinkLayout);
        mWeblinksTxt    = (TextView)    activity.findViewById(R.id.weblink);
        mWeblinksImg    = (ImageView)   activity.findViewById(R.id.weblinkIcon);

        mMCQsLayout = (LinearLayout)activity.findViewById(R.id.mcqsLayout);
        mMCQsTxt    = (TextView)    activity.findViewById(R.id.mcqs);
        mMCQsImg    = (ImageView)   activity.findViewById(R.id.mcqsIcon);

        mSynopsisLayout = (LinearLayout)activity.findViewById(R.id.synopsisLayout);
        mSynopsisTxt    = (TextView)    activity.findViewById(R.id.synopsis);
        mSynopsisImg    = (ImageView)   activity.findViewById(R.id.synopsisIcon);
    }

    /**
     * Returns the type stored by the latest getFilteredList call, or 0 if setFiltersVisibilities
     * has run since then.
     */
    public int getAppliedFilterType()
    {
        return mCurrentFilterType;
    }

    /**
     * Assign click listener on resource filter views.
     * @param listener click listener
     */
    public void setOnClickListener(View.OnClickListener listener)
    {
        // Android's View.setOnClickListener also makes a view clickable, so calling this after
        // setFiltersVisibilities would undo the non-clickable state given to empty groups; call it
        // first.
        mVideosLayout.setOnClickListener(listener);
        mWeblinksLayout.setOnClickListener(listener);
        mMCQsLayout.setOnClickListener(listener);
        mSynopsisLayout.setOnClickListener(listener);
    }

    /**
     * Enable or disable filters group views as per availability of model list
     * @param resourceSet resource set model list
     */
    public void setFiltersVisibilities(ResourceSet resourceSet)
    {
        //First Reset all views
        mCurrentFilterType = 0;
        // Clearing the selection together with the stored type keeps the views from showing a
        // filter that may not fit the new set.
        setSelectionOnAllViews(false);

        //Apply filter for Videos
        if (resourceSet.getVideosList().size() == 0)
        {
            // An empty list makes the group non-clickable and non-focusable and disables its text
            // and icon. Because size() is called here, resourceSet and each of its four lists must
            // be non-null. For example, a set with no videos but three web links disables the
            // videos group and enables the web links group.
            mVideosLayout.setClickable(false);
            mVideosLayout.setFocusable(false);
            mVideosImg.setEnabled(false);
            mVideosTxt.setEnabled(false);
        }
        else
        {
            mVideosLayout.setClickable(true);
            mVideosLayout.setFocusable(true);
            mVideosImg.setEnabled(true);
            mVideosTxt.setEnabled(true);
        }

        //Apply filter for Synopsis
        if (resourceSet.getTopicSynopsisList().size() == 0)
        {
            mSynopsisLayout.setClickable(false);
            mSynopsisLayout.setFocusable(false);
            mSynopsisTxt.setEnabled(false);
            mSynopsisImg.setEnabled(false);
        }
        else
        {
            mSynopsisLayout.setClickable(true);
            mSynopsisLayout.setFocusable(true);
            mSynopsisTxt.setEnabled(true);
            mSynopsisImg.setEnabled(true);
        }

        //Apply filter for MCQs
        if (resourceSet.getMcqTestsList().size() == 0)
        {
            mMCQsLayout.setClickable(false);
            mMCQsLayout.setFocusable(false);
            mMCQsTxt.setEnabled(false);
            mMCQsImg.setEnabled(false);
        }
        else
        {
            mMCQsLayout.setClickable(true);
            mMCQsLayout.setFocusable(true);
            mMCQsImg.setEnabled(true);
            mMCQsTxt.setEnabled(true);
        }

        //Apply filter for Weblinks
        if (resourceSet.getWeblinksList().size() == 0)
        {
            mWeblinksLayout.setClickable(false);
            mWeblinksLayout.setFocusable(false);
            mWeblinksTxt.setEnabled(false);
            mWeblinksImg.setEnabled(false);
        }
        else
        {
            mWeblinksLayout.setClickable(true);
            mWeblinksLayout.setFocusable(true);
            mWeblinksImg.setEnabled(true);
            mWeblinksTxt.setEnabled(true);
        }
    }

    /**
     * Reset filter views selection state.
     * @param isSelectFilter whether the filter is selected or disselected
     */
    private void setSelectionOnAllViews(boolean isSelectFilter)
    {
        // Only the text and icon of the four groups change; the layouts and the diagram maker
        // views keep their selected state.
        mVideosImg.setSelected(isSelectFilter);
        mVideosTxt.setSelected(isSelectFilter);
        mWeblinksImg.setSelected(isSelectFilter);
        mWeblinksTxt.setSelected(isSelectFilter);
        mMCQsTxt.setSelected(isSelectFilter);
        mMCQsImg.setSelected(isSelectFilter);
        mSynopsisTxt.setSelected(isSelectFilter);
        mSynopsisImg.setSelected(isSelectFilter);
    }

    /**
     * Return the model list as per selected filter type.
     * Filter types: 1 synopsis, 2 videos, 3 diagram maker, 4 weblinks, 5 MCQs.
     * @param mSetModel resource set model list
     * @param filterType filter type to apply
     * @return the matching list, or null for any other filter type
     */
    public ArrayList<ResourceModel> getFilteredList(ResourceSet mSetModel, int filterType)
    {
        // Stays null when filterType matches none of the five cases, so callers must handle a null
        // result.
        ArrayList<ResourceModel> modelList = null;
        this.mCurrentFilterType = filterType;
        // Every group is deselected first, so at most one group ends up selected. An unknown type
        // therefore leaves no group selected while still being stored.
        setSelectionOnAllViews(false);
        switch (filterType)
        {
            case ResourceType.TOPIC_SYNOPSIS:
            {
                mSynopsisTxt.setSelected(true);
                mSynopsisImg.setSelected(true);
                modelList = mSetModel.getTopicSynopsisList();
                break;
            }
            case ResourceType.VIDEOS:
            {
                mVideosImg.setSelected(true);
                mVideosTxt.setSelected(true);
                modelList = mSetModel.getVideosList();
                break;
            }
            case ResourceType.WEB_LINKS_LIST:
            {
                mWeblinksImg.setSelected(true);
                mWeblinksTxt.setSelected(true);
                modelList = mSetModel.getWeblinksList();
                break;
            }
            case ResourceType.MCQ_TEST:
            {
                mMCQsTxt.setSelected(true);
                mMCQsImg.setSelected(true);
                modelList = mSetModel.getMcqTestsList();
                break;
            }
            case ResourceType.DIAGRAM_MAKER:
            {
                // The diagram maker's text and icon are marked selected only when both are
                // non-null.
                if (mDiagMakerTxt != null && mDiagMakerImg != null)
                {
                    mDiagMakerTxt.setSelected(true);
                    mDiagMakerImg.setSelected(true);
                }
                // The diagram maker list is returned whether or not its views exist.
                modelList = mSetModel.getDiagramMakersList();
                break;
            }
        }

        return modelList;
    }

    /**
     * Simulates a tap on the group for the given type, which runs the listener registered through
     * setOnClickListener. View.performClick calls that listener even when the group was made
     * non-clickable, so this can reach a group whose list is empty. Diagram maker and unknown
     * types do nothing here.
     */
    public void performClick(int filterType)
    {
        switch (filterType)
        {
            case ResourceType.TOPIC_SYNOPSIS:
            {
                mSynopsisLayout.performClick();
                break;
            }
            case ResourceType.VIDEOS:
            {
                mVideosLayout.performClick();
                break;
            }
            case ResourceType.WEB_LINKS_LIST:
            {
                mWeblinksLayout.performClick();
                break;
            }
            case ResourceType.MCQ_TEST:
            {
                mMCQsLayout.performClick();
                break;
            }
        }
    }
}
