/*
 * Plain holder pairing a city id and name with a stateId.
 */
package com.evvalor.educomp.core.model;

public class City {

    public String cityId;
    public String cityName;
    public String stateId;
}
