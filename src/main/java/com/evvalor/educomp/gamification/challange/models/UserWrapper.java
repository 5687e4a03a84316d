/*
 * Server response carrying a page of ChallengeUser entries. It extends BaseResponse so presenters
 * can recognise it in handleResponse. getFriendList and addList create the list on first use, so
 * later pages can be appended without a null check. sortFriendList orders entries by name,
 * ignoring case, and leaves null or single-entry lists untouched.
 */
package com.evvalor.educomp.gamification.challange.models;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UserWrapper extends BaseResponse implements Serializable {

    public ArrayList<ChallengeUser> userList;

    public ArrayList<ChallengeUser> getFriendList() {
        if(userList == null )userList = new ArrayList<>();
        return userList;
    }

    public void addList(ArrayList<ChallengeUser> list) {

        if(userList != null)   {
            userList.addAll(list);
        }
        else {
            userList = new ArrayList<>();
            userList.addAll(list);
        }
    }

    public void sortFriendList() {
        if(userList != null && userList.size() > 1){
            Collections.sort(userList, new Comparator<ChallengeUser>() {
                @Override
                public int compare(ChallengeUser o1, ChallengeUser o2) {
                    return o1.name.compareToIgnoreCase(o2.name);
                }
            });
        }
    }

}
