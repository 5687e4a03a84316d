/*
 * Search result describing one content item and its place in the board, class, subject, chapter
 * and topic hierarchy, with display fields such as title, thumbnail and colour code. Most fields
 * are public and bound by name. Only resourceLanguages is private with accessors, and it holds
 * TopicResourceListData.ResourceLanguages items.
 */
package com.evvalor.educomp.content.model;

import java.util.ArrayList;

public class SearchChapterData {

    public String id;
    public String title;
    public String message;
    public String cType;
    public String mediaType;
    public String productType;
    public String resourceId;
    public String thumbnail;
    public String metadata;
    public String name;
    public String cname;
    public String colorCode;
    public String description;
    public String boardCode;
    public String boardName;
    public String classCode;
    public String className;
    public String subjectCode;
    public String subjectName;
    public String chapterName;
    public String topicCode;
    public String topicName;
    /**
     * Typed as ContentTopic.Tag, not the nested Tag class declared below, so edits to that inner
     * class don't affect this field.
     */
    public ContentTopic.Tag tag;
    public ResourceType resourceType;
    /**
     * Boxed Integer, so sortOrder can be null when the key is missing.
     */
    public Integer sortOrder;
    private ArrayList<TopicResourceListData.ResourceLanguages> resourceLanguages;

    public ArrayList<TopicResourceListData.ResourceLanguages> getResourceLanguages() {
        return resourceLanguages;
    }

    public void setResourceLanguages(ArrayList<TopicResourceListData.ResourceLanguages> resourceLanguages) {
        this.resourceLanguages = resourceLanguages;
    }

    public class Tag {
        public String tagKey;
        public String tagName;

        public String getTagKey() {
            return tagKey;
        }

        public void setTagKey(String tagKey) {
            this.tagKey = tagKey;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
