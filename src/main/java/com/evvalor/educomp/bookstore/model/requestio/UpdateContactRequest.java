/*
 * Body for updateContactDetails: AddAddressPresenter fills the nested contactDetails and sets
 * quoteId from the stored cart id rather than from caller input.
 */
package com.evvalor.educomp.bookstore.model.requestio;

public class UpdateContactRequest {

    public contactDetails params;

    public static class contactDetails {
        public String countryCode;
        public String email;
        public String firstName;
        public String lastName;
        public String mobile;
        public String quoteId;
        public String referral_code;
        public String state;
    }


}
