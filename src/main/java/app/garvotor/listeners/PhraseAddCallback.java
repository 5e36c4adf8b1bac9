/*
 * Callback for the request that adds one phrase. Errors and completion are only logged, and
 * success or cancel does nothing.
 */
package app.garvotor.listeners;

import android.util.Log;

import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.CommentActivity;

public class PhraseAddCallback implements Callback.CommonCallback<String> {
    public final CommentActivity activity;

    public PhraseAddCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // Only the throwable's text is logged; the boolean flag is ignored.
        Log.e("CommentActivity", throwable.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
        // Runs after success or error, so this log line marks the end of every add request.
        Log.i("CommentActivity", "Add one phrases request end.");
    }

    @Override
    public void onSuccess(String res) {
    }
}
