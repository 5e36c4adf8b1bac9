/*
 * Does the same forwarding as ResourceCheckListener. Each toggle reports its new checked state and
 * the bound Resource to the adapter's check listener, which must already be set.
 */
package app.course.chapter;

import android.widget.CompoundButton;

import com.elnoren.misavio.aphone.ui.course.CourseResourceDataAdapter;
import com.elnoren.mobile.resource.Resource;

public class ResourceSelectListener2 implements CompoundButton.OnCheckedChangeListener {

    public final CourseResourceDataAdapter adapter;
    public final Resource resource;

    public ResourceSelectListener2(CourseResourceDataAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CourseResourceDataAdapter.getCheckListener(adapter).onChecked(isChecked, resource);
    }
}
