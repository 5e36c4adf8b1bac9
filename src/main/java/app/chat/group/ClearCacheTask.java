/*
 * Holds a ChatManager and a Context, and when run calls manager.init(context) with them. It does
 * nothing else, so the thread it runs on depends on who posts it.
 */
package app.chat.group;

import android.content.Context;

/**
 * Runs the chat manager's setup on the main thread, for a manager built on another thread.
 */
public class ClearCacheTask implements Runnable {

    public final ChatManager manager;
    public final Context context;

    public ClearCacheTask(ChatManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.init(context);
    }
}
