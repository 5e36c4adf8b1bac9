// Stand-in for the CXIM chat-room client SDK (com.ndk.cxim): CXIMChatManager (SDK not served by any registry).
package com.ndk.cxim;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends messages and tells its delegates about them. The chat-room server is not reachable here:
 * every send is reported to the delegates as failed (code 0).
 */
public class CXIMChatManager {

    public static final int SEND_FAILED = 0;
    public static final int SEND_SUCCESS = 1;

    private final List<Object> delegates = new CopyOnWriteArrayList<>();

    public void addDelegate(Object delegate) {
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void removeDelegate(Object delegate) {
        delegates.remove(delegate);
    }

    public void sendMessage(CXIMMessage message) {
        for (Object delegate : delegates) {
            if (delegate instanceof CXIMChatManagerDelegate) {
                ((CXIMChatManagerDelegate) delegate).onMessageSent(message, SEND_FAILED);
            }
        }
    }
}
