/*
 * Describes one selected user or group, fixed at construction. Only getters are exposed, but the
 * fields are package-private and not final, so code in the same package can still change them.
 */
package com.evvalor.educomp.smartclasspro.model;

public class SelectedUserData {
    String name;
    String id;
    boolean isGroup;
    String profilePicUrl;
    String groupType;
    String parentID;

    /**
     * Package-private, so only this package can create instances. The parameter order differs from
     * the field order: parentId, then groupType, then profilePicUrl.
     */
    SelectedUserData(String name, String id, boolean isGroup, String parentId, String groupType, String profilePicUrl) {
        this.name = name;
        this.id = id;
        this.isGroup = isGroup;
        this.parentID = parentId;
        this.groupType = groupType;
        this.profilePicUrl = profilePicUrl;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public String getParentId() {
        return parentID;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }
}
