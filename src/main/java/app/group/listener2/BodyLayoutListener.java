/*
 * One-shot layout listener that records a topic body view's height after a layout pass and then
 * unregisters itself.
 */
package app.group.listener2;

import android.view.ViewTreeObserver;

import com.elnoren.mobile.group.ui.ViewTopicBody;

public class BodyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewTopicBody body;

    public BodyLayoutListener(ViewTopicBody body) {
        this.body = body;
    }

    @Override
    public void onGlobalLayout() {
        ViewTopicBody.setBodyHeight(body, body.getHeight());
        // Removing itself stops later layout passes from overwriting the recorded height.
        body.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
