/*
 * The common response fields plus one product's details, held in result as BookStoreItemDetails.
 */
package com.evvalor.educomp.bookstore.model.io;

import com.evvalor.educomp.bookstore.model.BookStoreItemDetails;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class BookStoreDetailResponse extends BaseResponse {
    public BookStoreItemDetails result;
}
