/*
 * Makes the switcher's current view visible and adds it as a child when it is not already the
 * child at index 1.
 */
package app.common.dialog;

import android.view.View;

import com.elnoren.core.widget.GLViewSwitcher;

public class ShowSecondViewTask implements Runnable{
    public ShowSecondViewTask(GLViewSwitcher viewSwitcher) {
        this.switcher = viewSwitcher;
    }
    public final GLViewSwitcher switcher;
    @Override
    public void run() {
        GLViewSwitcher.getCurrentView(this.switcher).setVisibility(View.VISIBLE);
        // Compared by identity, so a current view that already sits at index 1 is only shown and
        // not added again.
        if (GLViewSwitcher.getCurrentView(this.switcher) != this.switcher.getChildAt(1)) {
            this.switcher.addView(GLViewSwitcher.getCurrentView(this.switcher));
        }
    }
}
