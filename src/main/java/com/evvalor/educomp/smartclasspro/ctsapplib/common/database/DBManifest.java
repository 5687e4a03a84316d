/*
 * Constants for the app's SQLite database: its file name, schema version, table names and one
 * create statement per table. Favorite and notes rows store a resource's label, class, book,
 * chapter, topic, type, template URL, thumbnail and sort order. Log rows record screen usage with
 * start, end and duration times and an upload status.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.common.database;

/** 
 * The DBManifest interface has the implementation of database common data
 * like table name, create table queries etc.
*/

public interface DBManifest {

	String DATABASE_NAME = "cts_anywhere_db";

	int DATABASE_VERSION = 4;

	/**
	 * Listed in the same order as the create statements that follow.
	 */
	String[] TABLE_NAMES = {
			"favorite_table",
			"notes_table",
			"logs_table", };
	
	/**
	 * In each table p_key is an integer primary key, which in SQLite aliases the rowid and is
	 * assigned when an insert leaves it out. The favorite and notes tables require most text
	 * columns to be non-null, while the log table leaves class, book, chapter and topic nullable.
	 */
	String[] CREATE_QUERIES = {
			"create table favorite_table ( p_key integer primary key, "
				+ "resource_id text not null, "
				+ "resource_label text not null, "
				+ "language text not null, "
				+ "board_name text not null, "
				+ "class_id text not null, " 
				+ "book_id text not null, " 
				+ "chapter_id text not null, "
				+ "topic_id text not null, " 
				+ "resource_type integer, "
				+ "template_url text not null, "
				+ "thumbnail_path text, "
				+ "sort_order integer, "
				+ "sub_index integer, "
				+ "voice text null, "
				+ "category text null "
				+ " )",
			"create table notes_table(p_key integer primary key , "
				+ "resource_id text not null, "
				+ "resource_label text not null, "
				+ "class_id text not null, "
				+ "book_id text not null, "
				+ "chapter_id text not null, " 
				+ "topic_id text not null, " 
				+ "resource_type integer, "
				+ "template_url text not null, " 
				+ "thumbnail_path text, "
				+ "sort_order integer, "
				+ "noteTime integer , "
				+ "keyword text , "
				+ "noteText text not null, "
				+ "voice text null, "
				+ "category text null "
				+ ")",
			"create table logs_table(p_key integer primary key , "
				+ "screen text not null, "
				+ "resource_id text not null, "
				+ "resource_label text not null, "
				+ "class_id text, "
				+ "book_id text, "
				+ "chapter_id text, "
				+ "topic_id text, " 
				+ "resource_type integer, "
				+ "startTime integer , "
				+ "endTime integer , "
				+ "duration integer, "
				+ " upload_status integer "
				+ " )"
	   };
}
