package app.reader.support;

import com.elnoren.document.Book;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler of a book's metadata XML: ssid, title, author, publisher, publishdate, classify and
 * the page count (pages/pagenum) go into a Book.
 */
public class BookInfoXmlHandler extends DefaultHandler {
    public Book book = new Book();
    public StringBuilder text = new StringBuilder();

    public Book getBook() {
        return book;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = (localName != null && localName.length() > 0 ? localName : qName).toLowerCase();
        String value = text.toString().trim();
        if ("ssid".equals(name)) {
            book.ssid = value;
        } else if ("title".equals(name) || "bookname".equals(name)) {
            book.title = value;
        } else if ("author".equals(name)) {
            book.author = value;
        } else if ("publisher".equals(name)) {
            book.publisher = value;
        } else if ("publishdate".equals(name)) {
            book.publishdate = value;
        } else if ("classify".equals(name)) {
            book.classify = value;
        } else if ("pages".equals(name) || "pagenum".equals(name)) {
            try {
                book.pageNum = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                book.pageNum = 0;
            }
        }
        text.setLength(0);
    }
}
