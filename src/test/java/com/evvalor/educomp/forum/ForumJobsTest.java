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
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvalor.educomp.R;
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

    private static View sheet(ContentFourmActivity forum) {
        for (Fragment f : forum.getSupportFragmentManager().getFragments()) {
            Fragment sheet = f.getChildFragmentManager().findFragmentByTag("Sort/Filter");
            if (sheet != null) {
                return sheet.getView();
            }
        }
        return null;
    }

    /** Taps the row of the list showing the text (or the row's view with the given id). */
    private static void tap(RecyclerView list, String text, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) {
                (id == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(id)).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static View tab(ContentFourmActivity forum, int i) {
        return ((Fragment) ((ViewPager) forum.findViewById(R.id.home_viewpager)).getAdapter().instantiateItem(forum.findViewById(R.id.home_viewpager), i)).getView();
    }


    @Test
    public void forumListsDoubtsByTab() {
        ContentFourmActivity forum = forum();
        waitFor("my doubts", () -> shows(tab(forum, 1), MINE));
        assertTrue(shows(tab(forum, 0), MINE));
        assertFalse(shows(tab(forum, 1), OTHERS));
    }

    @Test
    public void sortByMostAnsweredPutsTheAnsweredDoubtFirst() {
        ContentFourmActivity forum = forum();
        RecyclerView doubts = tab(forum, 0).findViewById(R.id.recycler_forum);
        tab(forum, 0).findViewById(R.id.filter).performClick();
        View[] sheet = new View[1];
        waitFor("the sort options", () -> (sheet[0] = sheet(forum)) != null && shows(sheet[0], "Most answered"));
        RecyclerView options = sheet[0].findViewById(R.id.detailList);
        tap(options, "Most answered", 0);
        waitFor("the choice", () -> shows(options, "Most answered") && ((RadioButton) options.getChildAt(1).findViewById(R.id.radioBox)).isChecked());
        sheet[0].findViewById(R.id.ask_doubt).performClick();
        waitFor("the answered doubt first", () -> shows(doubts, OTHERS) && has(doubts.getChildAt(0), OTHERS));
    }

    @Test
    public void filterBySubjectAndChapterListsItsDoubts() {
        ContentFourmActivity forum = forum();
        RecyclerView doubts = tab(forum, 0).findViewById(R.id.recycler_forum);
        tab(forum, 0).findViewById(R.id.filter).performClick();
        View[] sheet = new View[1];
        waitFor("the subjects", () -> (sheet[0] = sheet(forum)) != null && shows(sheet[0].findViewById(R.id.filterSortList), "Mathematics"));
        tap(sheet[0].findViewById(R.id.filterSortList), "Mathematics", 0);
        RecyclerView chapters = sheet[0].findViewById(R.id.detailList);
        waitFor("its chapters", () -> shows(chapters, "Fractions"));
        tap(chapters, "Fractions", R.id.checkBox);
        sheet[0].findViewById(R.id.ask_doubt).performClick();
        waitFor("the chapter's doubts only", () -> shows(doubts, OTHERS) && !has(doubts, MINE));
    }

    @Test
    public void askByPhotoUploadsItAndShowsSimilarDoubts() {
        PreferenceUtils.addToDeviceSharedPreferences("showTips", true);
        ForumCameraActivity camera = launch(ForumCameraActivity.class, intent(ForumCameraActivity.class).putExtra("show_search_text", true));
        camera.findViewById(R.id.camera_shutter).performClick();
        Intent[] crop = new Intent[1];
        waitFor("the cropper", () -> (crop[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop[0]).setup().get();
        shadowOf(camera).receiveResult(crop[0], shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor("the upload", camera::isFinishing);
        Intent result = shadowOf(camera).getResultIntent();
        String set = result.getStringExtra("asset_set_code");
        assertNotNull(server.store().find("assets", "setCode", set));
        ForumPostCreateActivity similar = launch(ForumPostCreateActivity.class, intent(ForumPostCreateActivity.class).putExtra("isSimilarDoubts", true).putExtras(result));
        waitFor("similar doubts", () -> shows(similar, OTHERS));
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

    @Test
    public void doubtDetailShowsAnswersAndFollows() {
        ContentFourmActivity forum = forum();
        tap(tab(forum, 0).findViewById(R.id.recycler_forum), OTHERS, 0);
        ContentForumDetailsActivity detail = next(ContentForumDetailsActivity.class);
        waitFor("the doubt and its answer", () -> shows(detail, OTHERS) && shows(detail, "Make the denominators equal first."));
        detail.findViewById(R.id.moreButton).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Follow", menu.getMenu().getItem(0).getTitle().toString());
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        waitFor("the follow on the server", () -> server.store().find("follows", "messageCode", "DBT-1") != null);
    }
}
