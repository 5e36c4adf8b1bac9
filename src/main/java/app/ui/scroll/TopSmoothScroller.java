/*
 * Scrolls a RecyclerView smoothly so that the target item ends up flush with the top of the
 * visible area. The item's start edge is aligned with the parent's start edge. Scrolling is set at
 * 0.2 ms per pixel.
 */
package app.ui.scroll;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

public class TopSmoothScroller extends LinearSmoothScroller{
    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Direction comes from the default LinearSmoothScroller handling.
        return super.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 此处设置滚动的速度，越小越快
        return 0.2f;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // The snap preference is ignored. The result always aligns the starts: a view starting at
        // 300 with the box starting at 0 gives -300, which moves the view up 300 pixels.
        return boxStart-viewStart;
    }
}
