/*
 * Plain holder of a state's name and id, plus the id of its country.
 */
package com.evvalor.educomp.core.model;

public class State {
    public String stateName;
    public String countryId;
    public String stateId;
}
