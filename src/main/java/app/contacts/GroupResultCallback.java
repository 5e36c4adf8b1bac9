/*
 * Wraps a caller's TaskCallback for FriendManager.sendRelationChanges. It forwards start and
 * progress events, and on finish toasts the TMsg and passes on only its integer result code.
 */
package app.contacts;

import com.fanzhou.to.TMsg;

import app.common.task.TaskCallback;

public class GroupResultCallback implements TaskCallback {

    public final FriendManager owner;
    public final TaskCallback callback;

    public GroupResultCallback(FriendManager owner, TaskCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onUpdateProgress(Object progress) {
        if (this.callback != null) {
            this.callback.onUpdateProgress(progress);
        }
    }

    @Override
    public void onPreExecute() {
        if (this.callback != null) {
            this.callback.onPreExecute();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        TMsg msg = (TMsg) result;
        FriendManager.notifyResult(this.owner, msg);
        if (this.callback != null) {
            // Passing the integer code makes this path match the no-change shortcut, which calls
            // onPostExecute(1).
            this.callback.onPostExecute(msg.getResult());
        }
    }

}
