package com.evvalor.educomp.content.ui;

import android.os.Bundle;
import android.view.Menu;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.ui.ToolBarActivity;

/**
 * Hosts SearchChapterFragment, which reads this activity's intent extras (colorCode,
 * classLevelId, hasChildLicense).
 */
public class SearchChapterActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(setToolBarTitle());
        addFragment(new SearchChapterFragment());
    }

    /**
     * The search field and the voice search item; SearchChapterFragment handles both.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_chapter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public String setToolBarTitle() {
        return getResources().getString(R.string.search_content);
    }
}
