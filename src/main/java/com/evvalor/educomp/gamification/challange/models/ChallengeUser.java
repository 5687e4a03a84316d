package com.evvalor.educomp.gamification.challange.models;

import java.io.Serializable;

/**
 * One user who can be challenged. The checked state is kept on the user, not on the row.
 */
public class ChallengeUser implements Serializable {

    public String uuid;
    public String name;
    public String displayName;
    public String displaySchoolName;
    public String profilePic;
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
