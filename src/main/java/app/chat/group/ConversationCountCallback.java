/*
 * Tallies the replies of a batch of requests: counter.x holds the expected total and counter.y the
 * number of successes so far.
 */
package app.chat.group;

import android.graphics.Point;

import com.elnoren.mobile.chat.manager.ConversationFolderManager;
import com.fanzhou.to.TData;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;

public class ConversationCountCallback extends BaseAsyncTask {
    public final ConversationFolderManager folderManager;
    public final Point counter;
    public final TaskCallback callback;

    public ConversationCountCallback(ConversationFolderManager folderManager, Point counter, TaskCallback callback) {
        this.folderManager = folderManager;
        this.counter = counter;
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Object result) {
        TData<String> data = (TData<String>) result;
        // Each reply with result 1 adds one to y; a failed reply is passed to the callback at
        // once.
        if (data.getResult() == 1) {
            counter.y++;
        } else if (callback != null) {
            callback.onPostExecute(result);
        }

        // The callback fires when the tally reaches the total, e.g. with x = 3 the third success
        // makes y = 3 and the callback gets that last result.
        if (counter.x == counter.y && callback != null) {
            callback.onPostExecute(result);
        }
    }
}
