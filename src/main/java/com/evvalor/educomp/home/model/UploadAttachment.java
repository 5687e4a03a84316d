/*
 * An upload record with its creation and update strings, a code, and the attached assets.
 */
package com.evvalor.educomp.home.model;

import java.util.ArrayList;

public class UploadAttachment {
    public String created;
    public String updated;
    public String code;
    public ArrayList<AttachmentAsset> assets;

}
