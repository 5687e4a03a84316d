/*
 * Callback pair for subjects: one method receives the chosen Subject, the other is a no-argument
 * notification.
 */
package com.evvalor.educomp.gamification.dashboard.interfaces.subject;

import com.evvalor.educomp.gamification.dashboard.models.subjects.Subject;

public interface SubjectItemClickListener {
    public void onItemClickListener(Subject subject);

    public void detailsAvailable();
}
