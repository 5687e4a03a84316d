/*
 * Returns the stored comment under comment, with its ids, codes, timestamps, author uuid, name,
 * picture and display time.
 */
package com.evvalor.educomp.core.model.io.response;

public class UpdateCommentResponse extends BaseResponse
{
    public commentData comment;

    public static class commentData
    {
        /**
         * id and status are primitive ints that read 0 if absent, while parentId and isGuest are
         * Strings.
         */
        public int id;
        public String comment;
        public String messageGroup;
        public String parentId;
        public String messageCode;
        public String assetSetCode;
        public String created;
        public String updated;
        public String schoolCode;
        public String uuid;
        public int status;
        public String displayTime;
        public String isGuest;
        public String firstName;
        public String profileImg;

    }
}
