/*
 * Wraps the edited comment text, its assetSetCode, status and id under comment; id and status are
 * 0 if unset.
 */
package com.evvalor.educomp.core.model.io.request;

public class UpdateCommentRequest
{
    public commentData comment;

    public static class commentData
    {
        public String comment;
        public String assetSetCode;
        public int status;
        public int id;

    }



}
