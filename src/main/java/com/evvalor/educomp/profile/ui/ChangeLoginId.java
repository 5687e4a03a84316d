/*
 * A dialog that changes the login ID of the account whose uuid it was built with. Save hides the
 * keyboard, checks the text locally, then asks EditPersonalInfoPresenter whether the ID is taken.
 * The presenter answers through isLoginIdExist, which either marks the field or sends a profile
 * update holding only the uuid and the new ID. On success, changePersonalInfo closes the dialog
 * and passes the response to the RefreshProfile callback. The loader, message and password
 * callbacks do nothing here.
 */
package com.evvalor.educomp.profile.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.onboarding.model.io.request.UserRequestModel;
import com.evvalor.educomp.onboarding.model.io.response.IsLoginIdExists;
import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;
import com.evvalor.educomp.profile.presenter.EditPersonalInfoPresenter;
import com.evvalor.educomp.profile.view.EditPersonalView;
import com.evvalor.educomp.profile.view.RefreshProfile;
import com.evvalor.educomp.util.DisplayUtils;
import com.google.android.material.textfield.TextInputLayout;

public class ChangeLoginId extends Dialog implements EditPersonalView {

    @BindView(R.id.cross)
    ImageButton mBack;

    @BindView(R.id.change_login_id)
    Button mSave;

    @BindView(R.id.login_id)
    EditText mLoginId;

    private Context mContext;

    private FragmentManager mManager;

    private RefreshProfile mRefreshProfile;

    /**
     * Created in onCreate with this dialog as its view, so presenter results come back through the
     * EditPersonalView methods below.
     */
    private EditPersonalInfoPresenter mChangeLoginIdPresenter;

    @BindView(R.id.layout_old)
    TextInputLayout tilLoginId;
    private String mUuid;

    public ChangeLoginId(Context context, String uuid, RefreshProfile refreshProfile) {
        super(context);
        mContext = context;
        mUuid = uuid;
        mRefreshProfile = refreshProfile;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void hideLoader() {

    }

    @Override
    public void showLoader() {

    }

    @Override
    public void changePassword(String message) {

    }

    @Override
    public void changePersonalInfo(UpdateUserProfileResponse updateUserProfileResponse) {
        dismiss();
        mRefreshProfile.refresh(updateUserProfileResponse);
    }

    @Override
    public void isLoginIdExist(IsLoginIdExists result) {
        // Only the exact string "false" counts as free; any other value, such as "true", shows the
        // not-available error and sends nothing.
        if(!result.user.equals("false")) {
            setLoginIdError("Login ID not available", true);
        } else {
            sendUserData();
        }
    }

    /**
     * Passing null with false clears the message and hides the error area; validateLoginId uses
     * that to reset the field.
     */
    public void setLoginIdError(String message, boolean isEnabled) {
        tilLoginId.setError(message);
        tilLoginId.setErrorEnabled(isEnabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_loginid_layout);
        // Binding must follow setContentView so the views exist; the presenter and the text
        // watcher both rely on the bound fields.
        ButterKnife.bind(this);

        mChangeLoginIdPresenter = new EditPersonalInfoPresenter(mContext, this);

        mLoginId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the error once any text is typed, but the length and space rules are
                // checked again only when save is pressed.
                if (s.toString().length() > 0) {
                    tilLoginId.setError(null);
                }

            }
        });
    }

    @OnClick(R.id.cross)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.change_login_id)
    public void changeLoginId() {
        DisplayUtils.hideKeyboardDialog(this);
        // Passing false runs every check; the existence query goes to the presenter only when they
        // all pass.
        if(validateLoginId(false)) {
            mChangeLoginIdPresenter.changeLoginId(getLoginID());
        }
    }

    /**
     * Only uuid and loginId are filled in, so the other User fields keep their defaults in the
     * update request.
     */
    private void sendUserData() {

        UserRequestModel userRequestModel = new UserRequestModel();
        User user = new User();
        userRequestModel.user = user;
        user.uuid = mUuid;
        user.loginId = getLoginID();
        mChangeLoginIdPresenter.changeProfile(userRequestModel);
    }

    /**
     * With hasFocus true this only clears the error and returns true. Otherwise the rules are
     * checked in order: empty, under 6 characters, 50 or more, inner space. The text is already
     * trimmed, so "  abc  " becomes "abc" and fails the 6-character minimum, while "ab cdefg"
     * passes both length rules and fails on its inner space.
     */
    public boolean validateLoginId(boolean hasFocus) {
        if(hasFocus) {
            setLoginIdError(null, false);

        } else {
            if(DisplayUtils.isEmptyOrNull(getLoginID())) {
                setLoginIdError(mContext.getString(R.string.login_id_empty), true);
                return false;
            } else if(getLoginID().length() < 6) {
                setLoginIdError(mContext.getString(R.string.error_minimum_login_id_length), true);
                return false;
            } else if(getLoginID().length() >= 50) {
                setLoginIdError(mContext.getString(R.string.error_max_login_id_length), true);
                return false;
            } else if(getLoginID().trim().contains(" ")) {
                setLoginIdError(mContext.getString(R.string.error_loginId_space_not_allowed), true);
                return false;
            } else
                setLoginIdError(null, false);
        }

        return true;
    }

    /**
     * Both the checks and the request use this trimmed value, never the raw field text.
     */
    public String getLoginID() {
        return DisplayUtils.getTrimmedText(mLoginId);
    }

}
