/*
 * Builds the contact form and leaves its logic to ContactUsPresenter. onCreate finds the views,
 * fills the category spinner with just the prompt, then has the presenter load the contact
 * details, which come back through setContactData to fill the e-mail, the toll-free number and the
 * real category list. On submit the presenter reads the form through the ContactUsView getters,
 * marks bad fields through the error setters, and sends the ticket only if validation passes.
 * Results and failures return through showMessage, showError and finishActivity.
 */
package com.evvalor.educomp.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.io.response.ContactResponse;
import com.evvalor.educomp.home.presenter.ContactUsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact us: shows the support e-mail and toll-free number, and sends a query (name, e-mail,
 * phone, category, message) as a ticket. The first category entry is the prompt, so position 0
 * means none chosen.
 */
public class ContactUsActivity extends ToolBarActivity implements ContactUsView, View.OnClickListener {

    private EditText mName;
    private EditText mEmail;
    private EditText mPhone;
    private EditText mMessage;
    private Spinner mCategory;
    private TextView mCategoryError;
    private TextView mContactEmail;
    private TextView mTollFree;
    private ContactUsPresenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mName = findViewById(R.id.contact_name);
        mEmail = findViewById(R.id.contact_email);
        mPhone = findViewById(R.id.contact_phone);
        mMessage = findViewById(R.id.contact_message);
        mCategory = findViewById(R.id.contact_category);
        mCategoryError = findViewById(R.id.contact_category_error);
        mContactEmail = findViewById(R.id.contact_support_email);
        mTollFree = findViewById(R.id.contact_toll_free);
        findViewById(R.id.contact_submit).setOnClickListener(this);
        // The spinner gets an adapter before any reply arrives. It holds only the prompt, so
        // position 0 and getSelectedItem are valid even if the contact details never load.
        setCategories(new ArrayList<String>());
        // The presenter is created only after every field is found, because the view methods it
        // calls read those fields.
        mPresenter = new ContactUsPresenter(this, this);
        mPresenter.hitGetContactUs();
    }

    @Override
    public String setToolBarTitle() {
        return getString(R.string.contact_us_title);
    }

    @Override
    public void onClick(View v) {
        // The category error is hidden before each validation so that only the current pass can
        // show it again, through showError.
        mCategoryError.setVisibility(View.GONE);
        if (mPresenter.validateFields()) {
            mPresenter.hitContactUsApi();
        }
    }

    /**
     * The prompt is always put first, so a server category at index i sits at spinner position i +
     * 1. For example, ["Fees", "Transport"] puts "Fees" at position 1.
     */
    private void setCategories(List<String> categories) {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.contact_us_select_category));
        items.addAll(categories);
        mCategory.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items));
    }

    @Override
    public String getName() {
        return mName.getText().toString().trim();
    }

    @Override
    public String getEmail() {
        return mEmail.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return mPhone.getText().toString().trim();
    }

    @Override
    public String getMessage() {
        return mMessage.getText().toString().trim();
    }

    @Override
    public int getSelectedCategory() {
        // Position 0 is the prompt, meaning no category has been chosen yet.
        return mCategory.getSelectedItemPosition();
    }

    @Override
    public String getSelectedCategoryName() {
        // The adapter always holds at least the prompt, so with nothing chosen this returns the
        // prompt's text.
        return String.valueOf(mCategory.getSelectedItem());
    }

    @Override
    public void setNameError(String error, boolean show) {
        // Passing null clears any error already shown on the field.
        mName.setError(show ? error : null);
    }

    @Override
    public void setEmailError(String error, boolean show) {
        mEmail.setError(show ? error : null);
    }

    @Override
    public void setPhoneError(String error, boolean show) {
        mPhone.setError(show ? error : null);
    }

    @Override
    public void setMessageError(String error, boolean show) {
        mMessage.setError(show ? error : null);
    }

    @Override
    public void showError() {
        mCategoryError.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContactData(ContactResponse contactResponse) {
        // If contacts is missing, the screen keeps its empty texts and the prompt-only list. If
        // only category is missing, the current list stays as it is.
        if (contactResponse.contacts != null) {
            mContactEmail.setText(contactResponse.contacts.email);
            mTollFree.setText(contactResponse.contacts.tollFree);
            if (contactResponse.contacts.category != null) {
                setCategories(contactResponse.contacts.category);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        showSnackBar(message);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
