/*
 * Check-change listener for one resource row of ResCourseAdapter. Every toggle reports the new
 * checked state and the row's resource to the adapter's selector, which is called without a null
 * check and so must be set.
 */
package app.resource.ui;

import android.widget.CompoundButton;

import com.elnoren.mobile.resource.ResCourseAdapter;
import com.elnoren.mobile.resource.Resource;

public class ResCourseCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ResCourseAdapter adapter;
    public final Resource resource;

    public ResCourseCheckListener(ResCourseAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ResCourseAdapter.getSelector(this.adapter).onSelectChanged(isChecked, this.resource);
    }
}
