/*
 * Drives MessageChatActivity for one chat: the history shows and a message is marked read, text is
 * sent, two gallery pictures are sent with a caption, a refused file type is handled, and the
 * camera opens when no photo folder can be made. Results are checked both on screen (shows, row,
 * find) and in the server store (newestMessage, stored, findAll on assets). Picker and camera
 * results are delivered with Robolectric's receiveResult, using the very intent the activity
 * started, so that intent must be captured first.
 */
package com.evvalor.educomp.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.ui.UploadAttachmentFragment;
import com.evvalor.educomp.messages.ui.MessageChatActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Job: chat with one user (history, marked read, send; send pictures with a caption; a refused file takes no room; the camera without a photo folder). */
public class ChatJobTest extends SchoolCommsTestCase {

    @Test
    public void teacherReadsAndAnswers() {
        MessageChatActivity activity = openChatWithMeena();
        // The history loads asynchronously, so until polls for both messages.
        until("the history", () -> shows(activity, "Thank you, Mr Kumar!") && shows(activity, "Asha did well today"));
        // readBy is checked as JSON text that contains the reader's uuid, the same uuid that posts
        // the reply below.
        until("marked read", () -> stored("messages", "messageCode", "MSG-202").get("readBy").toString().contains("2001"));

        send(activity, "See you at the meeting.");
        JsonObject sent = newestMessage();
        assertEquals("2001", sent.get("postedByUuid").getAsString());
        assertTrue(sent.get("target").toString().contains("3001"));
        // Sending clears the message box.
        assertEquals("", ((EditText) activity.findViewById(R.id.new_msg_et)).getText().toString());
        // My reply, bound in a row that showed her message, shows no name; hers show hers.
        assertFalse(row(activity, "See you at the meeting.").findViewById(R.id.posted_by_name).isShown());
        // find returns non-null when some view in the row shows the text; here the other person's
        // row must show her name.
        assertNotNull(find(row(activity, "Thank you, Mr Kumar!"), "Meena Rao"));
    }

    @Test
    public void teacherSendsTwoPicturesWithACaption() throws Exception {
        MessageChatActivity activity = openChatWithMeena();
        // pickerFrom returns the intent started for the Gallery choice; receiveResult needs that
        // intent to route the result back to the activity.
        Intent pick = pickerFrom(activity, "Gallery");
        // The first URI starts the ClipData and the second is added as an item, giving two picked
        // images in the shape a multi-select picker returns.
        ClipData picked = ClipData.newRawUri("", picture("class"));
        picked.addItem(new ClipData.Item(picture("board")));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
        UploadAttachmentFragment files = (UploadAttachmentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.attachments_fragment);
        // The test waits for both attachments and an empty upload queue, so the message is sent
        // with its asset set complete.
        until("the uploads", () -> files.getAttachmentCount() == 2 && files.getQueue().isEmpty());

        send(activity, "Today's board work.");
        JsonObject sent = newestMessage();
        assertEquals("Today's board work.", sent.get("messageText").getAsString());
        // Both uploaded pictures are linked to the sent message through its assetSetCode.
        assertEquals(2, server.store().findAll("assets", "setCode", sent.get("assetSetCode").getAsString()).size());
        assertEquals("[]", blanks(activity.findViewById(R.id.recycler_chat)).toString());
    }

    @Test
    public void aRefusedFileLeavesTheChatItsRoom() throws Exception {
        MessageChatActivity activity = openChatWithMeena();
        Intent pick = pickerFrom(activity, "Gallery");
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.zip");
        // An empty .zip file; its format, not its content, is what gets refused.
        new FileOutputStream(notes).close();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        View files = activity.findViewById(R.id.attachment_container);
        // The test waits for both the refusal toast and the attachment container to be visible.
        until("the refusal", () -> "This attachment format is not supported".equals(ShadowToast.getTextOfLatestToast()) && files.isShown());
        // A short advance lets layout settle before sizes are measured.
        advance(100);
        View chat = activity.findViewById(R.id.recycler_chat);
        // This holds only when the list's top equals the top of the files part, so the refused
        // file took no room of its own above the list.
        assertEquals("the chat list has the room from the files part's top down", chat.getBottom() - files.getTop(), chat.getHeight());
        int[] list = new int[2], row = new int[2];
        chat.getLocationInWindow(list);
        ((View) activity.findViewById(R.id.new_msg_et).getParent()).getLocationInWindow(row); // clip, message box, Send
        // In window coordinates, the list's bottom must not reach below the top of the message
        // row.
        assertTrue("the chat list lies above the message row", list[1] + chat.getHeight() <= row[1]);
    }

    /** The photo folder cannot be made (its place points at a card taken out): Camera still opens the camera, and the chat goes on. */
    @Test
    public void cameraOpensWhenNoPhotoFolderCanBeMade() throws Exception {
        MessageChatActivity activity = openChatWithMeena();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The link points at a path that does not exist, so the folder's name is taken by a
        // dangling link and no directory can be created there.
        Files.createSymbolicLink(new File(pictures, "FlipLearn").toPath(), new File(pictures, "card/FlipLearn").toPath());
        tap(activity, R.id.add_attachment);
        tap(activity, "Camera");
        Intent[] camera = new Intent[1];
        // Started activities are polled until one carries ACTION_IMAGE_CAPTURE.
        until("the camera", () -> (camera[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && MediaStore.ACTION_IMAGE_CAPTURE.equals(camera[0].getAction()));

        // The camera answers OK with an empty intent, so no photo comes back.
        shadowOf(activity).receiveResult(camera[0], Activity.RESULT_OK, new Intent());
        UploadAttachmentFragment files = (UploadAttachmentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.attachments_fragment);
        advance(300);
        // No attachment is added, and the activity stays open.
        assertEquals(0, files.getAttachmentCount());
        assertFalse(activity.isFinishing());
    }

    /** The chat's row showing this text. */
    private static View row(MessageChatActivity activity, String text) {
        RecyclerView rows = activity.findViewById(R.id.recycler_chat);
        // Only rows currently attached to the RecyclerView are searched, so a message scrolled out
        // of view ends in the AssertionError below.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), text) != null) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Types the text in the message box and taps Send: the message shows in the chat. */
    private static void send(MessageChatActivity activity, String text) {
        tap(activity, "Type a message");
        ((EditText) activity.findViewById(R.id.new_msg_et)).setText(text);
        tap(activity, "Send");
        // The send counts as done only once the text shows in the chat.
        until("the sent message", () -> shows(activity, text));
    }

    private static Uri picture(String name) throws Exception {
        // nanoTime in the name keeps each call's file distinct, so two pictures made in one test
        // never share a file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + "-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
