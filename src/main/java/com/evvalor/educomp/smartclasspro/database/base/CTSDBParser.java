/*
 * Reads a read-only SQLite content database from the content root and turns its rows into book,
 * chapter, topic, filter and resource models. The constructor opens the database only when the
 * .db3 file exists, and each query method runs a SQL string built by concatenation against that
 * shared handle. Each method catches any exception, prints it, and returns whatever it has
 * collected so far; its cursor is closed in a finally block. Some calls nest: getToc runs
 * getTopcsList for each chapter, and getGroupFilter runs getFilterElements for each header and
 * then getLanguageList. getResourcesList runs an extra other-language query for each resource
 * whose Oflag is "1". Values placed inside quoted SQL literals go through escapeQuotes, while ids
 * are inserted bare.
 */
package com.evvalor.educomp.smartclasspro.database.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.StringUtils;
import com.evvalor.educomp.smartclasspro.model.BooksModel;
import com.evvalor.educomp.smartclasspro.model.ChapterModel;
import com.evvalor.educomp.smartclasspro.model.CommanFilterModel;
import com.evvalor.educomp.smartclasspro.model.CommanFilterSelected;
import com.evvalor.educomp.smartclasspro.model.TopicModel;

import java.io.File;
import java.util.ArrayList;

public class CTSDBParser {
    /**
     * Opened with OPEN_READONLY and shared by every query. It stays null when the database file is
     * absent; each rawQuery call then throws inside its try, so the caller gets an empty list.
     */
    protected SQLiteDatabase mWritableDatabase;
    private Context context;
    /**
     * Joined with the content root directory and the ".db3" suffix to form the path. Because it is
     * not final, a new value only affects parsers constructed after the change.
     */
    public static String DB_NAME = "smartclasssqlite";
    private final static String TABLE_BOOKS = "books";
    private final static String TABLE_CHAPTER_TOPIC = "chaptertopics";
    private final static String TABLE_cONTENT_RESOURCES = "contentresources";
    private final static String TABLE_LANGUAGES = "otherlanguagesresources";
    /**
     * Id given to the synthetic "Language" filter group built in getGroupFilter. getResourcesList
     * compares it case-insensitively to pick the language selection out of the other filter
     * selections.
     */
    private final static String LANGUAGE_ID = "-199";

    public CTSDBParser(Context c) {
        // The path is fixed at construction, so a database file that appears later is not picked
        // up by this instance.
        String dbPath = ContentPaths.getContentRootDir() + File.separator
                + DB_NAME + ".db3";
        if (new File(dbPath).exists()) {
            mWritableDatabase = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        }
        context = c;
    }


    /**
     * Static and does not use the database: the result is always a list of exactly one newly
     * constructed ChapterModel.
     */
    public static ArrayList<ChapterModel> getChapterlist(String mClassId) {
        ArrayList<ChapterModel> listChapter = new ArrayList<ChapterModel>();
        ChapterModel chapter = new ChapterModel();

        listChapter.add(chapter);


        return listChapter;
    }

