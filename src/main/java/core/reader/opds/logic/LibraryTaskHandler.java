/*
 * handle fetches the URL with 15-second connect and read timeouts and, on HTTP 200, passes the
 * body to parse. parse walks the XML with a pull parser and counts element depth. Only a root
 * element named feed starts an entry. Title, subtitle and the search link count only as the root's
 * direct children, so elements with the same names inside nested entries are ignored.
 */
package core.reader.opds.logic;

import android.util.Xml;

import com.fanzhou.bookstore.document.OpdsLibraryInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.common.util.Base64Codec;

/**
 * Reads an OPDS site's feed and makes its library entry: the feed's title and subtitle, its
 * search link, and the uuid made from the URL. Null when the URL gives no feed.
 */
public class LibraryTaskHandler {

    public OpdsLibraryInfo handle(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any status other than 200 returns null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return parse(url, in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public OpdsLibraryInfo parse(String url, InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding leaves the parser to work out the encoding from the document itself.
        parser.setInput(in, null);
        OpdsLibraryInfo info = null;
        // depth counts the elements currently open: 1 is the root and 2 is one of its children.
        int depth = 0;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                depth++;
                String name = parser.getName();
                if (depth == 1 && "feed".equals(name)) {
                    info = new OpdsLibraryInfo();
                    info.setMainUrl(url);
                    // The uuid comes only from the URL, so loading the same URL again yields the
                    // same uuid and matches the row already stored.
                    info.setUuid(Base64Codec.encode(url));
                } else if (info != null && depth == 2 && "title".equals(name)) {
                    // nextText moves the parser to the element's end tag, so the loop never sees
                    // that END_TAG event; the depth-- here stands in for it.
                    info.setTitle(parser.nextText().trim());
                    depth--;
                } else if (info != null && depth == 2 && "subtitle".equals(name)) {
                    info.setSummary(parser.nextText().trim());
                    depth--;
                } else if (info != null && depth == 2 && "link".equals(name)
                        && "search".equals(parser.getAttributeValue(null, "rel"))) {
                    // A link without rel="search" is skipped. If the feed has several search
                    // links, the last one wins. A link's own END_TAG still goes through the loop,
                    // so depth is not adjusted here.
                    info.setSearchUrl(parser.getAttributeValue(null, "href"));
                }
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            }
        }
        // Null when the root element is not feed.
        return info;
    }
}
