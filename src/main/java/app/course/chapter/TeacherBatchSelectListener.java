/*
 * Connects the resource edit adapter's selection callbacks to the activity's selected resource
 * list. The adapter asks isSelected when binding and reports toggles through onSelectionChanged,
 * which updates the list and then the activity's selection state.
 */
package app.course.chapter;

import com.elnoren.misavio.aphone.ui.course.TeacherBatchEditDataActivity;
import com.elnoren.misavio.aphone.ui.course.TeacherResourceEditAdapter;
import com.elnoren.mobile.resource.Resource;

public class TeacherBatchSelectListener implements TeacherResourceEditAdapter.SelectionCallback {
    public final TeacherBatchEditDataActivity activity;

    public TeacherBatchSelectListener(TeacherBatchEditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isSelected(Resource data) {
        // Membership goes through the list's contains, so it depends on how Resource defines
        // equality.
        return TeacherBatchEditDataActivity.getSelectedResources(activity).contains(data);
    }

    @Override
    public void onSelectionChanged(boolean selected, Resource data) {
        if (selected) {
            TeacherBatchEditDataActivity.getSelectedResources(activity).add(data);
        } else {
            TeacherBatchEditDataActivity.getSelectedResources(activity).remove(data);
        }
        // The selection state is refreshed after every add or remove so the screen matches the
        // list.
        TeacherBatchEditDataActivity.updateSelectionState(activity);
    }
}
