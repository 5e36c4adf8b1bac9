/*
 * Sends load-more to the VideoPage's channel task, run with a URL built from the selected cata id,
 * the constant 3 and holder.pageNo. Cancel-load calls cancel(true) on that same task.
 */
package app.rss.video.listener;

import app.api.urls.ReaderUrls;
import app.mobile.main.content.CataListListener;

public class WindowVideoLoadCallback implements CataListListener {
    public final VideoPage window;
    public final VideoPage.VideoPageState holder;

    public WindowVideoLoadCallback(VideoPage window, VideoPage.VideoPageState holder) {
        this.window = window;
        this.holder = holder;
    }

    @Override
    public void onLoadMore() {
        // The page number is read as it stands; advancing it is left to other code.
        VideoPage.getChannelTask(window).execute(new String[]{
                ReaderUrls.scribeCataResUrl(VideoPage.getSelectedCata(window).getCataId(), 3, holder.pageNo)});
    }

    @Override
    public void onCancelLoad() {
        VideoPage.getChannelTask(window).cancel(true);
    }
}
