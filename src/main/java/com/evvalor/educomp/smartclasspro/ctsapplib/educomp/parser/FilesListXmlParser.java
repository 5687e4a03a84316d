/*
 * Collects the text of every ScreenFile element into a list of file names, in document order, with
 * duplicates kept.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.parser.AbstractSAXParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FilesListXmlParser extends AbstractSAXParser {
    private ArrayList<String> mFileNamesList;

    @Override
    public Object serialize(byte[] bytes) throws Exception {
        init();
        mFileNamesList = new ArrayList<>();

        saxParser.parse(new ByteArrayInputStream(bytes), this);
        return mFileNamesList;
    }

    @Override
    public void onStartElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException, IllegalArgumentException {

    }

    @Override
    public void onEndElement(String namespaceURI, String localName, String qName) throws SAXException {
        // A ScreenFile is taken only when its Screen sits directly under a module, or under a
        // topic in a module, below the SmartClass root; every other location is ignored.
        if (parent.equals("SmartClass,module,Screen") || parent.equals("SmartClass,module,topic,Screen")) {
            if (localName.equals("ScreenFile")) {
                mFileNamesList.add(sb.toString());
            }
        }
    }
}
