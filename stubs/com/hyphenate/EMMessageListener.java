// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMMessageListener (SDK not served by any registry).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Receives incoming messages and their read/delivery receipts. */
public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageRecalled(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
