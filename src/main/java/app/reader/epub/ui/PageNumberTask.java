/*
 * Asks the native EpubDocument for one bookmark's page number in the background. The data is
 * always a pair of the bookmark and a number. Only numbers above zero count as success. A thrown
 * error is reported with number 0. release drops the task from the view model.
 */
package app.reader.epub.ui;

import android.support.annotation.NonNull;

import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.EpubDocument;

public class PageNumberTask extends BackgroundTask<Bookmark, Object[]> {

	public final ReaderViewModel viewModel;

	public PageNumberTask(ReaderViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@NonNull
	@Override
	public Resource2<Object[]> process(Bookmark bookmark) {
		Resource2<Object[]> results;
		try {
			int pageNumber = EpubDocument.get().nativeGetPageNumberByBookmark(bookmark);
			if (pageNumber > 0) {
				results = Resource2.success(new Object[]{bookmark, pageNumber});
			} else {
				results = Resource2.error("获取页码失败", new Object[]{bookmark, pageNumber});
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			results = Resource2.error(throwable.getMessage(), new Object[]{bookmark, 0});
		}
		return results;
	}

	@Override
	public void release() {
		viewModel.removeTask(this);
	}

}
