/*
 * Reads class entries from XML and returns only those whose class id SalManager accepts. During
 * parsing, every class element under classes goes into mClassList. After the SAX run finishes,
 * serialize filters that list into mValidClass. onStartElement adds a new model to the list as
 * soon as a class element opens, and onEndElement writes child text into whichever model is
 * current.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.parser.AbstractSAXParser;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ClassModel;
import com.evvalor.educomp.smartclasspro.ctssal.security.SalManager;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ClassListParser extends AbstractSAXParser {
    private ArrayList<ClassModel> mClassList;
    private ArrayList<ClassModel> mValidClass;

    private ClassModel mClassModel;

    @Override
    public Object serialize(byte[] bytes) throws Exception {
        init();
        mClassList = new ArrayList<>();
        mValidClass = new ArrayList<>();
        // A placeholder model gives field elements seen before the first class element a target;
        // it is never added to the list.
        mClassModel = new ClassModel();
        saxParser.parse(new ByteArrayInputStream(bytes), this);

        if(mClassList != null && mClassList.size() > 0){
            for (ClassModel model :
                    mClassList) {
                // A missing class id is passed as -1. Otherwise the text is parsed as int, so "7"
                // checks IsValidClass(7), and non-numeric text throws NumberFormatException.
                if(SalManager.IsValidClass(model.getClassId() == null ? -1 : Integer.parseInt(model.getClassId())))
                {
                    mValidClass.add(model);
                }
            }
        }
        return mValidClass;
    }

    @Override
    public void onStartElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException, IllegalArgumentException {
        if (parent.equals("classes")) {
            if (localName.equals("class")) {
                if (localName.equals("class")) {
                    mClassModel = new ClassModel();
                    mClassList.add(mClassModel);
                }
            }
        }
    }

    @Override
    public void onEndElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Field names are matched without checking parent, so a classname, classid, path or
        // trialpath element at any depth updates the current model.
        if (localName.equals("classname")) {
            mClassModel.setClassName(sb.toString());
        } else if (localName.equals("classid")) {
            mClassModel.setClassId(sb.toString());
        } else if (localName.equals("path")) {
            mClassModel.setContentDir(sb.toString());
        } else if (localName.equals("trialpath")) {
            mClassModel.setTrialContentDir(sb.toString());
        }
    }
}
