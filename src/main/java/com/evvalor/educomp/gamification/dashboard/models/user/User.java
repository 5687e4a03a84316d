/*
 * Aggregates the objects loaded for a user: app configuration, student details, subjects,
 * notifications, quiz requirements and friends. It only stores and returns them. The one exception
 * is getSubjectWrapper, which supplies a fresh empty wrapper when none has been set.
 */
package com.evvalor.educomp.gamification.dashboard.models.user;

import com.evvalor.educomp.gamification.challange.models.UserWrapper;
import com.evvalor.educomp.gamification.dashboard.models.subjects.SubjectWrapper;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.gamification.firstSplash.models.StudentDetail;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.QuizRequirements;
import com.evvalor.educomp.gamification.notification.models.NotificationWrapper;

import java.io.Serializable;

public class User  implements Serializable{
    /**
     * These three fields have package access and no modifier. appConfiguration has no getter or
     * setter here, so only same-package code can read or set it.
     */
    AppConfiguration appConfiguration;
    StudentDetail studentDetail;
    SubjectWrapper subjectWrapper;
    private NotificationWrapper notificationWrapper;
    private QuizRequirements quizRequirements;
    private UserWrapper friendWrapper;

    /**
     * Only these three fields are assigned here, and all six start null.
     */
    public User() {
        appConfiguration=null;
        studentDetail=null;
        subjectWrapper=null;
    }

    public StudentDetail getStudentDetail() {
        return studentDetail;
    }

    public void setStudentDetail(StudentDetail studentDetail) {
        this.studentDetail = studentDetail;
    }


    public SubjectWrapper getSubjectWrapper() {
        // The substitute is not stored, so while the field is unset each call returns a different
        // object and changes made to it are lost. The substitute's response field is left null by
        // SubjectWrapper, so callers still need a null check before calling getSubjects().
        return subjectWrapper==null?new SubjectWrapper():subjectWrapper;
    }

    public void setSubjectWrapper(SubjectWrapper subjectWrapper) {
        this.subjectWrapper = subjectWrapper;
    }

    public NotificationWrapper getNotificationWrapper() {
        return notificationWrapper;
    }

    public void setNotificationWrapper(NotificationWrapper notificationWrapper) {
        this.notificationWrapper = notificationWrapper;
    }

    public QuizRequirements getQuizRequirements() {
        return quizRequirements;
    }

    public void setQuizRequirements(QuizRequirements quizRequirements) {
        this.quizRequirements = quizRequirements;
    }

    public UserWrapper getFriendWrapper() {
        return friendWrapper;
    }

    public void setFriendWrapper(UserWrapper friendWrapper) {
        this.friendWrapper = friendWrapper;
    }
}
