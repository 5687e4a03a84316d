package com.evvalor.educomp.smartclasspro.ctsapplib.common.parser;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the SAX parsers. While an element is handled, parent holds the local names of its enclosing
 * elements joined by commas (e.g. "ArrayOfCTSBookList,CTSBookList"), and sb holds the text read since the
 * element started.
 */
public abstract class AbstractSAXParser extends DefaultHandler implements IParser {
    protected SAXParser saxParser;
    protected String parent = "";
    protected StringBuilder sb = new StringBuilder();

    /**
     * Makes a namespace-aware parser and clears the state of any earlier parse.
     */
    protected void init() throws ParserConfigurationException, SAXException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        saxParser = factory.newSAXParser();
        parent = "";
        sb = new StringBuilder();
    }

    public abstract void onStartElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException, IllegalArgumentException;

    public abstract void onEndElement(String namespaceURI, String localName, String qName) throws SAXException;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        sb.setLength(0);
        onStartElement(uri, localName, qName, attributes);
        parent = parent.length() == 0 ? localName : parent + "," + localName;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        int comma = parent.lastIndexOf(',');
        parent = comma < 0 ? "" : parent.substring(0, comma);
        onEndElement(uri, localName, qName);
        sb.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        sb.append(ch, start, length);
    }
}
