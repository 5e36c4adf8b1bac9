/*
 * Applies a page style change to the native document in the background. Old and new styles are
 * compared field by field, and each changed value is passed to its native setter. The task also
 * records whether re-layout is needed. If it is, the page list of the session bookmark's chapter
 * is rebuilt and the bookmark's page number recomputed. The result is oldStyle, pageStyle, the
 * rebuilt slice and a bookmark, with the last two null when no re-layout happened.
 */
package app.reader.epub.ui;

import android.app.Application;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.Log;

import app.reader.epub.util.ListUtils;

import com.elnoren.reader.epub.EpubPage;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.EpubDocument;
import com.elnoren.reader.util.FontUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingsUpdateTask extends BackgroundTask<Object[], Object[]> {

	public final ReaderViewModel viewModel;

	public SettingsUpdateTask(ReaderViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@NonNull
	@Override
	public Resource2<Object[]> process(Object[] args) {
		Log.i("EPUB_READER", "update settings");
		Application app = (Application) args[0];
		ReaderSession session = (ReaderSession) args[1];
		PageStyle oldStyle = (PageStyle) args[2];
		PageStyle pageStyle = (PageStyle) args[3];
		boolean reLayout = false;
		// Changes in margin top or margin right are pushed without setting reLayout. Only the
		// later checks mark re-layout.
		if (oldStyle.getMarginTop() != pageStyle.getMarginTop()) {
			EpubDocument.get().nativeSetBackgroundColor(pageStyle.getMarginTop());
		}
		if (oldStyle.getMarginRight() != pageStyle.getMarginRight()) {
			EpubDocument.get().nativeSetForegroundColor(pageStyle.getMarginRight());
		}
		if (oldStyle.getMarginBottom() != pageStyle.getMarginBottom()) {
			EpubDocument.get().nativeSetTextLevel(pageStyle.getMarginBottom());
			reLayout = true;
		}
		if (!ListUtils.isEqual(oldStyle.getFontFamily(), pageStyle.getFontFamily())
				|| !ListUtils.isEqual(oldStyle.getTypeface(), pageStyle.getTypeface())) {
			// Paths start null, so a failed lookup falls into the default-font fallback below.
			String enFontFile = null;
			String zhFontFile = null;
			try {
				zhFontFile = FontUtil.getFontPath(app, pageStyle.getFontFamily());
				enFontFile = FontUtil.getFontPath(app, pageStyle.getTypeface());
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			} finally {
				// 字体文件缺失时使用默认字体
				try {
					// The fallback runs even when the lookup threw. Each empty or missing path
					// gets the default font for its language.
					if (ListUtils.isEmpty(zhFontFile) || !new File(zhFontFile).exists()) {
						zhFontFile = FontUtil.getDefaultFontPath(app, FontUtil.Language.ZH);
					}
					if (ListUtils.isEmpty(enFontFile) || !new File(enFontFile).exists()) {
						enFontFile = FontUtil.getDefaultFontPath(app, FontUtil.Language.EN);
					}
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
			}
			// If the fallback itself failed, fonts are left unchanged, though reLayout is still
			// set.
			if (zhFontFile != null && enFontFile != null) {
				EpubDocument.get().nativeSetFontResource(new String[]{zhFontFile, enFontFile});
			}
			reLayout = true;
		}
		// A change in background style or font size lays out again with the new page rectangle and
		// line spacing.
		if (oldStyle.getBackgroundStyle() != pageStyle.getBackgroundStyle()
				|| oldStyle.getFontSize() != pageStyle.getFontSize()) {
			Rect rect = pageStyle.getPageRect();
			EpubDocument.get().nativeLayout(pageStyle.getBackgroundStyle(), pageStyle.getFontSize(),
					rect.left, rect.top, rect.right, rect.bottom, pageStyle.getLineSpacing());
			reLayout = true;
		}
		Bookmark lastBookmark = null;
		PageSlice lastDocumentSlice = null;
		// Without re-layout, lastBookmark stays null and the rebuild below is skipped.
		if (reLayout) {
			lastBookmark = session.getBookmark();
		}
		if (lastBookmark != null) {
			List<PageSlice> slices = session.getDocumentModel() != null
					? session.getDocumentModel().getChapters() : null;
			// The bookmark is reset when its file id is negative or past the chapter count. For
			// example, with 10 chapters a file id of 10 resets it. With no chapter list, only the
			// negative check applies.
			if (lastBookmark.fileId < 0
					|| (slices != null && slices.size() > 0 && lastBookmark.fileId >= slices.size())) {
				lastBookmark.reset();
			}
			PageSlice lastSlice = new PageSlice();
			lastSlice.setStartIndex(lastBookmark.fileId);
			int pageCount = EpubDocument.get().nativeGetPageCountByFile(lastBookmark.fileId);
			Log.i("EPUB_READER", "updateSettings new page count : " + pageCount);
			ArrayList<EpubPage> pages = new ArrayList<>();
			if (pageCount > 0) {
				for (int j = 0; j < pageCount; j++) {
					EpubPage page = new EpubPage();
					page.setSlice(lastSlice);
					page.setPageType(EpubPage.PageType.PAGE);
					page.setPageNumber(j + 1);
					pages.add(page);
				}
			} else {
				EpubPage page = new EpubPage();
				page.setState(-1);
				page.setSlice(lastSlice);
				page.setPageType(EpubPage.PageType.PAGE);
				page.setPageNumber(1);
				pages.add(page);
				pageCount = 1;
			}
			lastSlice.setPages(pages);
			lastSlice.setEndIndex(pageCount);
			int lastPageNumber = EpubDocument.get().nativeGetPageNumberByBookmark(lastBookmark);
			Log.i("EPUB_READER", "updateSettings new page number : " + lastPageNumber);
			// The native number is clamped to the rebuilt range. For example, 0 becomes 1, and 15
			// becomes 12 when there are 12 pages.
			if (lastPageNumber < 1) {
				lastPageNumber = 1;
			}
			if (lastPageNumber > pages.size()) {
				lastPageNumber = pages.size();
			}
			// The clamped number is written into the bookmark returned by copy().
			lastBookmark = lastBookmark.copy();
			lastBookmark.pageNumber = lastPageNumber;
			Log.i("EPUB_READER", String.format("updateSettings new last page : %d/%d", lastBookmark.fileId, lastBookmark.pageNumber));
			lastDocumentSlice = lastSlice;
		}
		return Resource2.success(new Object[]{oldStyle, pageStyle, lastDocumentSlice, lastBookmark});
	}

	@Override
	public void release() {
		viewModel.removeTask(this);
	}

}
