/*
 * Applies the outcome of a batch folder move from FolderMoveTask2 to ResourceEditFragment and its
 * host activity. If the fragment is not finishing, it hides the wait view. On status 1 it
 * reassigns each moved resource's folder, removes it from the visible list, shifts the selection
 * range, updates sharing and local order, refreshes the cache and finishes the activity with
 * RESULT_OK. Any other status only shows the message.
 */
package app.resource.folder;

import android.app.Activity;
import android.view.View;

import app.common.util.ToastUtils2;
import app.resource.cache.db.ResourceDatabase;
import app.resource.ui.ResourceCache;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

public class FolderMoveResultTask implements Runnable {

    // <editor-fold desc="Members">
    public final FolderMoveTask2 task;
    public final Result result;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">

    public FolderMoveResultTask(FolderMoveTask2 task, Result result) {
        this.task = task;
        this.result = result;
    }
    // </editor-fold>

    // <editor-fold desc="Implements Runnable">

    @Override
    public void run() {
        //已经随着父容器退出
        if (this.task.owner.fragment.isFinishing()) {
            return;
        }
        // The wait view is hidden on both success and failure.
        ResourceEditFragment.getWaitView(task.owner.fragment).setVisibility(View.GONE);
        if (result.getStatus() == 1) {//操作成功
            // Moved items get order values at the end of the stored count. For example, 20 stored
            // resources and 3 selected items give orders 17, 18 and 19 in list order.
            int position = ResourceDatabase.getInstance(task.context).getResourceCount() - task.owner.items.size();
            int index = 0;
            while (index < task.owner.items.size()) {
                Resource res = (Resource) task.owner.items.get(index);
                // Items already in the target folder are skipped. They keep their order and do not
                // use up a position value.
                if (task.cfid != res.getCfid()) {
                    /**
                     * 批量移动目录,如果当前目录选中的范围有被移动的资源,就更新选的起始位置
                     */
                    if (ResourceEditFragment.getSelectedStart(task.owner.fragment) >= 0 && ResourceEditFragment.getSelectedEnd(task.owner.fragment) >= 0) {
                        // The selection range is shifted down for each item that leaves the list.
                        // With start 3 and end 5, removing position 2 gives 2 to 4, removing
                        // position 4 gives 3 to 4, and removing position 6 changes nothing.
                        int pos = ResourceEditFragment.getResourceList(task.owner.fragment).indexOf(res);
                        if (pos != -1) {
                            if (pos <= ResourceEditFragment.getSelectedStart(task.owner.fragment)) {
                                ResourceEditFragment.postDecrementSelectedStart(task.owner.fragment);
                                ResourceEditFragment.postDecrementSelectedEnd(task.owner.fragment);
                            } else if (pos <= ResourceEditFragment.getSelectedEnd(task.owner.fragment)) {
                                ResourceEditFragment.postDecrementSelectedEnd(task.owner.fragment);
                            }
                            // Both bounds are clamped at 0, so removing position 0 from a range
                            // starting at 0 leaves start at 0 instead of -1.
                            if (ResourceEditFragment.getSelectedStart(task.owner.fragment) < 0) {
                                ResourceEditFragment.setSelectedStart(task.owner.fragment, 0);
                            }
                            if (ResourceEditFragment.getSelectedEnd(task.owner.fragment) < 0) {
                                ResourceEditFragment.setSelectedEnd(task.owner.fragment, 0);
                            }
                        }
                    }
                    res.setCfid(task.cfid);
                    // notifyDataSetChanged runs once per moved item, inside the loop.
                    ResourceEditFragment.getResourceList(task.owner.fragment).remove(res);
                    ResourceEditFragment.getAdapter(task.owner.fragment).notifyDataSetChanged();
                    //更新分享设置
                    if (task.cfid != -1) {
                        // Sharing settings are only updated when cfid is not -1. The share type is
                        // taken from the target folder's FolderInfo.
                        ResourceCache.initForAccount(task.owner.fragment.getContext()).updateShareType(task.owner.fragment.getContext(), res, ((FolderInfo) task.folder.getContents()).getShareType());
                    }
                    // position++ hands out consecutive order values in the order the items are
                    // iterated.
                    res.setOrder(position++);
                    ResourceDatabase.getInstance(task.context).updateResource(res);
                }
                index++;
            }
            // The cache is refreshed before the toast. The activity is then finished with
            // RESULT_OK, so the caller can tell that the move succeeded.
            ResourceCache.getInstance().refreshAll(task.owner.fragment.getActivity());
            ToastUtils2.showText(task.owner.fragment.getActivity(), result.getMessage());
            task.owner.fragment.getActivity().setResult(Activity.RESULT_OK);
            task.owner.fragment.getActivity().finish();
        } else {
            ToastUtils2.showText(task.owner.fragment.getActivity(), result.getMessage());
        }
    }
    // </editor-fold>
}
