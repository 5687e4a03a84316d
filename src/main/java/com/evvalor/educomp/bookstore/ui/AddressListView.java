/*
 * Contract for a screen that lists saved customer addresses; it refreshes the list it shows and
 * can open checkout.
 */
package com.evvalor.educomp.bookstore.ui;

import com.evvalor.educomp.bookstore.model.CustomerAddresses;
import com.evvalor.educomp.core.ui.MasterView;

import java.util.ArrayList;

public interface AddressListView extends MasterView {
    void openCheckoutScreen();

    void updateAddressList(ArrayList<CustomerAddresses> listAddress);
}
