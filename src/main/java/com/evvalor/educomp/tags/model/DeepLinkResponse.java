/*
 * Response carrying a shareable link's subject, URL, text and title, with status fields inherited
 * from BaseResponse.
 */
package com.evvalor.educomp.tags.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class DeepLinkResponse extends BaseResponse {

    public String subject;
    public String url;
    public String text;
    public String title;
}
