package app.resource.folder;

import app.api.urls.ApiUrls;
import app.common.util.ToastUtils2;
import app.resource.cache.db.ResourceDatabase;
import app.resource.ui.ResultAsyncTask;

import com.elnoren.mobile.resource.Resource;
import rss.task.time.TimeRecorder;

public class MoveResultCallback implements FolderMoveTask.FolderMoveCallback {

    // <editor-fold desc="Members">
    public final ResourceFragment fragment;
    public final int position;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">

    public MoveResultCallback(ResourceFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
    // </editor-fold>

    // <editor-fold desc="Implements FolderMoveTask.FolderMoveCallback">

    @Override
    public void onMoved(long cfid, Resource resource) {
        ResourceFragment.getSelectedResource(fragment).setCfid(cfid);
        // Removes by saved position, so it must still index the moved resource in the list.
        ResourceFragment.getAllResources(fragment).remove(position);
        // Toast and reload only while the fragment is added; the database update and request below
        // always run.
        if (fragment.isAdded()) {
            ToastUtils2.showShortText(ResourceFragment.getActivity8(fragment), "操作成功");
            TimeRecorder.setUpdateTime(ResourceFragment.getActivity8(fragment), System.currentTimeMillis());
            TimeRecorder.setSyncTime(ResourceFragment.getActivity8(fragment), System.currentTimeMillis());
            ResourceFragment.reload(fragment);
        }
        // The moved resource takes the current row count as its order, placing it at the end.
        ResourceFragment.getSelectedResource(fragment).setOrder(ResourceDatabase.getInstance(ResourceFragment.getActivity8(fragment)).getResourceCount());
        ResourceDatabase.getInstance(ResourceFragment.getActivity8(fragment)).updateResource(ResourceFragment.getSelectedResource(fragment));
        ResultAsyncTask resultAsyncTask = new ResultAsyncTask();
        // The move request bypasses the cache so it is always sent.
        resultAsyncTask.setIgnoreCache(true);
        resultAsyncTask.start(new String[]{ApiUrls.moveFolderUrl(ResourceFragment.getActivity8(fragment), cfid, ResourceFragment.getSelectedResource(fragment).getKey(), ResourceFragment.getSelectedResource(fragment).getCataid())});
    }
    // </editor-fold>
}
