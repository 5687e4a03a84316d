/*
 * Extends MasterView with one callback that delivers an upload result text and a count.
 */
package com.evvalor.educomp.content.ui;

import com.evvalor.educomp.core.ui.MasterView;

public interface ForumCameraView extends MasterView {
    void showUploadedData(String result,int count);
}
