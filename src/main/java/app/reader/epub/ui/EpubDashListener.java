/*
 * Serves the EpubActivity's dashboard panel: page numbers for bookmarks, jumping to a bookmark,
 * and deleting or opening marks. A deletion is written to the database as an update carrying the
 * DELETE operation rather than a removal. When the presenter needs it, the deletion is synced, and
 * it is always followed by triggerPageLoad.
 */
package app.reader.epub.ui;

import android.text.TextUtils;

import app.reader.epub.DialogManager;
import app.reader.marks.LabelSyncManager;
import app.reader.epub.ui.db.ReaderDatabase;
import app.reader.epub.util.ActivityChecker;

import com.elnoren.reader.CReader;
import com.elnoren.reader.R;
import com.elnoren.reader.epub.DashView;
import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.Catalog;

public class EpubDashListener implements DashView.OnDashListener {
    public final EpubActivity activity;

    public EpubDashListener(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public ReaderCore getReaderCore() {
        return EpubActivity.getPresenter(activity).getReaderCore();
    }

    @Override
    public int getPageNumber(Bookmark bookmark) {
        ReaderCore core = EpubActivity.getPresenter(activity).getReaderCore();
        // The bookmark is first resolved by the core, and one the core cannot resolve yields 0.
        Bookmark bm = core.resolveBookmark(bookmark);
        if (bm != null) {
            return core.getPageNumber(bm);
        }
        return 0;
    }

    @Override
    public void onHandleBookmark(Bookmark bookmark) {
        EpubActivity.handleBookmark(activity, bookmark);
    }

    @Override
    public void onBookmarkClick(Bookmark bookmark) {
        // As with catalog clicks, the panel closes before the busy and same-location checks.
        // Choosing a bookmark also clears the current catalog, so the same catalog entry can be
        // opened again later.
        EpubActivity.closeSidePanel(activity);
        ReaderCore core = EpubActivity.getPresenter(activity).getReaderCore();
        if (core.isBusy()) {
            return;
        }

        if (EpubActivity.getCurrentBookmark(activity) != null
                && EpubActivity.getCurrentBookmark(activity).location(bookmark)) {
            return;
        }

        EpubActivity.setCurrentBookmark(activity, bookmark);
        EpubActivity.setCurrentCatalog(activity, (Catalog) null);
        EpubActivity.openBookmark(activity, bookmark);
    }

    @Override
    public int onDeleteMark(final PageMark mark) {
        // A mark with a note id is deleted only after confirmation. The dialog is stored on the
        // activity so the click handler can dismiss it. Any button dismisses it, but only
        // tv_confirm deletes.
        if (!TextUtils.isEmpty(mark.getNoteCid())) {
            EpubActivity.setNoteDialog(activity, DialogManager.getInstance()
                    .createConfirmDialog(activity, (v) -> {
                        EpubActivity.getNoteDialog(activity).dismiss();
                        if (v.getId() == R.id.tv_confirm) {
                            deleteMark(mark);
                        }
                    }));
        } else {
            deleteMark(mark);
        }
        // Always returns 0, whether the mark was deleted now, will be deleted after confirmation,
        // or is never deleted.
        return 0;
    }

    private void deleteMark(final PageMark mark) {
        // The linked note is removed through CReader before the mark itself is flagged.
        if (!TextUtils.isEmpty(mark.getNoteCid())) {
            CReader.get().deleteNote(activity, EpubActivity.getPresenter(activity).getReaderCore().getBook(), mark);
        }
        // The row is updated rather than removed, with the DELETE operation and the current time,
        // and that same flagged mark is what syncMark receives.
        mark.setOperation(PageMark.OPERATION.DELETE.ordinal());
        mark.setModifyTime(System.currentTimeMillis());
        ReaderDatabase.getInstance(activity).updateMark(mark);
        if (ActivityChecker.needsSync(EpubActivity.getPresenter(activity))) {
            LabelSyncManager.getInstance(activity).syncMark(mark, EpubActivity.getBookInfo(activity));
        }
        // The page load runs on every deletion, whether or not a sync happened.
        EpubActivity.getPresenter(activity).triggerPageLoad();
    }

    @Override
    public void onOpenNote(PageMark mark) {
        CReader.get().openNote(activity,
                EpubActivity.getPresenter(activity).getReaderCore().getBook(),
                mark,
                2);
    }
}
