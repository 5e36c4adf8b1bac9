/*
 * Connects BookAdapter to BookShelfFragment2, forwarding each callback to the fragment's static
 * accessors. Drag starts go to the fragment's ItemTouchHelper, progress and stored books come from
 * the fragment's lookups, and selection lives in the fragment's selected-books list.
 */
package app.bookshelf;

import com.elnoren.document.Book;

public class BookShelfAdapterCallbackImpl implements BookAdapter.BookAdapterCallback {

    public BookShelfAdapterCallbackImpl(BookShelfFragment2 fragment) {
        this.controller = fragment;
    }

    @Override
    public void startDrag(BookAdapter.BookViewHolder holder) {
        BookShelfFragment2.getItemTouchHelper(controller).startDrag(holder);
    }

    @Override
    public Book getSavedBook(Book book) {
        return BookShelfFragment2.getBookInfoOf(controller, book);
    }

    @Override
    public float getReadProgress(Book book) {
        return BookShelfFragment2.readingProgressOf(controller, book);
    }

    /**
     * Removes the book if the fragment reports it selected, otherwise appends it; in both cases
     * the delete button is refreshed afterwards so it reflects the new selection.
     */
    @Override
    public void toggleSelection(Book book) {
        if (BookShelfFragment2.isSelectedOf(controller, book)) {
            BookShelfFragment2.removeFromSelectionOf(controller, book);
        } else {
            BookShelfFragment2.getSelectedBooks(controller).add(book);
        }

        BookShelfFragment2.updateDeleteButtonOf(controller);
    }

    @Override
    public boolean isSelected(Book book) {
        return BookShelfFragment2.isSelectedOf(controller, book);
    }

    public final BookShelfFragment2 controller;
}