    public ArrayList<BooksModel> getBookList(String classId, String mBoarsId) {
        // classId is appended unquoted, so it must be a bare numeric literal for the comparison to
        // work as written.
        String sql = "SELECT * FROM " + TABLE_BOOKS + " WHERE " + "classid" + "=" + classId;
        ArrayList<BooksModel> listBooks = new ArrayList<BooksModel>();
        BooksModel booksModel = null;
        Cursor cursor = null;
        try {
            cursor = mWritableDatabase.rawQuery(sql, null);
            // After the count check, the first moveToNext lands on row 0, and the do-while then
            // visits every row. For example, 3 matching rows give 3 BooksModel entries.
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                do {
                    booksModel = setBookModel(cursor);
                    listBooks.add(booksModel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }

        return listBooks;
    }

    /**
     * Reads every value by column name from the cursor's current row, so the cursor must already
     * be positioned on a row of the books table.
     */
    public BooksModel setBookModel(Cursor cursor) {
        BooksModel booksModel = new BooksModel();
        booksModel.setBookID(cursor.getString(cursor.getColumnIndex("bookid")));
        booksModel.setBookName(cursor.getString(cursor.getColumnIndex("bookname")));
        booksModel.setBookDisplayName(cursor.getString(cursor.getColumnIndex("bookdisplayname")));
        booksModel.setBookThumbnail(cursor.getString(cursor.getColumnIndex("thumbnail")));
        booksModel.setmSubjectId(cursor.getString(cursor.getColumnIndex("subjectid")));
        booksModel.setSubjectName(cursor.getString(cursor.getColumnIndex("subjectname")));
        booksModel.setBoardName(cursor.getString(cursor.getColumnIndex("boardname")));
        return booksModel;
    }

    public ArrayList<ChapterModel> getToc(String mBookId, String mBoarsId) {
        // DISTINCT collapses the per-topic rows of chaptertopics into one row per chapter, ordered
        // by chapterno ascending.
        String sql = "SELECT DISTINCT " + ChapterTopicTableConstants.COL_CHAPTER_ID + ',' +
                ChapterTopicTableConstants.COL_CHAPTER_NAME_WITH_NUMBER + ',' +
                ChapterTopicTableConstants.COL_CHAPTER_NO +
                " FROM " + TABLE_CHAPTER_TOPIC + " WHERE " +
                ChapterTopicTableConstants.COL_BOOK_IDS + "=" + mBookId +
                " ORDER BY " + ChapterTopicTableConstants.COL_CHAPTER_NO + " ASC";
        ArrayList<ChapterModel> listChapter = new ArrayList<>();
        ChapterModel chapterModel = null;
        Cursor cursor = null;
        try {
            cursor = mWritableDatabase.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                do {
                    chapterModel = new ChapterModel();
                    String chapterId = cursor.getString(cursor.getColumnIndex(ChapterTopicTableConstants.COL_CHAPTER_ID));
                    chapterModel.setChapterId(chapterId);
                    chapterModel.setChapterName(cursor.getString(cursor.getColumnIndex(ChapterTopicTableConstants.COL_CHAPTER_NAME_WITH_NUMBER)));
                    chapterModel.setChapterNo(cursor.getString(cursor.getColumnIndex(ChapterTopicTableConstants.COL_CHAPTER_NO)));
                    // Runs one extra topic query per chapter, so a book with 12 chapters costs 13
                    // queries in total.
                    chapterModel.setTopicsData(getTopcsList(mBookId, chapterId));
                    listChapter.add(chapterModel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }

        return listChapter;
    }

    public ArrayList<TopicModel> getTopcsList(String mBookId, String mChapterId) {
        // Only the chapter id selects rows; mBookId does not appear in the WHERE clause. Topics
        // are ordered by their numbered name.
        String sql = "SELECT " + ChapterTopicTableConstants.COL_TOPIC_ID + ','
                + ChapterTopicTableConstants.COL_TOPIC_NAME + ',' +
                ChapterTopicTableConstants.COL_TOPIC_NAME_WITH_NUMBER +
                " FROM " + TABLE_CHAPTER_TOPIC + " WHERE " +
                ChapterTopicTableConstants.COL_CHAPTER_ID + "=" + mChapterId +
                " ORDER BY " + ChapterTopicTableConstants.COL_TOPIC_NAME_WITH_NUMBER + " ASC";
        ArrayList<TopicModel> listTopic = new ArrayList<>();
        TopicModel topicModel = null;
        Cursor cursor = null;
        try {
            cursor = mWritableDatabase.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                do {
                    topicModel = new TopicModel();
                    // The topic id is read as an int and then turned into its decimal string, so
                    // 42 becomes "42".
                    String topicId = cursor.getInt(cursor.getColumnIndex(ChapterTopicTableConstants.COL_TOPIC_ID)) + "";
                    topicModel.setTopicID(topicId);
                    topicModel.setTopicName(cursor.getString(cursor.getColumnIndex(ChapterTopicTableConstants.COL_TOPIC_NAME)));
                    topicModel.setTopicNameWithNumber(cursor.getString(cursor.getColumnIndex(ChapterTopicTableConstants.COL_TOPIC_NAME_WITH_NUMBER)));

                    listTopic.add(topicModel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }

        return listTopic;
    }

    public ArrayList<CommanFilterModel> getGroupFilter(String mChapterId) {
        // Trims spaces on both sides of each header in SQL, so headers that differ only by
        // surrounding spaces collapse into a single group.
        String sqlGroup = "SELECT DISTINCT " +
                " ltrim(rtrim(" + ContentResourceTableConstatnts.COL_HEADER + ")) " +
                "FROM " + TABLE_cONTENT_RESOURCES +
                " WHERE " + ContentResourceTableConstatnts.COL_CHAPTER_ID + "=" + mChapterId;

        Log.e("Filter query" , sqlGroup);
        ArrayList<CommanFilterModel> listGroup = new ArrayList<>();
        CommanFilterModel commanFilterModel = null;
        Cursor cursor = null;
        try {
            cursor = mWritableDatabase.rawQuery(sqlGroup, null);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();

                do {
                    commanFilterModel = new CommanFilterModel();
                    // The selected column is an expression rather than a named column, so it is
                    // read by position 0.
                    String header = cursor.getString(0);
                    // Appending "" turns a null header into the text "null" on the model. The
                    // untrimmed-null value is still what getFilterElements receives.
                    commanFilterModel.setHeader(header + "");
                    commanFilterModel.setType(getFilterElements(mChapterId, header));
                    listGroup.add(commanFilterModel);
                } while (cursor.moveToNext());
                //Add language filter


                commanFilterModel = new CommanFilterModel();
                // The language group is added only when the header query returned rows and the
                // chapter has at least one other-language resource. Its entries come from
                // getLanguageList.
                commanFilterModel.setId(LANGUAGE_ID);
                commanFilterModel.setHeader("Language");
                ArrayList<CommanFilterModel> languageList = getLanguageList(mChapterId);
                if (languageList != null && languageList.size() > 0) {
                    commanFilterModel.setType(languageList);
                    listGroup.add(commanFilterModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }

        return listGroup;
    }

    public ArrayList<CommanFilterModel> getLanguageList(String mChapterId) {
        // Joins other-language rows to their primary resources in the chapter and keeps each
        // distinct (code, name) pair once.
        String sqlGroup = "SELECT DISTINCT " + "languagecode" + ","
                + "languagename" +
                " FROM " + TABLE_LANGUAGES +
                " JOIN " + TABLE_cONTENT_RESOURCES +
                " ON " + TABLE_LANGUAGES + "." + "primaryresourceid" + "=" + TABLE_cONTENT_RESOURCES + "." + ContentResourceTableConstatnts.COL_RESOURCE_ID +
                " WHERE " + TABLE_cONTENT_RESOURCES + "." + ContentResourceTableConstatnts.COL_CHAPTER_ID + "=" + mChapterId;

        ArrayList<CommanFilterModel> listLanguage = new ArrayList<>();
        CommanFilterModel commanFilterModel = null;
        Cursor cursor = null;
        try {
            cursor = mWritableDatabase.rawQuery(sqlGroup, null);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                do {
                    commanFilterModel = new CommanFilterModel();
                    String headerData = cursor.getString(cursor.getColumnIndex("languagename"));
                    // The language name goes into subheader for display, and the language code
                    // goes into id. getResourcesList later quotes that id into its languagecode IN
                    // list.
                    commanFilterModel.setSubheader(headerData);
                    commanFilterModel.setId(cursor.getString(cursor.getColumnIndex("languagecode")));
                    listLanguage.add(commanFilterModel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }

        return listLanguage;
    }

    /**
     * header is quote-escaped because it sits inside a string literal, while mChapterId is
     * inserted bare.
     */
    public ArrayList<CommanFilterModel> getFilterElements(String mChapterId, String header) {
        // Returns the distinct subheaders stored under one header in one chapter. Each subheader
        // becomes a model with only its subheader set.
        String sqlSubHeader = "SELECT DISTINCT " + ContentResourceTableConstatnts.COL_SUBHEADER +
                " FROM " + TABLE_cONTENT_RESOURCES +
                " WHERE " + ContentResourceTableConstatnts.COL_HEADER + "= '" + escapeQuotes(header) + "' AND " +
                ContentResourceTableConstatnts.COL_CHAPTER_ID + "=" + mChapterId;

        ArrayList<CommanFilterModel> listSubHeader = new ArrayList<>();
        CommanFilterModel commanFilterModel = null;
        Cursor cursor = null;
        try {
            cursor = mWritableDatabase.rawQuery(sqlSubHeader, null);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                do {
                    commanFilterModel = new CommanFilterModel();
                    String headerData = cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_SUBHEADER));
                    commanFilterModel.setSubheader(headerData);
                    listSubHeader.add(commanFilterModel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }

        return listSubHeader;
    }

    public ArrayList<ResourceModel> getResourcesList(String mBookId, String mChapterId, ArrayList<String> mTopicId
            , ArrayList<CommanFilterSelected> commanFilterSelecteds, boolean isLessonPlan, boolean isclassic) {

        // Finds the first selection whose id equals LANGUAGE_ID, ignoring case. It removes that
        // selection from the caller's own list, so the header loop below never sees it and the
        // caller's list is shorter afterwards.
        CommanFilterSelected commanFilterSelected = null;
        if (commanFilterSelecteds != null && commanFilterSelecteds.size() > 0) {
            int size = commanFilterSelecteds.size();
            for (int i = 0; i < size; i++) {
                String id = commanFilterSelecteds.get(i).getId();
                if (id != null && id.equalsIgnoreCase(LANGUAGE_ID)) {
                    commanFilterSelected = commanFilterSelecteds.get(i);
                    commanFilterSelecteds.remove(i);
                    break;
                }
            }
        }
        String sql;
        if (commanFilterSelected != null) {
            // Language filter needs the other-language rows joined in
            sql = "SELECT  DISTINCT " + TABLE_cONTENT_RESOURCES + ".* FROM " + TABLE_cONTENT_RESOURCES
                    + " JOIN " + TABLE_LANGUAGES + " ON " + TABLE_cONTENT_RESOURCES + "." + ContentResourceTableConstatnts.COL_RESOURCE_ID
                    + "=" + TABLE_LANGUAGES + "." + "primaryresourceid" + " WHERE ";
        } else {
            // Without a language selection, all columns come from contentresources alone.
            sql = "SELECT  * FROM " + TABLE_cONTENT_RESOURCES + " WHERE ";
        }
        if (!StringUtils.isNullOrEmpty(mChapterId)) {
            // With a chapter id, the chapter becomes the first WHERE condition.
            sql = sql + ContentResourceTableConstatnts.COL_CHAPTER_ID + "=" + mChapterId;

            // A null topic list and an empty one both add the same resourcectr <= 1 restriction.
            if (mTopicId == null) {
                sql = sql + " AND " + ContentResourceTableConstatnts.COL_RESOURCECTR + "<= 1";
            } else if (mTopicId.size() == 0) {
                sql = sql + " AND " + ContentResourceTableConstatnts.COL_RESOURCECTR + "<= 1";
            }
        }

        String topicwhere = "";
        // Joins the topic ids with commas and no quotes. For example, ["5","7","9"] gives "5,7,9"
        // for the IN clause.
        if (mTopicId != null && mTopicId.size() > 0) {
            int size = mTopicId.size();

            for (int i = 0; i < size; i++) {

                if (i == size - 1) {

                    topicwhere = topicwhere + mTopicId.get(i);

                } else {

                    topicwhere = topicwhere + mTopicId.get(i) + ",";
                }

            }
        }

        if (!StringUtils.isNullOrEmpty(topicwhere)) {
            // AND is prefixed only when a chapter id was given, since only that puts a
            // condition after WHERE.
            if (!StringUtils.isNullOrEmpty(mChapterId)) {
                sql = sql + " AND " + ContentResourceTableConstatnts.COL_TOPIC_ID + " IN(" + topicwhere + ")";

            } else {
                // With no chapter id, the topic condition is the first one after WHERE, so it
                // takes no AND.
                sql = sql + ContentResourceTableConstatnts.COL_TOPIC_ID + " IN(" + topicwhere + ")";

            }
        }

        // Each header group that has at least one subheader becomes a term of the form (Header='h'
        // AND SubHeader IN (...)), and the terms are OR-ed together. For example, A:{x} and
        // B:{y,z} give " and ( ( Header='A' AND SubHeader IN ('x')) OR (Header='B' AND SubHeader
        // IN ('y','z'))) ". Groups with no subheaders add nothing.
        if (commanFilterSelecteds != null && commanFilterSelecteds.size() > 0) {
            int groupSize = commanFilterSelecteds.size();
            String sqlTemp = "";
            for (int j = 0; j < groupSize; j++) {
                ArrayList<CommanFilterSelected> selectedSubheaders = commanFilterSelecteds.get(j).getType();
                String header = commanFilterSelecteds.get(j).getHeader();
                String whereTemp = "";
                if (selectedSubheaders != null && selectedSubheaders.size() > 0) {
                    int subSize = selectedSubheaders.size();
                    for (int k = 0; k < subSize; k++) {
                        if (k == subSize - 1) {

                            whereTemp = whereTemp + "'" + escapeQuotes(selectedSubheaders.get(k).getSubheader()) + "'";

                        } else {

                            whereTemp = whereTemp + "'" + escapeQuotes(selectedSubheaders.get(k).getSubheader()) + "',";
                        }
                    }

                    if (!StringUtils.isNullOrEmpty(whereTemp)) {
                        if (StringUtils.isNullOrEmpty(sqlTemp)) {
                            sqlTemp = sqlTemp + " ( " + ContentResourceTableConstatnts.COL_HEADER + "='" + escapeQuotes(header) + "' AND " + ContentResourceTableConstatnts.COL_SUBHEADER + " IN (" + whereTemp + "))";
                        } else {
                            sqlTemp = sqlTemp + " OR (" + ContentResourceTableConstatnts.COL_HEADER + "='" + escapeQuotes(header) + "' AND " + ContentResourceTableConstatnts.COL_SUBHEADER + " IN (" + whereTemp + "))";

                        }

                    }
                }
            }
            if (!StringUtils.isNullOrEmpty(sqlTemp)) {
                sql = sql + " and (" + sqlTemp + ") ";

            }
        }

        // The selected language codes are quoted and escaped into a list. languagecode refers to
        // the joined otherlanguagesresources table, which is only present in the language form of
        // the query.
        if (commanFilterSelected != null) {
            ArrayList<CommanFilterSelected> commanFilterSelectedList = commanFilterSelected.getType();
            String langString = "";
            if (commanFilterSelectedList != null && commanFilterSelectedList.size() > 0) {
                int size = commanFilterSelectedList.size();

                for (int i = 0; i < size; i++) {

                    if (i == size - 1) {

                        langString = langString + "'" + escapeQuotes(commanFilterSelectedList.get(i).getId()) + "'";

                    } else {

                        langString = langString + "'" + escapeQuotes(commanFilterSelectedList.get(i).getId()) + "',";
                    }

                }
            }

            if (!StringUtils.isNullOrEmpty(langString)) {
                sql = sql + " AND " + "languagecode" + " IN(" + langString + ")";

            }

        }

        // isLessonPlan wins when both flags are set, and isclassic is checked only when it is
        // false. COLLATE NOCASE lets stored values such as 'True' match.
        if (isLessonPlan) {
            sql = sql + " AND " + ContentResourceTableConstatnts.COL_IS_LESSON_PLAN + "='true'" + " COLLATE NOCASE";
        } else if(isclassic){
            sql = sql + " AND " + ContentResourceTableConstatnts.COL_IS_CLASSIC + "='true'" + " COLLATE NOCASE";
        }


        ArrayList<ResourceModel> listResources = new ArrayList<>();
        ResourceModel resourceModel = null;
        Cursor cursor = null;
        try {
            cursor = mWritableDatabase.rawQuery(sql, null);
            Log.e("querry..", sql);
            int count = cursor.getCount();
            if (cursor.getCount() > 0) {
                // Unlike the other methods, the loop starts before the first row and advances with
                // while(moveToNext).
                while (cursor.moveToNext()) {
                    ArrayList<ResourceModel> languageList = new ArrayList<>();
                    // A null Oflag makes equals throw inside the outer try. That stops the loop,
                    // and the caller gets the resources gathered before that row.
                    String single = cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_OFLAG));
                    if (single.equals("1")) {
                        // Looks up this resource's other-language versions by its id, which is
                        // inserted unquoted.
                        String sqlLAnguage = "SELECT  * FROM " + TABLE_LANGUAGES + " WHERE " + "primaryresourceid" + "=" + cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_RESOURCE_ID));

                        // The same selected language codes narrow the attached versions, so only
                        // chosen languages appear on each resource.
                        if (commanFilterSelected != null) {
                            ArrayList<CommanFilterSelected> selectedLanguages = commanFilterSelected.getType();
                            String langString = "";
                            if (selectedLanguages != null && selectedLanguages.size() > 0) {
                                int size = selectedLanguages.size();

                                for (int i = 0; i < size; i++) {

                                    if (i == size - 1) {

                                        langString = langString + "'" + escapeQuotes(selectedLanguages.get(i).getId()) + "'";

                                    } else {

                                        langString = langString + "'" + escapeQuotes(selectedLanguages.get(i).getId()) + "',";
                                    }

                                }
                            }

                            if (!StringUtils.isNullOrEmpty(langString)) {
                                sqlLAnguage = sqlLAnguage + " AND " + "languagecode" + " IN(" + langString + ")";

                            }

                        }

                        Cursor cl = null;
                        // This inner try means a failing language query leaves this row's list
                        // empty without aborting the outer loop.
                        try {
                            cl = mWritableDatabase.rawQuery(sqlLAnguage, null);
                            if (cl.getCount() > 0) {
                                while (cl.moveToNext()) {
                                    languageList.add(setLangaugeModel(cl));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            closeCursor(cl);
                        }
                    }

                    // Every row yields a model, even when Oflag is not "1"; its language list is
                    // then empty.
                    resourceModel = setChapterResourceModel(cursor);
                    resourceModel.setLanguageListMap(languageList);
                    listResources.add(resourceModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }

        return listResources;
    }

    /**
     * Accepts null or already-closed cursors, so every finally block can call it unconditionally.
     */
    protected final void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeQuotes(String value) {
        // null is returned unchanged. For example, it's becomes it''s, which SQLite reads back as
        // a single quote.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Maps the current row of the otherlanguagesresources table. The template URL column is
     * written through both setTemplateUrl and setTemplateURL.
     */
    public ResourceModel setLangaugeModel(Cursor cursor) {
        ResourceModel resourceModel = new ResourceModel();
        resourceModel.setTempId(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_TEMP_ID)));
        resourceModel.setResourceId(cursor.getString(cursor.getColumnIndex("resourceid")));
        resourceModel.setPrimaryResourceId(cursor.getString(cursor.getColumnIndex("primaryresourceid")));
        resourceModel.setLanguageCode(cursor.getString(cursor.getColumnIndex("languagecode")));
        resourceModel.setLanguageName(cursor.getString(cursor.getColumnIndex("languagename")));
        resourceModel.setTemplateUrl(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_TEMPLATE_URL)));
        resourceModel.setTemplateURL(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_TEMPLATE_URL)));
        resourceModel.setPath(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_PATH)));
        resourceModel.setCategory(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_CATEGORY)));
        resourceModel.setType(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_TYPE)));
        resourceModel.setElementType(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_ELEMENT_TYPE)));
        resourceModel.setMedia(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_MEDIA)));
        resourceModel.setThumbNails(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_THUMBNAIL)));
        resourceModel.setModificationDate(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_MODIFICATION_DATE)));
        resourceModel.setIsUsed(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_IS_USED)));
        return resourceModel;
    }

    public ResourceModel setChapterResourceModel(Cursor cursor) {
        ResourceModel resourceModel = new ResourceModel();
        resourceModel.setResourceId(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_RESOURCE_ID)));
        resourceModel.setName(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_NAME)));
        String type = cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_TYPE));
        // "Educomp" is renamed to "MCQ" before both the stored actual type and the ResourceType
        // lookup, so both see "MCQ". A null type throws here.
        if (type.equals("Educomp")) {
            type = "MCQ";
        }
        resourceModel.setActualResourceType(type);
        resourceModel.setResourceType(ResourceType.getResourceType(type));
        // Class id, parent book, parent chapter, category codes and icon are not read from the
        // row. They are set to fixed empty or null values here for callers to fill.
        resourceModel.setClassId("");
        resourceModel.setParentBookId(null);
        resourceModel.setParentChapterId(null);
        resourceModel.setParentTopicId(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_TOPIC_ID)));
        // Thumbnail is read by position 4, not by name, so it depends on column order. In the
        // joined query contentresources.* comes first, so position 4 still falls in that table's
        // columns.
        resourceModel.setThumbnail(cursor.getString(4));
        resourceModel.setPath(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_PATH)));
        resourceModel.setCategory(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_CATEGORY)));
        resourceModel.setVoice(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_VOICE)));
        resourceModel.setMedia(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_MEDIA)));
        resourceModel.setElementType(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_ELEMENT_TYPE)));
        resourceModel.setTemplateURL(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_TEMPLATE_URL)));
        resourceModel.setStatus(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_YOU_TUBE_STATUS)));
        resourceModel.setFavItemType(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_FAV_ITEM_TYPE)));
        resourceModel.setOtherLanguagesResources(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_OFLAG)));
        resourceModel.setCategoryCodes(null);
        resourceModel.setSortOrder(cursor.getInt(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_SORT_ORDER)));
        resourceModel.setResourceCtr(cursor.getInt(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_RESOURCECTR)));
        resourceModel.setAddToFavourite(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_ADD_TOFAVOURITE)));
        resourceModel.setUsed(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_IS_USED)));
        resourceModel.setExternal(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_IS_EXTERNAL)));
        resourceModel.setResourceIcon(null);
        resourceModel.setLessonPlanGroupID(cursor.getInt(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_GROUP_ID)));
        resourceModel.setLessonPlanGroupName(cursor.getString(cursor.getColumnIndex(ContentResourceTableConstatnts.COL_GROUP_NAME)));

        return resourceModel;
    }


    public ArrayList<ResourceModel> getLanguageListByResourceId(String resourceId) {
        ArrayList<ResourceModel> languageList = new ArrayList<ResourceModel>();
        // Unlike the per-row lookup in getResourcesList, the resource id is quoted and escaped
        // here. An id with no matching rows returns an empty list.
        String selectQuery = "SELECT  * FROM " + TABLE_LANGUAGES + " WHERE " + "primaryresourceid" + "='" + escapeQuotes(resourceId) + "'";
        Cursor cursor = null;
        try {
            cursor = mWritableDatabase.rawQuery(selectQuery, null);
            // moveToFirst returns false for an empty result, so the do-while runs only when at
            // least one row exists.
            if (cursor.moveToFirst()) {
                do {
                    languageList.add(setLangaugeModel(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return languageList;
    }

}
