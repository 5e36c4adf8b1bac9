/*
 * Network request callback that only logs. Errors are written at error level and completion at
 * info level, both under the "CommentActivity" tag. Success and cancellation are ignored.
 */
package app.garvotor.listeners;

import android.util.Log;

import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.CommentActivity;

public class PhraseRequestCallback implements Callback.CommonCallback<String> {
    public final CommentActivity activity;

    public PhraseRequestCallback(CommentActivity commentActivity) {
        activity = commentActivity;
    }

    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // toString() records the exception class and message, not the stack trace.
        Log.e("CommentActivity", throwable.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
        Log.i("CommentActivity", "Add one phrases request end.");
    }
}
