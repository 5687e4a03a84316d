/*
 * Holds a list of multiple-choice question records on top of the base data model; unlike those
 * records it is not Parcelable, and the list stays null until it is set.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.BaseDataModel;

import java.util.ArrayList;

public class McqTestModel extends BaseDataModel
{
    private ArrayList<MCQModel> mcqModelList;

    public McqTestModel()
    {
        super();
    }

    public ArrayList<MCQModel> getMcqModelList()
    {
        return mcqModelList;
    }

    public void setMcqModelList(ArrayList<MCQModel> mcqModelList)
    {
        this.mcqModelList = mcqModelList;
    }

}
