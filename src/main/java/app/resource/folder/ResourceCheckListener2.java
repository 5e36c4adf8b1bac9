/*
 * Keeps a resource's checkbox in step with the adapter's selection state and enforces a maximum on
 * how many resources can be checked.
 */
package app.resource.folder;

import android.widget.CompoundButton;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorAdapter;

import app.common.util.ToastUtils2;

public class ResourceCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    public final ResourceSelectorAdapter adapter;
    public final Resource resource;
    public final ResourceSelectorAdapter.ViewHolder holder;

    public ResourceCheckListener2(ResourceSelectorAdapter adapter, Resource resource, ResourceSelectorAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.resource = resource;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // a non-zero result means no more resources may be selected
            if (ResourceSelectorAdapter.getSelectionState(adapter).getLimitState(2) == 0) {
                ResourceSelectorAdapter.getSelectionState(adapter).setChecked(isChecked, resource);
            } else {
                ToastUtils2.showShort(ResourceSelectorAdapter.getContext(adapter), "最多只能选" + ResourceSelectorAdapter.getSelectionState(adapter).getMaxResourceCount() + "个资源哦！");
                ResourceSelectorAdapter.resetCheckState(adapter, holder, resource);
            }
        } else {
            // Unchecking is always recorded, because it can never go over the limit.
            ResourceSelectorAdapter.getSelectionState(adapter).setChecked(isChecked, resource);
        }
    }
}
