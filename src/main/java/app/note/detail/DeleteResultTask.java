/*
 * Handles the finished delete request for a ReplyDeleteHost. If the host's activity is still
 * alive, it hides the progress view, then closes the activity when the TData result is 1 or shows
 * the no-network toast otherwise.
 */
package app.note.detail;

import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.fanzhou.to.TData;

public class DeleteResultTask extends BaseAsyncTask {
    public final ReplyDeleteHost owner;

    public DeleteResultTask(ReplyDeleteHost host) {
        this.owner = host;
    }

    @Override
    public void onPostExecute(Object result) {
        if (ImageLoader.isDestroyed(ReplyDeleteHost.getActivity(this.owner))) {
            return;
        }
        ReplyDeleteHost.getProgressView(this.owner).setVisibility(View.GONE);
        // A null result leaves the screen open, with progress hidden and no message.
        if (result == null) {
            return;
        }
        if (((TData) result).getResult() == 1) {
            ReplyDeleteHost.getActivity(this.owner).finish();
        } else {
            ToastUtils2.showToast(ReplyDeleteHost.getActivity(this.owner), R.string.message_no_network);
        }
    }
}
