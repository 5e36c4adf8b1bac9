/*
 * Runs the folder-creation screen around a background request. The progress view is shown before
 * the task starts and hidden once it ends. A result code of 1 saves the returned folder through
 * the screen's folder manager and closes the screen. Any other code shows the server's error text,
 * or the unknown-error string when that text is empty.
 */
package app.chat.group2;

import android.text.TextUtils;
import android.view.View;

import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;
import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.ConversationFolder;
import com.elnoren.mobile.chat.ui.CreateConversationFolderActivity;
import com.fanzhou.to.TData;

public class CreateFolderCallback extends BaseAsyncTask {
    public final CreateConversationFolderActivity activity;

    public CreateFolderCallback(CreateConversationFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        CreateConversationFolderActivity.getProgressView(this.activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object result) {
        // The result is dropped once the activity is destroyed, so a late response never updates
        // views or the folder manager of a closed screen.
        if (!ImageLoader.isActivityDestroyed(this.activity)) {
            CreateConversationFolderActivity.getProgressView(this.activity).setVisibility(View.GONE);
            TData<ConversationFolder> body = (TData) result;
            if (body.getResult() == 1) {
                CreateConversationFolderActivity.getFolderManager(this.activity).saveFolder(body.getData());
                this.activity.finish();
                return;
            }
            String error = body.getErrorMsg();
            if (TextUtils.isEmpty(error)) {
                error = this.activity.getString(R.string.message_unknown_error);
            }
            ToastUtils2.showToast(this.activity, error);
        }
    }
}
