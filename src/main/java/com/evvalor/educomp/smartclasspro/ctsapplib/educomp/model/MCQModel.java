/*
 * Holds one multiple-choice question: its number, text, template code, up to four answer texts,
 * the correct and selected answer codes, and an optional list of answers. It is Parcelable on top
 * of the base data model, with the parent's data first in the parcel. The answer list is written
 * as a count followed by that many strings. QImagePath, seqNo and QImageData are not written to
 * the parcel, so an object rebuilt from a parcel has them at their defaults.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.BaseDataModel;

import java.util.ArrayList;

public class MCQModel extends BaseDataModel implements Parcelable
{

    private int SNo;
    private String QId;
    private String QText;
    private String QImagePath;
    private int seqNo;

    private String Templatecode;
    private int NumberofAnswers;
    private String AnswerAText;
    private String AnswerBText;
    private String AnswerCText;
    private String AnswerDText;
    private int CorrectAnswerCode;
    private int answerSelected;

    private ArrayList<String> answerList;
    /**
     * Raw image bytes held only in memory; the setter stores the array reference the caller passes
     * in, and the getter returns that same reference.
     */
    private byte[] QImageData;

    public MCQModel()
    {
       super();
    }

    public MCQModel(Parcel in)
    {
        // The parent's fields come first, matching writeToParcel, which writes the parent's data
        // before its own.
        super(in);
        // Reads in exactly the written order: SNo, answerSelected, NumberofAnswers, the question
        // and answer strings, then CorrectAnswerCode and the list.
        SNo = in.readInt();
        answerSelected = in.readInt();
        NumberofAnswers = in.readInt();
        QId = in.readString();
        QText = in.readString();
        Templatecode = in.readString();
        AnswerAText = in.readString();
        AnswerBText = in.readString();
        AnswerCText = in.readString();
        AnswerDText = in.readString();
        CorrectAnswerCode = in.readInt();
        // Length prefix for answerList, where zero stands for both a null list and an empty list.
        int size = in.readInt();
        // When the count is zero the field is left null, so an empty list that was written out
        // comes back as null and callers of getAnswerList must allow for that.
        if (size != 0)
        {
            ArrayList<String> tempList = new ArrayList<>();
            // Reads exactly size strings; for example, a count of 3 consumes three entries. A
            // count that does not match what was written would shift every read after it.
            for (int i = 0; i < size; i++)
            {
                tempList.add(in.readString());
            }
            this.answerList = tempList;
        }
    }

    public String getQId()
    {
        return QId;
    }

    public void setQId(String QId)
    {
        this.QId = QId;
    }

    public String getQText()
    {
        return QText;
    }

    public void setQText(String QText)
    {
        this.QText = QText;
    }

    public String getQImagePath()
    {
        return QImagePath;
    }

    public void setQImagePath(String QImagePath)
    {
        this.QImagePath = QImagePath;
    }

    public int getSNo()
    {
        return SNo;
    }

    public void setSNo(int SNo)
    {
        this.SNo = SNo;
    }

    public int getSeqNo()
    {
        return seqNo;
    }

    public void setSeqNo(int seqNo)
    {
        this.seqNo = seqNo;
    }

    public String getTemplatecode()
    {
        return Templatecode;
    }

    public void setTemplatecode(String templatecode)
    {
        Templatecode = templatecode;
    }

    public int getNumberofAnswers()
    {
        return NumberofAnswers;
    }

    public void setNumberofAnswers(int numberofAnswers)
    {
        NumberofAnswers = numberofAnswers;
    }

    public ArrayList<String> getAnswerList()
    {
        return answerList;
    }

    public void setAnswerList(ArrayList<String> answerList)
    {
        this.answerList = answerList;
    }

    public String getAnswerAText()
    {
        return AnswerAText;
    }

    public void setAnswerAText(String answerAText)
    {
        AnswerAText = answerAText;
    }

    public String getAnswerBText()
    {
        return AnswerBText;
    }

    public void setAnswerBText(String answerBText)
    {
        AnswerBText = answerBText;
    }

    public String getAnswerCText()
    {
        return AnswerCText;
    }

    public void setAnswerCText(String answerCText)
    {
        AnswerCText = answerCText;
    }

    public String getAnswerDText()
    {
        return AnswerDText;
    }

    public void setAnswerDText(String answerDText)
    {
        AnswerDText = answerDText;
    }

    public int getCorrectAnswerCode()
    {
        return CorrectAnswerCode;
    }

    public void setCorrectAnswerCode(int correctAnswerCode)
    {
        CorrectAnswerCode = correctAnswerCode;
    }

    public int getAnswerSelected()
    {
        return answerSelected;
    }

    public void setAnswerSelected(int answerSelected)
    {
        this.answerSelected = answerSelected;
    }

    public byte[] getQImageData()
    {
        return QImageData;
    }

    public void setQImageData(byte[] QImageData)
    {
        this.QImageData = QImageData;
    }

    public static final Creator<MCQModel> CREATOR = new Creator<MCQModel>()
    {
        @Override
        public MCQModel createFromParcel(Parcel in)
        {
            return new MCQModel(in);
        }

        @Override
        public MCQModel[] newArray(int size)
        {
            return new MCQModel[size];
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
        super.writeToParcel(dest, flags);
        dest.writeInt(SNo);
        dest.writeInt(answerSelected);
        dest.writeInt(NumberofAnswers);
        dest.writeString(QId);
        dest.writeString(QText);

        dest.writeString(Templatecode);
        dest.writeString(AnswerAText);
        dest.writeString(AnswerBText);
        dest.writeString(AnswerCText);
        dest.writeString(AnswerDText);
        dest.writeInt(CorrectAnswerCode);

        // Null and empty lists both produce a count of 0 with no entries after it.
        if (answerList != null && !answerList.isEmpty())
        {
            dest.writeInt(answerList.size());
            for (int i = 0; i < answerList.size(); i++)
            {
                // Concatenating with an empty string turns a null element into the text "null", so
                // that element comes back as that string rather than as null.
                dest.writeString("" + answerList.get(i));

            }
        }
        else
        {
            dest.writeInt(0);
        }
    }
}
