package com.evvalor.educomp.fliplearnctssal;

/**
 * One class entry of the class list XML (ClassListXmlParser): name, id, content path and SKU.
 */
public class ClassModel {

    private String className;
    private int classId;
    private String contentpath;
    private String sku;

    public String getClassName() { return className; }

    public void setClassName(String className) { this.className = className; }

    public int getClassId() { return classId; }

    public void setClassId(int classId) { this.classId = classId; }

    public String getContentpath() { return contentpath; }

    public void setContentpath(String contentpath) { this.contentpath = contentpath; }

    public String getSku() { return sku; }

    public void setSku(String sku) { this.sku = sku; }
}
