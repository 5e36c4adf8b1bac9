/*
 * Keeps a book's local bookmarks in step with the server. fetchBookmarks clears the collected
 * version rows and requests one page of them from a cursor. syncVersions compares a list of
 * version rows with the local store by uuid and removes locally the marks the server reports
 * deleted. It then uploads every local mark whose operation is not DEFAULT and requests full rows
 * for ids that are new or newer. The public static helpers let callbacks reach the private steps
 * and the shared fields hasError, lastValue, lastPage and labelVersions.
 */
package app.reader.marks;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import epub.room.mark.BookmarkStore;
import app.reader.marks.data.net.ApiClient;
import app.reader.marks.data.net.RequestFactory;
import app.reader.marks.util.BookIdUtils;
import app.reader.marks.util.ListUtils;

import com.elnoren.reader.CReader;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.LabelVersions;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.EpubDocument;

import java.util.ArrayList;
import java.util.List;

/**
 * 书签同步
 */
public class BookmarkSyncManager {
    public static final String TAG = BookmarkSyncManager.class.getSimpleName();

    /**
     * Obtained with the application context rather than the context the caller passed in.
     */
    public BookmarkStore store;
    /**
     * Each version request asks for up to 100 rows and always sends FIRST_PAGE; moving forward
     * relies on the lastValue argument instead.
     */
    public static final int PAGE_SIZE = 100;
    public static final int FIRST_PAGE = 1;

    /**
     * Set on any failure; while true, saveLastValue stores nothing.
     */
    public boolean hasError;

    /**
     * -1 means no cursor was received, and saveLastValue then stores nothing.
     */
    public long lastValue = -1;

    public int lastPage;

    /**
     * The version rows gathered for the current request; fetchBookmarks clears it before each
     * request.
     */
    public List<LabelVersions> labelVersions = new ArrayList<>();

    public BookmarkSyncManager(Context context) {
        store = BookmarkStore.getInstance(context.getApplicationContext());
    }

