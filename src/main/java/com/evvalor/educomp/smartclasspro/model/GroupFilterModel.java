/*
 * Holds one group filter entry: book, chapter and topic ids, a group name and id, and a nested
 * CommanFilterModel. All values are plain references that start as null and are set through
 * m-prefixed accessors with no checks or copying.
 */
package com.evvalor.educomp.smartclasspro.model;

public class GroupFilterModel {

    private String mBookId;
    private String mChapterId;
    private String mTopicId;
    private String mGroupName;
    private String mGroupId;

    public String getmBookId() {
        return mBookId;
    }

    public void setmBookId(String mBookId) {
        this.mBookId = mBookId;
    }

    public String getmChapterId() {
        return mChapterId;
    }

    public void setmChapterId(String mChapterId) {
        this.mChapterId = mChapterId;
    }

    public String getmTopicId() {
        return mTopicId;
    }

    public void setmTopicId(String mTopicId) {
        this.mTopicId = mTopicId;
    }

    public String getmGroupName() {
        return mGroupName;
    }

    public void setmGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }

    public String getmGroupId() {
        return mGroupId;
    }

    public void setmGroupId(String mGroupId) {
        this.mGroupId = mGroupId;
    }

    /**
     * Returns the nested model reference as stored, so changes made through it affect this entry.
     */
    public CommanFilterModel getmCommanFilterModel() {
        return mCommanFilterModel;
    }

    public void setmCommanFilterModel(CommanFilterModel mCommanFilterModel) {
        this.mCommanFilterModel = mCommanFilterModel;
    }

    /**
     * Declared after its accessors, which Java allows. It is null until setmCommanFilterModel
     * runs.
     */
    private CommanFilterModel mCommanFilterModel;

}
