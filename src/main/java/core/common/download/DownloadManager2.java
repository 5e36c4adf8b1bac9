/*
 * Decides download state from the file system alone. A null book or ssid is never counted as
 * downloaded; otherwise the file from BookFileUtils.getBookFile must be a regular file longer than
 * zero bytes.
 */
package core.common.download;

import com.elnoren.document.Book;

import java.io.File;

import app.core.BookFileUtils;

/**
 * Book downloads of the book store: a book counts as downloaded once its file lies at the shelf's
 * path for it and is not empty.
 */
public class DownloadManager2 {

    public static boolean isDownloaded(Book book) {
        if (book == null || book.ssid == null) {
            return false;
        }
        File file = BookFileUtils.getBookFile(book);
        return file.isFile() && file.length() > 0;
    }
}
