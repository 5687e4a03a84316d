/*
 * Wraps a single ResourceDetail payload with the shared smart-class reply fields, so the reply can
 * pass between Android components as a Parcelable.
 */
package com.evvalor.educomp.learn.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.learn.model.ResourceDetail;

public class ResourceDetailResponse extends SmartClassBaseResponse implements Parcelable {
	public ResourceDetail         data;

	/**
	 * Reading must mirror writeToParcel, which writes only data; the SmartClassBaseResponse fields
	 * are not in the parcel and keep their defaults here.
	 */
	protected ResourceDetailResponse(Parcel in) {
		data=in.readParcelable(ResourceDetail.class.getClassLoader());
	}

	public static final Creator<ResourceDetailResponse> CREATOR=new Creator<ResourceDetailResponse>() {
		@Override public ResourceDetailResponse createFromParcel(Parcel in) {
			return new ResourceDetailResponse(in);
		}

		@Override public ResourceDetailResponse[] newArray(int size) {
			return new ResourceDetailResponse[size];
		}
	};

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel parcel, int i) {
		parcel.writeParcelable(data,i);
	}
}
