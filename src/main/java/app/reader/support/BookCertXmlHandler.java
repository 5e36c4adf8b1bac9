package app.reader.support;

import com.elnoren.document.bookCert;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler of a book's certificate XML: the text of its ssid, username and bookkey elements
 * (names in any case) goes into a bookCert.
 */
public class BookCertXmlHandler extends DefaultHandler {
    public bookCert cert = new bookCert();
    public StringBuilder text = new StringBuilder();

    public bookCert getBookCert() {
        return cert;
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
            cert.setSsid(value);
        } else if ("username".equals(name)) {
            cert.setUserName(value);
        } else if ("bookkey".equals(name)) {
            cert.setBookKey(value);
        }
        text.setLength(0);
    }
}
