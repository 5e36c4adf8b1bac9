/*
 * Wraps a caller's TaskCallback for FriendManager.requestAction. It forwards start and progress
 * events, and on finish toasts the TMsg through FriendManager.notifyResult and passes on only its
 * result code.
 */
package app.contacts;

import com.fanzhou.to.TMsg;

import app.common.task.TaskCallback;

public class FriendResultCallback implements TaskCallback {

    public final FriendManager owner;
    public final TaskCallback callback;

    public FriendResultCallback(FriendManager owner, TaskCallback callback) {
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
        // A result that is not a TMsg throws ClassCastException before any toast or forwarding.
        TMsg msg = (TMsg) result;
        FriendManager.notifyResult(this.owner, msg);
        if (this.callback != null) {
            this.callback.onPostExecute(msg.getResult());
        }
    }

}
