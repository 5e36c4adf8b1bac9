// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMConnectionListener (SDK not served by any registry).
package com.hyphenate;

/** Told when the connection to the chat server comes and goes. */
public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int errorCode);
}
