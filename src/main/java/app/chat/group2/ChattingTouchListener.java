/*
 * Resets the chat footer panel as soon as a touch begins on the attached view. Returning false
 * leaves the event unconsumed, so the view's own handling still receives it.
 */
package app.chat.group2;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.chat.ui.ChattingActivity;

public class ChattingTouchListener implements View.OnTouchListener {
    public final ChattingActivity activity;

    public ChattingTouchListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.footerFragment.resetFooterPanel();
        }
        return false;
    }
}
