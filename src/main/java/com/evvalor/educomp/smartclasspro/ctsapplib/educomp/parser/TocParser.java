/*
 * Turns a table-of-contents XML byte array into a list of ChapterModel objects, each holding its
 * own TopicModel list. The SAX callbacks build one chapter and one topic at a time in mChapter and
 * mTopic. The comma-joined element path in parent decides which level a tag belongs to, so the
 * same BookID tag fills a chapter or a topic depending on where it sits. A topic is attached to
 * its chapter when its element closes, and a chapter joins the result list when its own element
 * closes.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.parser.AbstractSAXParser;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ChapterModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.TopicModel;
import com.evvalor.educomp.smartclasspro.ctssal.security.SalManager;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TocParser extends AbstractSAXParser{
	
	/**
	 * Result list, created fresh in each serialize call; a chapter is added only when its
	 * BookChapterList element ends.
	 */
	private ArrayList<ChapterModel> mChapterList;
	private ChapterModel mChapter;
	private TopicModel mTopic;

	@Override
	public Object serialize(byte[] data) throws Exception {
		init();
		
		mChapterList = new ArrayList<ChapterModel>();
		saxParser.parse(new ByteArrayInputStream(data), this);
		
		return mChapterList;
	}

	@Override
	public void onStartElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException,
			IllegalArgumentException {
				
		if (parent.equals("ArrayOfBookChapterList")) {
			if (localName.equals("BookChapterList")) {
				mChapter = new ChapterModel();
				// The topic list is created at the chapter's start tag so that topics closing
				// later can be appended to it.
				mChapter.setTopicsList(new ArrayList<TopicModel>());
			}
		} else if (parent.equals("ArrayOfBookChapterList,BookChapterList,BookChapters")) {
			if (localName.equals("BookTopicList")) {
				mTopic = new TopicModel();
			}
		}
		
	}

	@Override
	public void onEndElement(String uri, String localName, String qName)
			throws SAXException {
		
		if (parent.equals("ArrayOfBookChapterList,BookChapterList")) {
			if (localName.equals("ChapterId")) {
				mChapter.setChapterId(sb.toString());
			} else if (localName.equals("ChapterName")) {
				mChapter.setChapterName(sb.toString());
			} else if (localName.equals("IsDemo")) {
				mChapter.setChapterDemo(sb.toString());
			} else if (localName.equals("ChapterNo")) {
				mChapter.setChapterNo(sb.toString());
				
				///For Setting Locked Value
				if(!sb.toString().equalsIgnoreCase("1")){
					if(!SalManager.IsLicenseAvailable()){
					mChapter.setIslocked((byte)1);
					}
				}
			} else if (localName.equals("BookID")){
				mChapter.setParentBookId(sb.toString());
			}
		}  else if (parent.equals("ArrayOfBookChapterList,BookChapterList,BookChapters,BookTopicList")) {
			if (localName.equals("TopicNumbering")) {
				mTopic.setTopicNumber(sb.toString());
			} else if (localName.equals("TopicId")) {
				mTopic.setTopicId(sb.toString());
			} else if (localName.equals("TopicName")) {
				mTopic.setTopicName(sb.toString());
			} else if (localName.equals("ChapTopicId")) {
				mTopic.setParentChapterId(sb.toString());
			} else if (localName.equals("BookID")){
				mTopic.setParentBookId(sb.toString());
			}
		} else if (parent.equals("ArrayOfBookChapterList,BookChapterList,BookChapters")) {
			if (localName.equals("BookTopicList")) {
				// Appending at the end tag means the topic's fields from its child tags are
				// already set.
				mChapter.getTopicsList().add(mTopic);
			} 
		} else if (parent.equals("ArrayOfBookChapterList")) {
			if (localName.equals("BookChapterList")) {
				mChapterList.add(mChapter);
			}
		}
		
	}

}
