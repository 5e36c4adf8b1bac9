/*
 * Extends the swipe listener so that a single tap outside a central rectangle goes to onEdgeTap,
 * and any other tap takes the normal single-tap path. The rectangle is recomputed from the screen
 * size on every tap.
 */
package app.common.util;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 带点击屏幕边缘事件的手势监听类
 * 
 */
public class TapEdgeGestureListener extends SwipeGestureListener {
    public static final int EDGE_THRESHOLD = 100;
    public static final int STATE_NONE = 0;
    public static final int STATE_EDGE = 1;
    public Context edgeContext;

    public TapEdgeGestureListener(Context context) {
        super(context);
        edgeContext = context;
    }

    private boolean isOutsideBounds(float x, float y) {
        int[] edgeMaxMin = getEdgeBounds(edgeContext);
        // The bounds are exclusive, so a tap with x or y equal to 0 or to the limit counts as an
        // edge tap.
        return !(x > 0 && x < edgeMaxMin[0] && y > 0 && y < edgeMaxMin[1]);
    }

    @Override
    public void notifySwipeRight() {
        super.notifySwipeRight();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (isOutsideBounds(e.getX(), e.getY())) {
            return onEdgeTap();
        } else {
            return super.onSingleTapUp(e);
        }
    }

    /**
     * 获取屏幕边缘x、y最小最大距离
     */
    private int[] getEdgeBounds(Context context) {
        int[] edgeMaxMin = new int[2];
        int screenW = DisplayUtils.getScreenWidth(context);
        int screenH = DisplayUtils.getScreenHeight(context);
        // Example: a 1080x1920 portrait screen gives limits 720 and 960. A 1920x1080 landscape
        // screen gives the same pair, because the shorter side always sets the x limit.
        if (screenW > screenH) {
            edgeMaxMin[0] = 2 * screenH / 3;
            edgeMaxMin[1] = screenW / 2;
        } else {
            edgeMaxMin[0] = 2 * screenW / 3;
            edgeMaxMin[1] = screenH / 2;
        }
        return edgeMaxMin;
    }

    @Override
    public boolean onEdgeTap() {
        return false;
    }

}
