/*
 * Defines int codes for resource kinds and translates short text keys into them through
 * getResourceType. Several keys share one code, so a code tells how a resource is handled rather
 * than which key it came from.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants;

public class ResourceType
{
	public static final int UNKNOWN_TYPE = -1;
	
	/**
	 * Shares -1 with UNKNOWN_TYPE, so it cannot be told apart from the no-match result of
	 * getResourceType.
	 */
	public static final int RES_BGTS= -1;
	
	public static final int ALL_TYPES = 0;

	public static final int TOPIC_SYNOPSIS = 1;

	public static final int VIDEOS = 2;

	public static final int DIAGRAM_MAKER = 3;

	public static final int WEB_LINKS_LIST = 4;

	public static final int MCQ_TEST = 5;

	public static final int WEB_LINK_SINGLE = 6;

	public static final int MCQ_SINGLE = 7;

	public static final int ANSWER_SHEET = 8;
	
	public static final int HELP_VIDEOS = 9;
	
	/**
	 * Codes are not contiguous: 20 to 35, then 50 to 52, 61 and 63. A new code needs a value that
	 * is not already used in this class.
	 */
	public static final int RES_PA = 20;

	public static final int RES_BQ = 21;
	
	public static final int RES_PYP = 22;
	
	public static final int RES_MPE = 23;
	
	public static final int RES_HA = 24;
	
	public static final int RES_SP = 25;
	
	public static final int RES_CCE = 26;
	
	public static final int RES_TITLE = 50;
	
	public static final int RES_CCE_GROUP = 51;
	
	public static final int RES_CCE_INDIVIDUAL = 52;
	
	public static final int RES_AFL = 27;
	
	public static final int RES_CM = 28;
	
	public static final int RES_RAP = 29;
	
	public static final int RES_TI = 30;
	
	public static final int RES_WKS = 31;
	
	public static final int RES_CR = 32;
	
	public static final int RES_STP = 33;
	
	public static final int RES_VDOEN = 34;
	
	public static final int RES_WKS_PDF = 35;

	public static final int RES_H5P = 61;
	
	public static final int RES_PHET = 63;
	
	/**
	 * Returns UNKNOWN_TYPE (-1) for null or any unmatched key. Matching is case-sensitive except
	 * for H5P and PHET, so 'ts' gives -1 while 'h5p' gives 61.
	 */
	public static int getResourceType(String key)
	{
		int type = UNKNOWN_TYPE;
		
		if (key == null)
		{
			return type;
		}

		if (key.equals("TS"))
		{
			type = TOPIC_SYNOPSIS;
		}
		else if (key.equals("WL"))
		{
			type = WEB_LINKS_LIST;
		}
		else if (key.equals("MCQ"))
		{
			type = MCQ_TEST;
		}
		else if (key.equals("DM"))
		{
			// DM maps to VIDEOS, not DIAGRAM_MAKER; ANI, STP, KC, SE and UN also map to VIDEOS
			// (2).
			type = VIDEOS;
		}
		else if (key.equals("ANI"))
		{
			type = VIDEOS;
		}
		else if (key.equals("PA"))
		{
			type = RES_PA;
		}
		else if (key.equals("BQ"))
		{
			type = RES_BQ;
		}
		else if (key.equals("MPE"))
		{
			type = RES_MPE;
		}
		else if (key.equals("HA"))
		{
			type = RES_HA;
		}
		else if (key.equals("SP"))
		{
			type = RES_SP;
		}
		else if (key.equals("PYP"))
		{
			type = RES_PYP;
		}
		else if (key.equals("CCE"))
		{
			type = RES_CCE;
		}
		else if (key.equals("TITLE"))
		{
			type = RES_TITLE;
		}
		else if (key.equals("AFL"))
		{
			type = RES_AFL;
		}
		else if (key.equals("CM"))
		{
			type = RES_CM;
		}
		else if (key.equals("RAP"))
		{
			type = RES_RAP;
		}
		else if (key.equals("TI"))
		{
			type = RES_TI;
		}
		else if (key.equals("WKS"))
		{
			type = RES_WKS;
		}
		else if (key.equals("WKS-PDF"))
		{
			type = RES_WKS_PDF;
		}
		else if (key.equals("CR"))
		{
			type = RES_CR;
		}
		else if (key.equals("VDOEN"))
		{
			// VDOEN maps to RES_CR (32), not RES_VDOEN.
			type = RES_CR;
		}
		else if (key.equals("STP"))
		{
			type = VIDEOS;
		}		
		else if (key.equals("KC"))
		{
			type = VIDEOS;
		}
		else if (key.equals("SE"))
		{
			type = VIDEOS;
		}
		else if (key.equals("PE"))
		{
			// PE and PT both map to RES_TI (30).
			type = RES_TI;
		}
		else if (key.equals("UN"))
		{
			type = VIDEOS;
		}
		else if (key.equals("PT"))
		{
			type = RES_TI;
		}
		else if (key.equalsIgnoreCase("H5P"))
		{
			type = RES_H5P;
		}
		else if (key.equalsIgnoreCase("PHET"))
		{
			type = RES_PHET;
		}
		
		return type;
	}
}
