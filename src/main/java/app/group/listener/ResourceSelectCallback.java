/*
 * Takes a changed resource selection, moves its entries into a new list and hands that list to
 * ResourceAttachHelper for upload.
 */
package app.group.listener;

import app.resource.ui.ResourceSelectionCache;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源选择回调
 *
 * 功能说明：资源选择结果返回时，复制并清空列表后交给ResourceAttachHelper处理
 */
public class ResourceSelectCallback implements ResourceSelectionCache.ResourceChangeListener {

    public final ResourceAttachHelper picker;

    public ResourceSelectCallback(ResourceAttachHelper picker) {
        this.picker = picker;
    }

    /**
     * 资源选择完成回调
     *
     * @param changedSet 已选择的资源列表
     */
    @Override
    public void onResourcesChanged(List<Resource> changedSet) {
        // Null or empty changes return early and leave the helper untouched.
        if (changedSet == null || changedSet.isEmpty()) {
            return;
        }

        List<Resource> selected = new ArrayList<>();
        // The copy is needed because the incoming list is cleared next; passing it on directly
        // would hand over an empty list.
        selected.addAll(changedSet);
        changedSet.clear();
        ResourceAttachHelper.uploadResourcesFor(picker, selected);
    }
}
