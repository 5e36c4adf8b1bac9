/*
 * Completion step for the type-33 JSON message request. A null result is ignored, and a TMsg with
 * result 1 has its JSONObject passed to PushMessageHandler.handleJsonMessage, which opens the
 * resource page.
 */
package app.push;

import android.content.Context;

import com.fanzhou.to.TMsg;

import org.json.JSONObject;

import app.common.task.BaseAsyncTask;

public final class PushMessageTask extends BaseAsyncTask {
    public final Context context;

    public PushMessageTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPostExecute(Object o) {
        if (null == o) {
            return;
        }
        TMsg result = (TMsg) o;
        // Any other result code is dropped without a message.
        if (result.getResult() == 1) {
            JSONObject object = (JSONObject) result.getMsg();
            PushMessageHandler.handleJsonMessage(object, context);
        }
    }
}
