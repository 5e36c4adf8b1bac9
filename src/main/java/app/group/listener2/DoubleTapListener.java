/*
 * On a double tap, asks the owning image viewer fragment to schedule a refresh, then returns the
 * superclass result, which does not mark the tap as consumed.
 */
package app.group.listener2;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 双击事件监听器
 */
public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    public final TopicImageViewerFragment owner;

    public DoubleTapListener(TopicImageViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        TopicImageViewerFragment.scheduleRefresh(owner);
        return super.onDoubleTap(e);
    }
}
