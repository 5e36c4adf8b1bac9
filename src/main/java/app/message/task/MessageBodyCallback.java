/*
 * Handles the result of a background message-body load for a MessageRouter. A loaded body is
 * opened and then cached in the router's local store, and any other result is shown as a toast.
 * The router's listener is notified in every case.
 */
package app.message.task;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.messagecenter.MessageBody;

public class MessageBodyCallback extends BaseAsyncTask {

    public final MessageRouter router;

    public MessageBodyCallback(MessageRouter router) {
        this.router = router;
    }

    @Override
    public void onPostExecute(Object result) {


        if (result == null) {
            ToastUtils2.showText(router.context, "消息内容为空");
        } else {

            if (result instanceof MessageBody) {
                MessageBody gotBody = (MessageBody) result;
                router.dispatchBody(gotBody);
                // Caching after dispatch lets the next openProfile for this profile find the body
                // locally and skip the async load.
                router.messageDao
                      .insertBody(gotBody);
            } else {
                String errorMsg = (String) result;
                ToastUtils2.showText(router.context, errorMsg);
            }
        }
        if (router.listener != null)
            router.listener
                  .onRouteFinished();
    }
}
