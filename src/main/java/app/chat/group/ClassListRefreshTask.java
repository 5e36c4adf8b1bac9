/*
 * Runs on its own thread after a fetch: it waits five seconds, then clears ChatCacheManager's
 * loading flag and posts ConversationChangedEvent so listeners read the updated state.
 */
package app.chat.group;

import android.os.SystemClock;

import app.chat.event.ConversationChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class ClassListRefreshTask implements Runnable {
    public final ClassListFetchTask task;

    public ClassListRefreshTask(ClassListFetchTask classListFetchTask) {
        this.task = classListFetchTask;
    }

    @Override
    public void run() {
        SystemClock.sleep(5000);
        ChatCacheManager.setLoading(this.task.owner, false);
        EventBus.getDefault().post(new ConversationChangedEvent());
    }
}
