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
            // Movement is ignored while the record view is hidden.
            if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                if (ChatRoomFragment.getVoiceRecordView(fragment).getVisibility() == View.GONE) {
                    return true;
                }
                // A finger inside the cancel area sets the flag to true and outside sets it to
                // false.
                if (fragment.isInCancelArea((int)event.getY()))
                {
                    ChatRoomFragment.getVoiceRecordView(fragment).setCancelRecord(true);
                } else
                {
                    ChatRoomFragment.getVoiceRecordView(fragment).setCancelRecord(false);
                }
            } else
            {
                // Either ACTION_UP or ACTION_CANCEL ends the recording.
                if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))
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
