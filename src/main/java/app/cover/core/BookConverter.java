/*
 * Maps shelf books to the reader's CBook and finds the file behind a book. toCBook puts the same
 * value in ssid and id, takes the format from the type's extension without its dot, and sets the
 * path from BookFileUtils; the two-argument form then overrides that path. A book opened from a
 * file gets an id from an MD5 of the file's absolute path, and that id also picks its cover.
 * convertAndOpen makes sure a downloaded file carries its format's extension before it opens the
 * reader screen on it.
 */
package app.cover.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elnoren.document.Book;
import com.elnoren.router.reader.bean.CBook;
import com.elnoren.widget.ReaderEx4Phone;

import java.io.File;

import app.core.BookFileUtils;

/**
 * Turns a shelf book into the reader's CBook (ssid, title, format from the book type, path of the
 * book's file) and names the file the shelf keeps the book in.
 */
public class BookConverter {

    public static CBook toCBook(Book book) {
        if (book == null) {
            return null;
        }
        File file = getBookFile(book);
        CBook cBook = new CBook();
        cBook.setSsid(book.ssid);
        cBook.setId(book.ssid);
        cBook.setTitle(book.title);
        // A type outside Book.exts gives an empty format instead of a failed lookup; an extension
        // ".txt" becomes the format "txt".
        String ext = book.bookType >= 0 && book.bookType < Book.exts.length ? Book.getBookExt(book.bookType) : "";
        cBook.setFormat(ext.startsWith(".") ? ext.substring(1) : ext);
        cBook.setPath(file.getAbsolutePath());
        return cBook;
    }

    public static File getBookFile(Book book) {
        return BookFileUtils.getBookFile(book);
    }

    /**
     * The file of a shelf book: its recorded path when that exists, else the shelf's file of the
     * book, else the copy named ssid + extension in the reader's cache folder.
     */
    public static File getBookFile(File cacheDir, Book book) {
        // The recorded path is used only when that file exists.
        if (book.bookPath != null && book.bookPath.length() > 0 && new File(book.bookPath).exists()) {
            return new File(book.bookPath);
        }
        File file = getBookFile(book);
        if (file.exists() || cacheDir == null) {
            return file;
        }
        // Same file name, but in the cache folder; whether that file exists is not checked.
        return new File(cacheDir, file.getName());
    }

    /** The id a book opened from a file is kept under on the shelf: hex MD5 of its path; null when missing. */
    public static String getSsid(File file) {
        // Only an existing file gets an id, so a path to a missing file gives null and, in
        // getBookCoverFile, no cover.
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(file.getAbsolutePath().getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, so the 16-byte digest gives a 32-character
                // id.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure while digesting gives null.
            return null;
        }
    }

    /** The cover kept for a book opened from a file: the cover of the id its path gives. */
    public static File getBookCoverFile(String bookPath) {
        String ssid = getSsid(new File(bookPath));
        return ssid == null ? null : BookFileUtils.getCoverFile(ssid);
    }

    /** The book as the reader's CBook, its file being the given one. */
    public static CBook toCBook(Book book, File file) {
        CBook cBook = toCBook(book);
        if (cBook != null && file != null) {
            cBook.setPath(file.getAbsolutePath());
        }
        return cBook;
    }

    /** The file extension (without the dot) of a book type, or null when the type has none. */
    public static String getBookExtension(int bookType) {
        if (bookType < 0 || bookType >= Book.exts.length) {
            return null;
        }
        // Strips the first character, so ".txt" becomes "txt".
        return Book.getBookExt(bookType).substring(1);
    }

    /**
     * Gives the downloaded file the extension of its format (renaming it when it lacks it) and
     * opens it in the reader screen.
     */
    public static void convertAndOpen(Activity activity, File file, String ext) {
        File target = file;
        // Compared ignoring case: with ext "pdf", "a.PDF" is kept as it is while "a" is renamed to
        // "a.pdf".
        if (!file.getName().toLowerCase().endsWith("." + ext.toLowerCase())) {
            target = new File(file.getParentFile(), file.getName() + "." + ext);
            // If the rename fails, the reader is opened on the original file.
            if (!file.renameTo(target)) {
                target = file;
            }
        }
        Intent intent = new Intent(activity, ReaderEx4Phone.class);
        // An explicit intent to ReaderEx4Phone, with the file as the data of a VIEW action.
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(target));
        activity.startActivity(intent);
    }
}
