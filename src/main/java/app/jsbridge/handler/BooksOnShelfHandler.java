/*
 * Replies to the page with the ssids of all books on the shelf. execute builds a JSON object with
 * an "ids" array from the shelf DAO and sends its string form back through replyToPage.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.readsubject.TargetNames;

import app.cover.dao.ShelfDao;
import com.elnoren.dao.SqliteShelfDao;

import com.elnoren.document.Book;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书架书籍
 */
@TargetNames(name = "CLIENT_BOOKS_ON_SHELF")
public class BooksOnShelfHandler extends BaseHandler {
    public ShelfDao bookDao;

    public BooksOnShelfHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
        bookDao = new SqliteShelfDao(getActivity());
    }

    @Override
    public void execute(String params) {
        // The object is turned into text through the instrumentation helper before the reply.
        JSONObject token = buildShelfIdsJson();
        String result = token instanceof JSONObject ?
                NBSJSONObjectInstrumentation.toString(token) : token.toString();
        replyToPage(result);
    }

    /**
     * 获取图书Id
     * <p>
     * return: {
     * ids: ["1","2","3"]
     * }
     *
     */
    public JSONObject buildShelfIdsJson() {
        // A null list from the DAO leaves the array empty, so the reply is {"ids":[]}.
        List<Book> books = bookDao.getAllshelfbooks();
        JSONArray ids = new JSONArray();
        if (books != null) {
            for (Book book : books) {
                // Each ssid is sent as a string: ssid 42 becomes "42".
                ids.put(String.valueOf(book.getSsid()));
            }
        }
        JSONObject result = new JSONObject();
        try {
            result.put("ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
