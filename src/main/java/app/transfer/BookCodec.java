/*
 * Encodes the fields of a Book into a flat JSON object and decodes that object back. encode and
 * decode use the same key names, so a change to one must be mirrored in the other.
 */
package app.transfer;

import com.elnoren.document.Book;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The book message of a transfer: the sender writes the book's details as one JSON string and the
 * receiver reads them back into a Book.
 */
public class BookCodec {

	public static String encode(Book book) throws JSONException {
		JSONObject json = new JSONObject();
		// Android's JSONObject.put with a null value leaves the key out, so null strings are
		// simply absent from the message.
		json.put("ssid", book.ssid);
		json.put("title", book.title);
		json.put("author", book.author);
		json.put("publisher", book.publisher);
		json.put("publishdate", book.publishdate);
		json.put("classify", book.classify);
		json.put("cover", book.cover);
		json.put("pageNum", book.pageNum);
		json.put("startPage", book.startPage);
		json.put("bookType", book.bookType);
		json.put("bookProtocol", book.bookProtocol);
		json.put("pdzUrl", book.pdzUrl);
		json.put("bookPath", book.bookPath);
		json.put("completed", book.completed);
		return json.toString();
	}

	public static Book decode(String message) throws JSONException {
		// Throws JSONException when the message is not a JSON object.
		JSONObject json = new JSONObject(message);
		Book book = new Book();
		// optString with a null fallback turns an absent key back into null, so null fields
		// survive the round trip.
		book.ssid = json.optString("ssid", null);
		book.title = json.optString("title", null);
		book.author = json.optString("author", null);
		book.publisher = json.optString("publisher", null);
		book.publishdate = json.optString("publishdate", null);
		book.classify = json.optString("classify", null);
		book.cover = json.optString("cover", null);
		// A missing or non-numeric number field becomes 0.
		book.pageNum = json.optInt("pageNum");
		book.startPage = json.optInt("startPage");
		book.bookType = json.optInt("bookType");
		book.bookProtocol = json.optString("bookProtocol", null);
		book.pdzUrl = json.optString("pdzUrl", null);
		book.bookPath = json.optString("bookPath", null);
		book.completed = json.optInt("completed");
		return book;
	}
}
