/*
 * Contract for objects that expose a readable and settable integer database id.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.common.model;

public interface IModel {
    public int getDbId();
    public void setDbId(int dbId);
}
