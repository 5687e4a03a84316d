/*
 * Turns XML made of class elements into a list of ClassModel objects using SAX callbacks.
 * startParsing reads from a file path and startParsingByByte reads from an array; both build a
 * fresh parser and an empty list first. During the parse, startElement clears the text buffer and
 * opens a new model at each class tag, and the inherited characters collects element text.
 * endElement copies the buffered text into the current model and appends the model when its class
 * tag closes. Tag names are matched without regard to case.
 */
package com.evvalor.educomp.fliplearnctssal.parser;

import com.evvalor.educomp.fliplearnctssal.ClassModel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ClassListXmlParser extends EducompXMLParser 
{

	/**
	 * The model currently being filled. It is replaced at each class start tag, and child tags
	 * write into whichever model was opened last.
	 */
	private ClassModel classModel;
	private ArrayList<ClassModel> classList;
	
	@Override
	public void startElement(String arg0, String arg1, String qName, Attributes arg3) throws SAXException 
	{
        // The buffer is cleared here, and super.startElement clears it again. Either one is enough
        // to keep text from an earlier element out of the next value.
        temp = "";
        if ("class".equalsIgnoreCase(qName))
        {
        	classModel = new ClassModel();  	
        }
        super.startElement(arg0, arg1, qName, arg3);
	}

	@Override
	public void characters(char[] arg0, int arg1, int arg2) 
	{
	    super.characters(arg0, arg1, arg2);
	}

	@Override
	public void endElement(String arg0, String arg1, String qName) throws SAXException 
	{
	    if (qName.equalsIgnoreCase("class"))
	    {
	    	// The model is added only when its closing tag is seen, after its child tags have
	    	// already set its fields.
	    	classList.add(classModel);
	    }
	    else if (qName.equalsIgnoreCase("classname"))
	    {
	    	classModel.setClassName(temp.toString());
	    }
	    else if (qName.equalsIgnoreCase("classid"))
	    {
	    	// Integer.parseInt does not trim the text, so "12" gives 12 but " 12" or an empty
	    	// value throws NumberFormatException out of the parse.
	    	classModel.setClassId(Integer.parseInt(temp));
	    }
	    else if (qName.equalsIgnoreCase("path"))
	    {
	    	classModel.setContentpath(temp.toString());
	    }
	    
        // This is a separate if rather than part of the else-if chain. Because it tests a
        // different tag name, at most one branch still runs for a tag.
        if (qName.equalsIgnoreCase("SKU"))
        {
            classModel.setSku(temp.toString());
        }
        
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public ArrayList<ClassModel> startParsing(String path) throws ParserConfigurationException, SAXException, IOException
	{
		super.initialize();
		this.classList = new ArrayList<ClassModel>();
		File file = new File(path);		
        // A missing file skips parsing, so the caller gets an empty list rather than an exception.
        if(file.exists()){saxParser.parse("file://"+path, this);}

		return this.classList;
	}
    public ArrayList<ClassModel> startParsingByByte(byte[] bytes) throws ParserConfigurationException, SAXException, IOException
    {
        super.initialize();
        this.classList = new ArrayList<ClassModel>();
        // An empty array also returns the fresh empty list without parsing.
        if(bytes.length > 0){saxParser.parse(new ByteArrayInputStream(bytes), this);}

        return this.classList;
    }
	

}
