/*
 * Base activity that plays a slide-left transition when it opens and a slide-right transition when
 * Back closes it; subclasses get both by calling super.
 */
package com.evvalor.educomp.player.player;

import android.os.Bundle;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseActivity;

public class ActivityCTSBase extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_left);
    }

    @Override
    public void onBackPressed() {
        // finish() runs first so that the reverse animation applies to this closing activity
        // rather than to the one that opens it.
        finish();
        overridePendingTransition(R.anim.activity_slide_in_right,
                R.anim.activity_slide_out_right);
    }

}
