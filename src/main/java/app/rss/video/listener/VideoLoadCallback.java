/*
 * Connects a list's load-more and cancel requests to the activity's channel task. Load-more runs
 * the task with a URL built from the selected cata id, the constant 3 and the holder's current
 * page number; cancel calls cancel(true) on the task.
 */
package app.rss.video.listener;

import app.api.urls.ReaderUrls;
import app.mobile.main.content.CataListListener;

import com.elnoren.mobile.contentcenter.video.ui.ContentCenterVideoActivity;

public class VideoLoadCallback implements CataListListener {
    public final ContentCenterVideoActivity activity;
    public final ContentCenterVideoActivity.PageState holder;

    public VideoLoadCallback(ContentCenterVideoActivity activity, ContentCenterVideoActivity.PageState holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onLoadMore() {
        // holder.pageNo is used as it stands; this callback does not advance it.
        ContentCenterVideoActivity.getChannelTask(activity).execute(new String[]{
                ReaderUrls.scribeCataResUrl(ContentCenterVideoActivity.getSelectedCata(activity).getCataId(), 3, holder.pageNo)});
    }

    @Override
    public void onCancelLoad() {
        ContentCenterVideoActivity.getChannelTask(activity).cancel(true);
    }
}
