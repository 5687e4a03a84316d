/*
 * Holds one integer database id and makes it Parcelable; the parcel carries only that int, written
 * by writeToParcel and read back by the Parcel constructor that CREATOR calls.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseDataModel implements IModel, Parcelable {
	private int	dbId;

	public BaseDataModel() {}

	/**
	 * It reads exactly one int, matching the single writeInt in writeToParcel; if fields are
	 * added, both sides must keep the same order.
	 */
	public BaseDataModel(Parcel source) {
		dbId = source.readInt();
	}

	@Override
	public int getDbId() {
		return dbId;
	}

	@Override
	public void setDbId(int dbId) {
		this.dbId = dbId;
	}

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(dbId);
	}

	public static final Parcelable.Creator<BaseDataModel> CREATOR = new Parcelable.Creator<BaseDataModel>() {
		public BaseDataModel createFromParcel(Parcel source) {
			return new BaseDataModel(source);
		}

		public BaseDataModel[] newArray(int size) {
			return new BaseDataModel[size];
		}
	};
}
