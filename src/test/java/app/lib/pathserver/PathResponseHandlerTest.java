/*
 * Parses a complete response document with a SAX reader that uses PathResponseHandler as its
 * content handler. It then checks that the handler's PathResponse holds each text element, read as
 * an int where the element is numeric, and that each PageInfo's type attribute is mapped to its
 * count attribute.
 */
package app.lib.pathserver;

import static org.junit.Assert.assertEquals;

import com.elnoren.pathserver.PathResponse;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class PathResponseHandlerTest {

    @Test
    public void readsTheBookDescriptionAndPageCounts() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><Response>"
                + "<BookName>Algebra</BookName><Author>Noether</Author><SSID>12345</SSID>"
                + "<Pages>320</Pages><MediaType>book/epubpdg</MediaType>"
                + "<PdzUrl>http://books.example/12345.pdz</PdzUrl><StartPage>3</StartPage>"
                + "<PageInfo type=\"1\" count=\"4\"/><PageInfo type=\"6\" count=\"300\"/></Response>";
        // A plain JAXP reader only pushes events into the handler, so the built response can be
        // read only after parse returns.
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        PathResponseHandler handler = new PathResponseHandler();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(xml)));

        PathResponse response = handler.getResponse();
        assertEquals("Algebra", response.getBookName());
        assertEquals("Noether", response.getAuthor());
        assertEquals("12345", response.getSSId());
        assertEquals(320, response.getPages());
        assertEquals("book/epubpdg", response.getMediaType());
        assertEquals("http://books.example/12345.pdz", response.getPdzUrl());
        assertEquals(3, response.getStartPage());
        // pageInfo is keyed by the type attribute as an Integer, so type 1 maps to 4 and type 6
        // maps to 300, and both entries are kept side by side.
        assertEquals(Integer.valueOf(4), response.pageInfo.get(1));
        assertEquals(Integer.valueOf(300), response.pageInfo.get(6));
    }
}
