/*
 * Holds four strings (image, serial number, URL and text) and carries them across components
 * through an Android Parcel.
 */
package com.evvalor.educomp.learn.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class TS implements Parcelable {
	public String           Image;
	public String           Sno;
	public String           URL;
	public String           Text;

	/**
	 * Fields are read in the same order writeToParcel writes them: Image, Sno, URL, Text. Changing
	 * one order without the other shifts values into the wrong fields.
	 */
	protected TS(Parcel in) {
		Image=in.readString();
		Sno=in.readString();
		URL=in.readString();
		Text=in.readString();
	}

	public static final Creator<TS> CREATOR=new Creator<TS>() {
		@Override public TS createFromParcel(Parcel in) {
			return new TS(in);
		}

		@Override public TS[] newArray(int size) {
			return new TS[size];
		}
	};

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(Image);
		parcel.writeString(Sno);
		parcel.writeString(URL);
		parcel.writeString(Text);
	}

}
