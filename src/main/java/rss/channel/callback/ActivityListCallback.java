/*
 * Refills the activity's category list and category bar from a category load. Both are cleared
 * before loading, and each RssCataInfo is collected as it arrives. On completion it loads channels
 * for the first category and adds every category to the bar, or shows the fragment's empty view
 * when none arrived.
 */
package rss.channel.callback;

import app.common.task.BaseAsyncTask;
import com.elnoren.mobile.contentcenter.audio.ui.ContentCenterAudioActivity;
import com.elnoren.mobile.rss.RssCataInfo;

public class ActivityListCallback extends BaseAsyncTask {
    public final ContentCenterAudioActivity activity;

    public ActivityListCallback(ContentCenterAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateProgress(Object value) {
        // Progress values must be RssCataInfo or the cast throws.
        ContentCenterAudioActivity.getCataList(activity).add((RssCataInfo) value);
    }

    @Override
    public void onPreExecute() {
        ContentCenterAudioActivity.getCataList(activity).clear();
        ContentCenterAudioActivity.getCataBar(activity).getContainer().removeAllViews();
    }

    @Override
    public void onPostExecute(Object value) {
        if (ContentCenterAudioActivity.getCataList(activity).size() > 0) {
            // The first category is the one shown by default; the completion value itself is
            // ignored.
            activity.loadChannels(ContentCenterAudioActivity.getCataList(activity).get(0)
                    .getCataId());
            for (int i = 0; i < ContentCenterAudioActivity.getCataList(activity).size(); i++) {
                ContentCenterAudioActivity.getCataBar(activity).addCata(
                        ContentCenterAudioActivity.getCataList(activity).get(i));
            }
        } else if (ContentCenterAudioActivity.getContentFragment(activity) != null) {
            ContentCenterAudioActivity.getContentFragment(activity).showEmpty();
        }
    }
}
