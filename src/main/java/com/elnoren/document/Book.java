/*
 * Plain serializable record of one shelf book whose fields match the shelf table's columns.
 * bookType doubles as an index into exts, linking type and file extension in both directions, and
 * toNameValuePairs turns some of the fields into form pairs.
 */
package com.elnoren.document;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A book on the shelf: where it came from, its file and type, and what the shelf shows of it.
 */
public class Book implements Serializable {

    private static final long serialVersionUID = 1L;

    /** File extension of each book type: bookType indexes it. */
    public static final String[] exts = {".pdz", ".epub", ".pdf", ".pdg", ".txt", ".epub"};

    public String ssid;
    public String title;
    public String author;
    public String publisher;
    public String publishdate;
    public String classify;
    public String cover;
    public int pageNum;
    public int startPage;
    public int bookType;
    public int book_source;
    public String bookProtocol;
    public String pdzUrl;
    public String bookPath;
    public int completed;

    /** The type whose extension this is (with its dot), or -1. */
    public static int getBookType(String ext) {
        // The first match wins, so .EPUB gives 1, never 5. The match ignores case but needs the
        // dot, so pdf gives -1.
        for (int i = 0; i < exts.length; i++) {
            if (exts[i].equalsIgnoreCase(ext)) {
                return i;
            }
        }
        return -1;
    }

    public static String getBookExt(int bookType) {
        // Throws ArrayIndexOutOfBoundsException for a type outside 0 to 5, including the -1 that
        // getBookType returns for an unknown extension.
        return exts[bookType];
    }

    /** Sources 12 and 13 are the book store's (13: its books that download by chapter). */
    public static boolean isFromShuCheng(int source) {
        return source == 12 || source == 13;
    }

    public String getTitleWithoutExt() {
        if (title != null) {
            for (String ext : exts) {
                // The title is lowercased before the compare, so Notes.TXT becomes Notes. A null
                // title stays null, and a title with no listed extension is returned unchanged.
                if (title.toLowerCase().endsWith(ext)) {
                    return title.substring(0, title.length() - ext.length());
                }
            }
        }
        return title;
    }

    /** The book's fields as the shelf sync sends them. */
    public List<NameValuePair> toNameValuePairs() {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("ssid", ssid));
        pairs.add(new BasicNameValuePair("title", title));
        pairs.add(new BasicNameValuePair("author", author));
        pairs.add(new BasicNameValuePair("publisher", publisher));
        pairs.add(new BasicNameValuePair("publishdate", publishdate));
        // Numbers go as decimal strings; classify, startPage, pdzUrl, bookPath and completed are
        // not sent.
        pairs.add(new BasicNameValuePair("pageNum", String.valueOf(pageNum)));
        pairs.add(new BasicNameValuePair("bookType", String.valueOf(bookType)));
        pairs.add(new BasicNameValuePair("book_source", String.valueOf(book_source)));
        pairs.add(new BasicNameValuePair("bookProtocol", bookProtocol));
        pairs.add(new BasicNameValuePair("cover", cover));
        return pairs;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public int getBook_source() {
        return book_source;
    }

    public String getBookPath() {
        return bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }
}
