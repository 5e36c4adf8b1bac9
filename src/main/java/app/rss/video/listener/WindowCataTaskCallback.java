/*
 * Feeds a VideoPage's cata adapter from a loading task. It clears the adapter first and appends
 * each published RssCataInfo while the holder is open. At the end it refreshes the list and hides
 * the loading view, unless the holder has been closed.
 */
package app.rss.video.listener;

import android.view.View;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.rss.RssCataInfo;

public class WindowCataTaskCallback extends BaseAsyncTask {
    public final VideoPage window;
    public final VideoPage.VideoPageState holder;

    public WindowCataTaskCallback(VideoPage window, VideoPage.VideoPageState holder) {
        this.window = window;
        this.holder = holder;
    }

    @Override
    public void onPostExecute(Object object) {
        if (!holder.closed) {
            VideoPage.getCataAdapter(window).notifyDataSetChanged();
            if (holder.loadingView != null) {
                holder.loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPreExecute() {
        // Clearing ignores holder.closed, so the adapter is emptied even for a closed page.
        VideoPage.getCataAdapter(window).clearItems();
    }

    @Override
    public void onUpdateProgress(Object object) {
        if (!holder.closed) {
            VideoPage.getCataAdapter(window).addItem((RssCataInfo) object);
        }
    }
}
