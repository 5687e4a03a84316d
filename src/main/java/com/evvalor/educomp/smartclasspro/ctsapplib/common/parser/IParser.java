/*
 * One method turns a byte array into an Object and may throw any exception.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.common.parser;

public abstract interface IParser {
    public abstract Object serialize(byte[] data) throws Exception;
}
