package com.evvalor.educomp.smartclasspro.model;

import java.util.ArrayList;

/**
 * The chosen filters: a group (header and id, with its chosen options in type) or a chosen option
 * (subheader and id).
 */
public class CommanFilterSelected {
    private String id;
    private String header;
    private String subheader;
    private ArrayList<CommanFilterSelected> type;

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

    public ArrayList<CommanFilterSelected> getType() {
        return type;
    }

    public void setType(ArrayList<CommanFilterSelected> type) {
        this.type = type;
    }
}
