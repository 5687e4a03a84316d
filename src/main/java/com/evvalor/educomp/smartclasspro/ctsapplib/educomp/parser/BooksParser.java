/*
 * Turns an XML book list into a list of BookModel objects, keeping only the books that SalManager
 * accepts. serialize resets the parser and the result list, then hands the bytes to the SAX parser
 * with this object as the handler. onStartElement creates a fresh model for each CTSBookList
 * entry. onEndElement fills that model's fields from the text in sb and, when the entry closes,
 * decides whether to keep it. mBook carries state between the two callbacks, so each field must
 * appear inside its own CTSBookList element.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.parser.AbstractSAXParser;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.BookModel;
import com.evvalor.educomp.smartclasspro.ctssal.security.SalManager;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BooksParser extends AbstractSAXParser {
    /**
     * Books that passed the validity check, rebuilt on each serialize call.
     */
    private ArrayList<BookModel> mBookList;

    private BookModel mBook;

    @Override
    public Object serialize(byte[] bytes) throws Exception {
        init();
        mBookList = new ArrayList<>();

        saxParser.parse(new ByteArrayInputStream(bytes), this);
        return mBookList;
    }

    @Override
    public void onStartElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException, IllegalArgumentException {
        // Matching parent against ArrayOfCTSBookList limits this to entries directly under the
        // root list element.
        if (parent.equals("ArrayOfCTSBookList")) {
            if (localName.equals("CTSBookList")) {
                mBook = new BookModel();
            }
        }
    }

    @Override
    public void onEndElement(String namespaceURI, String localName, String qName) throws SAXException {
        if (parent.equals("ArrayOfCTSBookList,CTSBookList")) {
            if (localName.equals("BookID")) {
                mBook.setBookId(sb.toString());
            } else if (localName.equals("BookName")) {
                mBook.setBookName(sb.toString());
            } else if (localName.equalsIgnoreCase("boardid")) {
                mBook.setBoardId(Integer.parseInt(sb.toString()));
            } else if (localName.equalsIgnoreCase("classid")) {
                mBook.setClassId(Integer.parseInt(sb.toString()));
            } else if (localName.equalsIgnoreCase("BoardName")) {
                mBook.setBoardName(sb.toString());
            }
            else if (localName.equals("SubjectID")) {
                mBook.setSubjectId(sb.toString());
            }
            else if (localName.equals("SubjectName")) {
                mBook.setSubjectName(sb.toString());
            }
        } else if (parent.equals("ArrayOfCTSBookList")) {
            if (localName.equals("CTSBookList")) {
                // Example: BookID "1024", boardid "3" and classid "8" give IsValidBook(3, 8,
                // 1024L), and the book is added only on true.
                if(SalManager.IsValidBook(mBook.getBoardId(), mBook.getClassId(), Long.parseLong(mBook.getBookId()))) {
                    mBookList.add(mBook);
                }
            }
        }
    }
}
