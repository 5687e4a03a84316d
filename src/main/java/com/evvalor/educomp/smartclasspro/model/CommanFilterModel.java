package com.evvalor.educomp.smartclasspro.model;

import java.util.ArrayList;

/**
 * A resource filter entry: a group (header, with its options in type) or an option (subheader and id,
 * checked when chosen).
 */
public class CommanFilterModel {
    private String id;
    private String header;
    private String subheader;
    private boolean checked;
    private ArrayList<CommanFilterModel> type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getSubheader() {
        return subheader;
    }

    public void setSubheader(String subheader) {
        this.subheader = subheader;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ArrayList<CommanFilterModel> getType() {
        return type;
    }

    public void setType(ArrayList<CommanFilterModel> type) {
        this.type = type;
    }
}
