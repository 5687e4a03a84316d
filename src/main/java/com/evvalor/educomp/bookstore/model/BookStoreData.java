/*
 * Holds the store items, filled by Gson from the docs key, plus one image URL.
 */
package com.evvalor.educomp.bookstore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookStoreData {

    @SerializedName("docs")
    public ArrayList<BookStoreItem> listItem;
    public String imageUrl;
}
