/*
 * Handles gestures for a draggable screen-cast control with up and down arrows. onDown records the
 * raw press point and the view's current offsets. onSingleTapUp and onLongPress test that recorded
 * point against each arrow's on-screen rectangle and report position 1, 2 or 0 to the view's touch
 * listener. onScroll moves the view by the finger's travel since the press, clamped to stay on
 * screen. The view's lastY value holds the horizontal offset and lastX the vertical one, and both
 * persist between gestures, so each drag continues from where the last one ended.
 */
package app.course.header;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.view.ScreenCastDragView;

import app.common.util.ScreenUtils;

public class ScreenCastGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ScreenCastDragView dragView;

    /**
     * Offsets at the start of the gesture: initialTranslationX takes lastY (horizontal) and
     * initialTranslationY takes lastX (vertical), matching how onScroll writes them back.
     */
    public int initialTranslationX = 0;
    public int initialTranslationY = 0;
    /**
     * Raw screen coordinates of the press; the area checks use these, so a tap or long press
     * counts for where the finger went down, not where it lifted.
     */
    public int downX = 0;
    public int downY = 0;

    public ScreenCastGestureListener(ScreenCastDragView dragView) {
        this.dragView = dragView;
    }

    private boolean isInUpArea() {
        Rect upArea = new Rect();
        // getGlobalVisibleRect gives screen coordinates, the same space as the raw press point it
        // is compared with.
        ScreenCastDragView.getUpArrow(dragView).getGlobalVisibleRect(upArea);
        return upArea.contains(downX, downY);
    }

    private boolean isInDownArea() {
        Rect downArea = new Rect();
        ScreenCastDragView.getDownArrow(dragView).getGlobalVisibleRect(downArea);
        return downArea.contains(downX, downY);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        downX = (int) e.getRawX();
        downY = (int) e.getRawY();
        if (isInUpArea()) {
            ScreenCastDragView.getUpArrow(dragView).setBackgroundResource(R.drawable.screen_cast_controller_up_press);
        } else if (isInDownArea()) {
            ScreenCastDragView.getDownArrow(dragView).setBackgroundResource(R.drawable.screen_cast_controller_down_press);
        }
        initialTranslationX = ScreenCastDragView.getLastY(dragView);
        initialTranslationY = ScreenCastDragView.getLastX(dragView);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap clears the scrolled flag and a long press sets it; onScroll clears it as well, so
        // the flag reflects the most recent of these callbacks.
        ScreenCastDragView.setScrolled(dragView, false);
        int x = (int) e.getX();
        int y = (int) e.getY();
        // Position stays 0 when the press hit neither arrow, and the up arrow takes priority if
        // both rectangles contain the point.
        int position = 0;
        boolean isInUpArea = isInUpArea();
        boolean isInDownArea = isInDownArea();
        if (isInUpArea) {
            position = 1;
        } else if (isInDownArea) {
            position = 2;
        }
        if (ScreenCastDragView.getTouchListener(dragView) != null) {
            ScreenCastDragView.getTouchListener(dragView).onScrolledUp(position);
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        ScreenCastDragView.setScrolled(dragView, true);
        int x = (int) e.getX();
        int y = (int) e.getY();
        int position = 0;
        boolean isInUpArea = isInUpArea();
        boolean isInDownArea = isInDownArea();
        if (isInUpArea) {
            position = 1;
        } else if (isInDownArea) {
            position = 2;
        }
        if (ScreenCastDragView.getTouchListener(dragView) != null) {
            ScreenCastDragView.getTouchListener(dragView).onScrolledDown(position);
        }
        super.onLongPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        ScreenCastDragView.setScrolled(dragView, false);
        float startEventX = e1.getRawX(); //按下去的X,Y
        float startEventY = e1.getRawY();
        float moveEventX = e2.getRawX(); //移动的X,Y
        float moveEventY = e2.getRawY();
        float distanceRawX = moveEventX - startEventX; //移动的距离
        float distanceRawY = moveEventY - startEventY;
        // The new offset is the start offset plus the total raw travel since the press, so the
        // per-event distanceX and distanceY values are not used.
        ScreenCastDragView.setLastY(dragView, (int) (initialTranslationX + distanceRawX));
        ScreenCastDragView.setLastX(dragView, (int) (initialTranslationY + distanceRawY));
        // Clamps the left side so the view's layout left plus the offset cannot pass 0. For
        // example, left 100 and offset -150 give -50, so the offset becomes -100 and the left edge
        // sits at 0.
        if (ScreenCastDragView.getLastY(dragView) < 0) {
            int before = ScreenCastDragView.getLastY(dragView) + dragView.getLeft();
            if (before <= 0) {
                ScreenCastDragView.setLastY(dragView, -dragView.getLeft());
            }
        }
        // Clamps the right side against the screen width. For example, width 1080, right 300 and
        // offset 900 leave -120, so the offset becomes 780 and the right edge meets the screen
        // edge.
        if (ScreenCastDragView.getLastY(dragView) > 0) {
            int after = ScreenCastDragView.getScreenWidth(dragView) - dragView.getRight() - ScreenCastDragView.getLastY(dragView);
            if (after <= 0) {
                ScreenCastDragView.setLastY(dragView, ScreenCastDragView.getScreenWidth(dragView) - dragView.getRight());
            }
        }
        // The vertical clamps work the same way, but the status bar height is taken off the top
        // and off the screen height, which keeps the view below the status bar.
        if (ScreenCastDragView.getLastX(dragView) < 0) {
            int before = ScreenCastDragView.getLastX(dragView) + (dragView.getTop() - ScreenCastDragView.getStatusBarHeight(dragView));
            if (before < 0) {
                ScreenCastDragView.setLastX(dragView, -dragView.getTop() + ScreenCastDragView.getStatusBarHeight(dragView));
            }
        }
        if (ScreenCastDragView.getLastX(dragView) > 0) {
            int after = (ScreenCastDragView.getScreenHeight(dragView) - ScreenCastDragView.getStatusBarHeight(dragView)) - dragView.getBottom() - ScreenCastDragView.getLastX(dragView);
            if (after < 0) {
                ScreenCastDragView.setLastX(dragView, (ScreenCastDragView.getScreenHeight(dragView) - ScreenCastDragView.getStatusBarHeight(dragView)) - dragView.getBottom());
            }
        }
        dragView.setTranslationX(ScreenCastDragView.getLastY(dragView));
        // The vertical translation subtracts the status bar height from ScreenUtils, separately
        // from the view's own status bar value used in the clamps.
        dragView.setTranslationY(ScreenCastDragView.getLastX(dragView) - ScreenUtils.getStatusBarHeight(dragView.getContext()));
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return super.onSingleTapConfirmed(e);
    }
}
