/*
 * Removes one view from the activity's content layout when it runs. This lets the removal be
 * posted and done later, outside the callback that asked for it.
 */
package app.contentcenter.subscribe;

import android.view.View;

import com.elnoren.mobile.contentcenter.ui.ContentCenterResourceActivity;

public class RemoveViewRunnable2 implements Runnable {

    public final ContentCenterResourceActivity activity;

    public final View view;

    public RemoveViewRunnable2(ContentCenterResourceActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        ContentCenterResourceActivity.getContentLayout(activity).removeView(view);
    }
}
