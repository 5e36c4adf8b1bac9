/*
 * Turns each message's what value into a voice level by integer halving, so a what of 7 shows
 * level 3.
 */
package app.chat.group2;

import android.os.Handler;
import android.os.Message;

public class VoiceLevelHandler2 extends Handler {

    public final ChatRoomFragment owner;

    public VoiceLevelHandler2(ChatRoomFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        ChatRoomFragment.getVoiceView(owner).setVoiceLevel(msg.what / 2);
    }
}
