package com.evvalor.educomp.smartclasspro.ajussal.db.dao;

/**
 * One row of the file-migration table: a content file, its migration status and when it was set.
 */
public class FileMigration {

	private int id;
	private String filePath;
	private String status;
	private String date;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
