/*
 * Listens to Hyphenate call state changes for one VoiceCallManager and turns them into manager
 * state, EventBus posts or tasks on the manager's handler. CONNECTING and CONNECTED set
 * callingState directly and post a CallConnectedEvent. ACCEPTED stops the timeout and the ring
 * thread and hands off to CallConnectedTask. DISCONNECTED hands off to CallErrorTask unless the
 * call has already ended, and network loss or instability hands off to NetworkDisconnectTask.
 */
package app.chat.group;

import com.elnoren.mobile.chat.manager.CallManager;
import com.elnoren.mobile.chat.manager.VoiceCallManager;
import com.hyphenate.chat.EMCallStateChangeListener;

import org.greenrobot.eventbus.EventBus;

import app.chat.event.CallConnectedEvent;

public class CallStateListener2 implements EMCallStateChangeListener{
    public final VoiceCallManager callManager;

    public CallStateListener2(VoiceCallManager paramVoiceCallManager){
        this.callManager=paramVoiceCallManager;
    }

    @Override
    public void onCallStateChanged(EMCallStateChangeListener.CallState callState,EMCallStateChangeListener.CallError callError){
        // Call states not listed below fall through the switch with no effect.
        switch (callState) {
            case CONNECTING:
                this.callManager.callingState = CallManager.CallingState.CONNECTING;
                EventBus.getDefault().post(new CallConnectedEvent());
                break;
            case CONNECTED:
                this.callManager.callingState = CallManager.CallingState.CONNECTED;
                EventBus.getDefault().post(new CallConnectedEvent());
                break;
            case ACCEPTED:
                // Removing the timeout runnable first means it no longer fires once the call has
                // been accepted.
                VoiceCallManager.getHandler(this.callManager).removeCallbacks(VoiceCallManager.getTimeoutRunnable(this.callManager));
                if ((VoiceCallManager.getRingThread(this.callManager) != null) && (!VoiceCallManager.getRingThread(this.callManager).isInterrupted()))
                    VoiceCallManager.getRingThread(this.callManager).interrupt();
                VoiceCallManager.getHandler(this.callManager).post(new CallConnectedTask(this));
                break;
            case DISCONNECTED:
                // A call the manager has already ended skips CallErrorTask, so ending and
                // cleanupCall do not run a second time.
                if(VoiceCallManager.isCallEndedStatic(this.callManager))return;
                VoiceCallManager.getHandler(this.callManager).post(new CallErrorTask(this, callError));
                break;
            case NETWORK_DISCONNECTED:
            case NETWORK_UNSTABLE:
                VoiceCallManager.getHandler(this.callManager).post(new NetworkDisconnectTask(this));
                break;
        }
    }

}
