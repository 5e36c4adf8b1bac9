/*
 * Turns a JSON string into a Book by copying each known field. Text fields missing from the JSON
 * stay null, and number fields fall back to 0 through optInt.
 */
package core.book.parser;

import com.elnoren.document.Book;

import org.json.JSONObject;

/**
 * Reads a book from the JSON a download task keeps as its content (the same field names the shelf
 * sync sends); null when the text is not such JSON or has no ssid.
 */
public class BookParser {

    public static Book parse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            // optString with a null fallback returns null for a missing key, so a missing ssid and
            // an empty one both reject the whole object.
            String ssid = json.optString("ssid", null);
            if (ssid == null || ssid.length() == 0) {
                return null;
            }
            Book book = new Book();
            book.ssid = ssid;
            book.title = json.optString("title", null);
            book.author = json.optString("author", null);
            book.publisher = json.optString("publisher", null);
            book.publishdate = json.optString("publishdate", null);
            book.classify = json.optString("classify", null);
            book.cover = json.optString("cover", null);
            book.pageNum = json.optInt("pageNum");
            book.startPage = json.optInt("startPage");
            book.bookType = json.optInt("bookType");
            book.book_source = json.optInt("book_source");
            book.bookProtocol = json.optString("bookProtocol", null);
            book.pdzUrl = json.optString("pdzUrl", null);
            book.bookPath = json.optString("bookPath", null);
            return book;
        } catch (Exception e) {
            return null;
        }
    }
}
