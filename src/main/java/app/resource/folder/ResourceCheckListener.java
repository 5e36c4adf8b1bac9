/*
 * Keeps a resource's checkbox in step with the adapter's selection state and enforces the
 * selection limits when an item is checked. Checking asks the selection state for a limit code
 * first; the resource is marked checked only within the limits. Otherwise a toast names the limit,
 * and the adapter's rejectCheck is called with the callback and the resource. Unchecking always
 * clears the resource without any limit test.
 */
package app.resource.folder;

import android.widget.CompoundButton;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorAdapter;

import app.common.util.ToastUtils2;

public class ResourceCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ResourceSelectorAdapter adapter;
    public final Resource resource;
    public final ResourceSelectorAdapter.SelectionCallback callback;

    public ResourceCheckListener(ResourceSelectorAdapter adapter, Resource resource, ResourceSelectorAdapter.SelectionCallback callback) {
        this.adapter = adapter;
        this.resource = resource;
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The returned code decides the outcome: 0 and any unlisted value let the check
            // through, 1 reports the resource limit from getMaxResourceCount, and 2 reports the
            // folder limit from getMaxFolderCount.
            int ret = ResourceSelectorAdapter.getSelectionState(adapter).getLimitState(1);
            switch (ret) {
                case 0:
                    ResourceSelectorAdapter.getSelectionState(adapter).setChecked(isChecked, resource);
                    break;
                case 1:
                    ToastUtils2.show(ResourceSelectorAdapter.getContext(adapter), "最多只能选" +
                            ResourceSelectorAdapter.getSelectionState(adapter).getMaxResourceCount() + "个资源哦！");
                    ResourceSelectorAdapter.rejectCheck(adapter, callback, resource);
                    break;
                case 2:
                    ToastUtils2.show(ResourceSelectorAdapter.getContext(adapter), "最多只能选" +
                            ResourceSelectorAdapter.getSelectionState(adapter).getMaxFolderCount() + "个文件夹哦！");
                    ResourceSelectorAdapter.rejectCheck(adapter, callback, resource);
                    break;
                default:
                    ResourceSelectorAdapter.getSelectionState(adapter).setChecked(isChecked, resource);
                    break;
            }
        } else {
            ResourceSelectorAdapter.getSelectionState(adapter).setChecked(isChecked, resource);
        }
    }
}
