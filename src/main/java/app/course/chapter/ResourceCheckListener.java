/*
 * Checkbox listener bound to one Resource that forwards each checked change, with its new state,
 * to the adapter's check listener. That listener must be non-null whenever the box toggles.
 */
package app.course.chapter;

import android.widget.CompoundButton;

import com.elnoren.misavio.aphone.ui.course.CourseResourceDataAdapter;
import com.elnoren.mobile.resource.Resource;

public class ResourceCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final CourseResourceDataAdapter adapter;
    public final Resource resource;

    public ResourceCheckListener(CourseResourceDataAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CourseResourceDataAdapter.getCheckListener(adapter).onChecked(isChecked, resource);
    }
}
