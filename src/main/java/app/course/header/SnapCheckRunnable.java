/*
 * Runs repeatedly while a WheelView scrolls, and once the scroll position stops changing, snaps to
 * the nearest item and sets selectedIndex.
 */
package app.course.header;

import com.elnoren.mobile.misavio.view.WheelView;

public class SnapCheckRunnable implements Runnable {

    public final WheelView wheel;

    public SnapCheckRunnable(WheelView wheelView) {
        wheel = wheelView;
    }

    @Override
    public void run() {
        int Y = wheel.getScrollY();
        int f = wheel.initialY - Y;

        if (f == 0) {
            int offset = wheel.initialY % wheel.itemHeight;
            int index = wheel.initialY / wheel.itemHeight;

            if (offset == 0) {
                wheel.selectedIndex = wheel.offset + index;
                WheelView.notifySelected(wheel);
            } else {
                // More than half an item past a boundary snaps forward, otherwise back; for
                // example height 40 and initialY 130 give offset 10 and index 3, snapping back to
                // 120.
                if (offset > wheel.itemHeight / 2) {
                    wheel.post(new SnapOffsetForwardRunnable(this, offset, index));
                } else {
                    wheel.post(new SnapOffsetBackwardRunnable(this, offset, index));
                }
            }
        } else {
            // The position is still changing, so it is stored and checked again after checkDelay.
            wheel.initialY = wheel.getScrollY();
            wheel.postDelayed(wheel.scrollerTask, wheel.checkDelay);
        }
    }
}
