package com.evvalor.educomp.wall;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.wall.adapters.WallAdapter;

import com.evvalor.educomp.messages.SchoolCommsTestCase;
import com.evvalor.educomp.tags.ui.TagsCommonActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job: the wall, here as the school noticeboard (TagsCommonActivity type 10). */
public class WallJobTest extends SchoolCommsTestCase {

    /** Titles of the wall's rows (the attached adapter's list; rows below the screen are not laid out). */
    static List<String> posts(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (Message m : ((WallAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_wall)).getAdapter()).getAdapterData()) {
            titles.add(m.title);
        }
        return titles;
    }

    static Intent noticeboard() {
        return new Intent(RuntimeEnvironment.getApplication(), TagsCommonActivity.class).putExtra("fragment_type", 10);
    }

    @Test
    public void parentSeesTheClassPostsWithTheirFirstComment() throws Exception {
        loginParent();
        TagsCommonActivity activity = launch(TagsCommonActivity.class, noticeboard());
        until("the posts", () -> posts(activity).contains("Sports day on Friday") && posts(activity).contains("Fractions worksheet")
                && posts(activity).contains("Science fair photos"));
        assertFalse(posts(activity).contains("Library week"));
        until("the first comment", () -> {
            Message top = ((WallAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_wall)).getAdapter()).getAdapterData().get(0);
            return top.comments != null && top.comments.get(0).commentSetting != null;
        });
    }
}
