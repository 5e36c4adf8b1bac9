// Stand-in for the CXIM chat-room client SDK (com.ndk.cxim): the chat manager's delegate (SDK not served by any registry).
package com.ndk.cxim;

import java.util.ArrayList;

/** Told about messages received, sent, changed and removed. */
public interface CXIMChatManagerDelegate {

    void onMessageReceived(CXIMMessage message);

    void onMessagesReceived(ArrayList<CXIMMessage> messages);

    void onMessageSent(CXIMMessage message, int code);

    void onMessageChanged(CXIMMessage message);

    void onMessageProgress(CXIMMessage message, float progress);

    void onAttachmentDownloaded(CXIMMessage message, boolean isSuccess);

    void onAttachmentUploaded(CXIMMessage message, boolean isSuccess);

    void onMessageRemoved(CXIMMessage message);
}
