package com.evvalor.educomp.bookstore.ui;

import com.evvalor.educomp.bookstore.model.BookStoreItem;
import com.evvalor.educomp.core.ui.MasterView;

import java.util.ArrayList;

/**
 * showStoreList receives one page of items, which the fragment appends to those already shown.
 */
public interface BookStoreListView extends MasterView {

    void showStoreList(ArrayList<BookStoreItem> resultList);
}
