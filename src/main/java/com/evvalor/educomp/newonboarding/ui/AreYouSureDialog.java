/*
 * A yes/no confirmation dialog that forwards each button tap to an ActionPerform callback. When a
 * text is given, it replaces the layout's title.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvalor.educomp.R;

public class AreYouSureDialog extends Dialog implements android.view.View.OnClickListener {
    TextView mYes, mNo, mTitle;

    Context mContext;
    ActionPerform action;
    String alertText=null;
    public AreYouSureDialog(Context context) {
        super(context);
    }

    public AreYouSureDialog(Context context, ActionPerform action) {
        super(context);
        this.action = action;
        this.mContext=context;
    }

    /**
     * The text replaces the title only if the layout contains a title view.
     */
    public AreYouSureDialog(Context context, ActionPerform action, String text) {
        super(context);
        this.action = action;
        this.mContext=context;
        this.alertText=text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android requires window features to be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.are_you_sure_dialog);
        mYes = findViewById(R.id.yes);
        mNo = findViewById(R.id.no);
        mTitle=findViewById(R.id.title);
        mYes.setOnClickListener(this);
        mNo.setOnClickListener(this);

        // A null alertText keeps the title the layout already shows.
        if(mTitle!=null && alertText!=null)
        {
            mTitle.setText(alertText);
        }


    }

    @Override
    public void onClick(View view) {

        // Dispatches by view id; the dialog does not dismiss itself, so the callback decides
        // whether to close it.
        if(view.getId()== R.id.yes)
        {
            action.actionOnYesClick();
        }
        else if(view.getId()== R.id.no)
        {
            action.actionOnNoClick();
        }

    }
}
