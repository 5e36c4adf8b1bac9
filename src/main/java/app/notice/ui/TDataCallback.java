package app.notice.ui;

import b.o.a.c.a_2;

import com.fanzhou.to.TData;

/**
 * Keeps a reference to the approve loader callbacks for use by this data callback.
 */
public class TDataCallback extends a_2<TData<String>> {

    public final NoticeDetailFragment.ApproveLoaderCallbacks callback;

    public TDataCallback(NoticeDetailFragment.ApproveLoaderCallbacks callback) {
        this.callback = callback;
    }
}
