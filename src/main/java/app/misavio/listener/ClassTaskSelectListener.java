/*
 * Connects the class task adapter's row actions to the ResourceFetchTask panel: checks read and
 * change the panel's selection, and a delete closes the swipe menu and then hands the task to
 * promptDelete.
 */
package app.misavio.listener;

import app.misavio.mobile.course.mission.ResourceFetchTask;

import com.elnoren.mobile.misavio.ClassTask;

import app.course.attach.ClassTaskAdapter2;

public class ClassTaskSelectListener implements ClassTaskAdapter2.TaskActionListener {
    public final ResourceFetchTask panel;

    public ClassTaskSelectListener(ResourceFetchTask panel) {
        this.panel = panel;
    }

    @Override
    public boolean isChecked(ClassTask classTask) {
        return ResourceFetchTask.isSelected(panel, classTask);
    }

    @Override
    public void onDelete(ClassTask classTask) {
        ResourceFetchTask.getListView(panel).closeMenu();
        ResourceFetchTask.promptDelete(panel, classTask);
    }

    @Override
    public void onCheckedChanged(boolean isChecked,ClassTask classTask) {
        if (isChecked) {
            // Checked tasks are added to the selection list reached statically, while unchecking
            // goes through the panel; either way the save button is refreshed afterwards.
            ResourceFetchTask.getSelectedTasks().add(classTask);
        } else {
            ResourceFetchTask.removeSelected(panel, classTask);
        }
        ResourceFetchTask.refreshSaveButton(panel);
    }
}
