/*
 * Base for screens that pass a breadcrumb from one screen to the next through SharedPreferences.
 * Before a screen is opened, header texts are written to a preferences file named after the target
 * fragment's class plus ".header". The new screen reads them when its view is first built. The
 * breadcrumb is hidden when the arguments set is_from_lp or the "isFromTopic" preferences hold
 * "hide"; if the layout has no breadCrump view, the view updates are skipped.
 */
package com.evvalor.educomp.smartclasspro.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.evvalor.educomp.R;

public abstract class CTSSqlBaseFragment extends BaseFragment {
    public abstract View onCTSFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private CTSBreadCrump breadCrump=null;
    private boolean isFromLP;

    @Override
    public View onFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bun = getArguments();
        // hideBreadCrumb defaults to empty, which keeps the breadcrumb visible unless is_from_lp
        // is set.
        SharedPreferences spf = getContext().getSharedPreferences("isFromTopic",
                Context.MODE_PRIVATE);
        String hideBreadCrumb=spf.getString("hideBreadCrumb", "");
        if (bun!=null){
            isFromLP = bun.getBoolean("is_from_lp");
        }


        // The subclass must return a non-null view, because findViewById is called on it directly.
        View rootView=onCTSFragmentCreateView(inflater, container, savedInstanceState);
        breadCrump=(CTSBreadCrump)rootView.findViewById(R.id.breadCrump);
        // Reads what addCTSSqlBaseFragment, setBreadCump or refreshBreadCump stored under this
        // class's name; init runs only when both keys exist.
        SharedPreferences pref = mActivity.getSharedPreferences(getClass().getSimpleName() + ".header", Context.MODE_PRIVATE);
        String prevHeader=pref.getString("currentHeaderText", null);
        String currentHeader=pref.getString("nextHeaderText", null);
        if (breadCrump!=null&& prevHeader!=null && currentHeader!=null) {
            breadCrump.init(prevHeader, currentHeader);
        }

        if (breadCrump != null && (isFromLP || (hideBreadCrumb.equalsIgnoreCase("hide")))){

            breadCrump.setVisibility(View.GONE);
        }else {
            if (breadCrump!=null){
                breadCrump.setVisibility(View.VISIBLE);
            }
        }



        return rootView;
    }



    public void replacePrevBreadCrump(String target, String replaceWith) {
        if (breadCrump!=null) {
            breadCrump.setPrevText(target, replaceWith);
        }
    }

    public void setPrevBreadCrump(String selectedText) {
        if (breadCrump!=null) {
            breadCrump.setSelectedText(selectedText);
        }
    }

    /**
     * The keys are stored under sourceFragment's class name. For example, a current header of
     * "Books / Science" with nextText "Chapter 1" stores both, then shows "Books / Science" as
     * previous and " / Chapter 1" as selected.
     */
    public void setBreadCump(CTSSqlBaseFragment sourceFragment, String nextText) {
        String currentText = "";
        if (breadCrump != null)
            currentText = breadCrump.getHeaderText();
        SharedPreferences pref = mActivity.getSharedPreferences(sourceFragment.getClass().getSimpleName() + ".header", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("currentHeaderText", currentText);
        editor.putString("nextHeaderText", nextText);
        editor.commit();
        if (breadCrump!=null&& nextText!=null && currentText!=null) {
            breadCrump.init(currentText, nextText);
        }
    }

    /**
     * Same as setBreadCump, except the caller supplies the previous text instead of taking it from
     * the current breadcrumb.
     */
    public void refreshBreadCump(CTSSqlBaseFragment sourceFragment,String currentText,String nextText) {
        SharedPreferences pref = mActivity.getSharedPreferences(sourceFragment.getClass().getSimpleName() + ".header", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("currentHeaderText", currentText);
        editor.putString("nextHeaderText", nextText);
        editor.commit();
        if (breadCrump!=null&& nextText!=null && currentText!=null) {
            breadCrump.init(currentText, nextText);
        }
    }

    public void addCTSSqlBaseFragment(CTSSqlBaseFragment fragment, String nextText) {
        String currentText = "";

        if (breadCrump != null)
            currentText = breadCrump.getHeaderText();
        addCTSSqlBaseFragment(fragment, currentText, nextText);
    }

    /**
     * commit writes the preferences synchronously before the transaction, so the new fragment
     * finds its header when it builds its view. The fragment replaces the contents of
     * activity_container and goes on the back stack.
     */
    public void addCTSSqlBaseFragment(CTSSqlBaseFragment fragment, String currentText, String nextText) {
        SharedPreferences pref = mActivity.getSharedPreferences(fragment.getClass().getSimpleName() + ".header", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("currentHeaderText", currentText);
        editor.putString("nextHeaderText", nextText);
        editor.commit();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
}
