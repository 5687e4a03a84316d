/*
 * Builds one tappable button for each default subscription duration in a
 * SubscriptionProgramResponse, then opens SubscriptionActivity for the button the user taps.
 * onCreateView inflates and binds the layout, reads the parcelable stored under "response" from
 * the arguments, and if it is present calls productResponse before wiring the close button. On a
 * tap, the button's text is matched against every duration title to find a content type and a
 * duration code. Those values, the text and the whole response are sent as intent extras.
 */
package com.evvalor.educomp.home.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.presenter.GuruPresenter;
import com.evvalor.educomp.learningsubscription.model.SubscriptionProgramResponse;
import com.evvalor.educomp.learningsubscription.ui.SubscriptionActivity;
import com.evvalor.educomp.util.DisplayUtils;

public class GuruSubcrptionDialog extends DialogFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public static String TAG = GuruSubcrptionDialog.class.getName();
    public static String FRAGMENT_TYPE = "type";

    @BindView(R.id.btnListLayout)
    LinearLayout buttonListLayout;

    private GuruPresenter guruPresenter;

    /**
     * Assigned only from the arguments in onCreateView; productResponse and its click listener
     * both dereference it.
     */
    private SubscriptionProgramResponse subscriptionProgramResponse;

    @BindView(R.id.cross)
    ImageView mCrossBtn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    //Dialog popup setting
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.guru_subscription_dialog, container, false);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ButterKnife.bind(this, layout);

        // getArguments() must return a Bundle, so the dialog has to be given arguments before it
        // is shown.
        Bundle extras = getArguments();
        // If the key is absent, no buttons are added and only the close button responds.
        if (extras.getParcelable("response") != null) {
            subscriptionProgramResponse = extras.getParcelable("response");
            productResponse();
        }
        initViews();
        return layout;
    }


    private void initViews() {

        mCrossBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.cross:
                this.dismiss();
                break;


        }
    }


    /**
     * Appends one TextView to buttonListLayout for every programDuration marked isDefault, in response order. It
     * needs the response and the bound views, so it is called after onCreateView. Each call
     * appends another set of buttons.
     */
    public void productResponse() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            // A single listener instance is shared by every button, so this value persists between
            // taps and is overwritten only when a title matches.
            String programDurationCode = "";

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
                // type stays empty when no duration title equals the tapped text.
                String type = "";
                // The scan covers every duration, not only the default ones. A later match
                // overwrites an earlier one. For example, if programs 0 and 1 both have a duration
                // with the tapped title, program 1's type and code are sent.
                for (int i = 0; i < subscriptionProgramResponse.response.size(); i++) {
                    for (int j = 0; j < subscriptionProgramResponse.response.get(i).programDuration.size(); j++) {
                        if (subscriptionProgramResponse.response.get(i).programDuration.get(j).title.equals(((TextView) v).getText().toString())) {
                            type = subscriptionProgramResponse.response.get(i).contentType;
                            programDurationCode = DisplayUtils.ToString(subscriptionProgramResponse.response.get(i).programDuration.get(j).programDurationCode);
                        }
                    }
                }
                Bundle b = new Bundle();
                // The whole response travels as a parcelable extra under the same "response" key
                // used in this dialog's arguments.
                b.putParcelable("response", subscriptionProgramResponse);
                intent.putExtras(b);
                intent.putExtra("selectedItem", ((TextView) v).getText().toString());
                intent.putExtra("selectedType", type);
                intent.putExtra("programDurationCode", programDurationCode);
                startActivity(intent);
            }
        };
        // Buttons are appended in program order, and within each program in duration order.
        for (int i = 0; i < subscriptionProgramResponse.response.size(); i++) {
            for (int j = 0; j < subscriptionProgramResponse.response.get(i).programDuration.size(); j++) {

                if (subscriptionProgramResponse.response.get(i).programDuration.get(j).isDefault) {
                    TextView textView = new TextView(getActivity());
                    // The view is added with default layout parameters; setLayoutParams further
                    // down replaces them.
                    buttonListLayout.addView(textView);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins, padding and drawable padding are raw pixels; setTextSize(10) is in
                    // scaled pixels.
                    params.setMargins(20, 20, 20, 20);
                    params.gravity = Gravity.CENTER;
                    textView.setText(subscriptionProgramResponse.response.get(i).programDuration.get(j).title);
                    textView.setTextSize(10);
                    textView.setTextColor(Color.WHITE);
                    textView.setBackground(getResources().getDrawable(R.drawable.button_purple_gradient));
                    textView.setLayoutParams(params);
                    textView.setPadding(100, 30, 100, 30);
                    // The zeros leave the left, top and bottom drawables empty, so the arrow
                    // appears only on the right.
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
                    textView.setCompoundDrawablePadding(45);
                    // The listener tells the buttons apart only by their text.
                    textView.setOnClickListener(onClickListener);

                }

            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


}
