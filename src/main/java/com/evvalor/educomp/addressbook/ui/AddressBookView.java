package com.evvalor.educomp.addressbook.ui;

import com.evvalor.educomp.addressbook.model.io.AddressBookResponse;
import com.evvalor.educomp.core.ui.MasterView;

import java.util.ArrayList;

/**
 * Callbacks that the address-book presenter can make on the screen, on top of the shared
 * MasterView contract.
 */
public interface AddressBookView extends MasterView {
    void prepareDataForGroups(AddressBookResponse addressBookResponse);
    void updateUsersList(String groupId, ArrayList<ChildModel> modelArrayList);

}
