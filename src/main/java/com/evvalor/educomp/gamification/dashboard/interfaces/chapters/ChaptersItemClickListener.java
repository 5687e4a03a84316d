/*
 * Callback through which a selected Chapter is passed to its listener.
 */
package com.evvalor.educomp.gamification.dashboard.interfaces.chapters;

import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;

public interface ChaptersItemClickListener {
    public void onItemClickListener(Chapter chapter);
}
