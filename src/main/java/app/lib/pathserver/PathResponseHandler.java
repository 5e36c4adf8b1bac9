/*
 * Builds one PathResponse per parse. startDocument makes it, startElement reads page counts from
 * attributes, characters gathers element text, and endElement hands the trimmed text to the
 * matching setter. getResponse gives the result once parsing is done.
 */
package app.lib.pathserver;

import com.elnoren.pathserver.PathResponse;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the path server's answer to a book request: the book's description (name,
 * author, ssid, publisher, date, pages, media type), where its pages lie (PdzUrl or Url), the page
 * to open first, and the page count of each page type (PageInfo type="..." count="..."). Tag
 * names are matched without regard to case; unknown tags are skipped.
 */
public class PathResponseHandler extends DefaultHandler {
    private PathResponse response;
    /**
     * Text of the element being read; cleared at every start and end tag.
     */
    private final StringBuilder text = new StringBuilder();

    public PathResponse getResponse() {
        return response;
    }

    @Override
    public void startDocument() {
        // A fresh response on each document, so a reused handler never mixes two answers.
        response = new PathResponse();
        response.pageInfo = new HashMap<Integer, Integer>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Only text after the last start or end tag counts: in <Author>x<y/>z</Author>, Author
        // gets z.
        text.setLength(0);
        String name = nameOf(localName, qName);
        if (name.equalsIgnoreCase("PageInfo") || name.equalsIgnoreCase("Page")) {
            int type = toInt(attributes.getValue("type"), -1);
            int count = toInt(attributes.getValue("count"), -1);
            // An entry with a missing or non-numeric type or count is skipped, and a repeated type
            // replaces the earlier count. Example: type="2" count="15" stores 2 -> 15.
            if (type >= 0 && count >= 0) {
                response.pageInfo.put(type, count);
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = nameOf(localName, qName);
        String value = text.toString().trim();
        text.setLength(0);
        // An element with empty text calls no setter, so the response keeps its earlier value.
        if (value.length() == 0) {
            return;
        }
        if (name.equalsIgnoreCase("BookName")) {
            response.setBookName(value);
        } else if (name.equalsIgnoreCase("Author")) {
            response.setAuthor(value);
        } else if (name.equalsIgnoreCase("SSID")) {
            response.setSSId(value);
        } else if (name.equalsIgnoreCase("Publisher")) {
            response.setPublisher(value);
        } else if (name.equalsIgnoreCase("PublishDate")) {
            response.setPublishDate(value);
        } else if (name.equalsIgnoreCase("Pages")) {
            // A non-numeric page count becomes 0.
            response.setPages(toInt(value, 0));
        } else if (name.equalsIgnoreCase("MediaType")) {
            response.setMediaType(value);
        } else if (name.equalsIgnoreCase("PdzUrl") || name.equalsIgnoreCase("Url")) {
            // Both tags fill the same field, so the later one in the document wins.
            response.setPdzUrl(value);
        } else if (name.equalsIgnoreCase("StartPage")) {
            response.setStartPage(toInt(value, 0));
        }
    }

    private static String nameOf(String localName, String qName) {
        // A parser without namespace support passes an empty localName, so the qualified name is
        // used instead.
        return localName != null && localName.length() > 0 ? localName : qName;
    }

    private static int toInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            // Surrounding spaces are allowed, so " 12 " gives 12; anything that is not a number
            // gives the fallback.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
