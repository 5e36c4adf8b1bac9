/*
 * Toggles the avatar viewer's zoom on double tap and closes the viewer on a confirmed single tap.
 * The zoomable view is fetched through the activity's static accessor on every call rather than
 * cached.
 */
package app.group.listener2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;

public class AvatarGestureListener implements GestureDetector.OnDoubleTapListener
{
    public final UserAvatarViewerActivity activity;

    public AvatarGestureListener(UserAvatarViewerActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean onDoubleTap(MotionEvent event) {
        // Any scale below 2, such as a pinch-zoomed 1.5, snaps to 2; a scale of 2 or more, such as
        // 3, resets to 1.
        if(UserAvatarViewerActivity.getAvatarView(this.activity).getScale() < 2f) {
            UserAvatarViewerActivity.getAvatarView(this.activity).setScale(2f);
        }
        else {
            UserAvatarViewerActivity.getAvatarView(this.activity).setScale(1f);
        }

        return true;
    }

    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    public boolean onSingleTapConfirmed(MotionEvent event) {
        this.activity.finish();
        return true;
    }
}
