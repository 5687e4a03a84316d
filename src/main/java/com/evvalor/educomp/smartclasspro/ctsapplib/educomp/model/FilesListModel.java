/*
 * ResourceModel extended with a clip directory path and a list of clip names. It parcels these
 * after the ResourceModel fields, and a size of -1 stands for a null name list.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.FilesListController;

import java.util.ArrayList;

public class FilesListModel extends ResourceModel implements Parcelable{

	private ArrayList<String> clipNamesList;
	private String clipDirPath;
	
	public FilesListModel(){
		super();
	}
	/**
	 * Reads the superclass fields first, then the path, then a count. -1 restores a null list; any
	 * other count reads that many strings.
	 */
	public FilesListModel(Parcel pParcel) {
		super(pParcel);
		clipDirPath=pParcel.readString();
		int iClipNamesListSize = pParcel.readInt();
		if(iClipNamesListSize == -1){
			clipNamesList = null;
		}else{
			clipNamesList = new ArrayList<String>();
			for (int nCtr = 0; nCtr < iClipNamesListSize; nCtr++) {
				clipNamesList.add(pParcel.readString());
			}
		}
		
	}

	/**
	 * Each call first passes the path to FilesListController.setActualPath, so reading the path
	 * also updates that controller.
	 */
	public String getClipDirPath() {
		FilesListController.setActualPath(clipDirPath);
		return clipDirPath;
	}

	public void setClipDirPath(String pClipDirPath) {
		clipDirPath = pClipDirPath;
	}

	public ArrayList<String> getClipNamesList() {
		return clipNamesList;
	}

	public void setClipNamesList(ArrayList<String> pClipNamesList) {
		clipNamesList = pClipNamesList;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(clipDirPath);
		// -1 separates a null list from an empty one, and the constructor reads it the same way.
		if(clipNamesList == null){
			dest.writeInt(-1);
		}else{
			int iClipNamesListSize = clipNamesList.size();
			dest.writeInt(iClipNamesListSize);
			for (int nCtr = 0; nCtr < iClipNamesListSize; nCtr++) {
				dest.writeString(clipNamesList.get(nCtr));
			}
		}	
	}

	public static final Parcelable.Creator<FilesListModel> CREATOR = new Parcelable.Creator<FilesListModel>() {
	    public FilesListModel createFromParcel(Parcel in) {
	        return new FilesListModel(in);
	    }
	
	    public FilesListModel[] newArray(int size) {
	        return new FilesListModel[size];
	    }
	};
}
