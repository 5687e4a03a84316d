/*
 * Declares a single back-press callback that returns a boolean result.
 */
package com.evvalor.educomp.smartclasspro.listener;

public interface OnBackPressListener {
    boolean onBackPressed();
}