    public static BookmarkSyncManager create(Context context) {
        return new BookmarkSyncManager(context);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The static setters return the value they were given, so a call can sit inside an expression.
     */
    public static boolean setHasError(BookmarkSyncManager manager, boolean hasError) {
        manager.hasError = hasError;
        return hasError;
    }

    public static int getLastPage(BookmarkSyncManager manager) {
        return manager.lastPage;
    }

    public static int setLastPage(BookmarkSyncManager manager, int lastPage) {
        manager.lastPage = lastPage;
        return lastPage;
    }

    public static long getLastValue(BookmarkSyncManager manager) {
        return manager.lastValue;
    }

    public static long setLastValue(BookmarkSyncManager manager, long lastValue) {
        manager.lastValue = lastValue;
        return lastValue;
    }

    public static List<LabelVersions> getLabelVersions(BookmarkSyncManager manager) {
        return manager.labelVersions;
    }

    public static BookmarkStore getStore(BookmarkSyncManager manager) {
        return manager.store;
    }

    public static void syncVersions(BookmarkSyncManager manager, List<LabelVersions> versions, Context context,
                                      String bookId, Handler handler) {
        manager.syncVersions(versions, context, bookId, handler);
    }

    public static void updateMarkContents(BookmarkSyncManager manager, List<BookMarks> marks) {
        manager.updateMarkContents(marks);
    }

    public static void saveMark(BookmarkSyncManager manager, BookMarks mark) {
        manager.saveMark(mark);
    }

    public static void deleteMark(BookmarkSyncManager manager, String bookId, BookMarks mark) {
        manager.deleteLocalMark(bookId, mark);
    }

    public static void saveLastValueFor(BookmarkSyncManager manager, Context context, String bookId) {
        manager.saveLastValue(context, bookId);
    }

    /**
     * Sends the same arg1 = 3 completion message that any finished run sends.
     */
    public static void notifyEmptyResult(BookmarkSyncManager manager, Handler handler) {
        manager.sendResultMessage(handler);
    }

    /**
     * 拉取书签
     */
    public void fetchBookmarks(Context context, String lastValue, String bookId, Handler handler) {
        // Clearing here drops rows from an earlier request, so each request starts a fresh
        // comparison list.
        labelVersions.clear();
        // Sends the user's puid, the cursor, an empty string field, PAGE_SIZE and FIRST_PAGE; a
        // LabelVersionFetchCallback bound to this manager receives the reply.
        ApiClient.getInstance().request(
                RequestFactory.pageParams(
                        CReader.get().getUserPuid(),
                        lastValue,
                        "",
                        PAGE_SIZE,
                        FIRST_PAGE
                ),
                new LabelVersionFetchCallback(
                        this,
                        context,
                        bookId,
                        handler
                )
        );
    }

    /**
     * Sorts each remote row. A deleted row known locally goes to removeIds by uuid. A known row
     * with a higher remote version, or an unknown row that is not deleted, goes to remoteIds by
     * numeric id. Any other row is ignored. Example: local uuid A at version 2 with remote A at
     * version 3 queues A's id, while remote A at version 2 queues nothing.
     */
    private void syncVersions(List<LabelVersions> versions, Context context, String bookId, Handler handler) {
        List<BookMarks> localVersions = loadBookmarks(bookId);
        List<String> remoteIds = new ArrayList<>();
        List<String> removeIds = new ArrayList<>();
        // When versions is empty, neither branch runs and no id is queued, yet local changes are
        // still uploaded and a list request with an empty id string is still sent.
        if (!ListUtils.isEmpty(versions) && !ListUtils.isEmpty(localVersions)) {
            for (int i = 0; i < versions.size(); i++) {
                LabelVersions labelVersions = versions.get(i);
                // The inner loop stops at the local mark with the same uuid. A remote row that is
                // not deleted and matches no local mark is queued for download.
                boolean matched = false;
                for (int j = 0; j < localVersions.size(); j++) {
                    BookMarks local = localVersions.get(j);
                    // uuids are compared ignoring case, and the first match ends the inner loop.
                    if (local.getUuid().equalsIgnoreCase(labelVersions.getUuid())) {
                        matched = true;
                        if (labelVersions.getDeleted() == 1) {
                            removeIds.add(labelVersions.getUuid());
                            break;
                        } else if (labelVersions.getVersion() > local.getVersion()) {
                            remoteIds.add(String.valueOf(labelVersions.getId()));
                            break;
                        }
                        break;
                    }
                }
                if (!matched && labelVersions.getDeleted() != 1) {
                    remoteIds.add(String.valueOf(labelVersions.getId()));
                }
            }
        } else if (!ListUtils.isEmpty(versions) && ListUtils.isEmpty(localVersions)) {
            for (int i = 0; i < versions.size(); i++) {
                LabelVersions labelVersions = versions.get(i);
                if (labelVersions.getDeleted() == 1)
                    continue;
                remoteIds.add(String.valueOf(labelVersions.getId()));
            }
        }
        // Server deletions are applied locally first, then pending local changes are uploaded,
        // then the request for full rows is sent.
        deleteRemoved(bookId, removeIds);
        uploadLocalChanges(bookId);
        fetchBookmarkByIds(context, remoteIds, bookId, handler);
    }


    /**
     * An exception while joining or posting sets hasError and is logged instead of reaching the
     * caller.
     */
    private void fetchBookmarkByIds(Context context, List<String> ids, String bookId, Handler handler) {
        try {
            String joinIds = joinIds(ids);
            fetchBookmarkList(context, joinIds, bookId, handler);
        } catch (Exception e) {
            hasError = true;
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    private void fetchBookmarkList(Context context, String ids, String bookId, Handler handler) {
        // The ids go as one comma-joined string; a BookMarkFetchCallback for this book receives
        // the reply.
        ApiClient.getInstance().post("https://bookmarks.example/apis/bookmark/getBookmarkList",
                RequestFactory.listParams(
                        CReader.get().getUserPuid(),
                        ids,
                        ""
                ),
                new BookMarkFetchCallback(this, bookId, context, handler)
        );
    }

    /**
     * Joins with commas and no trailing separator: [12, 40, 7] gives "12,40,7", and null or empty
     * gives "".
     */
    private String joinIds(List<String> ids) {
        if (ListUtils.isEmpty(ids)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i != ids.size() - 1) {
                stringBuilder.append(ids.get(i));
                stringBuilder.append(",");
            } else {
                stringBuilder.append(ids.get(i));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns null when the store has nothing for the book; otherwise returns every mark whose
     * operation is not DEFAULT, which may be an empty list.
     */
    private List<BookMarks> loadLocalChanges(String bookId) {
        List<BookMarks> localMarks = store.queryAll(bookId);
        if (ListUtils.isEmpty(localMarks)) {
            return null;
        }
        List<BookMarks> changedMarks = new ArrayList<>();
        for (BookMarks local : localMarks) {
            if (local.getOperation() != BookMarks.OPERATION.DEFAULT.ordinal()) {
                changedMarks.add(local);
            }
        }
        return changedMarks;
    }

    private void uploadLocalChanges(String bookId) {
        List<BookMarks> changedMarks = loadLocalChanges(bookId);
        if (ListUtils.isEmpty(changedMarks)) {
            return;
        }
        // One upload request per changed mark, each with its own BookMarkOperationCallback.
        for (BookMarks local : changedMarks) {
            uploadMark(bookId, local);
        }
    }

    private void uploadMark(String bookId, BookMarks mark) {
        if (mark == null) {
            return;
        }
        ApiClient.getInstance().post("https://bookmarks.example/apis/bookmark/uploadBookmark",
                RequestFactory.uploadParams(mark,
                        CReader.get().getUserPuid()),
                new BookMarkOperationCallback(this, mark, bookId)
        );
    }


    private List<BookMarks> loadBookmarks(String bookId) {
        return store.queryBookmarks(bookId);
    }


    /**
     * One store delete per uuid in removeIds.
     */
    private void deleteRemoved(String bookId, List<String> removeIds) {
        if (ListUtils.isEmpty(removeIds))
            return;
        for (String removeId : removeIds) {
            store.delete(bookId, removeId);
        }
    }

    /**
     * Rebuilds a start position from each mark's offset, contentId and fileId and asks the
     * document for content there, with a length argument of 30. An empty result keeps the mark's
     * existing content, but updateContent is still called for every mark.
     */
    private void updateMarkContents(List<BookMarks> marks) {
        if (ListUtils.isEmpty(marks)) {
            return;
        }
        for (BookMarks mark : marks) {
            Bookmark bookmark = new Bookmark();
            bookmark.offset = mark.getOffset();
            bookmark.contentId = mark.getContentId();
            bookmark.fileId = mark.getFileId();
            String content = EpubDocument.get().nativeGetContentByBookmark(bookmark, 30);
            if (!TextUtils.isEmpty(content)) {
                mark.setContent(content);
            }
            store.updateContent(mark);
        }
    }

    private void deleteLocalMark(String bookId, BookMarks mark) {
        store.delete(bookId, mark.getUuid());
    }

    private void saveMark(BookMarks mark) {
        store.save(mark);
    }

    /**
     * A null handler means nothing is sent. obj is a new empty BookMarks, so receivers that read
     * obj get a non-null value.
     */
    private void sendResultMessage(Handler handler) {
        if (handler != null) {
            // arg1 = 3：同步完成
            Message message = handler.obtainMessage();
            message.arg1 = 3;
            message.obj = new BookMarks();
            message.sendToTarget();
        }
    }

    private void saveLastValue(Context context, String bookId) {
        // Saves the cursor only for a run with no error that received one: lastValue 1700 with
        // hasError false is saved, while any error or -1 skips the save.
        if (!hasError && lastValue != -1) {
            BookIdUtils.saveLastValue(context, bookId, lastValue);
        }
    }


    /**
     * Uploads a single mark on its own; a BookMarkSaveCallback holding the handler receives the
     * reply, and a null mark sends nothing.
     */
    public void pushMark(BookMarks mark, Handler handler) {
        if (mark == null) {
            return;
        }
        ApiClient.getInstance().post("https://bookmarks.example/apis/bookmark/uploadBookmark",
                RequestFactory.uploadParams(mark,
                        CReader.get().getUserPuid()),
                new BookMarkSaveCallback(this, handler, mark)
        );
    }
}
