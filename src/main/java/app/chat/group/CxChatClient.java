/*
 * Wraps the CXIM native client as an app-wide singleton. The constructor keeps the application
 * context, initializes CXIM with a file directory derived from it, and registers this object as
 * the connection delegate. Room join, leave and send calls go straight to CXIM's chat room
 * manager, with int room ids turned into strings. Connection callbacks are logged and turned into
 * broadcasts with the action "success" or "failure". State 3 queues a ReconnectTask on a bounded
 * pool whose life runs from login to logout.
 */
package app.chat.group;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ndk.cxim.CXIMChatManager;
import com.ndk.cxim.CXIMClient;
import com.ndk.cxim.CXIMConfig;
import com.ndk.cxim.CXIMDefines;
import com.ndk.cxim.CXIMMessage;
import com.ndk.cxim.room.CXIMChatRoom;
import com.ndk.cxim.room.CXIMChatRoomManager;

import im.client.ConnectionListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CxChatClient implements ConnectionListener {
    public static final String logTag = "d";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built client.
     */
    public volatile static CxChatClient instance;
    public volatile ExecutorService executor = newExecutor();
    public Context context;

    public static CxChatClient getInstance(Context paramContext) {
        if (instance == null) {
            synchronized (CxChatClient.class) {
                if (instance == null) {
                    instance = new CxChatClient(paramContext);
                }
            }
        }
        return instance;
    }

    public static String getLogTag() {
        return logTag;
    }

    private static ExecutorService newExecutor() {
        // Five core threads, up to ten in all, and extra threads end after 30 s idle; the queue
        // holds 100 tasks and DiscardPolicy drops any further task without notice. Because the
        // queue fills before threads beyond five are made, the pool only grows past five once 100
        // tasks are waiting.
        return new ThreadPoolExecutor(5, 10, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(100), new ThreadPoolExecutor.DiscardPolicy());
    }

    private void initClient() {
        CXIMConfig config = new CXIMConfig();
        config.Device = CXIMDefines.CXDevice.CXDevice_android;
        // The directory is the parent of the app's files directory.
        config.fileDir = getFileDir();
        Log.e(logTag, "=======the chat db path is : " + config.fileDir);
        CXIMClient.getInstance().delegate = this;
        CXIMClient.getInstance().init(config);
    }

    public CXIMChatManager getChatManager() {
        return CXIMClient.getInstance().chatManager;
    }

    public CXIMChatRoomManager getChatRoomManager() {
        return CXIMClient.getInstance().chatRoomManager;
    }

    public String getFileDir() {
        return this.context.getFilesDir().getParent();
    }

    /** Sends the message into its chat room; the callback hears code 1 and the sent message, or failure. */
    public void sendMessage(CXIMMessage message, CXIMChatRoomManager.ChatRoomCallback<CXIMMessage> callback) {
        getChatRoomManager().sendMessage(message, callback);
    }

    public void joinChatRoom(int roomId, CXIMChatRoomManager.ChatRoomCallback<CXIMChatRoom> callback) {
        // Room ids go to CXIM as decimal strings, so 42 becomes "42".
        getChatRoomManager().joinChatRoom(String.valueOf(roomId), callback);
    }

    public void leaveChatRoom(int roomId, boolean clear, CXIMChatRoomManager.ChatRoomCallback<CXIMChatRoom> callback) {
        getChatRoomManager().leaveChatRoom(String.valueOf(roomId), clear, callback);
    }

    public boolean isConnected() {
        return CXIMClient.getInstance().isConnect();
    }

    @Override
    public void onConnectStateChanged(int state) {
        Log.i(logTag, "=========connect state | state: " + state);
        // State 4, logged as subscribe success, sends a "success" broadcast; states other than 3
        // and 4 are only logged.
        if (state == 4) {
            Log.i(logTag, "=======subscribe success");
            Intent intent = new Intent();
            intent.setAction("success");
            context.sendBroadcast(intent);

        } else if (state == 3) {
            Log.i(logTag, "=======subscribe failure");
            // After logout shuts the pool down, failures queue no reconnects until login replaces it.
            if (!this.executor.isShutdown())
                this.executor.execute(new ReconnectTask(this));
        }
    }

    @Override
    public void onConnectionLost() {
        Log.i(logTag, "=======lost connect");
        Intent intent = new Intent();
        intent.setAction("failure");
        context.sendBroadcast(intent);
    }

    @Override
    public void onDisconnectState(int state) {
        Log.i(logTag, "=======disconnect state | state : " + state);
    }

    public void login(String uid) {
        // Builds a new pool if an earlier logout shut the old one down, so reconnects can be
        // queued again in the new session.
        if (this.executor.isShutdown())
            this.executor = newExecutor();
        CXIMClient.getInstance().login(uid);
        CXIMClient.getInstance().setIsAutoLoginObj(true);
    }

    public void logout() {
        CXIMClient.getInstance().logout();
        // shutdownNow stops pending reconnects; login creates a fresh pool for the next session.
        if (this.executor != null)
            this.executor.shutdownNow();
    }

    /**
     * initClient runs after context is set because getFileDir reads it.
     */
    public CxChatClient(Context context) {
        this.context = context.getApplicationContext();
        initClient();
    }
}
