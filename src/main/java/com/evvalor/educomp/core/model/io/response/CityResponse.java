/*
 * Returns a list of City records under city, with the inherited error and warning.
 */
package com.evvalor.educomp.core.model.io.response;

import com.evvalor.educomp.core.model.City;

import java.util.ArrayList;

public class CityResponse extends BaseResponse
{
    public ArrayList<City> city;
}
