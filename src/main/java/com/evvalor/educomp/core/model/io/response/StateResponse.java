/*
 * Returns a list of State records under state, with the inherited error and warning.
 */
package com.evvalor.educomp.core.model.io.response;

import com.evvalor.educomp.core.model.State;

import java.util.ArrayList;

public class StateResponse extends BaseResponse
{
    public ArrayList<State> state;
}
