// Stand-in for the CXIM chat-room client SDK (com.ndk.cxim): CXIMMessageBody (SDK not served by any registry).
package com.ndk.cxim.messageBody;

/** The content of a chat-room message. */
public abstract class CXIMMessageBody {

    public static final int BODY_TYPE_TEXT = 1;

    /** The kind of content, e.g. BODY_TYPE_TEXT. */
    public abstract int GetMessageBodyType();
}
