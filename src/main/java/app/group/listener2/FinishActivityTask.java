/*
 * Runnable that calls finish() on the held join-group activity when it is executed, so closing can
 * be scheduled rather than done inline.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.JoinGroupMiddleActivity;

public class FinishActivityTask implements Runnable {
    public final JoinGroupMiddleActivity activity;

    public FinishActivityTask(JoinGroupMiddleActivity middleActivity) {
        this.activity = middleActivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
