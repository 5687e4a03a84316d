/*
 * Wraps the combined school-and-class list request as a named web task: doWebRequest needs nothing
 * but the user agent and returns its response, and getName reports getSchoolClass.
 */
package com.evvalor.educomp.filters.task;

import com.evvalor.educomp.core.BaseWebTask;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.filters.model.GetSchoolClassResponse;

public class SchoolClassFiltersTask extends BaseWebTask {

    public static final String TASK_NAME = "getSchoolClass";

    public SchoolClassFiltersTask(Callbacks callbacks) {
        super(callbacks);
    }

    @Override
    protected GetSchoolClassResponse doWebRequest(UserAgent userAgent) throws Exception {
        return userAgent.getSchoolClassList();
    }

    @Override
    public String getName() {
        return TASK_NAME;
    }

}
