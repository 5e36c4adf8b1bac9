/*
 * Plain data for one mark on a page, with a single helper that derives enlarged touch areas from
 * the stored line boxes.
 */
package com.elnoren.reader.document;

import android.graphics.RectF;

import org.w3c.dom.Element;

/**
 * One highlight, underline or note of a page: where it is on the page image it was made on, its
 * text, and the XML elements it is stored in.
 */
public class HighLightInfo {
    /**
     * 1 highlight, 2 note; other values are marks without text.
     */
    public int noteType;
    public String noteText;
    public String tipText;
    public int color;
    public int pageType;
    public int pageNo;
    /**
     * Size of the page image the coordinates were taken on.
     */
    public int imgWidth;
    public int imgHeight;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    /**
     * The text line boxes the highlight covers, in view coordinates.
     */
    public RectF[] boxes;
    /**
     * Where the note's tag icon is drawn, for hit testing.
     */
    public RectF noteTagRect;
    public Element mXmlParent;
    public Element mXmlSelf;

    /**
     * The line boxes grown by space above and below, so that a touch between two lines still
     * hits the highlight; null when there are no boxes.
     */
    public RectF[] dealBoxesSpace(float space) {
        if (boxes == null) {
            return null;
        }
        // New rectangles go into a new array, so the stored boxes are never changed; with space
        // 10, a box from top 100 to bottom 130 becomes 90 to 140.
        RectF[] result = new RectF[boxes.length];
        for (int i = 0; i < boxes.length; i++) {
            RectF box = boxes[i];
            // A null entry yields an empty RectF, which keeps the result the same length and index
            // order as boxes.
            result[i] = box == null ? new RectF() : new RectF(box.left, box.top - space, box.right, box.bottom + space);
        }
        return result;
    }
}
