/*
 * Request body naming the liked item by UUID along with its message code.
 */
package com.evvalor.educomp.tags.model;

public class LikeUnlikeRequest {
    public String likedUuid;
    public String messageCode;
}
