/*
 * Pairs an int isActive flag with a list of school subject master codes; LinkUuidToSubjectRequest
 * wraps it.
 */
package com.evvalor.educomp.newonboarding.model;

import java.util.ArrayList;

public class LinkSubjectMaster {
	public int isActive;
	public ArrayList<String> schoolSubjectMasterCode;

}
