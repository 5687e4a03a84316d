/*
 * Contact details under contacts: a list of category strings, an email and a tollFree number, each
 * held as text.
 */
package com.evvalor.educomp.core.model.io.response;

import java.util.List;

public class ContactResponse extends BaseResponse {

    public Contact contacts;

    public static class Contact
    {
        public List<String> category;
        public String email;
        public String tollFree;
    }

}
