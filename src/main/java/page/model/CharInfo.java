/*
 * Layout record for one character on a page, holding its code, its position within the line and
 * the content, and its box. Geometry helpers add an optional offset to x and y and use lineHeight,
 * not height, for the vertical extent. getContentKey joins contentId and offset into a string key.
 */
package page.model;

import android.graphics.Point;
import android.graphics.Rect;

public class CharInfo {

    public int index = 0;
    public int lineIndex = 0;
    public int lineHeight = 10;
    public int code = 0;
    //页内容id
    public int contentId = 0;
    //偏移量
    public int offset = 0;
    public int x = 0;
    public int y = 0;
    public int width = 10;
    public int height = 10;
    public boolean flag;
    public int lineCount;
    public int reserved;
    public short flags;
    public int spacing;

    /**
     * Copies the position, text and size fields only; flag, reserved, flags and spacing keep this
     * object's own values.
     */
    public void copyFrom(CharInfo a) {
        this.index = a.index;
        this.lineIndex = a.lineIndex;
        this.lineCount = a.lineCount;
        this.code = a.code;
        this.contentId = a.contentId;
        this.offset = a.offset;
        this.x = a.x;
        this.y = a.y;
        this.width = a.width;
        this.height = a.height;
        this.lineHeight = a.lineHeight;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public Rect getRect() {
        return rectAt(0, 0);
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public String charFromCode(int code) {
        return String.valueOf((char) code);
    }

    /**
     * The box spans width by lineHeight from the shifted origin. Example: x 100, y 40, width 15,
     * lineHeight 20 and offset (5,0) give left 105, top 40, right 120, bottom 60.
     */
    public Rect rectAt(int offsetX, int offsetY) {
        int left = this.x + offsetX;
        int top = this.y + offsetY;
        return new Rect(left, top, left + this.width, top + this.lineHeight);
    }

    /**
     * Packs width and lineHeight into a Point; it carries no position.
     */
    public Point getCenterPoint() {
        return new Point(this.width, this.lineHeight);
    }

    public int getRight() {
        return rightAt(0);
    }

    public Point pointAt(int offsetX, int offsetY) {
        return new Point(x + offsetX, y + offsetY);
    }

    public int rightAt(int offsetX) {
        return x + offsetX + width;
    }

    /**
     * Returns the top-left origin (x, y), the same as pointAt(0, 0).
     */
    public Point getCenter() {
        return pointAt(0, 0);
    }

    public boolean isFirst() {
        return index == 0;
    }

    /**
     * Compares index with lineCount - 1, so the result is only meaningful once lineCount has been
     * set.
     */
    public boolean isLast() {
        return index == lineCount - 1;
    }

    /**
     * Example: contentId 12 and offset 305 give "12|305".
     */
    public String getContentKey() {
        return contentId + "|" + offset;
    }

    /**
     * The cast keeps only the low 16 bits of code, giving exactly one char.
     */
    public String getChar() {
        return String.valueOf((char) this.code);
    }


    @Override
    public String toString() {
        String output = "index:" + this.index + ", lineIndex:" + this.lineIndex + ", lineHeight:" + this.lineHeight;
        String aword = output + ", WordUnicod:" + this.code + "=" + String.valueOf((char) this.code);
        String position =
                aword + ", contentID:" + this.contentId + ", offset:" + this.offset + ", x:" + this.x + ", y:" + this.y;
        return position + ", width:" + this.width + ", height:" + this.height;
    }


    public Point getMidPoint() {
        return midPointAt(0, 0);
    }

    /**
     * Halves use integer division and round down: width 15 and lineHeight 20 at (100,40) give
     * (107,50) before the offset is added.
     */
    public Point midPointAt(int offsetX, int offsetY) {
        int midX = x + width / 2;
        int midY = y + lineHeight / 2;
        return new Point(midX + offsetX, midY + offsetY);
    }
}
