/*
 * Turns an ArrayOfCTSResources XML document into a list of ResourceModel objects, one for each
 * CTSResources entry directly under the root. Each entry is added to the list as soon as it opens
 * and is then filled field by field in onEndElement. mResource links the two callbacks, and the
 * list order follows the document.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.parser.AbstractSAXParser;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ResourceParser extends AbstractSAXParser {
    private ArrayList<ResourceModel> mResourceList;
    private ResourceModel mResource;

    @Override
    public Object serialize(byte[] bytes) throws Exception {
        init();
        mResourceList = new ArrayList<>();

        saxParser.parse(new ByteArrayInputStream(bytes), this);
        return mResourceList;
    }

    @Override
    public void onStartElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException, IllegalArgumentException {
        if (parent.equals("ArrayOfCTSResources")) {
            if (localName.equals("CTSResources")) {
                mResource = new ResourceModel();
                // Adding at start means an entry stays in the list even if some of its fields are
                // missing; those fields keep whatever the model starts with.
                mResourceList.add(mResource);

            }
        }

    }

    @Override
    public void onEndElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Only direct children of a CTSResources entry are read, so elements with the same names
        // elsewhere are ignored.
        if (parent.equals("ArrayOfCTSResources,CTSResources")) {
            if (localName.equals("ID")) {
                mResource.setResourceId(sb.toString());
            } else if (localName.equals("Name")) {
                mResource.setName(sb.toString());
            } else if (localName.equals("Type")) {
                mResource.setType(sb.toString());
            } else if (localName.equals("Thumbnail")) {
                mResource.setThumbnail(sb.toString());
            } else if (localName.equals("Path")) {
                mResource.setPath(sb.toString());
            } else if (localName.equals("Category")) {
                mResource.setCategory(sb.toString());
            } else if (localName.equals("Voice")) {
                mResource.setVoice(sb.toString());
            } else if (localName.equals("Media")) {
                mResource.setMedia(sb.toString());
            } else if (localName.equals("ElementType")) {
                mResource.setElementType(sb.toString());
            } else if (localName.equals("TemplateURL")) {
                mResource.setTemplateURL(sb.toString());
            } else if (localName.equals("TopicID")) {
                mResource.setParentTopicId(sb.toString());
            } else if (localName.equals("FavItemType")) {
                mResource.setFavItemType(sb.toString());
            } else if (localName.equals("OtherLanguagesResources")) {
                mResource.setOtherLanguagesResources(sb.toString());
            } else if (localName.equals("CategoryCodes")) {
                mResource.setCategoryCodes(sb.toString());
            } else if (localName.equals("SortOrder")) {
                // SortOrder, ResourceCtr and groupid go through Integer.parseInt, so empty or
                // non-numeric text such as "" or "3a" throws NumberFormatException and stops the
                // whole parse.
                mResource.setSortOrder(Integer.parseInt(sb.toString()));
            } else if (localName.equals("addToFavourite")) {
                // Boolean.parseBoolean gives true only for "true" in any letter case, while "1",
                // "yes" or empty text give false without an error.
                mResource.setAddToFavourite(Boolean.parseBoolean(sb.toString()));
            } else if (localName.equals("ResourceCtr")) {
                mResource.setResourceCtr(Integer.parseInt(sb.toString()));
            } else if (localName.equals("IsUsed")) {
                mResource.setUsed(Boolean.parseBoolean(sb.toString()));
            } else if (localName.equals("IsExternal")) {
                mResource.setExternal(Boolean.parseBoolean(sb.toString()));
            } else if (localName.equals("BookID")) {
                mResource.setParentBookId(sb.toString());
            } else if (localName.equals("ChapterID")) {
                mResource.setParentChapterId(sb.toString());
            } else if (localName.equalsIgnoreCase("groupid")) {
                mResource.setLessonPlanGroupID(Integer.parseInt(sb.toString()));
            } else if (localName.equalsIgnoreCase("groupname")) {
                mResource.setLessonPlanGroupName(sb.toString());
            }
        }
    }
}
