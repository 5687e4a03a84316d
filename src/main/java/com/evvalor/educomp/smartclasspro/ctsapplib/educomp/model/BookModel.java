/*
 * Holds one book's ids, names, board and subject details, plus an in-memory icon, and passes them
 * between components as a Parcel. writeToParcel and the Parcel constructor mirror each other field
 * by field, and CREATOR sends unparcelling to that constructor. Any field added to one of them
 * must be added to the other at the same position.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

import android.os.Parcel;
import android.os.Parcelable;

import android.graphics.Bitmap;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.BaseDataModel;

/**
 * A book of the class's content. The parcel layout is the BaseDataModel data followed by the fields
 * below in order; the icon is not parcelled.
 */
public class BookModel extends BaseDataModel implements Parcelable {
	private String bookId;
	private String bookName;
	private int boardId;
	private int classId;
	private String boardName;
	private String subjectId;
	private String subjectName;
	/**
	 * Not written to the parcel, so a BookModel rebuilt from a parcel has a null icon until one is
	 * set again.
	 */
	private Bitmap bookIcon;

	/**
	 * Used when the fields are filled in later through the setters.
	 */
	public BookModel() {
		super();
	}

	/**
	 * Reads in exactly the order writeToParcel writes.
	 */
	public BookModel(Parcel pParcel) {
		// The base data is read first because writeToParcel writes it first.
		super(pParcel);
		bookId = pParcel.readString();
		bookName = pParcel.readString();
		// The two ints sit between strings in the layout, so reading them as strings, or in
		// another order, shifts every later field.
		boardId = pParcel.readInt();
		classId = pParcel.readInt();
		boardName = pParcel.readString();
		subjectId = pParcel.readString();
		subjectName = pParcel.readString();
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public int getBoardId() {
		return boardId;
	}

	public void setBoardId(int boardId) {
		this.boardId = boardId;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getBoardName() {
		return boardName;
	}

	public void setBoardName(String boardName) {
		this.boardName = boardName;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public Bitmap getBookIcon() {
		return bookIcon;
	}

	public void setBookIcon(Bitmap bookIcon) {
		this.bookIcon = bookIcon;
	}

	/**
	 * Parcel looks up this field to rebuild BookModel objects and arrays of them.
	 */
	public static final Parcelable.Creator<BookModel> CREATOR = new Parcelable.Creator<BookModel>() {
		public BookModel createFromParcel(Parcel in) {
			return new BookModel(in);
		}

		public BookModel[] newArray(int size) {
			return new BookModel[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must stay first, to match the read order in the Parcel constructor.
		super.writeToParcel(dest, flags);
		dest.writeString(bookId);
		dest.writeString(bookName);
		dest.writeInt(boardId);
		dest.writeInt(classId);
		dest.writeString(boardName);
		dest.writeString(subjectId);
		dest.writeString(subjectName);
	}
}
