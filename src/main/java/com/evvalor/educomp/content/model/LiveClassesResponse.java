/*
 * Response model for scheduled classes. Its response field holds three titled lists of LiveClass
 * entries, and each entry has timing, a join link, faculty fields and a list of teachers. Every
 * field is public and starts null, so readers must check each list before using it.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class LiveClassesResponse extends BaseResponse {
    public LiveClasses response;


    public class LiveClass {
        public String classid;
        public String title;
        public String courseid;
        public String coursename;
        public String bg;
        public String starton;
        public String timer;
        /**
         * Boxed Boolean, so addreminder can be null when the key is absent, unlike a primitive
         * flag.
         */
        public Boolean addreminder;
        public String joinurl;
        public String startin;
        public List<Teachers> teachers;
        public String duration;
        public String facultyName;
        public String facultyImage;
    }

    public class Teachers {
        public String name;
        public String id;
        public String picture;
    }

    public class LiveClasses {
        public String videoTitle;

        public List<LiveClass> video;

        public String quizTitle;

        public List<LiveClass> quiz;

        public String liveclassTitle;

        public List<LiveClass> liveclass;

    }

}
