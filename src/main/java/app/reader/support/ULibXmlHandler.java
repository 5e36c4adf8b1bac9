package app.reader.support;

import com.elnoren.document.ULibInfo;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * SAX handler of the library list a bound book carries: each element with an "id" attribute is a
 * library, its "bindnum" attribute the number of devices it may be bound on.
 */
public class ULibXmlHandler extends DefaultHandler {
    public ArrayList<ULibInfo> uLibList = new ArrayList<ULibInfo>();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String id = attributes.getValue("id");
        if (id == null) {
            return;
        }
        ULibInfo info = new ULibInfo();
        info.id = parseInt(id);
        info.bindnum = parseInt(attributes.getValue("bindnum"));
        uLibList.add(info);
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
