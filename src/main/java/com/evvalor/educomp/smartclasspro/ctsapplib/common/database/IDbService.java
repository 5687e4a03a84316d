package com.evvalor.educomp.smartclasspro.ctsapplib.common.database;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.IModel;

import java.util.ArrayList;

/** 
 * The IDbService interface has the implementation of common cts databases operations like,
 * add ,update
*/

public  interface IDbService {

	/**
	 * One interface serves every table through IModel.
	 */
	int insertData(IModel data);
	boolean updateData(IModel data);
	ArrayList<IModel> getAllData();
	boolean deleteData(int id);

}
