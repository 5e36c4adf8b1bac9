/*
 * Backs the reader's pull-down bookmark header. It shows or hides the header icon and text, and
 * adds or deletes the bookmark for the current page. Both add and delete write to the local
 * BookmarkStore, push the change for sync when the view model allows it, and then trigger a
 * bookmark reload. While bookmarks are disabled, each entry point returns early or hides the
 * header.
 */
package app.reader.epub.ui;

import android.view.View;

import app.reader.marks.BookmarkSyncManager;
import app.reader.epub.ui.finder.MarkFinder;
import epub.room.mark.BookmarkStore;
import app.reader.epub.util.ActivityChecker;
import app.reader.epub.util.IdGenerator;

import com.elnoren.reader.CReader;
import com.elnoren.reader.R;
import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.widget.PullDownBookMarksView;

/**
 * 书签的下拉列表监听器，实现删除和添加
 */
public class PullDownBookmarkListener implements PullDownBookMarksView.Listener {
    public final EpubActivity activity;

    public PullDownBookmarkListener(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderStateChanged(boolean isBookmark, String text, boolean fromWebView, boolean isBookmarkNetVisibility,boolean isBookmarkVisibility) {
        if (EpubActivity.isBookmarkDisabled(activity)) {
            return;
        }
        EpubActivity.getMenuController(activity).hide();
        // The icon choice is reversed for web-view pages: there a true isBookmarkNetVisibility
        // shows the unadd icon, and elsewhere it shows the add icon.
        if (fromWebView) {
            EpubActivity.getHeaderBookmarkIcon(activity).setImageResource(isBookmarkNetVisibility ? R.mipmap.lib_reader_header_bookmark_unadd_icon : R.mipmap.lib_reader_header_bookmark_add_icon);
        } else {
            EpubActivity.getHeaderBookmarkIcon(activity).setImageResource(isBookmarkNetVisibility ? R.mipmap.lib_reader_header_bookmark_add_icon : R.mipmap.lib_reader_header_bookmark_unadd_icon);
        }
        // Web-view pages always show the header layout and leave the icon visibility as it was.
        // Other pages show the layout and the icon only when isBookmark is true; INVISIBLE keeps
        // their space in the layout.
        if (fromWebView) {
            EpubActivity.getHeaderBookmarkLayout(activity).setVisibility(View.VISIBLE);
        } else {
            EpubActivity.getHeaderBookmarkLayout(activity).setVisibility(isBookmark ? View.VISIBLE : View.INVISIBLE);
            EpubActivity.getHeaderBookmarkIcon(activity).setVisibility(isBookmark ? View.VISIBLE : View.INVISIBLE);
        }
        EpubActivity.getHeaderBookmarkText(activity).setVisibility(isBookmarkVisibility ? View.VISIBLE : View.GONE);
        EpubActivity.getHeaderBookmarkText(activity).setText(text);
    }

    @Override
    public void onDelete() {
        // The selection is cleared even while bookmarks are disabled, because this runs before the
        // check.
        EpubActivity.clearSelection(activity);
        if (EpubActivity.isBookmarkDisabled(activity)) {
            return;
        }
        // The current page's mark is looked up in the bookmark view's list; if none matches,
        // nothing is deleted, but the reload still runs.
        BookMarks book = MarkFinder.getInstance().findMark(EpubActivity.getCurrentPage(activity), EpubActivity.getNaviView(activity).getBookmarkView().getMarkList());
        if (book != null) {
            // The record is given the book id and the DELETE operation before it is deleted
            // locally and pushed.
            book.setBookId(EpubActivity.getViewModel(activity).getReader().getBook().getId());
            book.setOperation(BookMarks.OPERATION.DELETE.ordinal());
            BookmarkStore.get(activity).delete(book);
            if (ActivityChecker.canSync(EpubActivity.getViewModel(activity))) {
                BookmarkSyncManager.create(activity).pushMark(book, EpubActivity.getSyncListener(activity));
            }
        }
        EpubActivity.getViewModel(activity).triggerBookmarkLoad();
    }

    @Override
    public void onHeaderShown(boolean showInsertAnim) {
        if (EpubActivity.isBookmarkDisabled(activity)) {
            EpubActivity.getPullDownView(activity).setHeaderVisible(View.INVISIBLE);
        } else {
            EpubActivity.getPullDownView(activity).setHeaderVisible(View.VISIBLE);
            EpubActivity.clearSelection(activity);
            BookMarks current = MarkFinder.getInstance().findMark(EpubActivity.getCurrentPage(activity), EpubActivity.getNaviView(activity).getBookmarkView().getMarkList());
            // The mark view is updated when an insert animation is requested or the page already
            // has a mark; with neither, the header keeps its current state.
            if (showInsertAnim || current != null) {
                EpubActivity.getPullDownView(activity).showMark(current);
                EpubActivity.setBookmarked(activity,current != null);
            }
        }
    }

    @Override
    public void onAdd() {
        EpubActivity.clearSelection(activity);
        if (EpubActivity.isBookmarkDisabled(activity)) {
            return;
        } else {
            BookMarks book = new BookMarks();
            // Each new bookmark gets a fresh uuid, the current user id and its creation time in
            // milliseconds.
            book.setUuid(IdGenerator.newUuid());
            // File id, content id and offset all come from the current page's location bookmark;
            // these are the same three fields that the list later copies back into a reader
            // Bookmark.
            book.setFileId(EpubActivity.getCurrentPage(activity).getLocation().bookmark.fileId);
            book.setBookId(EpubActivity.getViewModel(activity).getReader().getBook().getId());
            book.setContent(MarkFinder.getInstance().getContent(EpubActivity.getCurrentPage(activity)));
            book.setContentId(EpubActivity.getCurrentPage(activity).getLocation().bookmark.contentId);
            book.setUserId(CReader.get().getUserPuid());
            book.setCreateTime(System.currentTimeMillis());
            book.setOffset(EpubActivity.getCurrentPage(activity).getLocation().bookmark.offset);
            BookmarkStore.get(activity).insert(book);
            if (ActivityChecker.canSync(EpubActivity.getViewModel(activity))) {
                BookmarkSyncManager.create(activity).pushMark(book, EpubActivity.getSyncListener(activity));
            }
        }
        EpubActivity.getViewModel(activity).triggerBookmarkLoad();
    }
}
