package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

/**
 * A resource with the teacher's note on it: the note's text and its keywords.
 */
public class NotesModel extends ResourceModel {

    private String noteText;
    private String keyword;

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
