/*
 * Runnable that calls onCallTimeout on its VoiceCallManager when run, so the timeout can be posted
 * or scheduled for later.
 */
package app.chat.group;

import com.elnoren.mobile.chat.manager.VoiceCallManager;

public class VoiceCallTask implements Runnable {
    public final VoiceCallManager manager;

    public VoiceCallTask(VoiceCallManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.onCallTimeout();
    }
}
