/*
 * Handles one document-open attempt. A loading result shows the loading view; success or error
 * detaches this observer and marks opening as finished. On success the payload supplies chapter
 * info and a bookmark, which are stored in the session before the page view is reset and set up,
 * the catalog is loaded and the full-screen state is applied. For signed-in users local marks are
 * uploaded and remote ones pulled. Bookmark and page loads are then triggered, and any deferred
 * action runs last.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import app.reader.marks.MarkPullManager;
import app.reader.epub.util.ActivityChecker;
import app.reader.epub.util.BookIdUtils;

import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.router.reader.bean.CBook;

public class DocumentOpenObserver implements Observer<Resource2<Object[]>> {

    public final EpubActivity activity;
    public final MediatorLiveData liveData;
    public final ReaderSession session;

    public DocumentOpenObserver(EpubActivity activity, MediatorLiveData liveData, ReaderSession session) {
        this.activity = activity;
        this.liveData = liveData;
        this.session = session;
    }

    @Override
    public void onChanged(@Nullable Resource2<Object[]> resource) {
        if (resource.isLoading()) {
            Log.i(PageRenderer.LOG_TAG, "open document, path : " + EpubActivity.getViewModel(activity).getSession().getBook().getPath());
            EpubActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
            EpubActivity.getMessageView(activity).setVisibility(View.GONE);
        } else if (resource.isSuccess()) {
            // Detaching here stops further callbacks for this open once a final result arrives.
            liveData.removeObserver(this);
            session.setOpenFinished(true);
            Log.i(PageRenderer.LOG_TAG, "open document success");
            EpubActivity.getLoadingView(activity).setVisibility(View.GONE);

            // The payload is read as {ChapterInfo, Bookmark}; a different order or a shorter array
            // fails at the cast or the index.
            ChapterInfo chapterInfo = (ChapterInfo) resource.getData()[0];
            Bookmark bookmark = (Bookmark) resource.getData()[1];

            // This local hides the constructor field, so from here on the view model's session is
            // the one updated and checked.
            ReaderSession session = EpubActivity.getViewModel(activity).getSession();
            CBook cBook = session.getBook();

            session.setChapterInfo(chapterInfo);
            session.setBookmark(bookmark);

            EpubActivity.getTitleView(activity).setText(cBook.getTitle());
            // The page view is moved to the start and reset before it takes the page mode from
            // settings and is initialised.
            EpubActivity.getPageView(activity).moveTo(0, 0);
            EpubActivity.getPageView(activity).reset();
            EpubActivity.getPageView(activity).setPageMode(EpubActivity.getViewModel(activity).getSession().getSettings().getPageMode());
            EpubActivity.initPageView(activity);
            EpubActivity.getCatalogPanel(activity).getCatalogView().loadCatalog();
            if (EpubActivity.getViewModel(activity).getSession().isFullScreen()) {
                EpubActivity.enterFullScreen(activity);
            } else {
                EpubActivity.exitFullScreen(activity);
            }

            // Upload of local bookmarks and page marks is requested before the remote pull, and
            // both happen only for signed-in users.
            if (ActivityChecker.isLoggedIn()) {
                EpubActivity.getViewModel(activity).uploadLocalBookmarks();
                EpubActivity.getViewModel(activity).uploadLocalPageMarks();

                // an empty time is sent when marks were never pulled for this book
                long updateTime = BookIdUtils.getLastUpdateTime(activity, EpubActivity.getViewModel(activity).getSession().getBook().getId());
                MarkPullManager.newInstance(activity).pullMarks(EpubActivity.getViewModel(activity).getSession().getBook().getId(), updateTime == 0 ? "" : String.valueOf(updateTime));
            }

            EpubActivity.getViewModel(activity).triggerBookmarkLoad();

            EpubActivity.setDocumentOpened(activity, true);
            EpubActivity.getViewModel(activity).updatePageIds();
            EpubActivity.getViewModel(activity).triggerPageLoad();

            if (session.hasPendingAction()) {
                // The flag is cleared before the action runs, so the same pending action is not
                // started a second time.
                session.setPendingAction(false);
                EpubActivity.runPendingAction(activity);
            }
        } else if (resource.isError()) {
            liveData.removeObserver(this);
            session.setOpenFinished(true);
            Log.i(PageRenderer.LOG_TAG, "open document failed, message : " + resource.getMessage());
            EpubActivity.getLoadingView(activity).setVisibility(View.GONE);
            // The error message may be null, since Resource2 allows a missing message.
            EpubActivity.getMessageView(activity).setText(resource.getMessage());
            EpubActivity.getMessageView(activity).setVisibility(View.VISIBLE);
        }
    }

}
