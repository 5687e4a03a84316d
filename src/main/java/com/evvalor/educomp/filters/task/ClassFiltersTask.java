/*
 * Wraps the class-list request for one school as a named web task: doWebRequest calls the user
 * agent with the school id given at construction and returns its response, and getName reports
 * getClass.
 */
package com.evvalor.educomp.filters.task;

import com.evvalor.educomp.core.BaseWebTask;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.filters.model.GetClassResponse;

public class ClassFiltersTask extends BaseWebTask {

    public static final String TASK_NAME = "getClass";
    private int schoolId;

    public ClassFiltersTask(Callbacks callbacks, int schoolId) {
        super(callbacks);
        this.schoolId = schoolId;
    }

    @Override
    protected GetClassResponse doWebRequest(UserAgent userAgent) throws Exception {
        return userAgent.getClassList(schoolId);
    }

    @Override
    public String getName() {
        return TASK_NAME;
    }
}
