/*
 * Host screen for diagnostics. It reads the stored OTG manifest bytes, parses them into SKU models
 * and hands the list to a DiagnosticFragment, which it adds as the content. If parsing throws, the
 * exception is printed and the fragment receives null, which it treats as having no manifest.
 */
package com.evvalor.educomp.diagnostic;

import android.os.Bundle;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.SKUModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser.OtgmanifiestParser;
import com.evvalor.educomp.util.BaseUtils;

import java.util.ArrayList;

import org.xml.sax.InputSource;

public class DiagnosticActivity extends ToolBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<SKUModel> mOtgManifestSkuModel = null;
        byte[] otgFileData = BaseUtils.getInstance(this).getOtgFileData();
        OtgmanifiestParser parser = new OtgmanifiestParser();
        try {
            InputSource otgManifiestSource = new InputSource();
            otgManifiestSource.setEncoding("UTF-8");
            // The parsed result is cast to ArrayList, so the parser must return that type; a
            // failed cast is caught by the same handler and leaves the list null.
            mOtgManifestSkuModel = (ArrayList<SKUModel>) parser.serialize(otgFileData);

        } catch (Exception e) {
            e.printStackTrace();
        }
        DiagnosticFragment diagnosticFragment = new DiagnosticFragment();
        diagnosticFragment.setSkuModel(mOtgManifestSkuModel);
        addFragment(diagnosticFragment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public String setToolBarTitle() {
        return getString(R.string.title_diagnostics);
    }
}
