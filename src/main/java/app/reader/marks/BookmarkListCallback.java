/*
 * Handles the reply to a request for one book's bookmark rows. It parses the JSON page and drops
 * rows whose bookId or puid is missing or empty, or does not match this callback's book and the
 * current user. Each remaining row becomes a PageMark, and its text is read from the EPUB document
 * when both start and end positions are present. The built marks go to
 * LabelSyncManager.deleteMarksOf. Once a non-null body has been read, the finally block checks the
 * manager's lastPage: any value but 1 pulls the next page from the manager's lastValue, and 1 ends
 * the run.
 */
package app.reader.marks;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.reader.marks.util.ListUtils;

import com.elnoren.reader.CReader;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.EpubDocument;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 书签拉取结果处理
 */
public class BookmarkListCallback implements Callback {

    /**
     * Holds the sync state shared across pages; this callback reads and writes its error flag,
     * lastPage and lastValue through static accessors.
     */
    public final LabelSyncManager manager;
    public final Context context;
    public final Handler handler;
    /**
     * The book whose rows are kept; rows for any other bookId are skipped, with case ignored.
     */
    public final String bookId;

    public BookmarkListCallback(LabelSyncManager manager, String bookId, Context context, Handler handler) {
        this.manager = manager;
        this.bookId = bookId;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Only the error flag is set; the finally block below never runs, so no further page is
        // pulled and no result message is sent from here.
        LabelSyncManager.setHasError(manager, true);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // An unsuccessful status or a null body falls through with no error flag and no next page.
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    JSONObject jsonObject = new JSONObject(body.string());
                    // A result other than 1 builds no marks but still reaches the finally block,
                    // so paging continues or finishes as usual.
                    if (jsonObject.getInt("result") == 1) {
                        List<PageMark> marks = new ArrayList<>();
                        // getString returns the text of a nested object too, so data and list
                        // parse whether the server sends them as JSON strings or as nested values.
                        JSONObject dataObj = new JSONObject(jsonObject.getString("data"));
                        JSONArray dataArray = new JSONArray(dataObj.getString("list"));
                        if (dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject obj = dataArray.getJSONObject(i);
                                PageMark mark = new PageMark();
                                // Rows without bookId are dropped before any required field is
                                // read, so they cannot throw.
                                if (!obj.has("bookId")) {
                                    continue;
                                }
                                // This local bookId shadows the field; the field is reached as
                                // this.bookId below.
                                String bookId = obj.getString("bookId");
                                String puid = obj.getString("puid");
                                if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(puid)) {
                                    continue;
                                }
                                // Keeps only rows for this book and the signed-in user's puid,
                                // ignoring case: a row with bookId AB12 passes when the field
                                // holds ab12.
                                if (!bookId.equalsIgnoreCase(this.bookId) || !puid.equalsIgnoreCase(CReader.get().getUserPuid()))
                                    continue;
                                mark.setBookId(bookId);
                                // createTime, modifyTime, deleted, uuid and version are required.
                                // If one is missing, the catch sets the error flag and the rest of
                                // the page, including marks already built, is dropped.
                                mark.setCreateTime(obj.getLong("createTime"));
                                mark.setModifyTime(obj.getLong("modifyTime"));
                                // The server's deleted value is stored as the mark's operation
                                // code.
                                mark.setOperation(obj.getInt("deleted"));
                                mark.setUuid(obj.getString("uuid"));
                                mark.setVersion(obj.getInt("version"));
                                mark.setPuid(puid);
                                if (obj.has("type")) {
                                    mark.setType(obj.getInt("type"));
                                }
                                if (obj.has("noteCid")) {
                                    mark.setNoteCid(obj.getString("noteCid"));
                                }
                                if (obj.has("mark")) {
                                    mark.setMark(obj.getString("mark"));
                                }
                                // contentId2 gates the read of contentId, so contentId is required
                                // only when contentId2 is present; fileId2 and offset2 below
                                // follow the same rule.
                                if (obj.has("contentId2")) {
                                    mark.setContentId2(obj.getInt("contentId2"));
                                    mark.setContentId(obj.getInt("contentId"));
                                }

                                if (obj.has("fileId2")) {
                                    mark.setFileId2(obj.getInt("fileId2"));
                                    mark.setFileId(obj.getInt("fileId"));
                                }
                                if (obj.has("offset2")) {
                                    mark.setOffset2(obj.getInt("offset2"));
                                    mark.setOffset(obj.getInt("offset"));
                                }
                                // Text is fetched only when all three end fields exist, so both
                                // positions were read; the range runs from the first position
                                // (fileId, contentId, offset) to the second.
                                if (obj.has("contentId2") && obj.has("offset2") && obj.has("fileId2")) {
                                    Bookmark start = new Bookmark();
                                    start.fileId = mark.getFileId();
                                    start.contentId = mark.getContentId();
                                    start.offset = mark.getOffset();
                                    Bookmark end = new Bookmark();
                                    end.fileId = mark.getFileId2();
                                    end.contentId = mark.getContentId2();
                                    end.offset = mark.getOffset2();
                                    String markText = EpubDocument.get()
                                            .nativeGetTextByBookmark(start, end);
                                    // An empty result leaves the content unset by this code.
                                    if (!TextUtils.isEmpty(markText)) {
                                        mark.setContent(markText);
                                    }
                                }
                                marks.add(mark);
                            }
                        }
                        // Only a non-empty list is handed on, so a page with no matching rows
                        // changes nothing locally.
                        if (!ListUtils.isEmpty(marks)) {
                            LabelSyncManager.deleteMarksOf(manager, marks);
                        }
                    }
                } catch (Exception e) {
                    LabelSyncManager.setHasError(manager, true);
                    Log.e(LabelSyncManager.getTag(), Log.getStackTraceString(e));
                } finally {
                    // A value of 1 marks the final page. Any other value, including 0 left by a
                    // finished run, requests another page using the manager's current lastValue as
                    // the cursor.
                    if (LabelSyncManager.getLastPage(manager) != 1) {
                        Log.i(LabelSyncManager.getTag(), "continue async");
                        manager.pullLabels(
                                context,
                                String.valueOf(LabelSyncManager.getLastValue(manager)),
                                bookId,
                                handler);
                    } else {
                        // On the final page, the cursor is saved first, then the result message is
                        // sent, then lastPage is reset to 0.
                        LabelSyncManager.saveLastValueOf(manager, context, bookId);
                        LabelSyncManager.sendResultMessageOf(manager, handler);
                        LabelSyncManager.setLastPage(manager, 0);
                        Log.i(LabelSyncManager.getTag(), "async complete");
                    }
                }

            }
        }
    }
}
