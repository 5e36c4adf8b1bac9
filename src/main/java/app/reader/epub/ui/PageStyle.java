/*
 * Holds the reader's page appearance settings and provides value comparison, copying and colour
 * lookup. equals and hashCode cover the same twelve fields and leave brightness out, while
 * isStyleChanged checks a smaller set. copy reproduces those twelve fields and shares the same
 * Rect instance rather than cloning it. getForegroundColor and getBackgroundColor map a background
 * style number to colour resources.
 */
package app.reader.epub.ui;

import android.content.Context;
import android.graphics.Rect;

import app.reader.epub.util.ListUtils;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.animation.PageMode;

public class PageStyle extends ReaderSettings {
    /**
     * Style number read by the colour lookups below. Styles 0, 1, 2 and 3 each have their own
     * colours, and any other value falls back to style 0's.
     */
    public int backgroundStyle;
    public int fontSize;
    public Rect pageRect;
    public float lineSpacing;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;
    public int fontWeight;
    public String fontFamily;
    public String typeface;
    /**
     * Stored as a PageMode ordinal, defaulting to SLIDE. Other code compares it against ordinal()
     * values, so reordering PageMode changes what stored numbers mean.
     */
    public int pageMode = PageMode.SLIDE.ordinal();
    /** Screen brightness in percent, as the bottom bar sets it. */
    public int brightness;

    /**
     * Compares only background style, font size, page rect, line spacing, bottom margin, font
     * family and typeface. Left, right and top margins, font weight, page mode and brightness do
     * not count. A null argument gives false. Example: two styles that differ only in page mode
     * give false here but are unequal under equals.
     */
    public static boolean isStyleChanged(PageStyle oldStyle, PageStyle newStyle) {
        boolean changed = false;
        if (oldStyle != null && newStyle != null) {
            changed = oldStyle.getBackgroundStyle() != newStyle.getBackgroundStyle()
                    || oldStyle.getFontSize() != newStyle.getFontSize()
                    || !ListUtils.isEqual(oldStyle.getPageRect(), newStyle.getPageRect())
                    || oldStyle.getLineSpacing() != newStyle.getLineSpacing()
                    || oldStyle.getMarginBottom() != newStyle.getMarginBottom()
                    || !ListUtils.isEqual(oldStyle.getFontFamily(), newStyle.getFontFamily())
                    || !ListUtils.isEqual(oldStyle.getTypeface(), newStyle.getTypeface());
        }
        return changed;
    }

    public PageStyle copy() {
        PageStyle copyStyle = new PageStyle();
        copyStyle.setBackgroundStyle(this.getBackgroundStyle());
        copyStyle.setFontSize(this.getFontSize());
        // The copy shares the same Rect object, so changing that rect in place also changes the
        // original.
        copyStyle.setPageRect(this.getPageRect());
        copyStyle.setLineSpacing(this.getLineSpacing());
        copyStyle.setMarginLeft(this.getMarginLeft());
        copyStyle.setMarginRight(this.getMarginRight());
        copyStyle.setMarginTop(this.getMarginTop());
        copyStyle.setMarginBottom(this.getMarginBottom());
        copyStyle.setFontWeight(this.getFontWeight());
        copyStyle.setFontFamily(this.getFontFamily());
        copyStyle.setTypeface(this.getTypeface());
        // Brightness is not copied, so the copy's brightness stays 0.
        copyStyle.setPageMode(this.getPageMode());
        return copyStyle;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof PageStyle)) {
            return false;
        }
        PageStyle other = (PageStyle) obj;
        // Line spacing is a float compared with !=, so values that differ only by rounding make
        // the styles unequal. Rect and strings are compared through ListUtils.isEqual.
        return (other.getBackgroundStyle() != backgroundStyle
                || other.getFontSize() != fontSize
                || !ListUtils.isEqual(other.getPageRect(), pageRect)
                || other.getLineSpacing() != lineSpacing
                || other.getMarginLeft() != marginLeft
                || other.getMarginRight() != marginRight
                || other.getMarginTop() != marginTop
                || other.getMarginBottom() != marginBottom
                || other.getFontWeight() != fontWeight
                || !ListUtils.isEqual(other.getFontFamily(), fontFamily)
                || !ListUtils.isEqual(other.getTypeface(), typeface)
                || other.getPageMode() != pageMode) ? false : true;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal styles get equal hashes.
        return ListUtils.hash(backgroundStyle, fontSize, pageRect, lineSpacing,
                marginLeft, marginRight, marginTop, marginBottom, fontWeight, fontFamily, typeface, pageMode);
    }

    public PageStyle() {
    }

    public int getBackgroundStyle() {
        return backgroundStyle;
    }

    public void setBackgroundStyle(int backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public Rect getPageRect() {
        return pageRect;
    }

    public void setPageRect(Rect pageRect) {
        this.pageRect = pageRect;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getFontWeight() {
        return fontWeight;
    }

    public void setFontWeight(int fontWeight) {
        this.fontWeight = fontWeight;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public String getTypeface() {
        return typeface;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }

    public int getPageMode() {
        return pageMode;
    }

    public void setPageMode(int mode) {
        this.pageMode = mode;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    /**
     * 3:夜间模式
     */
    public static int getForegroundColor(Context context, int style) {
        // Each branch assigns a resource colour, so the initial 0 is never returned. Example:
        // style 5 reaches the last branch and returns the same colour as style 0.
        int color = 0;
        if (style == 0) {
            color = context.getResources().getColor(R.color.lib_reader_page_foreground);
        } else if (style == 1) {
            color = context.getResources().getColor(R.color.lib_reader_page_foreground_1);
        } else if (style == 2) {
            color = context.getResources().getColor(R.color.lib_reader_page_foreground_2);
        } else if (style == 3) {
            color = context.getResources().getColor(R.color.lib_reader_page_foreground_night);
        } else {
            color = context.getResources().getColor(R.color.lib_reader_page_foreground);
        }
        return color;
    }

    /**
     * 3:夜间模式
     */
    public static int getBackgroundColor(Context context, int style) {
        // Uses the same style numbers and fallback as getForegroundColor, applied to background
        // colours.
        int color = 0;
        if (style == 0) {
            color = context.getResources().getColor(R.color.lib_reader_page_background);
        } else if (style == 1) {
            color = context.getResources().getColor(R.color.lib_reader_page_background_1);
        } else if (style == 2) {
            color = context.getResources().getColor(R.color.lib_reader_page_background_2);
        } else if (style == 3) {
            color = context.getResources().getColor(R.color.lib_reader_page_background_night);
        } else {
            color = context.getResources().getColor(R.color.lib_reader_page_background);
        }
        return color;
    }
}
