/*
 * Runnable that posts a CallConnectedEvent on the default EventBus and then calls cleanupCall on
 * the voice call manager.
 */
package app.chat.group;

import com.elnoren.mobile.chat.manager.VoiceCallManager;

import app.chat.event.CallConnectedEvent;

import org.greenrobot.eventbus.EventBus;

public class VoiceCallEndTask implements Runnable {
    public final VoiceCallManager manager;

    public VoiceCallEndTask(VoiceCallManager voiceCallManager) {
        manager = voiceCallManager;
    }

    @Override
    public void run() {
        // The event is posted before cleanup, and that order is kept.
        EventBus.getDefault().post(new CallConnectedEvent());
        manager.cleanupCall();
    }
}
