/*
 * Shows a confirmation dialog that lists the user's existing accounts, one row per school with
 * that school's roles stacked beneath it, and offers to add another account. onCreate groups the
 * UserRole list from the constructor into a map from school name to display text, then hands the
 * map to the inner UserRolesAdapter, which pairs each key with its value by position. Yes opens
 * SchoolCodeActivity as an add-account flow and closes the dialog; No only closes it.
 */
package com.evvalor.educomp.newonboarding.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.newonboarding.ui.newcomponents.SchoolCodeActivity;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class AddAccountDialog extends Dialog implements View.OnClickListener{

    private TextView mYes, mNo;
    private Context mContext;
    private RecyclerView mRolesRecyclerView;
    /**
     * Kept by reference, not copied, and read once in onCreate, so the list must hold its final
     * contents before the dialog is shown.
     */
    private ArrayList<UserRole> mUserRoles;

    public AddAccountDialog(Context context, ArrayList<UserRole> mUserRole) {
        super(context);
        this.mContext = context;
        this.mUserRoles = mUserRole;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_account_dialog);
        mYes = (TextView)findViewById(R.id.yes);
        mNo = (TextView)findViewById(R.id.no);
        mRolesRecyclerView = (RecyclerView) findViewById(R.id.roles_recyclerview);
        mYes.setOnClickListener(this);
        mNo.setOnClickListener(this);

        // Collect the roles of each school into one display text per school
        HashMap<String, String> hashMap = new HashMap<>();

        // For every role, the inner loop rescans the whole list and rebuilds the full text for
        // that role's school. A school with k roles is therefore built k times, and the map keeps
        // the last, identical string. The work grows with the square of the list size. An empty
        // list leaves the map empty, so the recycler shows no rows.
        for (int i = 0; i < mUserRoles.size(); i++) {
            String schoolName = mUserRoles.get(i).schoolName;
            StringBuilder strType = new StringBuilder();
            for (int j = 0; j < mUserRoles.size(); j++) {
                UserRole role = mUserRoles.get(j);
                String code = role.schoolRoleCode;

                // Matching ignores case, but the map key is the exact schoolName. Two names that
                // differ only in case become separate rows, and each row lists the roles of both.
                if (schoolName.equalsIgnoreCase(role.schoolName)) {
                    // Example: roles (A, PAR, student X), (A, code C) and (B, PAR, no student)
                    // give A -> "Parent of X\n" followed by Utils.getRoleToDisplay("C") and "\n",
                    // and B -> "Parent\n". Every line ends with a newline, including the last.
                    if (code.equalsIgnoreCase("PAR")) {

                        if (role.studentProfileName != null)
                            strType.append("Parent of " + role.studentProfileName + "\n");
                        else
                            strType.append("Parent" + "\n");
                    } else
                        strType.append(Utils.getRoleToDisplay(code) + "\n");
                }
            }
            hashMap.put(schoolName, strType.toString());

        }

        // The adapter holds this same map and nothing changes it afterwards, which keeps the key
        // and value order read in onBindViewHolder stable.
        UserRolesAdapter mAdapter = new UserRolesAdapter(hashMap, mContext);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRolesRecyclerView.setLayoutManager(mLayoutManager);
        mRolesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRolesRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.yes) {
            Intent intent = new Intent(mContext, SchoolCodeActivity.class);
            // The IS_ADD_ACCOUNT extra, set to true, tells SchoolCodeActivity this launch adds an
            // account. The dialog is dismissed only after the activity has been started.
            intent.putExtra("IS_ADD_ACCOUNT", true);
            mContext.startActivity(intent);
            AddAccountDialog.this.dismiss();
        } else if (v.getId() == R.id.no) {
            AddAccountDialog.this.dismiss();
        }

    }

    public class UserRolesAdapter extends RecyclerView.Adapter<UserRolesAdapter.MyViewHolder> {
        private HashMap<String,String> roleList;
        private Context context;

        public UserRolesAdapter(HashMap<String, String> ItemModelList, Context context) {
            this.roleList = ItemModelList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.add_account_roles_list_row, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // HashMap keeps no insertion order, so rows follow the map's iteration order. Keys and
            // values of an unchanged HashMap iterate in the same order, so index position of the
            // value array and of the key array belong to one entry. Each bind copies both
            // collections into new arrays.
            holder.mUserName.setText(roleList.values().toArray()[position].toString());
            holder.mSchoolName.setText(roleList.keySet().toArray()[position].toString());
        }

        @Override
        public int getItemCount() {
            return roleList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView mUserName, mSchoolName;

            public MyViewHolder(View view) {
                super(view);
                mUserName = (TextView) view.findViewById(R.id.username);
                mSchoolName = (TextView) view.findViewById(R.id.school_name);
            }
        }
    }
}
