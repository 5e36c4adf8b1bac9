package com.elnoren.mobile.chat;

import com.fanzhou.to.TList;

/**
 * A page of system messages as the message list loader reads it.
 */
public class MessageTList extends TList<MessageItem> {
}
