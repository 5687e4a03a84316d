/*
 * Builds an McqTestModel holding a list of questions from XML QSetDetails entries. serialize
 * attaches the empty question list to the test model before parsing, so each MCQModel that
 * onStartElement adds is already part of the returned object. onStartElement also gives each
 * question its own answer list. onEndElement fills that list from the answer text elements and
 * writes the other fields into the current question.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.parser.AbstractSAXParser;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.MCQModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.McqTestModel;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MCQParser extends AbstractSAXParser {
    private ArrayList<MCQModel> mMCQList;
    private ArrayList<String> mAnswersList;

    private MCQModel mMCQ;

    private McqTestModel mMcqTestModel;

    @Override
    public Object serialize(byte[] bytes) throws Exception {
        init();
        mMcqTestModel = new McqTestModel();
        mMCQList = new ArrayList<>();
        mMcqTestModel.setMcqModelList(mMCQList);


        // Null input skips parsing and returns a test model with an empty question list instead of
        // failing.
        if (bytes != null) {
            saxParser.parse(new ByteArrayInputStream(bytes), this);
        }
        return mMcqTestModel;

    }

    @Override
    public void onStartElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException, IllegalArgumentException {
        if (parent.equals("ArrayOfQSetDetails")) {
            if (localName.equals("QSetDetails")) {
                mMCQ = new MCQModel();
                // mAnswersList is replaced for each question, so answers never carry over from one
                // question into the next.
                mAnswersList = new ArrayList<>();
                mMCQ.setAnswerList(mAnswersList);
                mMCQList.add(mMCQ);
            }
        }
    }

    @Override
    public void onEndElement(String namespaceURI, String localName, String qName) throws SAXException {
        if (parent.equals("ArrayOfQSetDetails,QSetDetails")) {
            if (localName.equals("QId")) {
                mMCQ.setQId(sb.toString());
            } else if (localName.equals("QText")) {
                mMCQ.setQText(sb.toString());
            } else if (localName.equals("SNo")) {
                // SNo, SeqNo, NumberofAnswers and CorrectAnswerCode are parsed with
                // Integer.parseInt, so empty or non-numeric text throws NumberFormatException and
                // stops the parse.
                mMCQ.setSNo(Integer.parseInt(sb.toString()));
            } else if (localName.equals("SeqNo")) {
                mMCQ.setSeqNo(Integer.parseInt(sb.toString()));
            } else if (localName.equals("Templatecode")) {
                mMCQ.setTemplatecode(sb.toString());
            } else if (localName.equals("QImagePath")) {
                mMCQ.setQImagePath(sb.toString());
            } else if (localName.equals("NumberofAnswers")) {
                mMCQ.setNumberofAnswers(Integer.parseInt(sb.toString()));
            }
            else if (localName.equals("AnswerAText")) {
                // Empty answer texts are skipped for both the setter and the list, so list
                // positions stop matching letters after a gap: A "4", B "" and C "6" give the list
                // ["4", "6"], with C's text at index 1.
                if(!sb.toString().isEmpty()) {
                    mMCQ.setAnswerAText(sb.toString());
                    mAnswersList.add(sb.toString() + "");
                }
            }
            else if (localName.equals("AnswerBText")) {
                if(!sb.toString().isEmpty())
                {mMCQ.setAnswerBText(sb.toString());
                    mAnswersList.add(sb.toString() + "");}
            }
            else if (localName.equals("AnswerCText")) {
                if(!sb.toString().isEmpty())
                {  mMCQ.setAnswerCText(sb.toString());
                    mAnswersList.add(sb.toString() + "");
                }
            }
            else if (localName.equals("AnswerDText")) {
                if(!sb.toString().isEmpty()){    mMCQ.setAnswerDText(sb.toString());
                    mAnswersList.add(sb.toString() + "");}
            }
            else if (localName.equals("CorrectAnswerCode")) {
                mMCQ.setCorrectAnswerCode(Integer.parseInt(sb.toString()));
            }

        }
    }
}
