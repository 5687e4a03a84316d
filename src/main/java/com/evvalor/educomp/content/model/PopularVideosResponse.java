/*
 * Response whose list holds video entries with a title, content type, thumbnail, CDN path and
 * resource name and id. isMedia is a String, so checks on it must compare text.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class PopularVideosResponse extends BaseResponse {

    public List<PopularVideos> response;

    public class PopularVideos {
        public String title;
        public String cType;
        public String type;
        public String isMedia;
        public String thumbNail;
        public String cdnPath;
        public String resourceName;
        public String resourceId;
    }

}
