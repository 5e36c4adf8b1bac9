/*
 * Draws one epub page by itself and routes its touches to an EpubTouchCallback: down and up events
 * go straight to the callback, while a GestureDetector turns the rest into scroll, double tap and
 * long press calls. A drag the callback does not take sets scrolled, which holds back the up call
 * for that gesture. The view also keeps the page's marks, the bookmarks used for the corner flag,
 * a page mode and a marking flag, which the reader sets and reads back.
 */
package com.elnoren.reader.epub.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.reader.epub.ui.EpubTouchCallback;

import com.elnoren.reader.epub.EpubPage;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.PageMark;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one epub page by itself (the simulation page mode), with a corner flag when the page carries a bookmark;
 * keeps the page's marks for the mark editing.
 */
public class PageView extends View {

    private EpubPage epubPage;
    private List<PageMark> marks = new ArrayList<>();
    private List<BookMarks> bookMarks = new ArrayList<>();
    private int pageMode;
    private boolean marking;
    private PageMark editMark;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageView(Context context) {
        super(context);
    }

    public PageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The detector is created together with the callback, so onTouchEvent can use it whenever
     * touchCallback is set.
     */
    private EpubTouchCallback touchCallback;
    private GestureDetector gestureDetector;
    private boolean scrolled;

    /** The reader that gets this page's touches: taps, drags, long presses. */
    public void setTouchCallback(EpubTouchCallback callback) {
        touchCallback = callback;
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // a drag that does not move a selection scrolls the pager instead
                scrolled = !touchCallback.onScroll(PageView.this, e2);
                return !scrolled;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchCallback.onDoubleTap(PageView.this, e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                touchCallback.onLongPress(PageView.this, e);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a callback or a page the view behaves like a plain View and does not take the
        // gesture.
        if (touchCallback == null || epubPage == null) {
            return super.onTouchEvent(event);
        }
        // scrolled is cleared on each down so an earlier drag can't suppress this gesture's up
        // call; the callback sees the down before the detector does.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scrolled = false;
            touchCallback.onTouchDown(this, event);
        }
        gestureDetector.onTouchEvent(event);
        // Example: a tap gives down then up with scrolled false, so onTouchUp runs; a drag the
        // callback refused sets scrolled and skips it.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !scrolled) {
            touchCallback.onTouchUp(this, event);
        }
        // Always consuming keeps the rest of the gesture coming to this view, even when the
        // callback took nothing.
        return true;
    }

    public EpubPage getEpubPage() {
        return epubPage;
    }

    public void setEpubPage(EpubPage epubPage) {
        this.epubPage = epubPage;
        invalidate();
    }

    public List<PageMark> getMarks() {
        return marks;
    }

    public void setMarks(List<PageMark> marks) {
        // The given list is kept, not copied, so addMark also adds to the caller's list; null
        // becomes a new empty list.
        this.marks = marks != null ? marks : new ArrayList<PageMark>();
    }

    public void setPageMarks(List<PageMark> pageMarks) {
        setMarks(pageMarks);
        invalidate();
    }

    public void setBookMarks(List<BookMarks> bookMarks) {
        this.bookMarks = bookMarks != null ? bookMarks : new ArrayList<BookMarks>();
        invalidate();
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public int getPageMode() {
        return pageMode;
    }

    /**
     * Unlike the mark setters, this does not redraw.
     */
    public void setMarking(boolean marking) {
        this.marking = marking;
    }

    public boolean isMarking() {
        return marking;
    }

    /** The mark the user is drawing or editing now; null when none. */
    public void setEditMark(PageMark editMark) {
        this.editMark = editMark;
        invalidate();
    }

    /** Keeps a saved mark on this page; the mark being edited is done. */
    public void addMark(PageMark mark) {
        // Duplicates by PageMark equality are dropped; editing ends even for a null mark.
        if (mark != null && !marks.contains(mark)) {
            marks.add(mark);
        }
        editMark = null;
        invalidate();
    }

    /**
     * Scrolls the view's content; onDraw still draws at 0,0 on a canvas already shifted by the
     * scroll.
     */
    public void moveTo(int x, int y) {
        scrollTo(x, y);
    }

    /** Forgets the page shown and its marks. */
    public void reset() {
        // editMark and pageMode are left as they were.
        epubPage = null;
        marks = new ArrayList<>();
        bookMarks = new ArrayList<>();
        marking = false;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    /** Draws the page again, e.g. after the background changed. */
    public void refreshPages() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (epubPage == null) {
            return;
        }
        Bitmap bitmap = epubPage.getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
        // The flag is a red bar one twentieth of the width wide and two twentieths tall, one bar
        // width in from the right edge: at width 1080 it spans x 972 to 1026 and y 0 to 108.
        if (hasBookmark()) {
            paint.setColor(Color.RED);
            float size = getWidth() / 20f;
            canvas.drawRect(getWidth() - 2 * size, 0, getWidth() - size, size * 2, paint);
        }
    }

    private boolean hasBookmark() {
        // Without a start bookmark for the page nothing can match, so no flag is drawn.
        if (epubPage.getPageInfo() == null || epubPage.getPageInfo().bookmark == null) {
            return false;
        }
        for (BookMarks mark : bookMarks) {
            // A bookmark matches when both its file id and its content id equal those of the
            // page's start bookmark.
            if (mark.getFileId() == epubPage.getPageInfo().bookmark.fileId
                    && mark.getContentId() == epubPage.getPageInfo().bookmark.contentId) {
                return true;
            }
        }
        return false;
    }
}
