/*
 * Holds a list of Friend objects that pages can be appended to and that can be sorted by first
 * name, ignoring case. getFriendList and addList both create the list when it is null, so callers
 * never get null from them. sortFriendList leaves a null or one-item list as is.
 */
package com.evvalor.educomp.gamification.challange.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FriendWrapper implements Serializable {

    public ArrayList<Friend> users;

    public ArrayList<Friend> getFriendList() {
        if(users == null )users = new ArrayList<>();
        return users;
    }

    public void addList(ArrayList<Friend> list) {

        if(users != null)   {
            users.addAll(list);
        }
        else {
            users = new ArrayList<>();
            users.addAll(list);
        }
    }

    public void sortFriendList() {
        if(users != null && users.size() > 1){
            Collections.sort(users, new Comparator<Friend>() {
                @Override
                public int compare(Friend o1, Friend o2) {
                    return o1.getFirstName().compareToIgnoreCase(o2.getFirstName());
                }
            });
        }
    }

}
