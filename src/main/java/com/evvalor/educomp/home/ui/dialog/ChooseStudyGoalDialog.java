/*
 * Shows a dialog of radio options for picking a study goal, and touching outside it does not close
 * it. Callers set a listener, an optional preselected code and optional option titles before the
 * view is built, because initViews reads them while the view is created. Choosing an option turns
 * its position into a goal code, logs a tracking event, dismisses the dialog and hands the code to
 * the listener. The static studyDialogDisplayed flag is shared by every instance and is set to
 * true whenever the views are built.
 */
package com.evvalor.educomp.home.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import java.util.List;

public class ChooseStudyGoalDialog extends DialogFragment  implements View.OnClickListener {
    @BindView(R.id.study_goal_radio_group)
    RadioGroup studyRadioGroup;
    @BindView(R.id.study_radio_group_layout)
    LinearLayout studyRadioGroupLayout;

    private OnSubmitListener submitListener;
    /**
     * Zero means nothing is preselected; a value n checks the child at index n - 1, so 2 checks
     * the second option.
     */
    public int mTemplateCode = 0;
    /**
     * Static, so one value is shared across instances; initViews sets it to true and this class
     * never clears it.
     */
    public static Boolean studyDialogDisplayed;
    public List<String> radioButtonTitles;


    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Commits with commitAllowingStateLoss so that showing after the host saved its state does not
     * throw; an IllegalStateException from the transaction is swallowed, and the dialog then
     * simply does not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.popup_user_choice, container, false);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        // A transparent window background lets the inflated layout's own background and shape
        // show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ButterKnife.bind(this, v);
        initViews();
        getDialog().setCanceledOnTouchOutside(false);
        return v;
    }

    /**
     * Takes an int, unlike the framework's Bundle overload, and only stores the code, so it must
     * be called before onCreateView runs.
     */
    public void setArguments(int mTemplateCode){
        this.mTemplateCode = mTemplateCode;


    }

    public void setRadioButtonTitle(List<String> rbTitle){

        this.radioButtonTitles=rbTitle;
    }

    private void initViews() {
        studyDialogDisplayed = true;
        if (mTemplateCode != 0){
            // The check happens before the change listener is attached further down, so the
            // preselection does not log an event, dismiss or call the listener.
            View radioButton = studyRadioGroup.getChildAt(mTemplateCode - 1);
            studyRadioGroup.check(radioButton.getId());
        }
        if(radioButtonTitles != null  && radioButtonTitles.size() > 0)
        {
            // Titles are read by child index, so a non-empty titles list needs at least as many
            // entries as the group has children; null or empty titles leave that button's layout
            // text unchanged.
            for(int i=0;i<studyRadioGroup.getChildCount();i++){
                if(radioButtonTitles.get(i) != null && !radioButtonTitles.get(i).isEmpty())
                {
                    if(radioButtonTitles.get(i).contains("(")){
                        // Put the bracketed part of the title on its own line
                        String[] parts = radioButtonTitles.get(i).split("\\(", 2);
                        // Splitting with limit 2 breaks only at the first bracket, so "Goal
                        // (Advanced)" becomes "Goal " then a new line then "(Advanced)".
                        String line = parts[0] + "\n" + "(" + parts[1];
                        ((RadioButton) studyRadioGroup.getChildAt(i)).setText(line);
                    }else{
                        ((RadioButton) studyRadioGroup.getChildAt(i)).setText(radioButtonTitles.get(i));
                    }

                }
            }
        }
        studyRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                View radioButton = studyRadioGroup.findViewById(checkedId);
                int index = studyRadioGroup.indexOfChild(radioButton);

                // First option maps to goal 1, second to goal 2, any other to 0
                int code;
                // For example, checking the second button gives index 1 and code 2, and a third
                // button would give 0.
                if (index == 0)
                    code = 1;
                else if (index == 1)
                    code = 2;
                else
                    code = 0;

                LogEventRequest logEventRequest = new LogEventRequest();
                logEventRequest.refId = Integer.toString(code);
                // The resource name falls back to an empty string when no titles were set or the
                // chosen title is empty.
                if(radioButtonTitles != null && !DisplayUtils.isEmptyOrNull(radioButtonTitles.get(index)) ){
                    logEventRequest.resourceName = radioButtonTitles.get(index) ;
                } else {
                    logEventRequest.resourceName  ="";
                }
                Utils.trackEvent(getActivity(), "prime_guru_preference", "Home Screen", "set_preference", logEventRequest);
                dismiss();
                // A listener must have been set through setSubmitListener or setListener before
                // any choice is made; it is called after dismiss.
                submitListener.onStudyGoalSubmit(code);

            }
        });

    }

    /**
     * Does the same thing as setSubmitListener.
     */
    public void setListener(OnSubmitListener submitListener) {

        this.submitListener = submitListener;

    }

    /**
     * Any click routed here only closes the dialog.
     */
    @Override
    public void onClick(View v) {

        this.dismiss();

    }


    public interface OnSubmitListener {
        void onStudyGoalSubmit(int code);
    }
}
