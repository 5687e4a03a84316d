/*
 * Contract for turning raw XML bytes into an object whose type each implementer chooses.
 */
package com.evvalor.educomp.fliplearnctssal.parser;

public interface IParser
{
	public Object serialize(byte[] xml) throws Exception;

}
