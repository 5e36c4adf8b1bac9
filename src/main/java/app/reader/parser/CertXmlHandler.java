package app.reader.parser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import page.model.PageInfo2;

/**
 * SAX handler of a book's certificate XML: its bookkey element (the key the pages are read with)
 * goes into the page text, ssid into the book id and username into the owner (names in any case).
 */
public class CertXmlHandler extends DefaultHandler {
    private final PageInfo2 certInfo = new PageInfo2();
    private final StringBuilder text = new StringBuilder();

    public PageInfo2 getCertInfo() {
        return certInfo;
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
        if ("bookkey".equals(name)) {
            certInfo.setPageText(value);
        } else if ("ssid".equals(name)) {
            certInfo.bookId = value;
        } else if ("username".equals(name)) {
            certInfo.ownerName = value;
        }
        text.setLength(0);
    }
}
