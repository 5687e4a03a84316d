/*
 * BaseResponse subtype that carries one AddressBookResponse in its addressBook field.
 */
package com.evvalor.educomp.addressbook.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class AddressBookMainResponse extends BaseResponse
{
    public AddressBookResponse addressBook;
}
