package app.chat.group;

import com.elnoren.mobile.chat.ChatMessageTip;
import com.elnoren.mobile.chat.manager.VoiceCallManager;

import app.common.util.ToastUtils2;

/**
 * Sends a type 7 tip to the contact, shows the call-ended toast, then sends the end command to the
 * other app. Must run where a toast can be shown.
 */
public class CallEndTask implements Runnable {
    public final VoiceCallManager manager;

    public CallEndTask(VoiceCallManager voiceCallManager) {
        this.manager = voiceCallManager;
    }

    @Override
    public void run() {
        ChatMessageTip tip = new ChatMessageTip();
        tip.setType(7);
        VoiceCallManager.sendChatMessageTip(tip, this.manager.contactId);
        ToastUtils2.show(this.manager.context, "通话结束");
        VoiceCallManager.sendOtherAppEndCmd(this.manager.contactId);
    }
}
