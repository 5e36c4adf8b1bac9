/*
 * Runs one label sync pass for a book in stages. pullLabels asks for version rows after lastValue,
 * with LabelVersionCallback receiving this manager. syncLabels reconciles those rows with the
 * local NoteDao. BookmarkListCallback and MarkPushCallback receive the list answer and each upload
 * answer. The callbacks reach hasError, lastValue, lastPage and labelVersions through the static
 * accessors, so that state belongs to one manager for one pass. saveLastValueOf stores the new
 * lastValue only after an error-free pass, and sendResultMessageOf tells the UI handler the pass
 * is done.
 */
package app.reader.marks;

import com.elnoren.router.reader.bean.CBook;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elnoren.reader.CReader;
import com.elnoren.reader.epub.db.EpubDatabase;
import com.elnoren.reader.epub.mark.LabelVersions;
import com.elnoren.reader.epub.mark.PageMark;

import java.util.ArrayList;
import java.util.List;

import app.reader.marks.data.net.ApiClient;
import app.reader.marks.data.net.RequestFactory;
import app.reader.marks.util.BookIdUtils;
import app.reader.marks.util.ListUtils;
import epub.room.mark.NoteDao;

/**
 * Syncs a book's lines and notes (labels) with the server: pulls the version rows changed since
 * the last pass, drops what the server deleted, uploads local changes and downloads newer rows.
 */
public class LabelSyncManager {
    public static final String TAG = LabelSyncManager.class.getSimpleName();
    public static final String LABEL_LIST_URL = "https://bookmarks.example/apis/label/getLabelList";
    public static final String LABEL_UPLOAD_URL = "https://bookmarks.example/apis/label/uploadLabel";
    public static final int PAGE_SIZE = 100;
    public static final int FIRST_PAGE = 1;

    /**
     * The note table of the app's epub database, opened once per manager.
     */
    public NoteDao store;
    /** Set by any failed call of a pass; a failed pass does not move lastValue on. */
    public boolean hasError;
    /**
     * -1 means no new value yet; saveLastValueOf then skips saving, so the stored value stays.
     */
    public long lastValue = -1;
    /** 1 once the server gave the last page of version rows. */
    public int lastPage;
    /**
     * Version rows gathered for the pass, handed out through getLabelVersions.
     */
    public List<LabelVersions> labelVersions = new ArrayList<>();

    public LabelSyncManager(Context context) {
        store = EpubDatabase.getInstance(context.getApplicationContext()).noteDao();
    }

    /**
     * Both factories build a fresh manager on each call, so state never carries over between
     * passes.
     */
    public static LabelSyncManager newInstance(Context context) {
        return new LabelSyncManager(context);
    }

    public static LabelSyncManager getInstance(Context context) {
        return new LabelSyncManager(context);
    }

    public static String getTag() {
        return TAG;
    }

    public static boolean setHasError(LabelSyncManager manager, boolean hasError) {
        return manager.hasError = hasError;
    }

    public static int getLastPage(LabelSyncManager manager) {
        return manager.lastPage;
    }

    public static int setLastPage(LabelSyncManager manager, int lastPage) {
        return manager.lastPage = lastPage;
    }

    public static long getLastValue(LabelSyncManager manager) {
        return manager.lastValue;
    }

    public static long setLastValue(LabelSyncManager manager, long lastValue) {
        return manager.lastValue = lastValue;
    }

    public static List<LabelVersions> getLabelVersions(LabelSyncManager manager) {
        return manager.labelVersions;
    }

    public static NoteDao getStore(LabelSyncManager manager) {
        return manager.store;
    }

    public static void syncLabelsOf(LabelSyncManager manager, List<LabelVersions> versions, Context context,
                                    String bookId, Handler handler) {
        manager.syncLabels(versions, context, bookId, handler);
    }

    public static void deleteMarkOf(LabelSyncManager manager, String bookId, PageMark mark) {
        // Deletes one note locally only; nothing is sent to the server.
        manager.store.deleteByBookIdAndUuid(bookId, mark.getUuid());
    }

    public static void deleteMarksOf(LabelSyncManager manager, List<PageMark> marks) {
        manager.replaceMarks(marks);
    }

    public static void saveMarkOf(LabelSyncManager manager, PageMark mark) {
        manager.store.insertOrReplace(mark);
    }

    public static void saveLastValueOf(LabelSyncManager manager, Context context, String bookId) {
        // For example, a pass that reached lastValue 250 without error stores 250. Any error keeps
        // the old value, so the next pass asks from that point again.
        if (!manager.hasError && manager.lastValue != -1) {
            BookIdUtils.saveLastValue(context, bookId, manager.lastValue);
        }
    }

