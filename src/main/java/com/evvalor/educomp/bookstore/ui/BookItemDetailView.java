/*
 * Contract for a product detail screen: it is handed the fetched item details and is told when a
 * cart update completes.
 */
package com.evvalor.educomp.bookstore.ui;

import com.evvalor.educomp.bookstore.model.BookStoreItemDetails;
import com.evvalor.educomp.core.ui.MasterView;

public interface BookItemDetailView extends MasterView {
    void updateUIFromDetailApi(BookStoreItemDetails bookStoreItemDetails);

    void updateCartResponse();
}
