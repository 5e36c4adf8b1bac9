/*
 * Downloads an OPDS entry's book in the background and adds it to the shelf when it finishes.
 * Before it runs, it marks the entry as downloading (state 1) and refreshes the list. Afterwards
 * it hides the progress for the book URL. If no location came back, it sets the state back to 0
 * and shows an error toast. Otherwise it builds a Book from the entry and the returned location,
 * saves its cover, adds it to the shelf and syncs it.
 */
package app.opds.view;

import android.util.Log;

import com.elnoren.document.Book;
import com.fanzhou.R;
import com.fanzhou.bookstore.ui.OpdsSiteActivity;

import app.core.opds.model.OpdsEntry;
import app.common.task.BaseAsyncTask;
import app.common.util.Base64Codec;
import app.common.util.CommonUtils2;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

public class BookDownloadTask extends BaseAsyncTask {
    public final OpdsSiteActivity activity;
    public final String bookUrl;
    public final OpdsEntry entry;

    public BookDownloadTask(OpdsSiteActivity activity, OpdsEntry opdsEntry, String bookUrl) {
        this.activity = activity;
        this.entry = opdsEntry;
        this.bookUrl = bookUrl;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        entry.downloadState = 1;
        activity.contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPostExecute(Object result) {
        OpdsSiteActivity.hideDownloadProgress(activity, bookUrl);
        // The background result is taken as the book's location, and null means the download
        // failed.
        String url = (String) result;
        if (url == null) {
            entry.downloadState = 0;
            ToastUtils2.show(activity, R.string.downloading_error);
            activity.contentAdapter.notifyDataSetChanged();
            return;
        }
        String fileExt = null;
        if (url != null) {
            // The extension runs from the last dot, so "books/a.epub" gives ".epub". With no dot
            // it stays null, and the type then comes from the entry link.
            int index = url.lastIndexOf('.');
            if (index > -1) {
                fileExt = url.substring(index);
            }
        }
        int type = fileExt != null ? Book.getBookType(fileExt) : -1;
        if (type == -1) {
            type = OpdsSiteActivity.getBookType(activity, entry.getLink());
        }
        String coverUrl = OpdsSiteActivity.getCoverUrl(activity, entry);
        OpdsSiteActivity.updateCover(activity, Base64Codec.encodeFileName(coverUrl));
        Book book = new Book();
        book.ssid = entry.ssid;
        book.book_source = 2;
        book.title = entry.getTitle() == null ? "\u672a\u77e5" : entry.getTitle();
        book.bookProtocol = url;
        book.bookType = type;
        book.cover = coverUrl;
        Log.i(OpdsSiteActivity.logTag(activity), "download opds\ntitle:" + entry.getTitle() + "\nbookUrl:" + url + "\ncoverUrl:" + OpdsSiteActivity.getCoverUrl(activity, entry) + "\ntype:" + type);
        // The sync and the confirmation message happen only when addToShelf reports that the book
        // was added.
        if (OpdsSiteActivity.addToShelf(activity, book, url)) {
            CommonUtils2.sync(activity, NetworkUtils2.buildQuery(book.toNameValuePairs()));
            OpdsSiteActivity.showMessage(activity, R.string.already_add_to_bookshelf);
        }
    }
}
