package com.evvalor.educomp.wall;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.evvalor.educomp.R;
import com.evvalor.educomp.messages.SchoolCommsTestCase;
import com.evvalor.educomp.tags.ui.TagsCommonActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Job: edit, then delete, my announcement (the wall's edit entry, TagsCommonActivity type 9). */
public class EditDeletePostJobTest extends SchoolCommsTestCase {

    static Intent editAnnouncement(String code) {
        return new Intent(RuntimeEnvironment.getApplication(), TagsCommonActivity.class)
                .putExtra("fragment_type", 9).putExtra("messageCode", code);
    }

    @Test
    public void teacherEditsThenDeletesAPost() throws Exception {
        loginTeacher();
        TagsCommonActivity edit = launch(TagsCommonActivity.class, editAnnouncement("MSG-105"));
        EditText title = edit.findViewById(R.id.title);
        until("the details", () -> "Library week".equals(title.getText().toString()));
        title.setText("Library week moved");
        click(edit.findViewById(R.id.post));
        until("the update", () -> edit.isFinishing());
        assertEquals("Library week moved", stored("messages", "messageCode", "MSG-105").get("title").getAsString());

        TagsCommonActivity delete = launch(TagsCommonActivity.class, editAnnouncement("MSG-105"));
        until("the details", () -> "Library week moved".equals(((EditText) delete.findViewById(R.id.title)).getText().toString()));
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the delete", () -> "1".equals(stored("messages", "messageCode", "MSG-105").get("blocked").getAsString()));
    }
}
