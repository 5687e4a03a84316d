/*
 * Serializable holder of one friend's first name, which has no setter.
 */
package com.evvalor.educomp.gamification.challange.models;

import java.io.Serializable;

public class Friend implements Serializable {

    private String firstName;

    public String getFirstName() {
        return firstName;
    }
}
