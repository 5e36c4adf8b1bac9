/*
 * Routes the four row actions of ResourceListAdapter2 to the FolderSelectFragment that owns this
 * listener. A tap opens the resource and a folder open starts BuildSubjectFolderActivity from the
 * fragment's host activity. Delete shows the fragment's delete dialog, and more shows the more
 * dialog of the fragment's status cache.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.BuildSubjectFolderActivity;

/**
 * 构建专题列表监听器
 */
public class BuildSubjectListener implements ResourceListAdapter2.ResourceActionListener {

    public final FolderSelectFragment owner;

    public BuildSubjectListener(FolderSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(Resource resource) {
        FolderSelectFragment.openResource(owner, resource);
    }

    /**
     * 进入文件夹
     *
     * @param folder 文件夹
     */
    @Override
    public void onFolderOpen(Resource folder) {
        BuildSubjectFolderActivity.start(FolderSelectFragment.getHostActivity(owner), folder);
    }

    /**
     * 打开删除对话框
     */
    @Override
    public void onItemDelete(Resource resource) {
        FolderSelectFragment.showDeleteDialog(owner,resource);
    }

    @Override
    public void onItemMore(Resource resource) {
        FolderSelectFragment.getStatusCache(owner).showMoreDialog(owner.getContext(), owner, resource);
    }
}
