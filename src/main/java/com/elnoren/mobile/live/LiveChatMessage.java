/*
 * Holds the chat SDK message behind one chat row. The no-argument constructor leaves it null until
 * setCximMessage is called.
 */
package com.elnoren.mobile.live;

import com.ndk.cxim.CXIMMessage;

/**
 * One row of a live chat room: the chat SDK message it shows.
 */
public class LiveChatMessage {

    private CXIMMessage cximMessage;

    public LiveChatMessage() {
    }

    public LiveChatMessage(CXIMMessage cximMessage) {
        this.cximMessage = cximMessage;
    }

    public CXIMMessage getCximMessage() {
        return cximMessage;
    }

    public void setCximMessage(CXIMMessage cximMessage) {
        this.cximMessage = cximMessage;
    }
}
