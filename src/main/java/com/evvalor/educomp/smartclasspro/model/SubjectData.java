/*
 * Holds one subject with its level, board and display details. The two-argument constructor sets
 * only the level and subject ids and leaves everything else null. The full constructor also
 * prefixes the class display name. level_name is set by neither constructor and only through its
 * setter.
 */
package com.evvalor.educomp.smartclasspro.model;

public class SubjectData {
    private String id;
    private String name;
    private String displayName;
    private String status;
    private String subjectIcon;
    private String classDisplayName;
    private String level_name;
    private String levelID;
    private String boardID;
    private String boardName;

    /**
     * The getters for name, display name, status, icon, class and board all return null after this
     * constructor.
     */
    public SubjectData(String levelID, String id) {
        this.levelID = levelID;
        this.id = id;
    }

    public SubjectData(String levelID, String id, String name, String displayName, String status, String subjectIcon, String classDisplayName, String boardID, String boardName) {
        this.levelID = levelID;
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.status = status;
        this.subjectIcon = subjectIcon;
        this.boardID = boardID;
        this.boardName = boardName;
        // Example: "5" is stored as "Class : 5", while null stays null. getClassDisplayName
        // therefore returns either null or an already-prefixed string, and callers must not add
        // the prefix again.
        if (classDisplayName != null)
            this.classDisplayName = "Class : " + classDisplayName;
        else
            this.classDisplayName = classDisplayName;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getLevelID() {
        return levelID;
    }


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getStatus() {
        return status;
    }

    public String getSubjectIcon() {
        return subjectIcon;
    }

    public String getClassDisplayName() {
        return classDisplayName;
    }

    /**
     * Returns the boardID field; the getter name uses Id while the field uses ID.
     */
    public String getBoardId() {
        return boardID;
    }

    public String getBoardName() {
        return boardName;
    }

}
