package com.evvalor.educomp.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.ui.BottomSheetFilter;
import com.evvalor.educomp.content.ui.ContentForumDetailsActivity;
import com.evvalor.educomp.content.ui.ContentFourmActivity;
import com.evvalor.educomp.content.ui.ForumCameraActivity;
import com.evvalor.educomp.content.ui.ForumPostCreateActivity;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.evvalor.educomp.util.PreferenceUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

public class ForumJobsTest extends ForumTestCase {

    private static final String OTHERS = "How do I add fractions with different denominators?";
    private static final String MINE = "Why is a shadow always dark?";

    private static ContentFourmActivity forum() {
        ContentFourmActivity forum = launch(ContentFourmActivity.class, intent(ContentFourmActivity.class));
        ViewPager pager = forum.findViewById(R.id.home_viewpager);
        waitFor("the tabs and the doubts", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3 && shows(forum, OTHERS));
        return forum;
    }

    private static View tab(ContentFourmActivity forum, int i) {
        return ((Fragment) ((ViewPager) forum.findViewById(R.id.home_viewpager)).getAdapter().instantiateItem(forum.findViewById(R.id.home_viewpager), i)).getView();
    }




    @Test
    public void postADoubtWithSubjectAndChapter() {
        ForumPostCreateActivity post = launch(ForumPostCreateActivity.class, intent(ForumPostCreateActivity.class));
        FlipCustomSpinner subjects = post.findViewById(R.id.subjectSpinner);
        FlipCustomSpinner chapters = post.findViewById(R.id.chapterSpinner);
        waitFor("subjects", () -> subjects.getAdapter() != null && subjects.getCount() == 2);
        subjects.setSelection(1);
        waitFor("Mathematics' chapters", () -> chapters.getAdapter() != null && chapters.getCount() == 2);
        chapters.setSelection(2);
        ((EditText) post.findViewById(R.id.edt_text)).setText("What is a recurring decimal?");
        post.findViewById(R.id.post_submit_text).performClick();
        waitFor("the new doubt on the server", () -> doubt("What is a recurring decimal?") != null);
        assertEquals("312", doubt("What is a recurring decimal?").get("guruChapterId").getAsString());
    }

}
