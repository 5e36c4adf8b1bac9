/*
 * Starts the reader's background jobs. Each method creates a task bound to this view model,
 * registers it with addTask before running it, and returns the LiveData that execute gives back.
 * Multi-argument jobs take an Object array that the task unpacks by position, so the array order
 * is part of each task's contract.
 */
package app.reader.epub.ui;

import android.app.Application;
import android.arch.lifecycle.LiveData;

import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.Catalog;

import java.util.List;
import java.util.Map;

public class ReaderViewModel extends SettingsManager {

	public static final String TAG = "EPUB_READER";

	/**
	 * The task receives the application at index 0 and the session at index 1.
	 */
	public LiveData<Resource2<Boolean>> initSession(Application app, ReaderSession session) {
		BackgroundTask task = new BookOpenTask(this);
		addTask(task);
		return task.execute(new Object[]{app, session});
	}

	public LiveData<Resource2<Object[]>> loadSession(Application app, ReaderSession session) {
		BackgroundTask task = new ChildLoadCallback(this);
		addTask(task);
		return task.execute(new Object[]{app, session});
	}

	public LiveData<Resource2<PageSlice>> layoutFile(PageSlice slice) {
		BackgroundTask<PageSlice, PageSlice> task = new KeywordSearchTask(this);
		addTask(task);
		return task.execute(slice);
	}

	public LiveData<Resource2<EpubDocumentModel>> loadChapter(EpubDocumentModel targetModel) {
		BackgroundTask<EpubDocumentModel, EpubDocumentModel> task = new SelectorSearchFailed(this);
		addTask(task);
		return task.execute(targetModel);
	}

	public LiveData<Resource2<Object[]>> loadCatalogPage(Catalog catalog) {
		BackgroundTask task = new LiveSettingsPanel(this);
		addTask(task);
		return task.execute(catalog);
	}

	public LiveData<Resource2<EpubDocumentModel>> reloadChapter(EpubDocumentModel targetModel) {
		BackgroundTask<EpubDocumentModel, EpubDocumentModel> task = new FolderFragment(this);
		addTask(task);
		return task.execute(targetModel);
	}

	/**
	 * The result data pairs the bookmark with its page number, and is also present on error.
	 */
	public LiveData<Resource2<Object[]>> getPageNumber(Bookmark bookmark) {
		BackgroundTask task = new PageNumberTask(this);
		addTask(task);
		return task.execute(bookmark);
	}

	/**
	 * Bookmarks that failed to resolve map to 0 in the result.
	 */
	public LiveData<Resource2<Map<Bookmark, Integer>>> getPageNumbers(List<Bookmark> bookmarks) {
		BackgroundTask<List<Bookmark>, Map<Bookmark, Integer>> task = new PageNumbersTask(this);
		addTask(task);
		return task.execute(bookmarks);
	}

	/**
	 * The array order app, session, oldStyle, pageStyle must match the casts of args[0] through
	 * args[3] in SettingsUpdateTask. The result holds oldStyle, pageStyle, the rebuilt slice and
	 * the bookmark.
	 */
	public LiveData<Resource2<Object[]>> updateSettings(
			Application app, ReaderSession session, PageStyle oldStyle, PageStyle pageStyle) {
		BackgroundTask task = new SettingsUpdateTask(this);
		addTask(task);
		return task.execute(new Object[]{app, session, oldStyle, pageStyle});
	}
}
