/*
 * An ApiLoaderTask for MessageAttachmentManager that runs the inherited request with the given
 * url, params and result class. It returns the TData<String> unchanged, and that result then goes
 * on to the TaskCallback.
 */
package app.chat.group;

import android.content.Context;

import app.common.task.ApiLoaderTask;
import app.common.task.TaskCallback;

import com.fanzhou.to.TData;

import java.util.List;

public class ChatTextRequestTask extends ApiLoaderTask<String> {
    public final MessageAttachmentManager owner;

    public ChatTextRequestTask(MessageAttachmentManager fileMessageLoader, Context context, String url, List params, Class paramClass, TaskCallback callback) {
        super(context, url, params, paramClass, callback);
        this.owner = fileMessageLoader;
    }

    @Override
    public TData<String> doInBackground(String... args) {
        // The data is returned whatever its result code.
        TData<String> data = super.doInBackground(args);

        data.getResult();

        return data;
    }
}
