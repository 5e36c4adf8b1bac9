/*
 * Smoothly scrolls a WheelView to vertical offset position × itemHeight; for example position 3
 * with item height 40 scrolls to 120.
 */
package app.course.header;

import com.elnoren.mobile.misavio.view.WheelView;

public class ScrollToIndexRunnable implements Runnable {
    public final WheelView wheel;
    public final int position;

    public ScrollToIndexRunnable(WheelView wheelView, int position) {
        wheel = wheelView;
        this.position = position;
    }

    @Override
    public void run() {
        wheel.smoothScrollTo(0, position * wheel.itemHeight);
    }

}
