/*
 * One customer address as flat strings: ids, street lines, city, state, postcode, contacts,
 * country, company and names, all public and null until set.
 */
package com.evvalor.educomp.bookstore.model;

@SuppressWarnings("unused")
public class AddressRequestParams {
    public String customer_id;
    public String address_id;
    public String street1;
    public String street2;
    public String city;
    public String state;
    public String postcode;
    public String telephone;
    public String email;
    public String country_id;
    public String company;
    public String firstname;
    public String lastname;
}
