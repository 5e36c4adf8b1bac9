/*
 * Handler that turns each incoming message's what value into a voice level on the activity's
 * recorder view.
 */
package app.chat.group2;

import android.os.Handler;
import android.os.Message;

import com.elnoren.mobile.chat.ui.ChattingActivity;

public class VoiceLevelHandler extends Handler {
    public final ChattingActivity activity;

    public VoiceLevelHandler(ChattingActivity chattingActivity) {
        activity = chattingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Integer division halves the value. For example, what 9 gives level 4, and 1 gives 0.
        ChattingActivity.getVoiceRecorderView(activity).setVoiceLevel(msg.what / 2);
    }
}
