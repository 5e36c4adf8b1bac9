/*
 * Sends a tap on a group row's delete view to the adapter's ClassManageListener as onGroupDelete,
 * with the group captured when the listener was made; while no listener is set, the tap does
 * nothing.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageGroup;

public class ClassManageGroupClickListener2 implements View.OnClickListener {
    public final ClassManageAdapter adapter;
    public final ClassManageGroup group;

    public ClassManageGroupClickListener2(ClassManageAdapter adapter, ClassManageGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        if (ClassManageAdapter.getListener(adapter) != null) {
            ClassManageAdapter.getListener(adapter).onGroupDelete(group);
        }
    }
}
