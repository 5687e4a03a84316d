/*
 * Reads one student record from XML into a single StudentModel. Class name, class id, board name
 * and SKU code are copied from elements with those exact names wherever they occur, and the last
 * occurrence wins. Every other closing element is written to the info log along with its collected
 * text.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser;

import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.parser.AbstractSAXParser;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.StudentModel;

import java.io.ByteArrayInputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StudentParser extends AbstractSAXParser {
    private StudentModel mStudent;

    @Override
    public Object serialize(byte[] bytes) throws Exception {
        init();
        mStudent = new StudentModel();
        saxParser.parse(new ByteArrayInputStream(bytes), this);
        return mStudent;
    }

    @Override
    public void onStartElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException, IllegalArgumentException {
    }

    @Override
    public void onEndElement(String namespaceURI, String localName, String qName) throws SAXException {
        if (localName.equals("ClassName")) {
            mStudent.setClassName(sb.toString());
        } else if (localName.equals("ClassId")) {
            mStudent.setClassId(sb.toString());
        } else if (localName.equals("BoardName")) {
            mStudent.setBoardName(sb.toString());
        } else if (localName.equals("SKUCode")) {
            mStudent.setSkuCode(sb.toString());
        } else {
            // This branch also runs for container elements, including the root, so each parse logs
            // one line for every unrecognised element.
            Log.i("INFO", localName + " = " + sb.toString());
        }
    }
}
