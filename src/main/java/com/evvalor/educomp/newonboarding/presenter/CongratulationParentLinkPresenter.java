/*
 * Checks the guardian code for the parent link screen: validateFields reports a blank code through
 * the view's showMessage rather than a field error, and returns whether a code was present. It
 * extends NetworkHandler, passing the view and activity on to it.
 */
package com.evvalor.educomp.newonboarding.presenter;

import android.app.Activity;

import com.evvalor.educomp.R;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.newonboarding.ui.CongratulationParentLinkView;
import com.evvalor.educomp.util.DisplayUtils;

public class CongratulationParentLinkPresenter extends NetworkHandler {

    private CongratulationParentLinkView mView;
    private Activity mContext;

    public CongratulationParentLinkPresenter(CongratulationParentLinkView view, Activity context) {
        super(context, view);
        mContext = context;
        mView = view;
    }

    public boolean validateFields() {
        if (DisplayUtils.isEmptyOrNull(mView.getGaurdianCode())) {
            mView.showMessage(mContext.getString(R.string.error_blank_guardian_code));
            return false;
        }
        return true;
    }

    public void linkGaurdianCode() {
        mView.showLoader();
    }
}
