/*
 * Passes a LivePlayer's chat bar events on to the player and to the default EventBus. A send
 * becomes a TextHolder event, the silence button becomes a ToggleState event, and a keyboard
 * change refreshes the player's controls. The input, extra and recording callbacks do nothing. The
 * only state used is the player passed in.
 */
package app.live.ui;

import android.widget.Button;

import app.live.model.TextHolder;
import app.live.model.ToggleState;

import com.elnoren.mobile.live.LiveChatBar;
import com.elnoren.mobile.live.LivePlayer;
import com.elnoren.mobile.live.WindowStyle;

import org.greenrobot.eventbus.EventBus;

/**
 * Chat bar listener of the live player. A message is sent only in LARGE style, and the player is
 * told that the next danmaku it receives is the echo of this send.
 */
public class LivePlayerChatListener implements LiveChatBar.ChatBarListener {

    public final LivePlayer player;

    public LivePlayerChatListener(LivePlayer player) {
        this.player = player;
    }

    @Override
    public void onInputButtonClick(Button button) {
    }

    @Override
    public void onExtraButtonClick(Button button) {
    }

    /** The silence button toggles the room's silence for everyone in it. */
    @Override
    public void onForbiddenButtonClick(Button button) {
        // Posts the opposite of the player's current chatForbidden flag; this method does not
        // change the flag itself.
        EventBus.getDefault().post(new ToggleState(!player.chatForbidden));
    }

    @Override
    public void onSendMessage(CharSequence message) {
        // In any other window style the message is dropped without feedback.
        if (WindowStyle.LARGE.equals(LivePlayer.getWindowStyle(player))) {
            // Set before the post, so the flag is already up when anything reacting to the
            // TextHolder runs.
            LivePlayer.setSendingDanmaku(player, true);
            EventBus.getDefault().post(new TextHolder(message));
        }
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordStateChanged(boolean isRecording) {
    }

    /** With the keyboard open the controls step aside, keeping the chat bar. */
    @Override
    public void onLiveStatusChanged(boolean isAlone) {
        // isAlone is not used: every change applies the same arguments, false then true.
        LivePlayer.callApplyControlsVisibilityWithBottomBar(player, false, true);
    }
}
