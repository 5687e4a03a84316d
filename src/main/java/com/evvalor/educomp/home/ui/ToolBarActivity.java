package com.evvalor.educomp.home.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseActivity;

/**
 * Base for screens with a toolbar. Its layout is the content view BaseActivity sets, so subclasses
 * add content after super.onCreate.
 */
public abstract class ToolBarActivity extends BaseActivity {

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Called inside the parent onCreate, so a subclass title cannot rely on state its own
        // onCreate sets afterwards.
        setTitle(setToolBarTitle());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tool_bar;
    }

    public void setTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public Toolbar getToolBar() {
        return mToolbar;
    }

    public abstract String setToolBarTitle();
}
