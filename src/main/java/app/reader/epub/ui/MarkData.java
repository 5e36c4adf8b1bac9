/*
 * Holds the page marks and bookmarks loaded for a book. The getters replace a null field with an
 * empty ArrayList on first read, so they never return null. The setters store the given list as
 * is.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.PageMark;

import java.util.ArrayList;
import java.util.List;

public class MarkData {

	public List<PageMark> pageMarks;
	public List<BookMarks> bookMarks;

	public List<BookMarks> getBookMarks() {
		// A null passed to the setter is turned back into a new empty list here on the next read.
		return bookMarks == null ? bookMarks = new ArrayList<>() : bookMarks;
	}

	public List<PageMark> getPageMarks() {
		return pageMarks == null ? pageMarks = new ArrayList<>() : pageMarks;
	}

	public void setBookMarks(List<BookMarks> bookMarks) {
		this.bookMarks = bookMarks;
	}

	public void setPageMarks(List<PageMark> pageMarks) {
		this.pageMarks = pageMarks;
	}
}
