/*
 * Unread listener that copies a new show-pic value into the fragment's group and redraws the
 * fragment's cover.
 */
package app.group.listener;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

import app.common.util.StringUtils3;

public class ShowPicCallback implements TopicManager.UnreadListener {
    public final ResourceTopicListFragment fragment;

    public ShowPicCallback(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnreadChanged(String groupId, int showPic) {
        if (fragment.isFinishing()) {
            return;
        }
        // Updates for other groups are ignored, and so is any update that arrives after the
        // fragment starts finishing.
        if (StringUtils3.isEqual(groupId, ResourceTopicListFragment.getGroup(fragment).getId())) {
            ResourceTopicListFragment.getGroup(fragment).setShowPic(showPic);
            ResourceTopicListFragment.runUpdateCover(fragment);
        }
    }
}
