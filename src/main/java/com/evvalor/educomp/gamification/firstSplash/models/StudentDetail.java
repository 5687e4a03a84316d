/*
 * Carries a student's name, class, image, rating and stars-and-scores as a BaseResponse model. The
 * name, class and image default to the AppConfiguration values at the moment an instance is
 * created, so later changes to AppConfiguration do not reach existing instances.
 */
package com.evvalor.educomp.gamification.firstSplash.models;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.dashboard.models.user.StarsAndScores;

import java.io.Serializable;

public class StudentDetail extends BaseResponse implements Serializable {

    private String studentName = AppConfiguration.getStudentName();
    private String studentClass = AppConfiguration.getClassId();
    /**
     * Null until setStarsAndScores runs, so readers must check it before use.
     */
    private StarsAndScores starsAndScores = null;
    /**
     * Starts empty rather than null.
     */
    private String studentRate = "";
    private String studentImage = AppConfiguration.getStudentProfilePic();

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentClass() {
        return studentClass;
    }

    public void setStudentClass(String studentClass) {
        this.studentClass = studentClass;
    }

    public String getStudentRate() {
        return studentRate;
    }

    public void setStudentRate(String studentRate) {
        this.studentRate = studentRate;
    }

    public StarsAndScores getStarsAndScores() {
        return starsAndScores;
    }

    public void setStarsAndScores(StarsAndScores starsAndScores) {
        this.starsAndScores = starsAndScores;
    }

    public String getStudentImage() {
        return studentImage;
    }

    public void setStudentImage(String studentImage) {
        this.studentImage = studentImage;
    }
}
