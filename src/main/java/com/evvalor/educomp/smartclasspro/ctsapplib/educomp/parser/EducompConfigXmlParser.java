/*
 * Reads a small configuration XML. serialize returns the secondarySdCardPath text, while the sal
 * and locationtype values are left in the public fields SalProvider and LocationType for the
 * caller to read afterwards.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.parser.AbstractSAXParser;

import java.io.ByteArrayInputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EducompConfigXmlParser extends AbstractSAXParser {
    /**
     * serialize does not reset this field, so if sal is absent it keeps its previous value, which
     * is "" on a new instance.
     */
    public String SalProvider = "";
    private String mSecondarySdCardPath;
    public String LocationType = "";

    @Override
    public Object serialize(byte[] bytes) throws Exception {
        init();

        saxParser.parse(new ByteArrayInputStream(bytes), this);
        return mSecondarySdCardPath;
    }

    @Override
    public void onStartElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException, IllegalArgumentException {

    }

    @Override
    public void onEndElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Elements are matched by name at any depth, and if one repeats, the last occurrence wins.
        if (localName.equals("secondarySdCardPath")) {
            mSecondarySdCardPath = sb.toString();
        }
        if (localName.equals("sal")) {
            SalProvider = sb.toString();
        }
        if (localName.equals("locationtype")) {
            LocationType = sb.toString();
        }
    }
}
