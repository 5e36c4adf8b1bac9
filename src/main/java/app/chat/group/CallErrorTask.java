/*
 * Handles a call that ended with an error; CallStateListener2 posts it to the call manager's
 * handler when the call disconnects. run maps the CallError to a CallingState and then ends,
 * interrupts or cancels the call with a message for the user; ERROR_BUSY goes to handleBusy
 * instead. Whatever the branch, it then posts a CallConnectedEvent and calls cleanupCall on the
 * manager.
 */
package app.chat.group;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.manager.CallManager;
import com.elnoren.mobile.chat.manager.VoiceCallManager;
import com.hyphenate.chat.EMCallStateChangeListener;

import org.greenrobot.eventbus.EventBus;

import app.chat.event.CallConnectedEvent;

public class CallErrorTask implements Runnable{
    public final CallStateListener2 listener;
    public final EMCallStateChangeListener.CallError error;

    public CallErrorTask(CallStateListener2 callStateListener2, EMCallStateChangeListener.CallError fError){
        this.listener=callStateListener2;
        this.error=fError;
    }

    @Override
    public void run() {
        if (error == EMCallStateChangeListener.CallError.REJECTED) {
            listener.callManager.callingState = CallManager.CallingState.BEREFUESD;
            VoiceCallManager.endCallWithMessage(listener.callManager, "对方已拒绝");
        } else if (error == EMCallStateChangeListener.CallError.ERROR_TRANSPORT) {
            // ERROR_TRANSPORT leaves callingState as it was before the call is interrupted.
            VoiceCallManager.interruptCallWithMessage(listener.callManager, "通话已中断");
        } else if (error == EMCallStateChangeListener.CallError.ERROR_UNAVAILABLE) {
            VoiceCallManager localObject=listener.callManager;
            localObject.callingState = CallManager.CallingState.OFFLINE;
            Context context = localObject.context;
            // The message comes from the string resource when a context exists, with the literal
            // text as the fallback when context is null.
            VoiceCallManager.endCallWithMessage(localObject,
                    context != null ? context.getString(R.string.The_other_is_not_online) : "对方不在线");
        } else if (error == EMCallStateChangeListener.CallError.ERROR_BUSY){
            listener.callManager.callingState = CallManager.CallingState.BUSY;
            VoiceCallManager.handleBusy(listener.callManager);
        } else if (error == EMCallStateChangeListener.CallError.ERROR_NORESPONSE) {
            listener.callManager.callingState = CallManager.CallingState.NORESPONSE;
            VoiceCallManager.endCallWithMessage(listener.callManager, "对方无应答");
        } else {
            // Any other error, a null error included, is decided by state: a call already in
            // IN_CALL reports its duration, and anything earlier is treated as cancelled by the
            // other side.
            if (listener.callManager.callingState == CallManager.CallingState.IN_CALL) {
                listener.callManager.callingState = CallManager.CallingState.DISCONNNECTED;
                VoiceCallManager.endCallWithMessage(listener.callManager, "通话时长 " + listener.callManager.getFormattedDuration());
            } else {
                listener.callManager.callingState = CallManager.CallingState.BEREFUESD;
                VoiceCallManager.cancelCallWithMessage(listener.callManager, "对方已取消");
            }
        }
        // Both steps run for every error, after the state and the message have been set.
        EventBus.getDefault().post(new CallConnectedEvent());
        listener.callManager.cleanupCall();
    }
}
