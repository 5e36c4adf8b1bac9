/*
 * When run on the sender's handler, passes the fetched Result to the sender's callback, and drops
 * it if no callback is set.
 */
package app.chat.forward;

import com.fanzhou.loader.Result;

public class ResultDeliveryFromFetch implements Runnable {

    public ResultDeliveryFromFetch(ResInfoFetchThread thread, Result result) {
        this.owner = thread;
        this.result = result;
    }

    public final ResInfoFetchThread owner;
    public final Result result;

    @Override
    public void run() {
        if (ForwardRequestSender.callbackOf(owner.loader) != null) {
            ForwardRequestSender.callbackOf(owner.loader).onResult(result);
        }
    }
}
