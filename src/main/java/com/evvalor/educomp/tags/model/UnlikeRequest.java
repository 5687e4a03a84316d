/*
 * Request wrapper that nests the like details under an unlikeMessage field.
 */
package com.evvalor.educomp.tags.model;

public class UnlikeRequest {
    public LikeUnlikeRequest unlikeMessage;
}
