/*
 * Shows each resource of a list as a row with its name and a check box, and leaves the checked set
 * to a SelectionCallback supplied from outside. Every bind asks the callback whether the row's
 * resource is selected, and a listener made per row reports changes back to it. Without a callback
 * every box shows unchecked and no listener is attached, so taps change only the view.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.course.chapter.ResourceCheckedListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * Rows of a teacher's course resources, each with a check box; the checks are kept by the
 * SelectionCallback (the picker) of the screen that holds the list.
 */
public class TeacherResourceEditAdapter extends BaseAdapter {

    /**
     * Supplied by the holder of the list; isSelected is read on every bind, so it must answer from
     * its own record and not from the check box views.
     */
    public interface SelectionCallback {
        boolean isSelected(Resource data);

        void onSelectionChanged(boolean selected, Resource data);
    }

    public final Context context;
    public final List<Resource> resources;
    public SelectionCallback picker;

    public TeacherResourceEditAdapter(Context context, List<Resource> resources) {
        this.context = context;
        this.resources = resources;
    }

    /**
     * Lets the per-row listener reach the callback; gives null until setSelectionCallback has run.
     */
    public static SelectionCallback getPicker(TeacherResourceEditAdapter adapter) {
        return adapter.picker;
    }

    public void setSelectionCallback(SelectionCallback picker) {
        this.picker = picker;
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Resource getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so the same resource gets another id when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher_resource_edit, parent, false);
        }
        Resource resource = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_resource_name)).setText(resource.getDataName());
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_selector);
        // The old row's listener is removed first so that setting the state does not report it.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(picker != null && picker.isSelected(resource));
        if (picker != null) {
            checkBox.setOnCheckedChangeListener(new ResourceCheckedListener(this, resource));
        }
        return convertView;
    }
}
