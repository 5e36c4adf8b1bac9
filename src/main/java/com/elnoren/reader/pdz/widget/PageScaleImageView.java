/*
 * Wraps a subsampling zoom view for one page and converts between bitmap (source) pixels and page
 * coordinates, where a page coordinate is a bitmap pixel times view width over bitmap width.
 * applyScale turns a page scale into the view's own scale, and toPageScale does the reverse, so
 * the two round-trip while the width is unchanged. position records which page the view holds, and
 * both setPageBitmap and applyScale update it.
 */
package com.elnoren.reader.pdz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.BookSubsamplingScaleImageView;
import com.davemorrissey.labs.subscaleview.ImageSource;

/**
 * Shows one page bitmap, zoomable. Page coordinates are those of the page laid out at the view's
 * width (scale 1), so that notes drawn over the page follow the image at any zoom.
 */
public class PageScaleImageView extends BookSubsamplingScaleImageView {

    // 1: pages scroll vertically, else horizontally
    public int rotateOrientation = 1;
    /**
     * Stays -1 until setPageBitmap or applyScale sets a page.
     */
    public int position = -1;
    public float pageScale = 1f;

    public PageScaleImageView(Context context) {
        super(context);
    }

    public PageScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotateOrientation(int orientation) {
        this.rotateOrientation = orientation;
    }

    /** Shows the page's bitmap; a missing or recycled bitmap leaves the view as it is. */
    public void setPageBitmap(Bitmap bitmap, int position) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        this.position = position;
        setImage(ImageSource.cachedBitmap(bitmap));
    }

    /** Zooms the shown page to the given page scale, keeping its centre. */
    public void applyScale(float scale, int position) {
        // The scale and position are stored even before an image is ready, but the zoom is applied
        // only once the view is ready and both widths are known.
        this.pageScale = scale;
        this.position = position;
        if (isReady() && getSWidth() > 0 && getWidth() > 0) {
            // Example: page scale 2, view width 1080 and bitmap width 1440 give a view scale of 2
            // × 1080 / 1440 = 1.5.
            setScaleAndCenter(scale * getWidth() / getSWidth(), getCenter());
        }
    }

    /** Converts a point of the bitmap into page coordinates; null while no image is ready. */
    public PointF toPagePoint(PointF sourcePoint) {
        if (sourcePoint == null || !isReady() || getSWidth() <= 0) {
            return null;
        }
        // Example: a view 1080 wide over a bitmap 1440 wide gives a ratio of 0.75, so bitmap point
        // (400, 800) becomes (300, 600).
        float ratio = getWidth() * 1f / getSWidth();
        return new PointF(sourcePoint.x * ratio, sourcePoint.y * ratio);
    }

    /** Converts the view's scale (view pixels per bitmap pixel) into the page scale. */
    public float toPageScale(float viewScale) {
        // Before layout or before an image is set, the view scale is returned unchanged.
        if (getWidth() <= 0 || getSWidth() <= 0) {
            return viewScale;
        }
        return viewScale * getSWidth() / getWidth();
    }
}
