package com.evvalor.educomp.wall;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.evvalor.educomp.R;
import com.evvalor.educomp.messages.SchoolCommsTestCase;
import com.evvalor.educomp.tags.ui.TagsCommonActivity;
import com.evvalor.educomp.wall.ui.WallFilterActivity;

import org.junit.Test;

/** Job: filter the wall from its filter button; the wall reloads with the chosen tags. */
public class WallFilterJobTest extends SchoolCommsTestCase {

    @Test
    public void parentKeepsOnlyHomework() throws Exception {
        loginParent();
        TagsCommonActivity wall = launch(TagsCommonActivity.class, WallJobTest.noticeboard());
        until("the posts", () -> WallJobTest.posts(wall).contains("Sports day on Friday"));
        click(wall.findViewById(R.id.filter_fab));
        Intent request = started(WallFilterActivity.class);
        WallFilterActivity filter = launch(WallFilterActivity.class, request);
        ((CheckBox) find(filter.getWindow().getDecorView(), "Album")).setChecked(false);
        ((CheckBox) find(filter.getWindow().getDecorView(), "Announcement")).setChecked(false);
        click(filter.findViewById(R.id.button_apply_filters));

        shadowOf(wall).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        until("the homework only", () -> WallJobTest.posts(wall).contains("Fractions worksheet")
                && !WallJobTest.posts(wall).contains("Sports day on Friday"));
        assertFalse(WallJobTest.posts(wall).contains("Science fair photos"));
    }
}
