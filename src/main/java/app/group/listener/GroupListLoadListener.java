/*
 * Receives the groups returned by the group selector launcher and inspects only the first entry,
 * reading its ID when that entry is a folder (isFolder 1).
 */
package app.group.listener;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

import java.util.List;

/**
 * 群组列表加载监听器
 * <p>
 * 功能说明：接收群组选择器返回的群组列表
 */
public class GroupListLoadListener implements GroupSelectorLauncher.OnGroupsLoadedListener {

    public final ResourceTopicListFragment fragment;

    public GroupListLoadListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 群组加载完成回调方法
     * <p>
     * 功能说明：读取第一个群组，若为文件夹则取其ID
     *
     * @param groups 群组列表
     */
    @Override
    public void onGroupsLoaded(List<Group> groups) {
        // The early return means get(0) below is never called on an empty list.
        if (groups.isEmpty()) {
            return;
        }
        Group group = groups.get(0);
        if (group.getIsFolder() == 1) {
            group.getId();
        }
    }
}
