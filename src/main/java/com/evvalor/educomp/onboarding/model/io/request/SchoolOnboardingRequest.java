/*
 * Request holder for school onboarding; all contact and school details sit in one nested params
 * object.
 */
package com.evvalor.educomp.onboarding.model.io.request;

public class SchoolOnboardingRequest {

    public RequestInfo params;

    /**
     * This is a non-static inner class, so creating one needs an enclosing SchoolOnboardingRequest
     * instance.
     */
    public class RequestInfo {

        public String source;
        public String name;
        public String country;
        public String state;
        public String address;
        public String email;
        public String city;
        public String contact_no;
        public String message;
        public String designation;
        public String subject;
        public String schoolname;

    }

}
