package com.evvalor.educomp.filters.model;

/**
 * One category row ("School" or "Class") of the filter screen.
 */
public class MainFilterModel {

    private String title;
    private boolean isSelected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
