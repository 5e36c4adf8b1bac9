// Stand-in for the CXIM chat-room client SDK (com.ndk.cxim): its connection listener im.client.ConnectionListener (SDK not served by any registry).
package im.client;

/** Told how the chat-room client's connection goes. */
public interface ConnectionListener {

    int STATE_CONNECTING = 1;
    int STATE_CONNECTED = 2;
    int STATE_SUBSCRIBE_FAILURE = 3;
    int STATE_SUBSCRIBE_SUCCESS = 4;

    void onConnectStateChanged(int state);

    void onConnectionLost();

    void onDisconnectState(int state);
}
