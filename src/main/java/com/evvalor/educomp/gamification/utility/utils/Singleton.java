package com.evvalor.educomp.gamification.utility.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Subject;
import com.evvalor.educomp.gamification.dashboard.models.user.User;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One process-wide instance, created when the class loads. It holds the current user, the app
 * configuration and the chapter level, next to static lookup and formatting helpers.
 */
public class Singleton {


    private static final Singleton ourInstance = new Singleton();

    public boolean isFriendListRecieved = false;

    /**
     * Returns the subject when searching through array with subject id
     *
     * @param subjects
     * @param subjectId
     * @return
     */
    public static Subject getSubjectById(ArrayList<Subject> subjects, String subjectId) {
        // Matching ignores case. Returns the first match, or null when nothing matches or the list
        // is empty. Every subject needs a non-null id or this throws.
        for (Subject subject : subjects) {
            if (subject.getSubjectId().equalsIgnoreCase(subjectId)) {
                return subject;
            }
        }
        return null;
    }

    /**
     * Returns the current date in the format "dd-MM-yyyy HH:mm".
     *
     * @return
     */
    public static String getCurrentDate() {
        // Uses the device's default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        return simpleDateFormat.format(new Date());
    }

    /**
     * Returns the chapter with the id passed
     *
     * @param chapters
     * @param chapterId
     * @return
     */
    public static Chapter getChapterFromArray(ArrayList<Chapter> chapters, String chapterId) {

        // Same rules as getSubjectById: case-insensitive, first match wins, null when absent.
        for (Chapter chapter : chapters) {
            if (chapter.getChapterId().equalsIgnoreCase(chapterId)) {
                return chapter;
            }
        }
        return null;
    }

    /**
     * Formats the time given in seconds as "m min s Sec", or "s Sec" under a minute
     *
     * @param _time
     * @return
     */
    public static String timeFormatter(String _time) {

        int mins;
        int secs;
        // Throws NumberFormatException on null or non-numeric input. For example, "125" gives "2
        // min 5 Sec" and "45" gives "45 Sec".
        int duration = Integer.parseInt(_time);

        mins = duration / 60;
        secs = duration % 60;
        return (mins > 0) ? String.valueOf(mins) + " min " + String.valueOf(secs) + " Sec"
                : String.valueOf(secs) + " Sec";
    }

    // private constructor
    private Singleton() {
    }

    private User user;
    AppConfiguration appConfiguration = null;
    private String currentChapterLevel;

    public static Singleton getInstance() {
        return ourInstance;
    }

    public int getImage(Activity activity, String imageName) {

        // getIdentifier returns 0 for an unknown name, and that is replaced with the greenbelt
        // drawable, so callers always get a usable id.
        int drawableResourceId = activity.getResources().getIdentifier(imageName, "drawable", activity.getPackageName());
        return (drawableResourceId == 0) ? R.drawable.greenbelt : drawableResourceId;
    }

    public User getUser() {
        // Created on first access, so callers never get null.
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public AppConfiguration getAppConfiguration() {
        if (appConfiguration == null) {
            appConfiguration = new AppConfiguration();
        }
        return appConfiguration;
    }

    /**
     * Helps in converting dp to px
     *
     * @param dp
     * @param context
     * @return
     */
    public static int dpToPx(int dp, Context context) {
        // Scales by logical density dpi over 160. For example, with densityDpi 320, 10 dp becomes 20 px.
        float px = dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    /**
     * Helps in converting px to dp
     *
     * @param px
     * @param context
     * @return
     */
    public int pxToDp(int px, Context context) {
        // The inverse of dpToPx. With densityDpi 320, 20 px gives 10 dp.
        float dp = px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(dp);
    }

    public String getCurrentChapterLevel() {
        return currentChapterLevel;
    }

    public void setCurrentChapterLevel(String currentChapterLevel) {
        this.currentChapterLevel = currentChapterLevel;
    }
}
