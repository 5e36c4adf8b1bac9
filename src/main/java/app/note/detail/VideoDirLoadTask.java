/*
 * Fills the video directory fragment once loading ends, unless its context is destroyed. The
 * loading view is hidden, the shared list is cleared and refilled with the result, and the adapter
 * is redrawn.
 */
package app.note.detail;

import android.view.View;

import app.common.async.BaseAsyncTask;
import app.common.util.ImageLoader;

import java.util.List;

public class VideoDirLoadTask extends BaseAsyncTask {
    public final VideoDirFragment fragment;

    public VideoDirLoadTask(VideoDirFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object o) {
        if (ImageLoader.isDestroyed(fragment.getContext())) return;

        VideoDirFragment.getStatusView(fragment).setVisibility(View.GONE);
        VideoDirFragment.getDirs(fragment).clear();
        VideoDirFragment.getDirs(fragment).addAll((List)o);
        VideoDirFragment.refreshDirs(fragment);
    }
}
