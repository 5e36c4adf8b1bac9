/*
 * Delivers a Result to the owner's callback when run. The callback is read at run time, not at
 * construction, and nothing happens if it is null then.
 */
package app.group.reply;

import com.fanzhou.loader.Result;

public class ResultNotifier implements Runnable {
    private final Result result;
    private final ColorPalette owner;

    public ResultNotifier(ColorPalette owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        AttachmentManager.Callback callBack = owner.callback;
        if (callBack != null) {
            callBack.onResult(result);
        }
    }
}
