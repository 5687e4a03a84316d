/*
 * Holds one resource group from a reply: its name, id and description, plus the two resource sets
 * attached to it.
 */
package com.evvalor.educomp.learn.model.response;

import com.evvalor.educomp.learn.model.LPResources;
import com.evvalor.educomp.learn.model.LPTPResources;

public class Resources {
	public String       GroupName;
	public String       GroupID;
	public String       Description;
	public LPResources  LPResource;
	public LPTPResources LPTPResources;
}
