/*
 * Applies OPDS load results to the list owned by the MediaPlayerListener fragment, on the
 * handler's thread. The message code chooses what to do, and msg.obj carries the OpdsLoadResult.
 */
package app.opds.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.core.feed.OpdsLoadResult;

/**
 * Message 1 refreshes the list, 2 is the first load, and 3 adds the next page's entries and keeps
 * its link to the page after it.
 */
public class LoadResultHandler extends Handler {
    public final MediaPlayerListener fragment;

    public LoadResultHandler(MediaPlayerListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be an OpdsLoadResult or null, and code 1 does not read it.
        OpdsLoadResult result = (OpdsLoadResult) msg.obj;
        switch (msg.what) {
            case 1:
                MediaPlayerListener.getAdapter(this.fragment).notifyDataSetChanged();
                break;
            case 2:
                // A null first-load result leaves the progress view showing and shows a failure
                // toast instead.
                if (result != null) {
                    MediaPlayerListener.getProgressView(fragment).setVisibility(View.GONE);
                    MediaPlayerListener.setNextEntry(fragment, result.getNextEntry());
                    MediaPlayerListener.showEntries(fragment, result.getEntries());
                    break;
                }
                Toast.makeText(this.fragment.getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // A null next-page result is ignored silently, which keeps the previous next-entry
                // link.
                if (result != null) {
                    MediaPlayerListener.setNextEntry(fragment, result.getNextEntry());
                    MediaPlayerListener.showEntries(fragment, result.getEntries());
                }
                break;
        }
    }
}
