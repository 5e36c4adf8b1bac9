// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMMessageBody (SDK not served by any registry).
package com.hyphenate.chat;

/** The content of a message. */
public abstract class EMMessageBody {
}
