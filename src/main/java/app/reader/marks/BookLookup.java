/*
 * Builds a Book for a file path. The metadata XML from the reader engine is parsed with a SAX
 * handler. Whatever is missing falls back to a bare Book named after the file.
 */
package app.reader.marks;

import android.text.TextUtils;

import app.reader.support.BookInfoXmlHandler;

import com.elnoren.document.Book;
import com.elnoren.util.PdgParserEx;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Reads which book a file holds from the metadata the reader engine finds in it (ssid, title,
 * author...); a file without metadata gives a book titled by its file name, without ssid.
 */
public class BookLookup {

    public Book readBook(String filePath) {
        // A null or missing path is the only case that returns null.
        if (filePath == null || !new File(filePath).exists()) {
            return null;
        }
        Book book = null;
        String metaData = new PdgParserEx().getMetaDataEx(filePath);
        // Metadata shorter than 4 characters counts as none. A parse failure likewise leaves book
        // null.
        if (metaData != null && metaData.length() >= 4) {
            try {
                XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                BookInfoXmlHandler handler = new BookInfoXmlHandler();
                reader.setContentHandler(handler);
                reader.parse(new InputSource(new ByteArrayInputStream(metaData.getBytes("UTF-8"))));
                book = handler.getBook();
            } catch (Exception e) {
                book = null;
            }
        }
        if (book == null) {
            book = new Book();
        }
        if (TextUtils.isEmpty(book.title)) {
            // For example, /sdcard/books/a.pdg gets the title a.pdg.
            book.title = new File(filePath).getName();
        }
        // The path is always set, also on a book that came from parsing.
        book.bookPath = filePath;
        return book;
    }
}
