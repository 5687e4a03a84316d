/*
 * Base fragment that delegates back presses to BackPressImpl.
 */
package com.evvalor.educomp.smartclasspro.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evvalor.educomp.smartclasspro.listener.BackPressImpl;
import com.evvalor.educomp.smartclasspro.listener.OnBackPressListener;

public class RootFragment extends Fragment implements OnBackPressListener {

	/**
	 * Does not call super, so nothing is written to outState.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public boolean onBackPressed() {
		return new BackPressImpl(this).onBackPressed();
	}
}
