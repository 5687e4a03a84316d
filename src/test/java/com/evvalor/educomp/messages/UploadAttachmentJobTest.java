/*
 * Attaches a document to the seeded chat by answering the picker intent with a file result, then
 * waits on the attachments fragment's queue and on the test server's assets store. One test
 * uploads a file written to the cache folder and removes it again. The other serves a content URI
 * from a stub provider whose display name includes a folder, and expects the asset stored under
 * the last name segment only.
 */
package com.evvalor.educomp.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.task.FileUploadTask;
import com.evvalor.educomp.home.ui.UploadAttachmentFragment;
import com.evvalor.educomp.messages.ui.MessageChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/** Job: upload and remove an attachment (the chat's attachment row); one from another app's files. */
public class UploadAttachmentJobTest extends SchoolCommsTestCase {

    @Test
    public void uploadsThenRemovesADocument() throws Exception {
        MessageChatActivity activity = openChatWithMeena();
        Intent pick = pickerFrom(activity, "Document");
        // The nanoTime suffix keeps the name unique, so the originalFilename lookups below cannot
        // match an earlier asset with the same name.
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes-" + System.nanoTime() + ".pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 notes".getBytes());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));

        UploadAttachmentFragment fragment = (UploadAttachmentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.attachments_fragment);
        // Three conditions must hold: the queue has drained, the server has stored the asset, and
        // the progress bar is gone. Checking only the store could pass before the row's UI has
        // settled.
        until("the upload", () -> fragment.getQueue().isEmpty() && stored("assets", "originalFilename", pdf.getName()) != null
                && activity.findViewById(R.id.progress_bar_upload_status).getVisibility() == View.GONE);
        assertEquals(1, fragment.getAttachmentCount());
        // The stored asset's setCode must equal the static code that the upload task sends.
        assertEquals(FileUploadTask.mSetCode, stored("assets", "originalFilename", pdf.getName()).get("setCode").getAsString());

        tap(activity, "Remove");
        // Removal is confirmed on the server side, where the lookup by name then returns null.
        until("the removal", () -> stored("assets", "originalFilename", pdf.getName()) == null);
    }

    /** Another app hands the document by its name within its folder, with no path of its own: the copy made of it is uploaded. */
    @Test
    public void uploadsADocumentFromAnotherAppsFolder() throws Exception {
        MessageChatActivity activity = openChatWithMeena();
        Uri document = Uri.parse("content://org.example.files/7");
        // The provider is registered under the URI's authority so that the resolver's display-name
        // query reaches OtherAppsFiles, while the stream registered next supplies the bytes.
        Robolectric.setupContentProvider(OtherAppsFiles.class, "org.example.files");
        shadowOf(activity.getContentResolver()).registerInputStream(document, new ByteArrayInputStream("%PDF-1.4 term notes".getBytes()));
        Intent pick = pickerFrom(activity, "Document");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(document));

        UploadAttachmentFragment fragment = (UploadAttachmentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.attachments_fragment);
        until("the upload", () -> fragment.getQueue().isEmpty() && stored("assets", "originalFilename", "term-notes.pdf") != null);
        assertEquals(1, fragment.getAttachmentCount());
    }

    /** Another app's files, each one named with its folder (their content is registered with the resolver). */
    public static class OtherAppsFiles extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Only the display-name column gets a value, and it carries a folder segment; the
                // upload check expects the stored name without that folder.
                row[i] = OpenableColumns.DISPLAY_NAME.equals(projection[i]) ? "Term 1/term-notes.pdf" : null;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The file is reported as a PDF whatever the URI.
            return "application/pdf";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
