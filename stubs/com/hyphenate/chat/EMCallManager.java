// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMCallManager (SDK not served by any registry).
package com.hyphenate.chat;

import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Voice calls. No call can be placed (the chat server is not reachable here), so there is never
 * an active call to answer, reject or end.
 */
public class EMCallManager {

    /** Told when the callee is offline, so the caller can send a push. */
    public interface EMCallPushProvider {
        void onRemoteOffline(String username);
    }

    /** Call settings. */
    public static class EMCallOptions {
        private boolean sendPushIfOffline;

        public void setIsSendPushIfOffline(boolean sendPush) {
            this.sendPushIfOffline = sendPush;
        }

        public boolean getIsSendPushIfOffline() {
            return sendPushIfOffline;
        }
    }

    private final EMCallOptions callOptions = new EMCallOptions();
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private EMCallPushProvider pushProvider;

    EMCallManager() {
    }

    public EMCallOptions getCallOptions() {
        return callOptions;
    }

    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.action.incomingcall";
    }

    public void makeVoiceCall(String username) throws EMServiceNotReadyException {
        // Always throws here; the SDK places the call whenever the client is connected.
        throw new EMServiceNotReadyException("chat server not reachable, cannot call " + username);
    }

    public void answerCall() throws EMNoActiveCallException {
        // Always throws, since no call ever starts here; the SDK answers a ringing call.
        throw new EMNoActiveCallException();
    }

    public void rejectCall() throws EMNoActiveCallException {
        throw new EMNoActiveCallException();
    }

    public void endCall() throws EMNoActiveCallException {
        throw new EMNoActiveCallException();
    }

    /**
     * Listeners are kept but never told anything here, as no call ever changes state.
     */
    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void setPushProvider(EMCallPushProvider provider) {
        this.pushProvider = provider;
    }

    public EMCallPushProvider getPushProvider() {
        return pushProvider;
    }
}
