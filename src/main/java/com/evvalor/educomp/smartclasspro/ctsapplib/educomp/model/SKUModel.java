/*
 * Plain holder for one SKU: its ID and code, lists of subject, board and class entries, and
 * product details. It has no logic beyond getters and setters, and every field starts null.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

import java.util.ArrayList;

public class SKUModel {
	/**
	 * The first five fields are package-private, so classes in the same package can read or set
	 * them without the accessors.
	 */
	String skuId;
	String skuCode;
	ArrayList<CommonSkUDataModel> subjectModel;
	ArrayList<CommonSkUDataModel> BoardModel;
	ArrayList<CommonSkUDataModel> classModel;
	private ProductInfoModel productInfoModel;

	public ProductInfoModel getProductInfoModel() {
		return productInfoModel;
	}

	public void setProductInfoModel(ProductInfoModel productInfoModel) {
		this.productInfoModel = productInfoModel;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public ArrayList<CommonSkUDataModel> getSubjectModel() {
		return subjectModel;
	}

	public void setSubjectModel(ArrayList<CommonSkUDataModel> subjectModel) {
		this.subjectModel = subjectModel;
	}

	public ArrayList<CommonSkUDataModel> getBoardModel() {
		return BoardModel;
	}

	public void setBoardModel(ArrayList<CommonSkUDataModel> boardModel) {
		BoardModel = boardModel;
	}

	public ArrayList<CommonSkUDataModel> getClassModel() {
		return classModel;
	}

	public void setClassModel(ArrayList<CommonSkUDataModel> classModel) {
		this.classModel = classModel;
	}

}
