/*
 * Delivers a finished request's result, together with that request's resource, to its operation
 * callback. Delivery is skipped when no callback was given.
 */
package app.resource.ui;

import com.fanzhou.loader.Result;

public class LoadResultNotifier implements Runnable{
    public final CollectRequestTask notifier;
    public final Result result;

    public LoadResultNotifier(CollectRequestTask notifier, Result result){
        this.notifier=notifier;
        this.result=result;
    }

    @Override
    public void run() {
        if (notifier.listener != null) {
            notifier.listener.onComplete(notifier.resource, result);
        }
    }
}
