/*
 * Subclasses Gson's TypeToken to capture TData<String>, so the generic type survives erasure when
 * Gson parses a reply. It also keeps a reference to an approve loader callback.
 */
package app.notice.ui;

import com.google.gson.reflect.TypeToken;

import com.fanzhou.to.TData;

public class TDataCallback extends TypeToken<TData<String>> {

    public final NoticeDetailFragment.ApproveLoaderCallbacks callback;

    public TDataCallback(NoticeDetailFragment.ApproveLoaderCallbacks callback) {
        this.callback = callback;
    }
}
