/*
 * Check-change listener for one resource row of ResCourseAdapter. Each checked-state change is
 * forwarded, with the resource the listener was built for, to the adapter's selector, which must
 * be set beforehand.
 */
package app.resource.ui;

import android.widget.CompoundButton;

import com.elnoren.mobile.resource.ResCourseAdapter;
import com.elnoren.mobile.resource.Resource;

public class ResourceCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    public final ResCourseAdapter adapter;
    public final Resource resource;

    public ResourceCheckListener2(ResCourseAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ResCourseAdapter.getSelector(this.adapter).onSelectChanged(isChecked, this.resource);
    }
}
