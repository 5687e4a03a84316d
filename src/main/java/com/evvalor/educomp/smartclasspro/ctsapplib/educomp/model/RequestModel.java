/*
 * Carries a class id plus book, chapter and topic ids and names, together with three text filters
 * for matching resource names, note text and note keywords. The class is Parcelable, but only
 * these ten strings go into the parcel; no parent data is read or written, unlike the question
 * model. toString formats the book, chapter and topic pairs for display.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.BaseDataModel;

public class RequestModel extends BaseDataModel implements Parcelable
{
    private String classId;
    private String bookId;
    private String bookName;
    private String chapterId;
    private String chapterName;
    private String topicId;
    private String topicName;

    public String getResNameToMatch()
    {
        return resNameToMatch;
    }

    public void setResNameToMatch(String resNameToMatch)
    {
        this.resNameToMatch = resNameToMatch;
    }

    public String getNoteTextToMatch()
    {
        return noteTextToMatch;
    }

    public void setNoteTextToMatch(String noteTextToMatch)
    {
        this.noteTextToMatch = noteTextToMatch;
    }

    public String getNoteKeywordsToMatch()
    {
        return noteKeywordsToMatch;
    }

    public void setNoteKeywordsToMatch(String noteKeywordsToMatch)
    {
        this.noteKeywordsToMatch = noteKeywordsToMatch;
    }

    /**
     * The three match fields are declared after their accessors; in the parcel they sit between
     * topicId and bookName.
     */
    private String resNameToMatch;
    private String noteTextToMatch;
    private String noteKeywordsToMatch;

    public String getBookName()
    {
        return bookName;
    }

    public void setBookName(String bookName)
    {
        this.bookName = bookName;
    }

    public String getChapterName()
    {
        return chapterName;
    }

    public void setChapterName(String chapterName)
    {
        this.chapterName = chapterName;
    }

    public String getTopicName()
    {
        return topicName;
    }

    public void setTopicName(String topicName)
    {
        this.topicName = topicName;
    }

    public RequestModel()
    {
        super();
    }

    public RequestModel(Parcel in)
    {
        // There is no super(in) here, so the parent's no-argument constructor runs implicitly and
        // nothing of the parent's state comes from the parcel.
        classId = in.readString();
        bookId = in.readString();
        chapterId = in.readString();
        topicId = in.readString();
        resNameToMatch = in.readString();
        noteTextToMatch = in.readString();
        noteKeywordsToMatch = in.readString();
        // The name fields are read last, after the match fields, because that is where
        // writeToParcel places them.
        bookName = in.readString();
        chapterName = in.readString();
        topicName = in.readString();
    }

    public String getClassId()
    {
        return classId;
    }

    public void setClassId(String classId)
    {
        this.classId = classId;
    }

    public String getBookId()
    {
        return bookId;
    }

    public void setBookId(String bookId)
    {
        this.bookId = bookId;
    }

    public String getChapterId()
    {
        return chapterId;
    }

    public void setChapterId(String chapterId)
    {
        this.chapterId = chapterId;
    }

    public String getTopicId()
    {
        return topicId;
    }

    public void setTopicId(String topicId)
    {
        this.topicId = topicId;
    }

    public static final Creator<RequestModel> CREATOR = new Creator<RequestModel>()
    {
        @Override
        public RequestModel createFromParcel(Parcel in)
        {
            // Rebuilds a request from a parcel written by writeToParcel, using the Parcel
            // constructor.
            return new RequestModel(in);
        }

        @Override
        public RequestModel[] newArray(int size)
        {
            return new RequestModel[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This order is the layout the Parcel constructor reads, so the two must change together.
        dest.writeString(classId);
        dest.writeString(bookId);
        dest.writeString(chapterId);
        dest.writeString(topicId);
        dest.writeString(resNameToMatch);
        dest.writeString(noteTextToMatch);
        dest.writeString(noteKeywordsToMatch);
        dest.writeString(bookName);
        dest.writeString(chapterName);
        dest.writeString(topicName);
    }

    @Override
    public String toString()
    {
        // Joins each id with its name, one pair per line. For example, ids B1, C2 and T3 with
        // names Math, Algebra and Sets give "Book: B1-Math", then "Chapter: C2-Algebra", then
        // "Topic: T3-Sets". Any null part is printed as the text "null".
        return "Book: " + bookId + "-" + bookName +
                "\nChapter: " + chapterId + "-" + chapterName +
                "\nTopic: " + topicId + "-" + topicName;
    }
}
