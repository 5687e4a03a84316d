/*
 * Plain holder for text styling: font size, list style and font colour.
 */
package com.evvalor.educomp.learn.model;

public class DisplayFormat {

    public int FontSize;
    public String ListStyle;
    public String FontColor;
}
