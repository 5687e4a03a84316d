/*
 * Shows a dialog with a title, an HTML-rendered summary and one equally weighted button per given
 * label. Each button's id is its index in the label array, and a click passes that index to the
 * callback. The dialog closes when there is no callback or when the callback returns false. The
 * constructor only stores its arguments; the views are built in onCreate.
 */
package com.evvalor.educomp.smartclasspro.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalor.educomp.R;

public class CustomDialog extends Dialog {


    private int titleLeftDrawable;
    private int positiveBtnPos;
    private Context context;
    private CustomDialogCallback listener;
    private String title;
    private String summary;
    private String[] arrButtons;
    private LinearLayout buttonContainer;


    public CustomDialog(Context context, String title, String summary, String[] arrButtons, CustomDialogCallback listener) {
        super(context);
        this.title = title;
        this.summary = summary;
        this.arrButtons = arrButtons;
        this.listener = listener;
        this.context = context;

    }


    /**
     * The content view must be set before init, because init looks views up by id. init must run
     * before createButtons, which adds buttons to the container that init finds. The transparent
     * window background lets the layout's own background show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.custom_alert_dialog);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        init();
        createButtons();
    }

    private void createButtons() {
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The labels share the width evenly; for example, three labels give each button a weight
        // of 1/3. An empty array yields an infinite weight, but no buttons are made.
        float weight = 1.0f / arrButtons.length;
        for (int i = 0; i < arrButtons.length; i++) {
            Button button = (Button) inflator.inflate(R.layout.custom_alert_button, buttonContainer, false);
            button.setText(arrButtons[i]);
            // The button is inflated against buttonContainer, so its layout params are
            // LinearLayout.LayoutParams, and the cast that follows holds.
            buttonContainer.addView(button);
            LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            buttonParams.weight = weight;
            button.setLayoutParams(buttonParams);
            // The id is the label's index, so the callback receives 0 to n-1 in label order.
            button.setId(i);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == listener) {
                        cancel();
                        dismiss();
                    } else {
                        // A true return keeps the dialog open; false cancels and dismisses it.
                        boolean retValue = listener.onButtonClick(v.getId());
                        if (!retValue) {
                            cancel();
                            dismiss();
                        }
                    }
                }
            });
        }
    }

    private void init() {
        TextView tvAlertTitle = (TextView) findViewById(R.id.tvAlertTitle);
        TextView tvSummary = (TextView) findViewById(R.id.tvSummary);
        buttonContainer = ((LinearLayout) findViewById(R.id.buttonContainer));
        tvAlertTitle.setText(title);
        // The summary is parsed as HTML, so markup such as bold tags renders instead of showing as
        // text.
        tvSummary.setText(Html.fromHtml(summary));
        if (titleLeftDrawable != -1)
            tvAlertTitle.setCompoundDrawablesWithIntrinsicBounds(titleLeftDrawable, 0, 0, 0);
    }


    /**
     * Return true from onButtonClick to keep the dialog open, or false to close it.
     */
    public interface CustomDialogCallback {
        public boolean onButtonClick(int buttonId);
    }


}
