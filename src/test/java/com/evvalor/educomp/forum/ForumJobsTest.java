/*
 * Runs the doubt forum flows against the server of ForumTestCase. The flows list doubts by tab,
 * sort and filter through a sheet, ask by photo or by text through the camera and crop screens,
 * read a doubt's answers and follow it, edit a doubt with a new photo, and let a teacher ban a
 * student. The private helpers share the navigation: forum opens the screen and waits for it to
 * load, tab and sheet find views inside fragments, and camera and similar run the ask flow.
 * Robolectric does not pass activity results between launched screens, so each result is handed
 * back by hand with receiveResult: crop to camera, then camera to forum or to the edit form. Tests
 * that change the server's store reseed the affected collection afterwards.
 */
package com.evvalor.educomp.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.ui.ContentForumDetailsActivity;
import com.evvalor.educomp.content.ui.ContentFourmActivity;
import com.evvalor.educomp.content.ui.ForumCameraActivity;
import com.evvalor.educomp.content.ui.ForumPostCreateActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ForumJobsTest extends ForumTestCase {

    /**
     * Title of the seeded doubt posted by another user, a teacher, and answered with a verified
     * answer.
     */
    private static final String OTHERS = "How do I add fractions with different denominators?";
    /**
     * Title of the signed-in user's own seeded doubt, which has no answer.
     */
    private static final String MINE = "Why is a shadow always dark?";

    /** The forum, opened from the home's Doubt Forum row. */
    private static ContentFourmActivity forum() {
        tapInRow(logInToHome("asha.rao", "Asha@1234"), 7, "Doubt Forum"); // the home's row, scrolled to
        ContentFourmActivity forum = launch(ContentFourmActivity.class, startedOf(ContentFourmActivity.class));
        ViewPager pager = forum.findViewById(R.id.home_viewpager);
        // Waits for all three tabs and for the other user's doubt, so every test starts on a
        // loaded list.
        waitFor("the tabs and the doubts", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3 && shows(forum, OTHERS));
        return forum;
    }

    /** The sort and filter sheet, once it shows. */
    private static View sheet(ContentFourmActivity forum) {
        // A one-element array lets the lambda hand the found view back, because a lambda cannot
        // assign a local variable.
        View[] sheet = new View[1];
        waitFor("the sort and filter sheet", () -> {
            // The sheet is a child fragment tagged "Sort/Filter" under one of the activity's
            // fragments, so each child manager is searched. A match counts only once its view has
            // been created.
            for (Fragment f : forum.getSupportFragmentManager().getFragments()) {
                Fragment found = f.getChildFragmentManager().findFragmentByTag("Sort/Filter");
                if (found != null && found.getView() != null) {
                    sheet[0] = found.getView();
                    return true;
                }
            }
            return false;
        });
        return sheet[0];
    }

    private static View tab(ContentFourmActivity forum, int i) {
        // Asks the pager's adapter for the page at index i and returns that fragment's view. Tab 0
        // lists all doubts and tab 1 the user's own, as forumListsDoubtsByTab checks.
        return ((Fragment) ((ViewPager) forum.findViewById(R.id.home_viewpager)).getAdapter().instantiateItem(forum.findViewById(R.id.home_viewpager), i)).getView();
    }

    /** Asks a doubt from the forum: the camera opens (the user allows it), and returns the camera. */
    private static ForumCameraActivity camera(ContentFourmActivity forum, Intent[] request) {
        // Grants the camera and storage permissions first, so the camera screen does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(forum, "Ask your doubt");
        // The request intent is stored in the caller's array because the camera's result must
        // later be delivered against this same intent.
        request[0] = startedOf(ForumCameraActivity.class);
        return launch(ForumCameraActivity.class, request[0]);
    }

    /** The camera's answer goes back to the forum, which opens the similar doubts' screen. */
    private static ForumPostCreateActivity similar(ContentFourmActivity forum, Intent request, ForumCameraActivity camera) {
        // The camera's result code and intent are read only once it is finishing.
        waitFor("the camera's answer", camera::isFinishing);
        shadowOf(forum).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        return launch(ForumPostCreateActivity.class, startedOf(ForumPostCreateActivity.class));
    }

    @Test
    public void forumListsDoubtsByTab() {
        ContentFourmActivity forum = forum();
        waitFor("my doubts", () -> shows(tab(forum, 1), MINE));
        assertTrue(shows(tab(forum, 0), MINE));
        assertFalse(shows(tab(forum, 1), OTHERS));
        View teachers = row(tab(forum, 0).findViewById(R.id.recycler_forum), OTHERS); // Ravi's doubt, its answer verified
        assertNotNull(find(teachers, "Teacher")); // under his name
        assertNotNull(find(teachers, "Resolved"));
        assertNull(find(row(tab(forum, 0).findViewById(R.id.recycler_forum), MINE), "Resolved")); // Asha's, with no answer
    }

    @Test
    public void sortByMostAnsweredPutsTheAnsweredDoubtFirst() {
        ContentFourmActivity forum = forum();
        RecyclerView doubts = tab(forum, 0).findViewById(R.id.recycler_forum);
        tap(tab(forum, 0), "Sort / Filter");
        tap(sheet(forum).findViewById(R.id.detailList), "Most answered");
        tap(sheet(forum), "Apply");
        // getChildAt(0) is the first row laid out, so the answered doubt must be at the top of the
        // list.
        waitFor("the answered doubt first", () -> shows(doubts, OTHERS) && has(doubts.getChildAt(0), OTHERS));
    }

    @Test
    public void filterBySubjectAndChapterListsItsDoubts() {
        ContentFourmActivity forum = forum();
        RecyclerView doubts = tab(forum, 0).findViewById(R.id.recycler_forum);
        tap(tab(forum, 0), "Sort / Filter");
        View sheet = sheet(forum);
        tap(sheet.findViewById(R.id.filterSortList), "Mathematics");
        assertEquals("[]", blanks(sheet.findViewById(R.id.filterSortList)).toString()); // each subject row shows its name alone
        tap(sheet.findViewById(R.id.detailList), "Fractions");
        tap(sheet, "Sort by"); // the sort tab: the sort choices again, in place of the chapters
        tap(sheet.findViewById(R.id.detailList), "Most answered");
        tap(sheet, "Apply");
        // After filtering by the chapter, the other user's doubt shows and the user's own doubt,
        // filed under another subject, is gone.
        waitFor("the chapter's doubts only", () -> shows(doubts, OTHERS) && !has(doubts, MINE));
    }

    @Test
    public void askByPhotoUploadsItAndShowsSimilarDoubts() {
        ContentFourmActivity forum = forum();
        Intent[] request = new Intent[1];
        ForumCameraActivity camera = camera(forum, request);
        tap(camera, R.id.camera_shutter);
        Intent crop = startedOf(CropImageActivity.class); // passes over the tips page the camera opens on first use
        Activity cropper = launch(CropImageActivity.class, crop);
        // The cropped image goes back to the camera by hand; only then does the camera finish with
        // its own result.
        shadowOf(camera).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ForumPostCreateActivity similar = similar(forum, request[0], camera);
        waitFor("similar doubts", () -> shows(similar, OTHERS));
        // The asset set code the camera returns must exist in the server's assets, which shows the
        // photo was uploaded.
        String set = shadowOf(camera).getResultIntent().getStringExtra("asset_set_code");
        assertNotNull(server.store().find("assets", "setCode", set));
    }

    @Test
    public void askByTextThenPostTheDoubtWithSubjectAndChapter() {
        ContentFourmActivity forum = forum();
        Intent[] request = new Intent[1];
        ForumCameraActivity camera = camera(forum, request);
        tap(camera, "Search by text");
        // The text search box is looked up in the platform fragment manager, not the support one,
        // under the tag "text_search".
        waitFor("the search box", () -> camera.getFragmentManager().findFragmentByTag("text_search") != null);
        View search = camera.getFragmentManager().findFragmentByTag("text_search").getView();
        ((EditText) search.findViewById(R.id.edt_text)).setText("What is a recurring decimal?");
        tap(search, "Search");
        ForumPostCreateActivity post = similar(forum, request[0], camera); // no similar doubt: the form, with the text
        tap(post, R.id.subjectSpinner);
        tap("Mathematics");
        tap(post, R.id.chapterSpinner);
        tap("Decimals");
        assertEquals("[]", blanks(post.getWindow().getDecorView()).toString());
        tap(post, "Post");
        waitFor("the new doubt on the server", () -> doubt("What is a recurring decimal?") != null);
        // The server's copy of the posted doubt must carry the chapter id 312.
        assertEquals("312", doubt("What is a recurring decimal?").get("guruChapterId").getAsString());
        waitFor("the form's success", () -> shows(post, "Doubt Posted"));
        advance(2000); // then it opens the forum again
        ContentFourmActivity again = launch(ContentFourmActivity.class, startedOf(ContentFourmActivity.class));
        waitFor("the new doubt", () -> shows(again, "What is a recurring decimal?"));
        assertNotNull(find(row(tab(again, 0).findViewById(R.id.recycler_forum), "What is a recurring decimal?"), "Student")); // under Asha's name
    }

    @Test
    public void doubtDetailShowsAnswersAndFollows() {
        ContentFourmActivity forum = forum();
        tap(tab(forum, 0).findViewById(R.id.recycler_forum), OTHERS);
        ContentForumDetailsActivity detail = launch(ContentForumDetailsActivity.class, startedOf(ContentForumDetailsActivity.class));
        waitFor("the doubt and its answer", () -> shows(detail, OTHERS) && shows(detail, "Make the denominators equal first."));
        assertFalse(detail.findViewById(R.id.no_data_view).isShown()); // it loaded: no empty or retry message
        assertNotNull(find(detail.findViewById(R.id.recycler_forum), "Resolved")); // Ravi verified the answer to his doubt
        assertNotNull(find(detail.findViewById(R.id.card_view_frame), "Resolved")); // so the doubt says so
        assertNotNull(find(detail.findViewById(R.id.card_view_frame), "Teacher")); // under its poster's name
        assertNotNull(find(detail.findViewById(R.id.recycler_forum), "Parent")); // under the answer's, Meena's
        tap(detail, R.id.moreButton);
        tap("Follow");
        // The follow is stored under the doubt's message code, and that same code is passed to the
        // answer form below.
        waitFor("the follow on the server", () -> server.store().find("follows", "messageCode", "DBT-1") != null);
        tap(detail, "Post your answer"); // at the page's foot, below the doubt and its answers
        assertEquals("DBT-1", startedOf(ForumPostCreateActivity.class).getStringExtra("messageCode"));
    }

    @Test
    public void editMyDoubtAttachesTheNewPhoto() throws Exception {
        ContentFourmActivity forum = forum();
        tap(tab(forum, 0).findViewById(R.id.recycler_forum), MINE);
        ContentForumDetailsActivity detail = launch(ContentForumDetailsActivity.class, startedOf(ContentForumDetailsActivity.class));
        tap(detail, R.id.moreButton);
        tap("Edit");
        ForumPostCreateActivity edit = launch(ForumPostCreateActivity.class, startedOf(ForumPostCreateActivity.class));
        waitFor("the doubt's subject and chapter", () -> shows(edit, "Science") && shows(edit, "Light and Shadows"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(edit, "Add attachment"); // the doubt had no photo yet
        Intent request = startedOf(ForumCameraActivity.class);
        ForumCameraActivity camera = launch(ForumCameraActivity.class, request);
        tap(camera, R.id.camera_shutter);
        Intent crop = startedOf(CropImageActivity.class);
        Activity cropper = launch(CropImageActivity.class, crop);
        shadowOf(camera).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor("the camera's answer", camera::isFinishing);
        // The result goes to the edit form, not the forum, because the edit form started the
        // camera.
        shadowOf(edit).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        String set = shadowOf(camera).getResultIntent().getStringExtra("asset_set_code");
        // The messages collection is reseeded in finally even if the update fails, so the user's
        // own doubt has no photo for the other tests.
        try {
            tap(edit, "Update");
            waitFor("the photo on the doubt", () -> doubt(MINE).has("assetSetCode"));
            assertEquals(set, doubt(MINE).get("assetSetCode").getAsString());
        } finally {
            reseed("messages"); // her doubt as seeded for the other tests
        }
    }

    @Test
    public void teacherBansAStudentFromHerDoubt() throws Exception {
        Activity home = logInToHome("ravi.kumar", "Ravi@1234");
        tap(home, "Doubt Forum"); // the Learn tab's tile
        ContentFourmActivity forum = launch(ContentFourmActivity.class, startedOf(ContentFourmActivity.class));
        tap(forum, MINE); // Asha's doubt, in the Doubts tab
        ContentForumDetailsActivity detail = launch(ContentForumDetailsActivity.class, startedOf(ContentForumDetailsActivity.class));
        tap(detail, R.id.moreButton);
        tap("Ban user");
        tap("Reason for the ban");
        ((EditText) detail.getFragmentManager().findFragmentByTag("ban_user").getView().findViewById(R.id.edt_text)).setText("Rude replies");
        tap("Ban user"); // the dialog's button
        waitFor("the ban on the server", () -> server.store().find("bans", "uuid", "1001") != null);
        // The ban is stored under the banned user's uuid, 1001, and its by field holds the banning
        // teacher's uuid, 2001.
        assertEquals("2001", server.store().find("bans", "uuid", "1001").get("by").getAsString());
        assertEquals("Rude replies", server.store().find("bans", "uuid", "1001").get("reason").getAsString());
        waitFor("the reply", () -> "The user has been banned.".equals(ShadowToast.getTextOfLatestToast()));
        reseed("bans"); // Asha's doubts show again for the other tests
    }
}
