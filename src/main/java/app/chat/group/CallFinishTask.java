/*
 * Ends a voice call in three steps: it sets the manager's calling state to FINISH, posts a
 * CallConnectedEvent on the default EventBus, and then clears the shared VoiceCallManager
 * instance.
 */
package app.chat.group;

import com.elnoren.mobile.chat.manager.CallManager;
import com.elnoren.mobile.chat.manager.VoiceCallManager;

import app.chat.event.CallConnectedEvent;

import org.greenrobot.eventbus.EventBus;

public class CallFinishTask implements Runnable {
    public final VoiceCallManager manager;

    public CallFinishTask(VoiceCallManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.callingState = CallManager.CallingState.FINISH;
        EventBus.getDefault().post(new CallConnectedEvent());
        VoiceCallManager.setInstance(null);
    }
}
