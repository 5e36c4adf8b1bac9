/*
 * Hands the upload thread's Result to the sender's callback when run on the handler, and skips
 * delivery while the callback is null.
 */
package app.chat.forward;

import com.fanzhou.loader.Result;

public class ResultDeliveryFromLoad implements Runnable {

    public ResultDeliveryFromLoad(UploadFormThread thread, Result result) {
        this.owner = thread;
        this.result = result;
    }

    public final UploadFormThread owner;
    public final Result result;

    @Override
    public void run() {
        if (ForwardRequestSender.callbackOf(owner.sender) != null) {
            ForwardRequestSender.callbackOf(owner.sender).onResult(result);
        }
    }
}
