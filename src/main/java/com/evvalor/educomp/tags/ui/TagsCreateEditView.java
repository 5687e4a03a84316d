/*
 * Callbacks the tag create/edit screen implements to receive loaded message details, a
 * section-subject response and a request to show a success toast.
 */
package com.evvalor.educomp.tags.ui;

import com.evvalor.educomp.core.model.io.MessageDetails;
import com.evvalor.educomp.core.model.io.response.GetSectionSubjectResponse;
import com.evvalor.educomp.core.ui.MasterView;

public interface TagsCreateEditView extends MasterView {
    void loadMessageDetailData(MessageDetails messageDetails);

    void handleSubjectResponse(GetSectionSubjectResponse subjectResponse);

    void showSuccessToast();
}
