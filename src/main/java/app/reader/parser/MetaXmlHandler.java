package app.reader.parser;

import com.elnoren.reader.pdz.document.BookMeta;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler of a book's metadata XML: ssid, title, author, subject, publisher, publishdate and
 * the page count (pages/pagenum) go into a BookMeta.
 */
public class MetaXmlHandler extends DefaultHandler {
    private final BookMeta meta = new BookMeta();
    private final StringBuilder text = new StringBuilder();

    public BookMeta getMetaInfo() {
        return meta;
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
            meta.ssid = value;
        } else if ("title".equals(name) || "bookname".equals(name)) {
            meta.title = value;
        } else if ("author".equals(name)) {
            meta.author = value;
        } else if ("subject".equals(name)) {
            meta.subject = value;
        } else if ("publisher".equals(name)) {
            meta.publisher = value;
        } else if ("publishdate".equals(name)) {
            meta.publishdate = value;
        } else if ("pages".equals(name) || "pagenum".equals(name)) {
            try {
                meta.pageNum = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                meta.pageNum = 0;
            }
        }
        text.setLength(0);
    }
}
