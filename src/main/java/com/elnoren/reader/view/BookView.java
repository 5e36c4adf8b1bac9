/*
 * Renders every paragraph of the open chapter as a StaticLayout at the padded width, one under the
 * other, and paints translucent highlights over note ranges beneath each paragraph's text. Notes
 * are filled in off the main thread. open clears the state and starts a BookNoteLoader that is
 * constructed with this view. Ranges are collected in noteRanges under its lock through
 * addNoteRange, and refreshNotes copies them into shownRanges, which onDraw reads. The static
 * getters expose the view's DAO, book and document to other classes.
 */
package com.elnoren.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.elnoren.document.BookNote;
import com.elnoren.reader.document.WordInfo;

import app.reader.view.BookNoteLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one file of a reflowable book, content under content, and marks the ranges of the
 * reader's notes over the text; the notes are loaded by a BookNoteLoader when a file is opened.
 */
public class BookView extends View {

    private BookNoteDao noteDao;
    private BookInfo bookInfo;
    private BookDocument document;
    private ArrayList<BookNote> bookNotes = new ArrayList<>();
    /** Start and end of each note range, as added. */
    private final List<WordInfo[]> noteRanges = new ArrayList<>();
    /**
     * Replaced as a whole rather than changed in place, so a draw that has already taken the list
     * keeps a stable snapshot.
     */
    private List<WordInfo[]> shownRanges = new ArrayList<>();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint notePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BookView(Context context) {
        this(context, null);
    }

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().density);
        notePaint.setColor(0x66FFC107);
    }

    /**
     * Shows a file of the book and loads its notes on their own thread.
     */
    public BookNoteLoader open(BookInfo bookInfo, BookDocument document, BookNoteDao noteDao) {
        this.bookInfo = bookInfo;
        this.document = document;
        this.noteDao = noteDao;
        // Cleared under the same lock that addNoteRange takes, since ranges are added from the
        // loader's thread.
        synchronized (noteRanges) {
            noteRanges.clear();
        }
        // Fresh lists are used instead of clear(), so lists handed out earlier by getShownRanges
        // or getBookNotes are left as they were.
        shownRanges = new ArrayList<>();
        bookNotes = new ArrayList<>();
        invalidate();
        // The loader is started here and also returned to the caller.
        BookNoteLoader loader = new BookNoteLoader(this);
        loader.start();
        return loader;
    }

    public static BookNoteDao getNoteDao(BookView view) {
        return view.noteDao;
    }

    public static BookInfo getBookInfo(BookView view) {
        return view.bookInfo;
    }

    public static BookDocument getDocument(BookView view) {
        return view.document;
    }

    /**
     * Mind the argument order: offset comes before contentId here, but after it in
     * BookDocument.getWordInfo.
     */
    public static WordInfo getWordInfo(BookView view, BookDocument document, int offset, int contentId) {
        return document.getWordInfo(contentId, offset);
    }

    public void setBookNotes(ArrayList<BookNote> bookNotes) {
        this.bookNotes = bookNotes;
    }

    public ArrayList<BookNote> getBookNotes() {
        return bookNotes;
    }

    /**
     * Adds the range of a note; a range whose ends are not in the file is not shown.
     */
    public void addNoteRange(WordInfo start, WordInfo end) {
        // Null ends come from getWordInfo when a position lies outside the file. They are dropped
        // here, so onDraw never meets them.
        if (start != null && end != null) {
            synchronized (noteRanges) {
                noteRanges.add(new WordInfo[]{start, end});
            }
        }
    }

    /**
     * Takes the added ranges for drawing, and redraws when asked to.
     */
    public void refreshNotes(boolean redraw) {
        synchronized (noteRanges) {
            // The copy is taken under the lock, so onDraw on the main thread iterates a list no
            // other thread changes.
            shownRanges = new ArrayList<>(noteRanges);
        }
        if (redraw) {
            // postInvalidate rather than invalidate, because this may run off the main thread.
            postInvalidate();
        }
    }

    public List<WordInfo[]> getShownRanges() {
        return shownRanges;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (document == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Read once into a local, so a refreshNotes during drawing cannot switch lists halfway
        // through.
        List<WordInfo[]> ranges = shownRanges;
        for (int id = 0; id < document.contents.size(); id++) {
            String text = document.contents.get(id);
            // A layout is built for every paragraph on every draw, and its height moves the canvas
            // down for the next paragraph.
            StaticLayout layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, false);
            for (WordInfo[] range : ranges) {
                // A range covers this paragraph only when id lies between its start and end
                // content ids.
                if (id < range[0].contentId || id > range[1].contentId) {
                    continue;
                }
                // Paragraphs in the middle of a range are highlighted whole. Example: a range from
                // (2, 5) to (4, 3) marks paragraph 2 from offset 5 to its end, all of paragraph 3,
                // and paragraph 4 from 0 to 3.
                int start = id == range[0].contentId ? range[0].offset : 0;
                int end = id == range[1].contentId ? range[1].offset : text.length();
                Path path = new Path();
                layout.getSelectionPath(start, end, path);
                // The highlight is drawn before layout.draw, so the text stays on top of it.
                canvas.drawPath(path, notePaint);
            }
            layout.draw(canvas);
            canvas.translate(0, layout.getHeight());
        }
        canvas.restore();
    }
}
