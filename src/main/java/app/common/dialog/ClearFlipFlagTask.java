/*
 * Runnable that hides the switcher's surface and then clears the lowest bit of its state.
 */
package app.common.dialog;

import com.elnoren.core.widget.GLViewSwitcher;

public class ClearFlipFlagTask implements Runnable{
    public ClearFlipFlagTask(GLViewSwitcher viewSwitcher) {
        this.switcher = viewSwitcher;
    }
    public final GLViewSwitcher switcher;
    @Override
    public void run() {
        GLViewSwitcher.hideSurfaceOf(this.switcher);
        // -2 has every bit set except bit 0, so a state of 3 becomes 2.
        GLViewSwitcher.setState(this.switcher, GLViewSwitcher.getState(this.switcher) & -2);
    }
}
