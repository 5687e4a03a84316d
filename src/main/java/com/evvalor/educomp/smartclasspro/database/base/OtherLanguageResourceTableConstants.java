/*
 * Column-name strings for a local table of alternate-language versions of resources. Each constant
 * is the exact column name used in queries, so renaming a value changes which column is read or
 * written. Each resource row carries its own id, the primary resource id, a language code and
 * name, media paths and a modification date.
 */
package com.evvalor.educomp.smartclasspro.database.base;

public class OtherLanguageResourceTableConstants
{


        public static final String COL_TEMPID = "tempid";

        public static final String COL_RESOURCE_ID = "resourceid";

        public static final String COL_LANGUAGE_CODE = "languagecode";

        public static final String COL_LANGUAGE_NAME = "languagename";

        public static final String COL_PATH = "path";

        public static final String COL_MEDIA = "media";

        public static final String COL_IS_USED = "isused";

        public static final String COL_CATEGORY = "category";

        public static final String COL_TYPE = "type";

        public static final String COL_PRIMARY_RESOURCE_ID = "primaryresourceid";

        public static final String COL_TEMPALTE_URL = "templateurl";

        public static final String COL_THUMBNAIL = "thumbnail";

        public static final String COL_ELEMENT_TYPE = "elementtype";

        public static final String COL_MODIFICATION_DATE = "modificationdate";



}
