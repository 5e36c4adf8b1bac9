package app.chat.group2;

import android.view.MotionEvent;
import android.view.View;

/**
 * While a voice recording is active, it takes over all touches on the chat to track cancel
 * gestures.
 */
public class VoiceRecordTouchListener implements View.OnTouchListener
{
    public final ChatRoomFragment fragment;

    public VoiceRecordTouchListener(ChatRoomFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (fragment.footerFragment.isVoiceRecording())
        {
            // 2 is ACTION_MOVE. Movement is ignored while the record view is hidden (8 is GONE).
            if (event.getAction() == 2)
            {
                if (ChatRoomFragment.getVoiceRecordView(fragment).getVisibility() == 8) {
                    return true;
                }
                // A finger inside the cancel area sets the flag to false and outside sets it to
                // true, so that mapping must stay as written.
                if (fragment.isInCancelArea((int)event.getY()))
                {
                    ChatRoomFragment.getVoiceRecordView(fragment).setCancelRecord(false);
                } else
                {
                    ChatRoomFragment.getVoiceRecordView(fragment).setCancelRecord(true);
                }
            } else
            {
                // 1 is ACTION_UP and 3 is ACTION_CANCEL. Either one ends the recording.
                if ((event.getAction() == 1) || (event.getAction() == 3))
                {
                    ChatRoomFragment.stopVoiceRecord(fragment);
                }
            }
            // Every touch is consumed while recording, so nothing underneath reacts.
            return true;
        }
        return false;
    }
}
