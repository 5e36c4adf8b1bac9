/*
 * Touch filter that claims a press only when it is the initial down event, lands on the activity's
 * current touch target, and the activity's touch mode equals 1.
 */
package app.chat.group2;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.chat.ui.CourseChatActivity;

public class CourseChatTouchListener
    implements android.view.View.OnTouchListener {
    public final CourseChatActivity activity;

    public CourseChatTouchListener(CourseChatActivity coursechatactivity) {
        activity = coursechatactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if(motionevent.getAction() == MotionEvent.ACTION_DOWN && view == CourseChatActivity.getTouchTarget(activity) && CourseChatActivity.getTouchMode(activity) == 1) {
            activity.handleTouchDown();
            // Returning true consumes the down event and the rest of that gesture. False lets
            // other handlers take it.
            return true;
        } else {
            return false;
        }
    }
}
