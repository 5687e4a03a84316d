/*
 * Screen for writing a doubt or an answer. It hosts ContentFourmFragment when the
 * "isSimilarDoubts" extra is true and ForumPostFragment otherwise, and it hands all of its intent
 * extras to that fragment as arguments. Pressing back opens the forum list screen.
 */
package com.evvalor.educomp.content.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.home.ui.ToolBarActivity;

public class ForumPostCreateActivity extends ToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        BaseFragment fragment = null;
        // With no extras, or with the flag absent or false, the post form is chosen.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("isSimilarDoubts", false)) {
            fragment = new ContentFourmFragment();
        } else {
            fragment = new ForumPostFragment();
        }
        // When the intent has no extras the fragment gets null arguments, and
        // ForumPostFragment.init then skips all of its argument reading.
        fragment.setArguments(getIntent().getExtras());
        addFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity stays in the back stack while a new forum list
        // screen is started on top of it.
        startActivity(new Intent(getApplicationContext(), ContentFourmActivity.class));
    }

    @Override
    public String setToolBarTitle() {
        return "Doubt";
    }
}
