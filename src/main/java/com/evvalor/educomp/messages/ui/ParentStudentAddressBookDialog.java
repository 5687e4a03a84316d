/*
 * Lists the people behind one address-book row: the student first, when the row has a uuid, then
 * each parent. It tags every row with its ChildModel so that the shared click handler knows whom
 * was picked. The pick is sent straight to the target fragment's onActivityResult rather than
 * through the activity.
 */
package com.evvalor.educomp.messages.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evvalor.educomp.R;
import com.evvalor.educomp.addressbook.ui.ChildModel;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

/**
 * Lets staff pick whom to chat with for a student row that has several people behind it: the
 * student (when the row has a uuid) and each parent. The pick goes to the target fragment as
 * user_uuid, user_name, user_pic, user_role and can_chat.
 */
public class ParentStudentAddressBookDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog can be null when this fragment is shown embedded instead of as a dialog, so
        // the title feature is requested only when one exists.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_parent_student_address_book, container, false);
        LinearLayout list = view.findViewById(R.id.parent_student_list);
        // Without a "user_model" argument the list stays empty.
        ChildModel model = getArguments() != null ? (ChildModel) getArguments().getParcelable("user_model") : null;
        if (model != null) {
            // The student row appears only when the model has a non-empty uuid, so a row without
            // one lists just its parents.
            if (!DisplayUtils.isEmptyOrNull(model.uuid)) {
                addRow(inflater, list, model, "Student");
            }
            if (model.parents != null) {
                for (ChildModel parent : model.parents) {
                    addRow(inflater, list, parent, "Parent");
                }
            }
        }
        return view;
    }

    private void addRow(LayoutInflater inflater, LinearLayout list, ChildModel user, String role) {
        View row = inflater.inflate(R.layout.layout_address_book_child, list, false);
        ((TextView) row.findViewById(R.id.child_user_name)).setText(Utils.getUserFullName(user.firstName, user.middleName, user.lastName));
        ((TextView) row.findViewById(R.id.child_parent_name)).setText(role);
        // The tag carries the person's model to onClick, since every row shares the same listener.
        row.setTag(user);
        row.setOnClickListener(this);
        list.addView(row);
    }

    @Override
    public void onClick(View v) {
        ChildModel user = (ChildModel) v.getTag();
        Intent intent = new Intent();
        intent.putExtra("user_uuid", user.uuid);
        intent.putExtra("user_name", Utils.getUserFullName(user.firstName, user.middleName, user.lastName));
        intent.putExtra("user_pic", user.profilePicture);
        // The role is read back from the row's label, so it is either "Student" or "Parent".
        intent.putExtra("user_role", ((TextView) v.findViewById(R.id.child_parent_name)).getText().toString());
        // can_chat is always true for anyone chosen here.
        intent.putExtra("can_chat", true);
        // The dialog is dismissed before the result is delivered.
        dismiss();
        // The caller must set a target fragment. Without one the pick is dropped.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }
}
