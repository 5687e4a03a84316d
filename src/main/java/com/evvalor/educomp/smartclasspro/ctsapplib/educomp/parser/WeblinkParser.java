/*
 * Parses weblink XML into a WeblinkListModel whose list gets one WeblinkModel per Weblink element
 * under Root, Body and Weblinks. The list is given to the model before parsing. Each Weblink is
 * appended at its start tag, and its fields are filled from the collected text as its child tags
 * end.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.parser.AbstractSAXParser;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.WeblinkListModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.WeblinkModel;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WeblinkParser extends AbstractSAXParser {

	private WeblinkListModel mWeblinkListModel;
	private WeblinkModel mWeblink;
	private ArrayList<WeblinkModel> mWeblinkList;
	
	@Override
	public Object serialize(byte[] data) throws Exception {
		
		init();
		
		mWeblinkListModel = new WeblinkListModel();
		mWeblinkList = new ArrayList<WeblinkModel>();
		mWeblinkListModel.setWeblinksList(mWeblinkList);
		
		saxParser.parse(new ByteArrayInputStream(data), this);
		
		return mWeblinkListModel;
	}

	@Override
	public void onStartElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException,
			IllegalArgumentException {

		// Adding at the start tag keeps document order, and a Weblink with no known child tags
		// still appears, with none of its setters called.
		if (parent.equals("Root,Body,Weblinks") && localName.equals("Weblink")) {

			mWeblink = new WeblinkModel();
			mWeblinkList.add(mWeblink);
			
		}
		
	}

	@Override
	public void onEndElement(String uri, String localName, String qName)
			throws SAXException {
		
		// Only direct children of a Weblink are read; child tags with other names are ignored.
		if (parent.equals("Root,Body,Weblinks,Weblink")) {
			
			if (localName.equals("URL")) {
				mWeblink.setUrl(sb.toString());
			} else if (localName.equals("LocalFile")) {
				mWeblink.setLocalFile(sb.toString());
			} else if (localName.equals("Image")) {
				mWeblink.setImage(sb.toString());
			} else if (localName.equals("Title")) {
				mWeblink.setTitle(sb.toString());
			} else if (localName.equals("Description")) {
				mWeblink.setDescription(sb.toString());
			}
			
		}
		
		
	}

}
