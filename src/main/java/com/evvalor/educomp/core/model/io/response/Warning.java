/*
 * Warning payload held by BaseResponse, with a title, message, link, primaryButton text, type and
 * an isCancelable flag.
 */
package com.evvalor.educomp.core.model.io.response;

public class Warning
{
    public String link;
    public String message;
    public String title;
    public String primaryButton;
    public String type;
    public boolean isCancelable;
}
