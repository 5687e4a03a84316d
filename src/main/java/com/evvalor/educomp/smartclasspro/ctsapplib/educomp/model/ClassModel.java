/*
 * Parcelable record of a class: id, name, content directory and trial content directory. The
 * superclass fields are written first, then the four strings in the same order the Parcel
 * constructor reads them.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.BaseDataModel;

public class ClassModel extends BaseDataModel implements Parcelable {
	private String classId;
	private String className;
	private String contentDir;
	private String trialContentDir;

	/**
	 * Fills all four fields at once; the no-argument constructor leaves them null.
	 */
	public ClassModel(String pClassId, String pClassName, String pContentDir, String trialDir) {
		super();
		classId = pClassId;
		className = pClassName;
		contentDir = pContentDir;
		trialContentDir = trialDir;
	}

	public ClassModel() {
		super();
	}

	/**
	 * Reads the superclass state first, then the four strings in writeToParcel order.
	 */
	public ClassModel(Parcel pParcel) {
		super(pParcel);
		classId = pParcel.readString();
		className = pParcel.readString();
		contentDir = pParcel.readString();
		trialContentDir = pParcel.readString();
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String pClassId) {
		classId = pClassId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String pClassName) {
		className = pClassName;
	}

	public String getContentDir() {
		return contentDir;
	}

	public void setContentDir(String pContentDir) {
		contentDir = pContentDir;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(classId);
		dest.writeString(className);
		dest.writeString(contentDir);
		dest.writeString(trialContentDir);
	}

	public static final Parcelable.Creator<ClassModel> CREATOR = new Parcelable.Creator<ClassModel>() {
		public ClassModel createFromParcel(Parcel in) {
			return new ClassModel(in);
		}

		public ClassModel[] newArray(int size) {
			return new ClassModel[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public String getTrialContentDir() {
		return trialContentDir;
	}

	public void setTrialContentDir(String trialContentDir) {
		this.trialContentDir = trialContentDir;
	}
}
