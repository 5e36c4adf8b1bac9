/*
 * Adds one Position to posList for each start tag, whatever its name, that has an "id" attribute,
 * in document order. posList is never cleared, so a second parse with the same handler appends to
 * the first.
 */
package app.reader.core.book.loader.xml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

import page.model.Position;

/**
 * SAX handler of a bound book's library list: each element with an "id" attribute is a library the
 * book is bound to, its "bindnum" attribute the binding number there.
 */
public class PageInfoXmlHandler extends DefaultHandler {
    public ArrayList<Position> posList = new ArrayList<>();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String id = attributes.getValue("id");
        if (id == null) {
            return;
        }
        Position position = new Position();
        position.libId = parseInt(id);
        position.bindingNum = parseInt(attributes.getValue("bindnum"));
        posList.add(position);
    }

    /**
     * Trims the text before parsing and gives 0 for null or non-numeric text. For example, " 12 "
     * gives 12, while a missing bindnum or an id of "x1" gives 0 and the entry is still added.
     */
    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
