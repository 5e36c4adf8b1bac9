/*
 * Snaps the wheel forward to the next item boundary: with item height 40, initialY 150 and offset
 * 30, it scrolls to 160 and selects the wheel offset plus index plus one.
 */
package app.course.header;

import com.elnoren.mobile.misavio.view.WheelView;

public class SnapOffsetForwardRunnable implements Runnable {

    public final int index;
    public final int offset;
    public final SnapCheckRunnable owner;

    public SnapOffsetForwardRunnable(SnapCheckRunnable owner, int offset, int index) {
        this.offset = offset;
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.wheel.smoothScrollTo(0, owner.wheel.initialY - offset + owner.wheel.itemHeight);
        owner.wheel.selectedIndex = (owner.wheel.offset + index + 1);
        WheelView.notifySelected(owner.wheel);
    }
}
