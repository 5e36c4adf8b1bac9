// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMClient (SDK not served by any registry).
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMultiDeviceListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the chat SDK. The stand-in keeps its settings and the local state in memory;
 * the chat server is not reachable from here, so login and every server call report failure.
 */
public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMPushManager pushManager = new EMPushManager();
    private final EMCallManager callManager = new EMCallManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<EMMultiDeviceListener> multiDeviceListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private EMOptions options;
    private boolean debugMode;
    private String currentUser;
    private String hmsPushToken;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        // Only stores the application context and options; unlike the SDK, it sets up no
        // connection and loads no local data.
        this.context = context == null ? null : context.getApplicationContext();
        this.options = options == null ? new EMOptions() : options;
    }

    public Context getContext() {
        return context;
    }

    public EMOptions getOptions() {
        return options;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /** Reports through the callback that the chat server could not be reached. */
    public void login(final String username, String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(EMError.SERVER_NOT_REACHABLE, "chat server not reachable, login of " + username + " failed");
                }
            }
        }, "EMClient-login").start();
    }

    /**
     * Only clears the current user and ignores unbindToken. The SDK also unbinds the push token on
     * the server when that flag is true.
     */
    public int logout(boolean unbindToken) {
        currentUser = null;
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Always false here, since nothing sets currentUser. The SDK reports a saved earlier login
     * instead.
     */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        // Fixed at false, unlike the SDK, which reports the live connection state.
        return false;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    /**
     * Listeners are stored here but never called; the SDK notifies them on connect and disconnect.
     */
    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void addMultiDeviceListener(EMMultiDeviceListener listener) {
        if (listener != null && !multiDeviceListeners.contains(listener)) {
            multiDeviceListeners.add(listener);
        }
    }

    public void removeMultiDeviceListener(EMMultiDeviceListener listener) {
        multiDeviceListeners.remove(listener);
    }

    /** Keeps the Huawei push token; it is sent to the server once one is reachable (never here). */
    public void sendHMSPushTokenToServer(String token) {
        this.hmsPushToken = token;
    }

    public void sendHMSPushTokenToServer(String appId, String token) {
        this.hmsPushToken = token;
    }

    public String getHmsPushToken() {
        return hmsPushToken;
    }
}
