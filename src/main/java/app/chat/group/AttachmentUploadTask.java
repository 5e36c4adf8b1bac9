/*
 * Runs the inherited upload request, then records its outcome on every file of the given
 * conversation group in MessageFileStore. It passes true only when the result code is 1. Unlike
 * the delete task, it updates the store on failure too, passing false.
 */
package app.chat.group;

import android.content.Context;

import app.chat.db.MessageFileStore;
import app.common.task.ApiLoaderTask;
import app.common.task.TaskCallback;

import com.fanzhou.to.TData;

import java.util.List;

public class AttachmentUploadTask extends ApiLoaderTask<String> {
    public final MessageAttachmentManager.ConversationGroup fileInfo;
    public final MessageAttachmentManager loader;

    public AttachmentUploadTask(MessageAttachmentManager fileMessageLoader, Context context, String url, List params, Class clazz, TaskCallback callback, MessageAttachmentManager.ConversationGroup fileInfo) {
        super(context, url, params, clazz, callback);
        this.loader = fileMessageLoader;
        this.fileInfo = fileInfo;
    }

    @Override
    public TData<String> doInBackground(String... dataUrls) {
        TData<String> result = super.doInBackground(dataUrls);
        MessageFileStore.getInstance(MessageAttachmentManager.uploadContext(this.loader)).updateUploadResult(result.getResult() == 1, MessageAttachmentManager.ConversationGroup.getFiles(this.fileInfo));
        return result;
    }
}
