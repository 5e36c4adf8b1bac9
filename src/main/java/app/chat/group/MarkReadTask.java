/*
 * Runs the inherited API request on the background thread. When the result code is 1, it also
 * marks the chat as read in the local MessageFileStore before the TData reaches the callback.
 */
package app.chat.group;

import android.content.Context;

import app.chat.db.MessageFileStore;

import app.common.task.ApiLoaderTask;
import app.common.task.TaskCallback;

import com.fanzhou.to.TData;

import java.util.List;

public class MarkReadTask extends ApiLoaderTask<String> {
    public final MessageAttachmentManager owner;
    public final String chatId;

    public MarkReadTask(MessageAttachmentManager fileMessageLoader, Context context, String url, List params, Class paramClass, TaskCallback callback, String chatId) {
        super(context, url, params, paramClass, callback);
        this.owner=fileMessageLoader;
        this.chatId=chatId;
    }

    @Override
    public TData<String> doInBackground(String... args) {
        TData<String> data = super.doInBackground(args);
        // Any other result code leaves the local store untouched.
        if(data.getResult() == 1){
            MessageFileStore.getInstance(MessageAttachmentManager.storeContext(owner)).markRead(this.chatId);
        }
        return data;
    }
}
