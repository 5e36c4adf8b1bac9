/*
 * Asks the native EpubDocument for the page number of each bookmark in a list and returns a map
 * from bookmark to number. release drops the task from the view model.
 */
package app.reader.epub.ui;

import android.support.annotation.NonNull;

import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.EpubDocument;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageNumbersTask extends BackgroundTask<List<Bookmark>, Map<Bookmark, Integer>> {

	public final ReaderViewModel viewModel;

	public PageNumbersTask(ReaderViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@NonNull
	@Override
	public Resource2<Map<Bookmark, Integer>> process(List<Bookmark> bookmarks) {
		// Every key is pre-filled with 0, so an error result still covers every bookmark. For
		// example, if the second of three lookups throws, the first keeps its number and the other
		// two stay 0. Bookmarks that compare equal collapse into one key.
		Map<Bookmark, Integer> pageNumbers = new HashMap<>();
		for (Bookmark bookmark : bookmarks) {
			pageNumbers.put(bookmark, 0);
		}
		Resource2<Map<Bookmark, Integer>> results;
		try {
			for (Bookmark bookmark : bookmarks) {
				pageNumbers.put(bookmark, EpubDocument.get().nativeGetPageNumberByBookmark(bookmark));
			}
			// Unlike PageNumberTask, numbers of zero or less are still returned as success here.
			results = Resource2.success(pageNumbers);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			results = Resource2.error(throwable.getMessage(), pageNumbers);
		}
		return results;
	}

	@Override
	public void release() {
		viewModel.removeTask(this);
	}

}
