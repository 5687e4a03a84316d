/*
 * A message and a boolean address status, held as the data of AddNewAddressResponse.
 */
package com.evvalor.educomp.bookstore.model;

@SuppressWarnings("unused")
public class AddressData {
    public String message;
    public boolean address_status;
}
