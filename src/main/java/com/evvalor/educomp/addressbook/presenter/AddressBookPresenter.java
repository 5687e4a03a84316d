/*
 * Loads the address-book groups, and the users of one group, over the network, then pushes the
 * results to an AddressBookView. Both requests enqueue the presenter itself as the callback, so
 * handleResponse tells the replies apart by their concrete type: AddressBookMainResponse goes to
 * prepareDataForGroups and UserList goes to updateUsersList. The groupIdKey field is written when
 * a user list is requested and read back when its reply arrives. If two user-list requests
 * overlap, both replies are tagged with the later key. The loader shown at request time is hidden
 * on every response and every error.
 */
package com.evvalor.educomp.addressbook.presenter;

import android.content.Context;

import com.evvalor.educomp.addressbook.model.io.AddressBookMainResponse;
import com.evvalor.educomp.addressbook.model.io.UserList;
import com.evvalor.educomp.addressbook.ui.AddressBookView;
import com.evvalor.educomp.addressbook.ui.ChildModel;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

public class AddressBookPresenter extends NetworkHandler {

    private final Context mContext;
    private final AddressBookView addressBookView;
    /**
     * Group key of the latest getUsersList call; handleResponse passes it to the view with the
     * returned users.
     */
    private String groupIdKey;

    public AddressBookPresenter(Context context, AddressBookView view) {
        super(context, view);
        this.mContext = context;
        this.addressBookView = view;
    }

    public void hitGroupsApi() {
        // With no user role, nothing is sent and no loader appears, so the call does nothing.
        if (UserAgent.getInstance().getUserRole() != null) {
            addressBookView.showLoader();
            HashMap<String, String> map = new HashMap<>();
            map.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
            NetworkManager.getPostLoginApi().getSchoolAddressBook(map).enqueue(this);
        }
    }

    /**
     * schoolGroupFlag must be non-null and is compared case-insensitively to SCHG, so "schg" sets
     * the school-group argument to true and any other value sets it to false.
     */
    public void getUsersList(String groupIdKey, String groupType, String schoolGroupFlag) {
        this.groupIdKey = groupIdKey;
        addressBookView.showLoader();
        HashMap<String, String> map = new HashMap<>();
        map.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
        boolean isSchoolgroup=false;
        if(schoolGroupFlag.equalsIgnoreCase("SCHG"))
            isSchoolgroup=true;
        NetworkManager.getPostLoginApi().getUserListByGroupCode(map, groupIdKey,groupType,isSchoolgroup,false).enqueue(this);

    }

    @Override
    public boolean handleResponse(Request request, BaseResponse baseResponse) {
        // The superclass handling runs first, and true is returned whatever the response type.
        super.handleResponse(request, baseResponse);
        addressBookView.hideLoader();
        // Any response type other than these two only hides the loader.
        if (baseResponse instanceof AddressBookMainResponse) {
            AddressBookMainResponse addressBookResponse = (AddressBookMainResponse) baseResponse;
            addressBookView.prepareDataForGroups(addressBookResponse.addressBook);
        }else if(baseResponse instanceof UserList){
            UserList userList = (UserList) baseResponse;
            // A null or empty user list shows "No User available" and leaves the view's list
            // unchanged.
            if(userList.users!=null&&userList.users.size()>0){
                addressBookView.updateUsersList(groupIdKey,handleUsersListData(userList.users));
            }else{
                addressBookView.showMessage("No User available");
            }
        }
        return true;
    }

    // Entries without a uuid are split into one entry per parent.
    private ArrayList<ChildModel> handleUsersListData(ArrayList<ChildModel> users) {
        // Example: for users [A with a uuid, B without a uuid but with parents P1 and P2], the
        // result is [A, a new entry holding only P1, a new entry holding only P2]. A uuid-less
        // entry with no parents adds nothing.
        ArrayList<ChildModel> list = new ArrayList<>();
        for (ChildModel c:users) {
            if(!DisplayUtils.isEmptyOrNull(c.uuid)){
                list.add(c);
            }else{
               for(ChildModel parents:c.parents){
                   ChildModel cr=new ChildModel();
                   cr.parents.add(parents);
                   list.add(cr);
               }
            }
        }
        return list;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // The superclass runs first, then the loader is hidden and the error's own message is
        // shown.
        super.handleError(request, error);
        addressBookView.hideLoader();
        addressBookView.showMessage(error.errorMessage);
        return true;
    }
}
