/*
 * Handles the folder chosen in the add-channel dialog. If a cloud handler is set, the fragment
 * adds the channel under that folder id through it, and then signals a resource change.
 */
package app.rss.recommend;

import app.common.util.CommonUtils2;
import app.resource.folder.FolderMoveTask;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceCloudService;
import com.elnoren.mobile.rss.RssChannelInfo;

/**
 * 频道保存回调
 */
public class ChannelSaveCallback implements FolderMoveTask.FolderMoveCallback {
    public final RssChannelInfo channelInfo;
    public final RecommendChannelFragment fragment;

    public ChannelSaveCallback(RecommendChannelFragment fragment, RssChannelInfo info) {
        this.fragment = fragment;
        channelInfo = info;
    }

    @Override
    public void onChosen(long id, Resource newResource) {
        ResourceCloudService.CloudHandler listener = fragment.cloudHandler;
        if (listener != null) {
            listener.addChannel(channelInfo, id);
        }
        // Sent even when no cloud handler is set.
        CommonUtils2.notifyResourceChanged(fragment.activity);
    }
}
