/*
 * CallStateListener2 posts this task when the network drops or becomes unstable. It marks the call
 * OFFLINE, interrupts it with a message for the user, asks Hyphenate to end the call, and cleans
 * up the manager.
 */
package app.chat.group;

import com.elnoren.mobile.chat.manager.CallManager;
import com.elnoren.mobile.chat.manager.VoiceCallManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;

public class NetworkDisconnectTask implements Runnable{
    public final CallStateListener2 listener;

    public NetworkDisconnectTask(CallStateListener2 callStateListener2){
        listener=callStateListener2;
    }

    @Override
    public void run() {
        VoiceCallManager localVar=listener.callManager;
        localVar.callingState = CallManager.CallingState.OFFLINE;
        VoiceCallManager.interruptCallWithMessage(localVar, "网络状态不佳，通话已中断");
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
        listener.callManager.cleanupCall();
    }
}
