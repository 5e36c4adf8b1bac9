/*
 * Base class for page styles. Subclasses supply the margin, page rectangle and mode, and the rest
 * is derived from them. The theme number is whatever getMarginLeft returns, and both colours come
 * from PageStyle's lookups for that theme.
 */
package app.reader.epub.ui;

import android.content.res.Resources;
import android.graphics.Rect;

import com.elnoren.reader.CReader;

/**
 * What the reader's screens read of a page style: its theme (the style number, 3 the night one),
 * its page size, its colours and its page mode.
 */
public abstract class ReaderSettings {

    public abstract int getMarginLeft();

    public abstract Rect getPageRect();

    public abstract int getPageMode();

    public int getTheme() {
        return getMarginLeft();
    }

    /** The page's width; the screen's while no page size is set. */
    public int getPageWidth() {
        Rect rect = getPageRect();
        // Falls back to the screen's width when there is no rect or its width is 0 or less: an
        // empty Rect on a 1080 px wide screen gives 1080. getPageHeight does the same with the
        // height.
        return rect != null && rect.width() > 0 ? rect.width() : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getPageHeight() {
        Rect rect = getPageRect();
        return rect != null && rect.height() > 0 ? rect.height() : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public int getBackgroundColor() {
        // Reads the callback owner of the CReader singleton, so CReader must have a callback set
        // before colours are asked for.
        return PageStyle.getBackgroundColor(CReader.get().getCallback().owner, getTheme());
    }

    /** The colour marks are drawn in on this theme: the page's text colour. */
    public int getThemeColor() {
        return PageStyle.getForegroundColor(CReader.get().getCallback().owner, getTheme());
    }
}
