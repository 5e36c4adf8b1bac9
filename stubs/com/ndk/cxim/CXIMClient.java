// Stand-in for the CXIM chat-room client SDK (com.ndk.cxim): CXIMClient (SDK not served by any registry).
package com.ndk.cxim;

import com.ndk.cxim.room.CXIMChatRoomManager;

import im.client.ConnectionListener;

/**
 * The chat-room client. Its server is not reachable here: a login reports the connection as lost
 * through the delegate.
 */
public class CXIMClient {

    private static final CXIMClient INSTANCE = new CXIMClient();

    public final CXIMChatManager chatManager = new CXIMChatManager();
    public final CXIMChatRoomManager chatRoomManager = new CXIMChatRoomManager();
    public ConnectionListener delegate;
    private CXIMConfig config;
    private String uid;
    private boolean autoLogin;
    private boolean connected;

    private CXIMClient() {
    }

    public static CXIMClient getInstance() {
        return INSTANCE;
    }

    public void init(CXIMConfig config) {
        this.config = config;
    }

    public CXIMConfig getConfig() {
        return config;
    }

    public void login(String uid) {
        this.uid = uid;
        connected = false;
        if (delegate != null) {
            delegate.onConnectionLost();
        }
    }

    public void logout() {
        uid = null;
        connected = false;
    }

    public void setIsAutoLoginObj(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isConnect() {
        return connected;
    }
}
