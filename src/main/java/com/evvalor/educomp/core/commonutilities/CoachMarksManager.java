/*
 * Lazily creates one instance and, on that first call, turns the stored JSON into a map from page
 * name to its marks. Screens ask checkForCoachMarksForPage or getCTAListForPage for their marks
 * and use the id-keyed flags to skip marks already seen. createShowCaseView replaces any showcase
 * on screen, and hideShowCaseView removes it.
 */
package com.evvalor.educomp.core.commonutilities;

import android.app.Activity;
import android.view.View;

import com.evvalor.educomp.core.model.io.response.CoachMarksResponse;
import com.evvalor.educomp.util.PreferenceUtils;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.Target;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Coach marks by page, read from the CoachMarksResponse JSON the app keeps in the device
 * preference "coach_marks_data" (built when first used and again by createMapsForCoachMarks after
 * new data is stored). Which marks were shown is kept per mark id in the device preferences
 * ("coach_marks_" + id), so it outlives a logout. One ShowcaseView is shown at a time.
 */
public class CoachMarksManager {
    private static CoachMarksManager sInstance;
    /**
     * Page name mapped to its marks in JSON order; several CoachMark entries for the same page
     * merge into one list.
     */
    private final Map<String, List<CoachMarksResponse.CtaList>> mPageMarks = new HashMap<>();
    private ShowcaseView mShowcaseView;

    public static CoachMarksManager getInstance() {
        if (sInstance == null) {
            sInstance = new CoachMarksManager();
            // The map is built only here; later changes to the stored JSON take effect only after
            // another createMapsForCoachMarks call.
            sInstance.createMapsForCoachMarks();
        }
        return sInstance;
    }

    public void createMapsForCoachMarks() {
        // Cleared first so a rebuild replaces the old marks rather than appending; with no stored
        // JSON or no coachMark array the map ends up empty.
        mPageMarks.clear();
        String json = PreferenceUtils.getDeviceSharedPreferences(PreferenceUtils.COACH_MARKS_DATA);
        // Gson throws JsonSyntaxException on malformed JSON.
        CoachMarksResponse response = json == null ? null : new Gson().fromJson(json, CoachMarksResponse.class);
        if (response == null || response.coachMark == null) {
            return;
        }
        for (CoachMarksResponse.CoachMark coachMark : response.coachMark) {
            // Entries lacking a page or a ctaList are skipped.
            if (coachMark.page != null && coachMark.ctaList != null) {
                List<CoachMarksResponse.CtaList> marks = mPageMarks.get(coachMark.page);
                if (marks == null) {
                    marks = new ArrayList<>();
                    mPageMarks.put(coachMark.page, marks);
                }
                // Two entries for "home" with 2 and 3 marks give "home" one list of 5.
                marks.addAll(coachMark.ctaList);
            }
        }
    }

    public boolean checkForCoachMarksForPage(String page) {
        List<CoachMarksResponse.CtaList> marks = mPageMarks.get(page);
        return marks != null && !marks.isEmpty();
    }

    public List<CoachMarksResponse.CtaList> getCTAListForPage(String page) {
        List<CoachMarksResponse.CtaList> marks = mPageMarks.get(page);
        // An unknown page gets a fresh empty list; a known page gets the stored list itself, so a
        // caller's changes to it alter the map.
        return marks == null ? new ArrayList<CoachMarksResponse.CtaList>() : marks;
    }

    public boolean isCoachMarkShown(int id) {
        // Defaults to false, so a mark never recorded counts as not shown; id 7 reads the key
        // COACH_MARKS_KEY + 7.
        return PreferenceUtils.getDeviceSharedPreferences(PreferenceUtils.COACH_MARKS_KEY + id, false);
    }

    public void setCoachMarkShown(int id, boolean shown) {
        PreferenceUtils.addToDeviceSharedPreferences(PreferenceUtils.COACH_MARKS_KEY + id, shown);
    }

    public void createShowCaseView(Activity activity, Target target, String title, String description, View.OnClickListener gotItListener) {
        // Hiding first keeps at most one showcase on screen and referenced.
        hideShowCaseView();
        mShowcaseView = new ShowcaseView.Builder(activity)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentTitle(title)
                .setContentText(description)
                .setOnClickListener(gotItListener)
                .build();
        mShowcaseView.setButtonText("Got it");
    }

    public void hideShowCaseView() {
        if (mShowcaseView != null) {
            mShowcaseView.hide();
            // Dropping the reference after hiding makes a second call do nothing.
            mShowcaseView = null;
        }
    }
}
