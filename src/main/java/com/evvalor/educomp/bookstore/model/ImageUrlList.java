/*
 * One image URL entry from the image_Details list of a product's details.
 */
package com.evvalor.educomp.bookstore.model;

public class ImageUrlList {
    public String url;
}
