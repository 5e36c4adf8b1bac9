/*
 * Receives each book whose file has been saved, together with that file.
 */
package app.transfer;

import com.elnoren.document.Book;

import java.io.File;

/**
 * Where a received book goes once its file is saved: onto the shelf.
 */
public interface BookStore {
	void addBook(Book book, File file);
}
