/*
 * Request body holding uuid, board code, book id and subject id.
 */
package com.evvalor.educomp.content.model;

public class RecentBookRequest {
    public String uuid;
    public String boardCode;
    public String bookId;
    public String subjectId;
}
