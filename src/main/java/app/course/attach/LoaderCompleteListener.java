/*
 * Completion listener for a DataLoader that keeps a reference to a
 * RequestSender.ResultLoaderCallbacks; its background completion hook takes no action with the
 * context, loader id or result.
 */
package app.course.attach;

import android.content.Context;

import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class LoaderCompleteListener implements DataLoader.OnCompleteListener {

    public final RequestSender.ResultLoaderCallbacks callbacks;

    public LoaderCompleteListener(RequestSender.ResultLoaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onCompleteInBackground(Context context, int loaderID, Result result) {
    }
}
