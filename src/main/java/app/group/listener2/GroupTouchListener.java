/*
 * Watches touches in the image viewer. Each event is passed to the fragment's gesture detector
 * when one exists. A press disables the fragment's UI handler and records where it started, and a
 * release re-enables the handler. A release 5dp or more from the press point on either axis
 * schedules a refresh. The method always returns false, so the view still receives every event.
 */
package app.group.listener2;

import android.view.MotionEvent;
import android.view.View;

import app.common.util.DisplayUtils;

/**
 * 触摸监听器
 * <p>
 * 处理图片查看器中的触摸事件，移动超过5dp时触发刷新
 */
public class GroupTouchListener implements View.OnTouchListener {

    public final TopicImageViewerFragment owner;
    public float startX;
    public float startY;

    public GroupTouchListener(TopicImageViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (TopicImageViewerFragment.getGestureDetector(owner) != null) {
            TopicImageViewerFragment.getGestureDetector(owner).onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            TopicImageViewerFragment.getUiHandler(owner).setEnabled(true);
            // Both axes must stay under 5dp for the release to count as a tap. For example, if 5dp
            // is 10px, a release 6px across and 12px down schedules a refresh.
            if (Math.abs(event.getX() - this.startX) < DisplayUtils.dpToPx(TopicImageViewerFragment.getHostActivity(owner), 5.0f)
                    && Math.abs(event.getY() - this.startY) < DisplayUtils.dpToPx(TopicImageViewerFragment.getHostActivity(owner), 5.0f)) {
                return false;
            }
            TopicImageViewerFragment.scheduleRefresh(owner);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            TopicImageViewerFragment.getUiHandler(owner).setEnabled(false);
            this.startX = event.getX();
            this.startY = event.getY();
        }
        return false;
    }
}
