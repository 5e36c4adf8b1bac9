/*
 * Relays each checked-state change of a resource's check box, whether checked or unchecked, to the
 * picker held by the edit adapter, along with the resource bound when this listener was made.
 * CompoundButton also fires this for programmatic setChecked changes.
 */
package app.course.chapter;

import android.widget.CompoundButton;

import com.elnoren.misavio.aphone.ui.course.TeacherResourceEditAdapter;
import com.elnoren.mobile.resource.Resource;

public class ResourceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TeacherResourceEditAdapter adapter;
    public final Resource resource;

    public ResourceCheckedListener(TeacherResourceEditAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TeacherResourceEditAdapter.getPicker(adapter).onSelectionChanged(isChecked, resource);
    }
}
