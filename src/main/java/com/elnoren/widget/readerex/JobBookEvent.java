/*
 * Immutable event holder: the final field is set once by the constructor and returned unchanged by
 * the getter, so an event always carries the reader it was posted with.
 */
package com.elnoren.widget.readerex;

import app.reader.ui.page.MediaPlayerListener;

/**
 * Posted on the event bus when the reader leaves a book that is read as a course job; carries the
 * reader, whose book id and current page tell whether the book was read to its end.
 */
public class JobBookEvent {

    public final MediaPlayerListener bookReaderInfo;

    public JobBookEvent(MediaPlayerListener bookReaderInfo) {
        this.bookReaderInfo = bookReaderInfo;
    }

    public MediaPlayerListener getBookReaderInfo() {
        return bookReaderInfo;
    }
}
