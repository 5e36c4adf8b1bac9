/*
 * Shows the float view's icon, but only while the view is still attached to a window, so a delayed
 * run after dismissal does nothing.
 */
package app.webapp.listeners;

import com.elnoren.mobile.webapp.ui.ReadSubjectFloatView;

public class FloatViewShowRunnable implements Runnable {

    public final ReadSubjectFloatView view;

    public FloatViewShowRunnable(ReadSubjectFloatView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.isAttachedToWindow()) {
            ReadSubjectFloatView.showIcon(view);
        }
    }
}
