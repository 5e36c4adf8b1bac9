package com.android.common.content;

import android.content.Context;

/**
 * An AsyncLoader for one HTTP request of a page: the result, when there is one, goes to
 * loadSuccess on the main thread, a missing result to loadFailed.
 */
public abstract class HttpAsyncLoader<Params, Progress, Result> extends AsyncLoader<Params, Progress, Result> {
    public final Context context;

    public HttpAsyncLoader(Context context) {
        this.context = context;
    }

    public abstract void loadSuccess(Result result);

    public void loadFailed() {
    }

    @Override
    public void onPostExecute(Result result) {
        if (result != null) {
            loadSuccess(result);
        } else {
            loadFailed();
        }
    }
}
