/*
 * Loads a book's page marks from BookmarkStore as a background task. On success they are wrapped
 * in MarkData. Any throwable is logged and turned into an error resource with its message and null
 * data.
 */
package app.reader.epub.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import epub.room.mark.BookmarkStore;

import com.elnoren.reader.epub.mark.PageMark;

import java.util.List;

public class MarkLoadTask extends BackgroundTask<String, MarkData> {

	public final PageRenderer2 store;
	public final Context context;
	public final String bookId;

	public MarkLoadTask(PageRenderer2 store, Context context, String bookId) {
		this.store = store;
		this.context = context;
		this.bookId = bookId;
	}

	@NonNull
	@Override
	public Resource2<MarkData> process(String bookId) {
		Resource2<MarkData> result;
		try {
			// The id comes from the constructor field, not from the process argument, and the
			// application context is handed to the store.
			List<PageMark> pageMarks = BookmarkStore.get(context.getApplicationContext()).loadPageMarks(this.bookId);
			MarkData markData = new MarkData();
			markData.setPageMarks(pageMarks);
			result = Resource2.success(markData);
		} catch (Throwable th) {
			Log.e("EPUB_READER", Log.getStackTraceString(th));
			result = Resource2.error(th.getMessage(), null);
		}
		return result;
	}
}