    public static void sendResultMessageOf(LabelSyncManager manager, Handler handler) {
        if (handler != null) {
            // arg1 = 3：同步完成
            Message message = handler.obtainMessage();
            message.arg1 = 3;
            // An empty PageMark rides along as obj. With a null handler, nothing is sent.
            message.obj = new PageMark();
            message.sendToTarget();
        }
    }

    /**
     * 拉取标注: one page of version rows changed after lastValue.
     */
    public void pullLabels(Context context, String lastValue, String bookId, Handler handler) {
        // Always asks for page 1 with up to 100 rows of type label, for the signed-in user.
        ApiClient.getInstance().request(
                RequestFactory.pageParams(CReader.get().getUserPuid(), lastValue, "label", PAGE_SIZE, FIRST_PAGE),
                new LabelVersionCallback(this, context, bookId, handler));
    }

    /**
     * Removes what the server deleted, uploads local changes, then downloads the rows that are
     * newer on the server or not here.
     */
    private void syncLabels(List<LabelVersions> versions, Context context, String bookId, Handler handler) {
        // Only this book's notes of the current user are compared.
        List<PageMark> local = store.getNotesByUser(bookId, CReader.get().getUserPuid());
        List<String> remoteIds = new ArrayList<>();
        List<String> removeIds = new ArrayList<>();
        if (!ListUtils.isEmpty(versions)) {
            for (LabelVersions version : versions) {
                PageMark match = null;
                for (PageMark mark : local) {
                    // Ids are matched ignoring case.
                    if (mark.getUuid().equalsIgnoreCase(version.getUuid())) {
                        match = mark;
                        break;
                    }
                }
                // A server deletion removes only notes that exist here.
                if (version.getDeleted() == 1) {
                    if (match != null) {
                        removeIds.add(version.getUuid());
                    }
                } else if (match == null || version.getVersion() > match.getVersion()) {
                    // A row is fetched when it is missing here or newer on the server: local
                    // version 3 against server version 5 is fetched, and equal versions are
                    // skipped.
                    remoteIds.add(String.valueOf(version.getId()));
                }
            }
        }
        for (String uuid : removeIds) {
            store.deleteByBookIdAndUuid(bookId, uuid);
        }
        for (PageMark mark : local) {
            // Every locally changed note (operation other than DEFAULT) is uploaded, except those
            // the server just deleted. Those still sit in local, because the list was read before
            // the deletes.
            if (mark.getOperation() != PageMark.OPERATION.DEFAULT.ordinal() && !removeIds.contains(mark.getUuid())) {
                ApiClient.getInstance().post(LABEL_UPLOAD_URL,
                        RequestFactory.uploadParams(mark, CReader.get().getUserPuid()),
                        new MarkPushCallback(this, mark, bookId));
            }
        }
        StringBuilder ids = new StringBuilder();
        for (String id : remoteIds) {
            // Ids are joined with commas, so 12 and 15 give "12,15". The list request is sent even
            // when no ids were collected.
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        ApiClient.getInstance().post(LABEL_LIST_URL,
                RequestFactory.listParams(CReader.get().getUserPuid(), ids.toString(), "label"),
                new BookmarkListCallback(this, bookId, context, handler));
    }

    /**
     * Stores the rows downloaded from the server; a row the server marks deleted is removed here.
     */
    private void replaceMarks(List<PageMark> marks) {
        for (PageMark mark : marks) {
            // Operation 1 on a downloaded row means delete, using the row's own book id and uuid.
            if (mark.getOperation() == 1) {
                store.deleteByBookIdAndUuid(mark.getBookId(), mark.getUuid());
            } else {
                store.insertOrReplace(mark);
            }
        }
    }

    /**
     * Uploads one mark on user action; the result goes to the handler through MarkResultCallback.
     */
    public void pushMark(PageMark mark, Handler handler) {
        if (mark == null) {
            return;
        }
        // The handler may be null, as syncMark passes it; MarkResultCallback receives it together
        // with the mark.
        ApiClient.getInstance().post(LABEL_UPLOAD_URL,
                RequestFactory.uploadParams(mark, CReader.get().getUserPuid()),
                new MarkResultCallback(this, handler, mark));
    }

    public void uploadMarkWithHandler(PageMark mark, Handler handler) {
        pushMark(mark, handler);
    }

    public void requestLabels(Context context, String lastValue, String bookId, Handler handler) {
        pullLabels(context, lastValue, bookId, handler);
    }

    /** Uploads a mark of the book that changed here. */
    public void syncMark(PageMark mark, CBook book) {
        // The mark takes the CBook's id before upload, replacing whatever book id it had.
        mark.setBookId(book.getId());
        pushMark(mark, null);
    }
}
