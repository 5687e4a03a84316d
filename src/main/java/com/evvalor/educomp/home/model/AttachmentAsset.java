/*
 * Data holder describing an attachment: original and stored file names, path, size, URL, text
 * details, latex fetch status and audit fields.
 */
package com.evvalor.educomp.home.model;

public class AttachmentAsset {
    public String originalFilename;
    public String systemFilename;
    public String path;
    public String size;
    public int latexFetched;
    public String url;
    public String title;
    public String latexFetchWarning;
    public String description;
    public String actionedBy;
    public int id;
    public String created;
    public String updated;
}
