/*
 * Builds file-system or URL paths for content by joining a base from SdCardPaths.getSdCardPath
 * with either the content root or the shared-data folder, then a fixed file or folder name. The
 * content folder is kept in a static that setContentDir sets and getContentRootDir fills with a
 * default when it is unset. DATA_MODE decides whether that folder is used at all: in web mode it
 * is blanked, so paths hang directly off the configured URL. Almost every getter goes through
 * getContentRootDir or getSharedDataDir, so changing those two moves nearly every path.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants;

import com.evvalor.educomp.util.StringUtils;

public class ContentPaths
{
	public static final String START_XML_FILE = "start.xml";	

	private static final String CONTENT_DIR_DEFAULT = "Educomp/Content";

	private static String CONTENT_DIR;

	private static final String SHARED_DATA_DIR = "Educomp/Shared";

	public static final String CLASS_LIST_XML_FILE = "classlist.xml";

	private static final String STUDENT_INFO_XML_FILE = "studentinfo.xml";

	public static final String WEBLINKS_XML_FILE = "weblinks.xml";

	public static final String FILE_LIST_XML_FILE = "fileslist.xml";

	private static final String SEARCH_XML_FILE = "Search.xml";

	private static final String SEARCH_DB_FILE = "ctssearch.db";

	private static final String BOOKS_XML_FILE = "Books.xml";

	private static final String BOOKS_DIR = "books";

	private static final String BOOK_ICONS_DIR = "bookicons";

	private static final String DATA_DIR = "data";

	private static final String MCQ_DIR = "mcq";

	private static final String CONTENT_RES_DIR = "contentResources";

	private static final String HELP_DIR = "help";

	private static final String IMAGES_DIR = "/images/";
	private static final String TEMPLATES_DIR = "/templates/";

	private static final String HELP_FILE = HELP_DIR + "/index.html";

	private static final String MATHJAX_TEMPLATE_FILE = "mathjax-template.html";

	public static final String DATA_MODE_LOCAL = "local";

	public static final String DATA_MODE_WEB = "web";

	public static final String SHARED_DATA_KEY = "SHARED_DATA";

	public static String DATA_MODE = DATA_MODE_LOCAL;

	/**
	 * DATA_MODE must already be set when this runs: a folder stored in local mode is kept even if
	 * DATA_MODE later becomes web, because getContentRootDir only rechecks the mode when
	 * CONTENT_DIR is empty.
	 */
	public static void setContentDir(String content_dir)
	{
		CONTENT_DIR = content_dir;

		if (ContentPaths.DATA_MODE == DATA_MODE_WEB)
		{
			CONTENT_DIR = "";
		}
	}

	public static String getContentRootDir()
	{
		// Null or empty means unset, so the default Educomp/Content is filled in on first use, or
		// an empty folder in web mode.
		if (StringUtils.isNullOrEmpty(CONTENT_DIR))
		{
			CONTENT_DIR = CONTENT_DIR_DEFAULT;

			if (ContentPaths.DATA_MODE == DATA_MODE_WEB)
			{
				CONTENT_DIR = "";
			}
		}

		// No separator is added here; the base found by SdCardPaths ends in '/', so '/mnt/sdcard/'
		// gives '/mnt/sdcard/Educomp/Content'.
		return SdCardPaths.getSdCardPath() + CONTENT_DIR;
	}

	public static String getSharedDataDir()
	{
		return SdCardPaths.getSdCardPath() + SHARED_DATA_DIR;
	}

	public static String getClassListXmlPath()
	{
		// Unlike the other getters this one checks for a trailing slash, so both '/mnt/sdcard/'
		// and a URL without one get a single '/' before classlist.xml. This file lives at the
		// base, not under the content root.
		if (SdCardPaths.getSdCardPath().endsWith("/"))
		{
			return SdCardPaths.getSdCardPath() + CLASS_LIST_XML_FILE;
		}
		else
		{
			return SdCardPaths.getSdCardPath() + "/" + CLASS_LIST_XML_FILE;	
		}
	}

	public static String getStudentInfoXmlPath()
	{
		return getContentRootDir() + "/" + STUDENT_INFO_XML_FILE;
	}

	public static String getSearchXmlPath()
	{
		return getContentRootDir() + "/" + SEARCH_XML_FILE;
	}

	public static String getSearchDBPath()
	{
		return getContentRootDir() + "/" + SEARCH_DB_FILE;
	}

	public static String getBooksXmlPath(String standardName)
	{
		// For standard '7' this gives '<content root>/books/7/Books.xml'.
		return getContentRootDir() + "/" + BOOKS_DIR + "/" + standardName + "/" + BOOKS_XML_FILE;
	}

	public static String getBooksXmlPathMathGuru(String standardName)
	{
		return getContentRootDir() + "/" + standardName + ".xml";
	}

	public static String getBookIconPath(String bookIconName)
	{
		return getContentRootDir() + "/" + BOOKS_DIR + "/" + BOOK_ICONS_DIR + "/" + bookIconName + ".jpg";
	}

	public static String getBookIdXmlPath(String standard, String subject)
	{
		return getContentRootDir() + "/" + BOOKS_DIR + "/" + standard + "/" + subject + ".xml";
	}

	public static String getChapterIdXmlPath(String chapterId)
	{			
		return getContentRootDir() + "/" + CONTENT_RES_DIR + "/" + DATA_DIR + "/" + chapterId + ".xml";			
	}

	public static String getResourceIconPath(String iconPath)
	{
		// No separator is inserted, so iconPath must start with '/'; '/img/a.png' gives '<content
		// root>/contentResources/img/a.png'.
		return getContentRootDir() + "/" + CONTENT_RES_DIR + iconPath;
	}

	public static String getResourceFilesDirPath(String resDirPath)
	{
		return getContentRootDir() + "/" + CONTENT_RES_DIR + resDirPath;
	}

	public static String getMcqFilesDirPath(String folderName)
	{
		// Ends with '/', so callers can append an MCQ file name directly.
		return getContentRootDir() + "/" + CONTENT_RES_DIR + "/" + MCQ_DIR + "/" + folderName + "/";
	}

	public static String getHelpFilesDir()
	{
		return getSharedDataDir()+"/" + HELP_DIR +"/";
	}

	public static String getHelpFile()
	{
		// HELP_FILE already includes the help folder, giving '<shared>/help/index.html'.
		return getSharedDataDir() + "/" + HELP_FILE;
	}

	public static String getImagesDir()
	{
		// IMAGES_DIR and TEMPLATES_DIR carry their own leading and trailing slashes, so file names
		// are appended with no extra separator.
		return getSharedDataDir() + IMAGES_DIR;
	}

	public static String getTemplatesDir()
	{
		return getSharedDataDir() + TEMPLATES_DIR;
	}

	public static String getMathJaxTemplatePath()
	{
		return getTemplatesDir() + MATHJAX_TEMPLATE_FILE;
	}

	//Error Html page
	private static final String ERROR_HTML_FILE = "error.html";

	public static String getErrorHtmlPath()
	{
		return getTemplatesDir() + ERROR_HTML_FILE;
	}


	public static final String TOPIC_SYNOPSIS_HTML_FILE = "topicsynopsis.html";

	public static final String AFL__HTML_FILE = "AFL.html";

	public static final String CM_HTML_FILE = "CM.html";

	public static final String RAP_HTML_FILE = "RAP.html";

	public static final String TI_HTML_FILE = "TI.html";

	public static final String WKS_HTML_FILE = "WKS.html";

	//Phet
	public static final String PHET_HTML_FILE = "phethtml5.html";

	

	private static final String DEFAULT_TS_THUMB_NAIL = "default_ts_thumbnail.png";
	private static final String DEFAULT_WL_THUMB_NAIL = "default_wl_thumbnail.png";
	private static final String DEFAULT_MCQ_THUMB_NAIL = "default_mcq_thumbnail.png";
	private static final String DEFAULT_DM_THUMB_NAIL = "default_dm_thumbnail.png";
	private static final String DEFAULT_ANI_THUMB_NAIL = "default_ani_thumbnail.png";
	private static final String DEFAULT_UN_THUMB_NAIL = "default_un_thumbnail.png";
	private static final String DEFAULT_SE_THUMB_NAIL = "default_se_thumbnail.png";
	private static final String DEFAULT_PE_THUMB_NAIL = "default_pe_thumbnail.png";
	private static final String DEFAULT_AFL_THUMB_NAIL = "default_afl_thumbnail.png";
	private static final String DEFAULT_CM_THUMB_NAIL = "default_cm_thumbnail.png";
	private static final String DEFAULT_CR_THUMB_NAIL = "default_cr_thumbnail.png";
	private static final String DEFAULT_TI_THUMB_NAIL = "default_ti_thumbnail.png";
	private static final String DEFAULT_WKS_THUMB_NAIL = "default_wks_thumbnail.png";

	/**
	 * Maps a ResourceType code to a default thumbnail under the images folder. VIDEOS and every
	 * code without its own case, such as RES_PA or UNKNOWN_TYPE, get the animation thumbnail.
	 * RES_RAP uses the CR image, so type 29 gives '<shared>/images/default_cr_thumbnail.png'.
	 */
	public static String getDefaultThumbnailPath(int type)
	{
		String img = DEFAULT_ANI_THUMB_NAIL;

		switch (type)
		{
			case ResourceType.TOPIC_SYNOPSIS:
				img = DEFAULT_TS_THUMB_NAIL;
				break;

			case ResourceType.VIDEOS:
				img = DEFAULT_ANI_THUMB_NAIL;
				break;

			case ResourceType.DIAGRAM_MAKER:
				img = DEFAULT_DM_THUMB_NAIL;
				break;

			case ResourceType.WEB_LINKS_LIST:
				img = DEFAULT_WL_THUMB_NAIL;
				break;

			case ResourceType.MCQ_TEST:
				img = DEFAULT_MCQ_THUMB_NAIL;
				break;
			
			case ResourceType.RES_AFL:
				img = DEFAULT_AFL_THUMB_NAIL;
				break;
			
			case ResourceType.RES_CM:
				img = DEFAULT_CM_THUMB_NAIL;
				break;

			case ResourceType.RES_RAP:
				img = DEFAULT_CR_THUMB_NAIL;
				break;
				
			case ResourceType.RES_TI:
				img = DEFAULT_TI_THUMB_NAIL;
				break;
			
			case ResourceType.RES_WKS:
				img = DEFAULT_WKS_THUMB_NAIL;
				break;

			default:
				img = DEFAULT_ANI_THUMB_NAIL;
				break;
		}

		return getImagesDir() + img;
	}
}
