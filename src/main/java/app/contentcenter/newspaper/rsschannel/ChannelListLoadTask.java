/*
 * Loads a page of channels for an NPListFragment in the background. Each channel published as
 * progress that has an image URL and a uuid, but no large-logo file yet, gets its logo requested
 * through the fragment's image loader. ChannelLogoLoadListener saves that logo and refreshes the
 * list. When the page finishes, its channels are appended to the fragment's list, the adapter is
 * notified, and the list is shown if the fragment is visible.
 */
package app.contentcenter.newspaper.rsschannel;

import app.common.file.FileUtils2;
import app.common.task.BaseAsyncTask;
import app.common.util.StringUtils3;

import com.elnoren.mobile.contentcenter.newspaper.ui.NPCommonListFragmentActivity;
import com.elnoren.mobile.rss.RssChannelInfo;

import java.io.File;
import java.util.List;

public class ChannelListLoadTask extends BaseAsyncTask {

    public final NPCommonListFragmentActivity.NPListFragment fragment;

    public ChannelListLoadTask(NPCommonListFragmentActivity.NPListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onUpdateProgress(Object progress) {
        super.onUpdateProgress(progress);
        // Progress values other than RssChannelInfo would fail the cast below, so only channels
        // should be published.
        if (progress != null) {
            RssChannelInfo channel = (RssChannelInfo) progress;
            if (channel.getImgUrl() != null && !channel.getImgUrl().equals("")) {
                if (channel.getUuid() != null && !channel.getUuid().equals("")) {
                    String imagePath = FileUtils2.getLargeLogoPath(channel.getImgUrl());
                    // An empty path from getLargeLogoPath skips the download, and so does a file
                    // already on disk, so stored logos are not fetched again.
                    if (!StringUtils3.isEmpty(imagePath)
                            && !new File(imagePath).exists()) {
                        // 该频道对应的logo不存在，下载图片。
                        NPCommonListFragmentActivity.NPListFragment.getImageLoader(fragment)
                                .loadImage(channel.getImgUrl(),
                                        new ChannelLogoLoadListener(
                                                ChannelListLoadTask.this,
                                                imagePath));
                    }
                }
            }
        }
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A null result leaves the list unchanged, yet the list is still shown below, so the
        // loading state ends even when no page came back.
        if (result != null) {
            // 把本页中的频道加入数组中
            NPCommonListFragmentActivity.NPListFragment.getChannels(fragment).addAll(
                    (List<RssChannelInfo>) result);
            fragment.mAdapter.notifyDataSetChanged();
        }
        // Showing the list is skipped while the fragment is not visible.
        if (fragment.isVisible()) {
            fragment.setListShownNoAnimation(true);
        }
    }

}
