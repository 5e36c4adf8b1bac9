/*
 * Runnable that hides the switcher's child at index 1 and detaches it with removeViewInLayout,
 * which does not request a new layout as removeView would.
 */
package app.common.dialog;

import android.view.View;

import com.elnoren.core.widget.GLViewSwitcher;

public class RemoveSecondViewTask implements Runnable {
    public RemoveSecondViewTask(GLViewSwitcher viewSwitcher) {
        this.switcher = viewSwitcher;
    }

    public final GLViewSwitcher switcher;
    @Override
    public void run() {
        View view = this.switcher.getChildAt(1);
        if (view != null) {
            view.setVisibility(View.GONE);
            this.switcher.removeViewInLayout(view);
        }
    }
}
