/*
 * Receives the result of a folder creation from ResourceCache. It replaces the fragment's resource
 * list with the returned resources and then notifies the adapter so the list redraws.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;

import java.util.List;

import app.resource.ui.ResourceCache;

/**
 * 创建文件夹完成事件处理器
 */
public class ResourceLoadCallback2 implements ResourceCache.CreateFolderCallback {

    public final ResourceEditFragment fragment;

    public ResourceLoadCallback2(ResourceEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateStart() {

    }

    @Override
    public void onFolderCreated(long folderId, List<Resource> resources, Account account) {
        // Clearing first makes the returned list replace the shown items rather than extend them.
        ResourceEditFragment.getResourceList(fragment).clear();
        ResourceEditFragment.getResourceList(fragment).addAll(resources);
        ResourceEditFragment.getAdapter(fragment).notifyDataSetChanged();
    }

}
