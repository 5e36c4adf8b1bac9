package app.chat.group2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Despite the class name, this listener starts voice recording on touch down.
 */
public class HideKeyboardTouchListener implements View.OnTouchListener {

    public final ChatFooterFragment host;

    public HideKeyboardTouchListener(ChatFooterFragment host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the view's
        // normal touch handling still runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ChatFooterFragment.startVoiceRecord(this.host);
        }
        return false;
    }
}
