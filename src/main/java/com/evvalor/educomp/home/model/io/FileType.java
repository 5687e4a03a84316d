/*
 * One accepted upload type: its extension, MIME type and size limit in megabytes.
 */
package com.evvalor.educomp.home.model.io;

public class FileType {
    public String fileType;
    public String extension;
    public int maxUploadSizeInMB;
    public String mimeType;
}
