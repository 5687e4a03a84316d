package com.evvalor.educomp.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.task.FileUploadTask;
import com.evvalor.educomp.home.ui.UploadAttachmentFragment;
import com.evvalor.educomp.messages.ui.MessageChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Job: upload and remove an attachment (the chat's attachment row). */
public class UploadAttachmentJobTest extends SchoolCommsTestCase {

    @Test
    public void uploadsThenRemovesADocument() throws Exception {
        MessageChatActivity activity = openChatWithMeena();
        Intent pick = pickerFrom(activity, "Document");
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes-" + System.nanoTime() + ".pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 notes".getBytes());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));

        UploadAttachmentFragment fragment = (UploadAttachmentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.attachments_fragment);
        until("the upload", () -> fragment.getQueue().isEmpty() && stored("assets", "originalFilename", pdf.getName()) != null
                && activity.findViewById(R.id.progress_bar_upload_status).getVisibility() == View.GONE);
        assertEquals(1, fragment.getAttachmentCount());
        assertEquals(FileUploadTask.mSetCode, stored("assets", "originalFilename", pdf.getName()).get("setCode").getAsString());

        tap(activity, "Remove");
        until("the removal", () -> stored("assets", "originalFilename", pdf.getName()) == null);
    }
}
