/*
 * Snaps the wheel back to the item boundary at or below its resting position, then selects the
 * wheel offset plus index and notifies; for example initialY 130 with offset 10 scrolls to 120.
 */
package app.course.header;

import com.elnoren.mobile.misavio.view.WheelView;

public class SnapOffsetBackwardRunnable implements Runnable {

    public final int index;
    public final int offset;
    public final SnapCheckRunnable owner;

    public SnapOffsetBackwardRunnable(SnapCheckRunnable owner, int offset, int index) {
        this.offset = offset;
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.wheel.smoothScrollTo(0, owner.wheel.initialY - offset);
        owner.wheel.selectedIndex = (owner.wheel.offset + index);
        WheelView.notifySelected(owner.wheel);
    }
}
