/*
 * A JsCallback that, after the base class handles the data, removes the book's ssid from the
 * shared ssid list when it is present.
 */
package projector.connection;

import android.content.Context;

import app.common.web.JsCallback;

import com.elnoren.document.Book;

import java.util.ArrayList;

public class SsidHistoryItem extends JsCallback {

    public Context context;

    public Book book;

    public ArrayList<String> ssids;

    public SsidHistoryItem(Context context, Book book, ArrayList<String> ssids) {
        this.context = context;
        this.book = book;
        this.ssids = ssids;
    }

    @Override
    public void onCallback(String data) {
        super.onCallback(data);
        if (ssids != null && ssids.contains(book.ssid)) {
            // ArrayList.remove(Object) removes only the first match, so a duplicated ssid stays in
            // the list once; book must not be null here.
            ssids.remove(book.ssid);
        }
    }
}
