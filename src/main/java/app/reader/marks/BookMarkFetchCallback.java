/*
 * Handles one page of a bookmark download for a single book. When the server answers with result
 * 1, it parses data.list into BookMarks. It keeps only entries whose bookId matches this
 * callback's book and whose puid matches the current user, and passes the kept list to
 * updateMarkContents. The finally block then decides on paging from the manager's lastPage: a
 * value of 1 ends the sync, and any other value requests the next page starting from lastValue.
 * Transport failures and parse errors set the manager's error flag.
 */
package app.reader.marks;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.elnoren.reader.CReader;
import com.elnoren.reader.epub.mark.BookMarks;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.reader.util.ListUtils;

@NBSInstrumented
public class BookMarkFetchCallback implements Callback {
    public final BookmarkSyncManager owner;
    public final String bookId;
    public final Context context;
    public final Handler handler;

    public BookMarkFetchCallback(BookmarkSyncManager owner, String bookId, Context context, Handler handler) {
        this.owner = owner;
        this.bookId = bookId;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BookmarkSyncManager.setHasError(owner, true);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A non-successful response or a null body falls through without setting the flag or
        // requesting another page.
        if (response.isSuccessful()) {
            ResponseBody result = response.body();
            if (result != null) {
                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(result.string());
                    // A result other than 1 skips parsing, but the finally block still runs, so
                    // paging carries on.
                    boolean success = json.getInt("result") == 1;
                    if (success) {
                        List<BookMarks> res = new ArrayList<BookMarks>();
                        // getString returns the value as text, and that text is then parsed again.
                        // As a result, data and list may arrive either as nested JSON or as
                        // JSON-encoded strings.
                        json = NBSJSONObjectInstrumentation.init(json.getString("data"));
                        JSONArray array = NBSJSONArrayInstrumentation.init(json.getString("list"));
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject value = array.getJSONObject(i);
                                BookMarks marks = new BookMarks();
                                String bookId = value.getString("bookId");
                                String puid = value.getString("puid");
                                // An entry with an empty bookId or puid is skipped without failing
                                // the page. A missing key, by contrast, throws from getString and
                                // aborts the rest of the page into the catch.
                                if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(puid)) {
                                    continue;
                                }
                                // Both ids are compared ignoring case, against the book this
                                // callback was created for and against the current user's puid.
                                if (!bookId.equalsIgnoreCase(this.bookId)
                                        || !puid.equalsIgnoreCase(CReader.get().getUserPuid())) {
                                    continue;
                                }
                                marks.setBookId(bookId);
                                marks.setContentId(value.getInt("contentId"));
                                marks.setCreateTime(value.getLong("createTime"));
                                // The server's deleted value is stored directly as the mark's
                                // operation code.
                                marks.setOperation(value.getInt("deleted"));
                                marks.setFileId(value.getInt("fileId"));
                                marks.setUuid(value.getString("uuid"));
                                marks.setVersion(value.getInt("version"));
                                marks.setOffset(value.getInt("offset"));
                                marks.setUserId(puid);
                                res.add(marks);
                            }
                        }
                        // If every entry was filtered out, nothing is written.
                        if (!ListUtils.isEmpty(res)) {
                            BookmarkSyncManager.updateMarkContents(owner, res);
                        }
                    }
                } catch (Exception e) {
                    // The error flag is set here, but finally still runs afterwards, so paging
                    // continues or ends just as it does on success.
                    BookmarkSyncManager.setHasError(owner, true);
                    Log.e(BookmarkSyncManager.getTag(), Log.getStackTraceString(e));
                } finally {
                    // This callback does not change lastValue. Its only change to lastPage is
                    // resetting it to 0. For example, when lastPage is 1 it saves the last value
                    // for the book, notifies the handler, and resets lastPage. When lastPage is 0
                    // it calls fetchBookmarks again, using lastValue as the cursor.
                    if (BookmarkSyncManager.getLastPage(owner) == 1) {
                        BookmarkSyncManager.saveLastValueFor(owner, context, bookId);
                        BookmarkSyncManager.notifyEmptyResult(owner, handler);
                        BookmarkSyncManager.setLastPage(owner, 0);
                        Log.i(BookmarkSyncManager.getTag(), "async complete");
                    } else {
                        Log.i(BookmarkSyncManager.getTag(), "continue async");
                        owner.fetchBookmarks(context, String.valueOf(BookmarkSyncManager.getLastValue(owner)), bookId, handler);
                    }
                }
            }
        }
    }
}
