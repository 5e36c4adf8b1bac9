/*
 * Pairs a page's rendered bitmap with its page type and optional header and footer texts;
 * mPageNoRectF stays null until a draw with a non-null footer.
 */
package com.elnoren.reader.document;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The loaded data of one page: its bitmap, the reader info of its page and the header and footer
 * texts drawn onto it; after drawing, mPageNoRectF holds the area of the page number.
 */
public class BitmapInfo {

    /** The page type that the page was rendered for. */
    public static class BookReaderInfo {
        public int pageType;

        public BookReaderInfo(int pageType) {
            this.pageType = pageType;
        }
    }

    public Bitmap bitmap;
    public BookReaderInfo bookReaderInfo;
    public String header;
    public String footer;
    public RectF mPageNoRectF;

    public BitmapInfo(Bitmap bitmap, BookReaderInfo bookReaderInfo) {
        this.bitmap = bitmap;
        this.bookReaderInfo = bookReaderInfo;
    }

    public BookReaderInfo getBookReaderInfo() {
        return bookReaderInfo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Returns a copy of the bitmap with the header drawn at its top left and the footer (the page
     * number) at its bottom centre.
     */
    public Bitmap getBitmapAndDrawHeaderFooter() {
        if (bitmap == null) {
            return null;
        }
        // Each call draws on a fresh mutable ARGB_8888 copy, so the stored bitmap never gets text
        // drawn onto it twice.
        Bitmap page = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(page);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        // Text size is a fiftieth of the page height but at least 12 px: a 1000 px tall page gets
        // 20, a 400 px one gets 12 instead of 8.
        paint.setTextSize(Math.max(12, page.getHeight() / 50f));
        float margin = paint.getTextSize();
        if (header != null) {
            canvas.drawText(header, margin, margin * 1.5f, paint);
        }
        if (footer != null) {
            float width = paint.measureText(footer);
            float left = (page.getWidth() - width) / 2;
            // The baseline sits half a text size above the bottom edge: with size 20 on a 1000 px
            // page, y is 990.
            float bottom = page.getHeight() - margin / 2;
            canvas.drawText(footer, left, bottom, paint);
            // Spans the measured width and one text size up from the baseline; a draw without a
            // footer leaves any earlier box in place.
            mPageNoRectF = new RectF(left, bottom - margin, left + width, bottom);
        }
        return page;
    }
}
