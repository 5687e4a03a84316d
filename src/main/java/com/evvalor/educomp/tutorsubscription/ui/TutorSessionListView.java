/*
 * View contract for the tutor list screen: MasterView plus a callback that receives listing data
 * and optional header template text.
 */
package com.evvalor.educomp.tutorsubscription.ui;

import com.evvalor.educomp.bookstore.model.BookStoreData;
import com.evvalor.educomp.bookstore.model.io.BookStoreListingResponse;
import com.evvalor.educomp.core.ui.MasterView;

public interface TutorSessionListView extends MasterView {
    void updateSessionData(BookStoreData data, BookStoreListingResponse.TemplateTextData templateTextData);
}
