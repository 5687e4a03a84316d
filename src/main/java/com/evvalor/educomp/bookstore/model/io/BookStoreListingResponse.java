/*
 * The common response fields plus the product listing in result and a group of display texts in
 * returnTemplateTexts.
 */
package com.evvalor.educomp.bookstore.model.io;

import com.evvalor.educomp.bookstore.model.BookStoreData;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class BookStoreListingResponse extends BaseResponse {
    public BookStoreData result;
    public TemplateTextData returnTemplateTexts;


    /**
     * A non-static inner class, so each instance belongs to an outer response. It holds texts such
     * as the empty-selection error and the added-to-cart notice.
     */
    public class TemplateTextData {
        public String productSelectEmptyError;
        public String digitalProductTopText;
        public String tutorProductTopText;
        public String productAddedToCartSuccess;
        public String couponAlreadyApplied;
    }
}
