/*
 * Holds three data managers in static fields shared across the app and sets them up together. The
 * fields stay null until init runs.
 */
package notice.manager;

import android.app.Activity;

import notify.history.db.FolderDataManager;
import notify.history.db.ListUtils;
import notify.history.db.NoticeDataManager;

public class NoticeManagers {
    public static FolderDataManager noticeManager;
    public static NoticeDataManager draftManager;
    public static ListUtils replyManager;

    public static void init(Activity context) {
        noticeManager = FolderDataManager.getInstance(context);
        draftManager = NoticeDataManager.getInstance(context);
        replyManager = ListUtils.getInstance(context);
        // Every manager's init runs before any prepare, and only the draft and reply managers get
        // prepare.
        noticeManager.init();
        draftManager.init();
        draftManager.prepare();
        replyManager.init();
        replyManager.prepare();
    }
}
