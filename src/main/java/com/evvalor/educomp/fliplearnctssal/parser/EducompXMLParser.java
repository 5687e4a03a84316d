/*
 * Base SAX handler that the parsers extend. initialize builds a new SAXParser, with external
 * general and parameter entities switched off where the factory supports it. Subclasses must call
 * initialize before using saxParser. The callbacks keep temp holding the text of the element being
 * read: startElement clears it and characters appends to it.
 */
package com.evvalor.educomp.fliplearnctssal.parser;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EducompXMLParser extends DefaultHandler 
{

	protected String temp;
	protected SAXParser saxParser;
	protected SAXParserFactory factory;
	
	protected void initialize() throws ParserConfigurationException, SAXException
	{
	    factory = SAXParserFactory.newInstance();
	    try
	    {
	        // setFeature throws on factories that lack a feature. The catch ignores that, so a
	        // parser is still created with default settings.
	        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    }
	    catch (Exception e)
	    {
	        // parser does not support these features
	    }
	    saxParser = factory.newSAXParser(); 
	}
	
	@Override
	public void characters(char[] arg0, int arg1, int arg2) 
	{
	    String chunk = new String(arg0, arg1, arg2);
	    // SAX may split one element's text across calls. For example, the chunks "Cla" and "ss 5"
	    // leave temp as "Class 5".
	    this.temp = (this.temp == null) ? chunk : this.temp + chunk;
	}
	
	@Override
	public void startElement(String arg0, String arg1, String arg2,
			Attributes arg3) throws SAXException 
	{
		this.temp = "";
	}

	@Override
	public void endElement(String arg0, String arg1, String arg2)
			throws SAXException 
	{
		// Only logs the tag name. ClassListXmlParser overrides this method without calling it.
		System.out.println("End Element :" + arg2); 
	}

	
}
