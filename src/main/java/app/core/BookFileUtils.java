/*
 * Maps a book to its local file path, and an ssid to its cover path, through FileUtils2.
 */
package app.core;

import com.elnoren.document.Book;

import java.io.File;

import app.common.file.FileUtils2;

/**
 * Where the shelf keeps a book's file and its cover: the book under "books", named by its ssid
 * and the extension of its type; the cover where covers are kept, by the ssid.
 */
public class BookFileUtils {

    public static File getBookFile(Book book) {
        // A bookType outside the Book.exts range gives no extension, so the file name is the ssid
        // alone; for example ssid 123 with type -1 gives the name "123".
        String ext = book.bookType >= 0 && book.bookType < Book.exts.length ? Book.getBookExt(book.bookType) : "";
        return new File(FileUtils2.pathIn("books", book.ssid + ext));
    }

    public static File getCoverFile(String ssid) {
        return new File(FileUtils2.getCoverPath(ssid));
    }
}
