/*
 * An ActiveAndroid table row, saved through Model, recording one logged API call: page,
 * parameters, request, response, headers, error time, status code and a debug flag.
 */
package com.evvalor.educomp.core.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "AppLogger")
public class AppLogger extends Model {


    @Column(name = "uuid")
    public String uuid;

    @Column(name = "pageName")
    public String pageName;
    @Column(name = "params")
    public String params;

    @Column(name = "request")
    public String request;

    @Column(name = "response")
    public String response;

    @Column(name = "headers")
    public String headers;
    @Column(name = "errorTime")
    public String errorTime;

    @Column(name = "apiStatusCode")
    public int apiStatusCode;

    /**
     * Stored as the string "true" by default, not as a boolean.
     */
    @Column(name = "debugLog")
    public String debugLog="true";

    @Override
    public String toString() {
        return errorTime;
    }
}
