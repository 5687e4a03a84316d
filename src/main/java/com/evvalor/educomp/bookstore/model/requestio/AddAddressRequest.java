/*
 * Request body carrying address fields, built by AddAddressPresenter.saveAddress for both adding
 * and editing.
 */
package com.evvalor.educomp.bookstore.model.requestio;

import com.evvalor.educomp.bookstore.model.AddressRequestParams;
import com.evvalor.educomp.core.model.io.request.BaseRequest;

public class AddAddressRequest extends BaseRequest {

    public AddressRequestParams params;

}
