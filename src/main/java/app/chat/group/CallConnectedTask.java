/*
 * Marks a call as connected by posting a CallEvent, notifying VoiceCallManager, setting the call
 * manager's state to IN_CALL and then posting CallConnectedEvent. The state is set before that
 * last post, so subscribers handling it read IN_CALL.
 */
package app.chat.group;

import com.elnoren.mobile.chat.manager.CallManager;
import com.elnoren.mobile.chat.manager.VoiceCallManager;

import app.chat.event.CallConnectedEvent;
import app.chat.event.CallEvent;

import org.greenrobot.eventbus.EventBus;

public class CallConnectedTask implements Runnable {
    public final CallStateListener2 session;

    public CallConnectedTask(CallStateListener2 callStateListener2) {
        this.session = callStateListener2;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new CallEvent(0, 8));
        VoiceCallManager.onCallConnectedFromOutside(this.session.callManager);
        this.session.callManager.callingState = CallManager.CallingState.IN_CALL;
        EventBus.getDefault().post(new CallConnectedEvent());
    }
}
