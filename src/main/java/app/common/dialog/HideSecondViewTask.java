/*
 * Runnable that hides the switcher's child at index 1 but, unlike RemoveSecondViewTask, leaves it
 * attached.
 */
package app.common.dialog;

import android.view.View;

import com.elnoren.core.widget.GLViewSwitcher;

public class HideSecondViewTask implements Runnable{
    public HideSecondViewTask(GLViewSwitcher viewSwitcher) {
        this.switcher = viewSwitcher;
    }
    public final GLViewSwitcher switcher;
    @Override
    public void run() {
        // getChildAt gives null past the last index, so a switcher with one child is left alone.
        View view = this.switcher.getChildAt(1);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
