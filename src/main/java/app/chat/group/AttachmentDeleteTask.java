/*
 * Runs the inherited API request for deleting attachment records. Only when the response result is
 * 1 does it remove the matching rows from the local MessageFileStore. The local delete runs on the
 * same background thread after the request, so a failed request leaves the local rows in place.
 */
package app.chat.group;

import android.content.Context;

import app.chat.db.MessageFileStore;
import app.common.task.ApiLoaderTask;
import app.common.task.TaskCallback;

import com.fanzhou.to.TData;

import java.util.List;

public class AttachmentDeleteTask extends ApiLoaderTask<String> {
    public final String[] ids;
    public final MessageAttachmentManager loader;

    public AttachmentDeleteTask(MessageAttachmentManager fileMessageLoader, Context context, String url, List params, Class clazz, TaskCallback callback, String[] ids) {
        super(context, url, params, clazz, callback);
        this.loader = fileMessageLoader;
        this.ids = ids;
    }

    @Override
    public TData<String> doInBackground(String... dataUrls) {
        TData<String> result = super.doInBackground(dataUrls);
        if (result.getResult() == 1) {
            MessageFileStore.getInstance(MessageAttachmentManager.deleteContext(this.loader)).delete(this.ids);
        }
        return result;
    }
}
