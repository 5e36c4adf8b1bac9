/*
 * Resource-list callback that keeps the fragment's selection in step with the list. Selection
 * queries and opens go straight to the fragment. Each check change updates the fragment's selected
 * set and the folder picker before the right-hand button is refreshed.
 */
package app.course.chapter;

import app.course.data.FolderPicker;

import com.elnoren.misavio.aphone.ui.course.CourseResourceDataAdapter;
import com.elnoren.mobile.resource.Resource;

/**
 * 资源选择回调：控制资源的打开和选择状态
 */
public class ResourceSelectListener implements CourseResourceDataAdapter.ResourceListener {
    public final CourseResourceFragment owner;
    
    public ResourceSelectListener(CourseResourceFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean isSelected(Resource resource) {
        return CourseResourceFragment.isSelected(owner, resource);
    }
    
    @Override
    public void onOpen(Resource resource) {
        CourseResourceFragment.openResourceDetail(owner, resource);
    }
    
    @Override
    public void onSelectChanged(boolean isChecked, Resource resource) {
        if (isChecked) {
            CourseResourceFragment.getSelectedResources(owner).add(resource);
        } else {
            CourseResourceFragment.removeSelected(owner, resource);
        }
        FolderPicker.updateResource(isChecked, resource);
        // Runs last, so the button reflects the selection after both updates.
        CourseResourceFragment.updateRightButton(owner);
    }
}
