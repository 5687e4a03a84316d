/*
 * Lists subjects as MasterSubject code and displayName pairs for one school and ayid; ayid is a
 * String here, while AyidDeatails holds it as an int.
 */
package com.evvalor.educomp.core.model.io.response;

import java.util.ArrayList;

public class GetSectionSubjectResponse extends BaseResponse {

    public ArrayList<MasterSubject> subjects;
    public String ayid;
    public String schoolCode;

    public class MasterSubject
    {
        public String schoolMasterSubjectCode;
        public String displayName;
    }

}
