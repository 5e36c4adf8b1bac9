/*
 * Connects the mark list adapter to the DashView's controller. Each method copies the incoming
 * BookMarks' file id, content id and offset into a fresh native Bookmark before asking the
 * controller to count, toggle or add it. The session comes from the same controller, so the
 * DashView must already hold one.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.DashView;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.Catalog;

public class MarkActionsImpl implements MarkListAdapter.MarkActions {

	public final DashView dashView;

	public MarkActionsImpl(DashView dashView) {
		this.dashView = dashView;
	}

	@Override
	public ReaderSession getSession() {
		return DashView.getController(dashView).getSession();
	}

	@Override
	public void addBookmark(BookMarks bookmark) {
		Bookmark bookmarkTemp = new Bookmark();
		bookmarkTemp.fileId = bookmark.getFileId();
		bookmarkTemp.contentId = bookmark.getContentId();
		bookmarkTemp.offset = bookmark.getOffset();
		DashView.getController(dashView).addBookmark(bookmarkTemp);
	}

	@Override
	public int toggleBookmark(BookMarks bookmark) {
		Bookmark bookmarkTemp = new Bookmark();
		bookmarkTemp.fileId = bookmark.getFileId();
		bookmarkTemp.contentId = bookmark.getContentId();
		bookmarkTemp.offset = bookmark.getOffset();
		int markCount = DashView.getController(dashView).countBookmark(bookmarkTemp);
		if (markCount <= 0) {
			DashView.getController(dashView).toggleBookmark(bookmarkTemp);
		}
		return markCount;
	}

	@Override
	public Catalog findCatalog(BookMarks bookmark) {
		Bookmark bookmarkTemp = new Bookmark();
		bookmarkTemp.fileId = bookmark.getFileId();
		bookmarkTemp.contentId = bookmark.getContentId();
		bookmarkTemp.offset = bookmark.getOffset();
		// The session is consulted only when the controller counts at least one match. Either a
		// zero count or a failed session lookup yields null.
		if (DashView.getController(dashView).countBookmark(bookmarkTemp) > 0) {
			ReaderSession session = DashView.getController(dashView).getSession();
			Bookmark bm = session.findBookmark(bookmarkTemp);
			return bm != null ? session.findCatalog(bm) : null;
		}
		return null;
	}

	@Override
	public void addPageMark(PageMark pageMark) {
		DashView.getController(dashView).addPageMark(pageMark);
	}
}
