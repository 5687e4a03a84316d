/*
 * Enumerates file kinds, each carrying the lowercase tag string that getFileType returns; for
 * example, DOCUMENT gives "doc".
 */
package com.evvalor.educomp.smartclasspro.database.base;

public enum  FileType {
    IMAGE("image"),
    PDF("pdf"),
    DOCUMENT("doc"),
    EXCEL("excel"),
    PPT("ppt"),
    VIDEO("video"),
    AUDIO("audio"),
    URL("url"),
    SCO("sco");

    private String mFileType;

    FileType(String cType){mFileType = cType;}

    public String getFileType(){return mFileType;}
}
