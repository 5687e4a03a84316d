package com.evvalor.educomp.home.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.home.model.FileInitiationSet;
import com.evvalor.educomp.home.model.io.FileType;

import java.util.ArrayList;

/**
 * Callbacks through which a view receives upload results: an upload initiation, a deleted
 * attachment, and the allowed file types.
 */
public interface UploadView extends MasterView {

    void setInitiateUploadResponse(FileInitiationSet response);

    void setDeleteAttachmentResponse();

    void setAllowedFileTypes(ArrayList<FileType> response);
}
