/*
 * Draws one epub page's bitmap inside the pager and holds the mark state the reader sets on it:
 * the saved marks, the mark in progress and a marking flag. Every setter that changes this state
 * calls invalidate so the view redraws. Only the bitmap is drawn here; the marks are stored for
 * callers that read them back.
 */
package com.elnoren.reader.epub.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.elnoren.reader.epub.EpubPage;
import com.elnoren.reader.epub.mark.PageMark;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one epub page of the scrolled (pager) page mode; keeps the page's marks, the mark being
 * edited and whether the user is drawing a mark on it.
 */
public class BookPageView extends View {

    private EpubPage epubPage;
    /**
     * This list lasts for the view's life and getMarks returns it as is, so callers change this
     * same list.
     */
    private final List<PageMark> marks = new ArrayList<>();
    private PageMark editMark;
    private boolean marking;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BookPageView(Context context) {
        super(context);
    }

    public BookPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EpubPage getEpubPage() {
        return epubPage;
    }

    public void setEpubPage(EpubPage epubPage) {
        this.epubPage = epubPage;
        invalidate();
    }

    public void setMarking(boolean marking) {
        this.marking = marking;
        invalidate();
    }

    public boolean isMarking() {
        return marking;
    }

    /** The mark the user is drawing or editing now; null when none. */
    public void setEditMark(PageMark editMark) {
        this.editMark = editMark;
        invalidate();
    }

    public PageMark getEditMark() {
        return editMark;
    }

    /** Keeps a saved mark on this page; the mark being edited is done. */
    public void addMark(PageMark mark) {
        // contains uses PageMark equality, so adding a mark twice keeps one copy; a null mark
        // still ends editing.
        if (mark != null && !marks.contains(mark)) {
            marks.add(mark);
        }
        editMark = null;
        invalidate();
    }

    public List<PageMark> getMarks() {
        return marks;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (epubPage == null) {
            return;
        }
        Bitmap bitmap = epubPage.getBitmap();
        // A recycled bitmap can't be drawn (Canvas throws on it), so a page whose bitmap was freed
        // shows empty instead.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }
}
