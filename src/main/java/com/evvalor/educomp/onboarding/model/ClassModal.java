/*
 * Response holder pairing a list of classes with an error value of unspecified type.
 */
package com.evvalor.educomp.onboarding.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassModal {

    public List<Class> classes = null;
    public Object error;
    public Map<String, Object> additionalProperties = new HashMap<String, Object>();

}
