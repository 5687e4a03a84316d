/*
 * Hosts the Smart Class Pro books screen. On creation it reads the class id, class name and
 * content path from the launching intent and puts a books fragment built from them into the
 * activity container. The static strings name those intent extras and give the toolbar title.
 */
package com.evvalor.educomp.smartclasspro.Activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.smartclasspro.Utils.SetSCProBreadCompOnBack;
import com.evvalor.educomp.smartclasspro.fragments.CTSSqlBaseFragment;
import com.evvalor.educomp.smartclasspro.fragments.SCPROBooksfragment;

public class SmartClassProActivity extends ToolBarActivity implements SetSCProBreadCompOnBack {
    public static String NAME = "Smart Class Pro";
    public static String CLASSID ="class_id";
    public static String CLASSNAME ="class_name";
    public static String CONTENTDIRECTORY_PATH ="content_path";
    public static String BREADCRUM ="breadcrum";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String classId=getIntent().getStringExtra(CLASSID);
        String classnName=getIntent().getStringExtra(CLASSNAME);
        // The content path extra is passed as the content directory argument, and BREADCRUM is
        // not read here.
        String contentDirectory=getIntent().getStringExtra(CONTENTDIRECTORY_PATH);
        addCTSSqlBaseFragment(SCPROBooksfragment.newInstance(classId,contentDirectory,classnName));
    }
    @Override
    public void setCallBackBreadCrumb() {

    }

    @Override
    public String setToolBarTitle() {
        return NAME;
    }

    /**
     * Because this uses replace, any fragment already in the container is removed. Allowing state
     * loss lets the commit go through after state is saved, but the change can then be lost when
     * the activity is restored.
     */
    public void addCTSSqlBaseFragment(CTSSqlBaseFragment fragment) {
        FragmentTransaction initTransaction = getSupportFragmentManager().beginTransaction();
        initTransaction.replace(R.id.activity_container, fragment);
        initTransaction.commitAllowingStateLoss();
    }


}
