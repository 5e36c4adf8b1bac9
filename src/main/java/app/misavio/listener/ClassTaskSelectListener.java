package app.misavio.listener;

import com.elnoren.mobile.misavio.ClassTask;

import app.course.attach.ClassTaskAdapter2;

/**
 * Bridges the task adapter's check and delete actions to the fragment's selection state.
 */
public class ClassTaskSelectListener implements ClassTaskAdapter2.TaskActionListener {
    public final PersonalMissionFragment panel;

    public ClassTaskSelectListener(PersonalMissionFragment panel) {
        this.panel = panel;
    }

    @Override
    public boolean isChecked(ClassTask classTask) {
        return PersonalMissionFragment.isSelected(panel, classTask);
    }

    @Override
    public void onDelete(ClassTask classTask) {
        // The swipe menu is closed before the delete prompt, so it does not stay open behind the
        // dialog.
        PersonalMissionFragment.getListView(panel).closeMenu();
        PersonalMissionFragment.promptDelete(panel, classTask);
    }

    @Override
    public void onCheckedChanged(boolean isChecked,ClassTask classTask) {
        if (isChecked) {
            // Adding goes to a shared list with no duplicate check, while removal goes through the
            // fragment.
            PersonalMissionFragment.getSelectedTasks().add(classTask);
        } else {
            PersonalMissionFragment.removeSelected(panel, classTask);
        }
        // The save button is refreshed after every toggle so it matches the current selection.
        PersonalMissionFragment.refreshSaveButton(panel);
    }
}
