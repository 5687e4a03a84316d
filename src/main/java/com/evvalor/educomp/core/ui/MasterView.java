package com.evvalor.educomp.core.ui;

/**
 * View interface for presenter
 */
public interface MasterView {

    /**
     * Method to be overriden in implementing class to add functionality to show loader
     */
    void showLoader();

    /**
     * Method to be overriden in implementing class to add functionality to hide loader
     */
    void hideLoader();

    /**
     * Show message
     *
     * @param message
     */
    void showMessage(String message);
}
